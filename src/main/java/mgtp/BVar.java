package mgtp;

/**
 * Occurrence of a variable that an earlier one has bound: arg is that FVar, and arg.arg its
 * value. The index -2 tells the term memory to look at the value.
 */
class BVar extends Term {

  BVar(FVar v) { arg = v; index = -2; }

  /**
   * A copy of the value with this occurrence's next in place of the value's own.
   */
  Term ground() {
    // At the end of a list the value is copied as a last element, without a next.
    return (next == null) ? arg.arg.vgroundL() : arg.arg.vground(next.ground());
  }

  int ieval() { return arg.arg.ieval(); }

  boolean match(Term t) {
    // vmatch compares the value alone, and then the rest of the list is matched.
    return arg.arg.vmatch(t) && (next == null || next.match(t.next));
  }

  public String toString() { return "?" + arg.name + (next == null ? "" : "," + next); }
  public String toString1() { return "?" + arg.name; }
}
