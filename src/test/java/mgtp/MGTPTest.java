/*
 * Runs the prover end to end through MGTP.main with command-line arguments, captures all it
 * prints, and checks the summary figures and error messages. run clears MGTP's static options
 * before each call and swaps System.out for a buffer; file writes an inline program to a temporary
 * file; report pulls out the models, failed branches, total atoms and the SAT or UNSAT verdict as
 * one string. Most tests compare that string, and a few also look for verbose or error text in the
 * output.
 */
package mgtp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the prover as the command line does, through MGTP.main, and reads its report.
 */
public class MGTPTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** MGTP.main's printed output for these arguments, with the options cleared first. */
  static String run(String... args) {
    // The options are static fields, so a flag such as "all" set by one run would otherwise carry
    // over into the next test.
    MGTP.verbose = MGTP.allSol = MGTP.selectMin = MGTP.compileExt = false;
    MGTP.repeat = 0;
    MGTP.ptvmode = MGTP.excmode = false;
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush is on so every println reaches buf before it is read.
    System.setOut(new PrintStream(buf, true));
    try {
      MGTP.main(args);
    } finally {
      // Restored even when main throws, so later tests still print to the console.
      System.setOut(out);
    }
    return buf.toString();
  }

  String file(String text) throws IOException {
    // The file lives in the rule's folder and goes away with it after the test.
    File f = tmp.newFile();
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
    return f.getPath();
  }

  /** "models failed atoms SAT|UNSAT" out of the report. */
  static String report(String out) {
    // \s+ lets the four fields sit on separate lines, and find searches the whole output, so the
    // text around the report does not matter.
    Matcher m = Pattern.compile("Number of models: (\\d+)\\s+Number of failed branches: (\\d+)\\s+"
        + "Number of total atoms: (\\d+)\\s+(SAT|UNSAT)").matcher(out);
    // The whole output is the failure message, so a missing report shows what was printed instead.
    assertTrue(out, m.find());
    return m.group(1) + " " + m.group(2) + " " + m.group(3) + " " + m.group(4);
  }

  @Test
  public void caseSplitWhoseBranchesCloseIsUnsat() {
    assertEquals("0 2 4 UNSAT", report(run("examples/split.mg")));
  }

  @Test
  public void termsWithArgumentsMatchThroughTheTermMemory() {
    assertEquals("0 1 3 UNSAT", report(run("examples/path.mg")));
  }

  @Test
  public void negativeLiteralsAndAllModels() {
    assertEquals("2 0 4 SAT", report(run("examples/negation.mg", "all")));
    // Without "all" the count stops at 1 model and 2 atoms; with it, both models and all 4 atoms
    // are counted.
    assertEquals("1 0 2 SAT", report(run("examples/negation.mg")));
  }

  @Test
  public void comparisonFiltersTheBindings() {
    assertEquals("1 1 3 SAT", report(run("examples/compare.mg", "all")));
  }

  @Test
  public void domainAtomsAreTakenLast() {
    String out = run("examples/domain.mg", "all");
    assertTrue(report(out).startsWith("2 2 "));
  }

  @Test
  public void minSplitsOnTheSmallestDisjunctionFirst() {
    String out = run("examples/models.mg", "verbose", "all");
    // With verbose the atoms are numbered as found: without "min" the first is a, with "min" it is
    // d, yet both runs count 6 models.
    assertTrue(out.contains("Proving . . .\n1: a.\n"));
    assertEquals("6", report(out).split(" ")[0]);
    out = run("examples/models.mg", "verbose", "all", "min");
    assertTrue(out.contains("Proving . . .\n1: d.\n"));
    assertEquals("6", report(out).split(" ")[0]);
  }

  @Test
  public void verbosePrintsTheClausesAndEachAtom() {
    String out = run("examples/path.mg", "verbose");
    assertTrue(out, out.contains("Positive clause(s):\nPCl: c1: -> e(a,b)[3.1, 3.2].\n"
        + "PCl: c2: -> e(b,c)[3.1, 3.2].\n"
        + "Negative clause(s):\nNGCl: c4: (path(a,f(c))[4]) |  -> .\n"
        + "Cont. clause(s):\nMixed clause(s):\n"
        + "MENGCl: c3.1: e(?X,?Y) | e(?Y,?Z) -> Unit:path(?X,f(?Z))[].\n"
        + "MENGCl: c3.2: e(?Y,?Z) | e(?X,?Y) -> Unit:path(?X,f(?Z))[].\n"));
    assertTrue(out, out.contains("1: e(a,b).\n2: e(b,c).\n3: path(a,f(c)).\n"));
  }

  @Test
  public void repeatProvesAgainWithTheSameResult() {
    String out = run("examples/negation.mg", "all", "repeat", "3");
    assertTrue(out, out.contains("Proving time (3 times): "));
    assertEquals("2 0 4 SAT", report(out));
    // MGTP.current holds the last prover; it shows the figures of one proof, not three proofs
    // added up.
    assertEquals(2, MGTP.current.models);
    assertEquals(4, MGTP.current.atoms);
  }

  @Test
  public void aSecondRunInTheSameProcessStartsClean() {
    assertEquals("0 1 3 UNSAT", report(run("examples/path.mg")));
    assertEquals("1 1 3 SAT", report(run("examples/compare.mg", "all")));
    // Same figures as the first run, so nothing left by the compare run changes the result.
    assertEquals("0 1 3 UNSAT", report(run("examples/path.mg")));
  }

  @Test
  public void missingFileAndSyntaxErrorStopBeforeProving() throws IOException {
    assertTrue(run("no-such.mg").contains("File no-such.mg not found."));
    String out = run(file("true -> p.\np -> q\n"));
    assertTrue(out, out.contains("at line 3, column 1"));
    assertFalse(out.contains("Proving"));
  }

  @Test
  public void lexicalErrorsAndUnboundVariablesAreReportedAtTheirLine() throws IOException {
    String out = run(file("true -> p(a).\np(X) -> q($).\n"));
    assertTrue(out, out.contains("Lexical error at line 2, column 11"));
    out = run(file("true -> p(a).\n\np(X) -> q(Y).\n"));
    assertTrue(out, out.contains("Error at line 3: variable Y"));
    // Y occurs only in the comparison, which binds nothing, so it counts as unbound.
    out = run(file("true -> n(1).\nn(X), Y > X -> q(X).\n"));
    assertTrue(out, out.contains("Error at line 2: variable Y"));
    assertFalse(out.contains("Proving"));
  }

  @Test
  public void variablesBindNestedAndBoundCompoundTerms() throws IOException {
    // X binds to g(b), the last argument of f, while the term memory is searched from q.
    assertEquals("0 1 3 UNSAT", report(run(file("true -> p(f(a, g(b))).\ntrue -> q.\n"
        + "q, p(f(a, X)) -> r(X).\nr(g(b)) -> false.\n"))));
    // X is bound to f(b) by the entry q(X), then looked up in p.
    assertEquals("0 1 3 UNSAT", report(run(file("true -> p(f(b), c).\ntrue -> q(f(b)).\n"
        + "q(X), p(X, Y) -> s(Y, X).\ns(c, f(b)) -> false.\n"))));
  }

  @Test
  public void integersAndConstantsShareAnArgument() throws IOException {
    // The p(1) branch derives q(1) and closes; the p(a) branch gives the one model.
    assertEquals("1 1 4 SAT", report(run(file("true -> p(1) ; p(a).\np(X) -> q(X).\n"
        + "q(1) -> false.\n"), "all")));
  }
}
