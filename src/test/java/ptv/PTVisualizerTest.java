/*
 * Drives the visualizer as a user would, on the AWT event thread, and checks the proof tree of GT
 * nodes, the engine's counters, pixel colours in the canvas's off-screen image and which buttons
 * are enabled. open resets the static state a run leaves behind, builds a window and waits for its
 * canvas to settle; the helpers turn presses, menu picks, typing, clicks and file-dialog answers
 * into direct handler calls, each waited for. Handlers that open a modal dialog go through later
 * so the test thread can act inside the dialog while the handler blocks. The last test starts a
 * second JVM with this class's main to see that closing the window ends the program.
 */
package ptv;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the visualizer as a user would, through PTVisualizer.init and its handlers, and checks
 * what it computed. Needs a display (xvfb-run in CI).
 */
public class PTVisualizerTest {

  /**
   * Upper bound in milliseconds (20 seconds) on every wait in this class.
   */
  static final long LIMIT = 20000;
  /**
   * Both branches, p and q, lead to r and close, so the runs expect 2 failed branches, 0 models
   * and 4 atoms.
   */
  static final String UNSAT = "true -> p ; q.\np -> r.\nq -> r.\nr -> false.\n";
  /**
   * The runs with all models on expect 2 models and a tree of 5 nodes: root, p(a), -p(a), q(a) and
   * r(a).
   */
  static final String NEG = "true -> p(a) ; -p(a).\np(X) -> q(X).\n-p(X) -> r(X).\nq(X), r(X) -> false.\n";
  /**
   * Three choices times two gives the 6 models the runs expect.
   */
  static final String SIX = "true -> a ; b ; c.\ntrue -> d ; e.\n";

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  PTVisualizer v;

  @Before public void open() throws Exception {
    // Static fields outlive the previous test's window, so they are put back as for a freshly
    // started program.
    PTCanvas.execProve_mode = false;    // a new program's state
    PTVisualizer.rootGT = null;
    v = new PTVisualizer();
    on(() -> { v.init(); v.setVisible(true); });
    long end = System.currentTimeMillis() + LIMIT;
    // Polls until the canvas is showing and its size equals cvw_width and cvw_height; each empty
    // on() lets pending resize events run first. After LIMIT it goes on without failing.
    do { Thread.sleep(100); on(() -> {}); }
    while ((!v.ptc.isShowing() || PTVisualizer.cvw_width != v.ptc.getWidth()
            || PTVisualizer.cvw_height != v.ptc.getHeight()) && System.currentTimeMillis() < end);
  }

  @After public void close() throws Exception {
    // A run still going is quit so its thread does not act on the next test's window; then every
    // window, dialogs included, is disposed.
    if (v.run) on(() -> v.quit_button_Clicked());
    on(() -> { for (Window w : Window.getWindows()) w.dispose(); });
  }

  // ---- helpers: the user's gestures, each on the event thread

  static void on(Runnable r) throws Exception {
    // get waits for the task, so event-thread code runs synchronously here, and an exception
    // thrown inside comes back as an ExecutionException; after LIMIT it throws TimeoutException.
    FutureTask<Void> f = new FutureTask<>(r, null);
    EventQueue.invokeLater(f);
    f.get(LIMIT, TimeUnit.MILLISECONDS);
  }

  /** Runs a handler that opens a modal dialog; the latch opens once the handler has returned. */
  static CountDownLatch later(Runnable r) {
    CountDownLatch done = new CountDownLatch(1);
    // Not waited for: a modal dialog's handler does not return until the dialog closes, so the
    // test must find and answer the dialog first.
    EventQueue.invokeLater(() -> { r.run(); done.countDown(); });
    return done;
  }

  /**
   * Polls every 50 ms for a showing window of class c and fails after LIMIT.
   */
  static <T extends Window> T showing(Class<T> c) throws Exception {
    long end = System.currentTimeMillis() + LIMIT;
    while (System.currentTimeMillis() < end) {
      for (Window w : Window.getWindows())
        if (c.isInstance(w) && w.isShowing()) return c.cast(w);
      Thread.sleep(50);
    }
    throw new AssertionError("no " + c.getSimpleName() + " shown");
  }

  /** Waits, bounded by LIMIT, until c holds; returns whether it does. */
  static boolean until(java.util.function.BooleanSupplier c) throws Exception {
    long end = System.currentTimeMillis() + LIMIT;
    while (!c.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(5);
    // Evaluated once more after the loop, so a timeout returns false and the caller's assert
    // fails.
    return c.getAsBoolean();
  }

  /** Whether t waits on o's monitor, to enter it or in o.wait(). */
  static boolean waitsOn(Thread t, Object o) {
    java.lang.management.ThreadInfo i = ManagementFactory.getThreadMXBean().getThreadInfo(t.getId());
    // ThreadInfo is null for a thread that has ended; a thread that is not blocked or waiting has
    // no lock info.
    return i != null && i.getLockInfo() != null && i.getLockInfo().getIdentityHashCode() == System.identityHashCode(o);
  }

  static void closed(CountDownLatch done) throws Exception {
    // The handler behind a closed modal dialog should return within 5 seconds.
    assertTrue("the dialog's handler returned", done.await(5, TimeUnit.SECONDS));
  }

  String mg(String name, String text) throws Exception {
    // Fixed names in the folder's root, so the file dialog lists exactly these names.
    File f = new File(tmp.getRoot(), name);
    Files.write(f.toPath(), text.getBytes());
    return f.getPath();
  }

  static String pairs(int n) {
    StringBuilder s = new StringBuilder();
    // n two-way choices give 2^n models and 2+4+...+2^n atoms: pairs(12) gives 4096 models and
    // 8190 atoms, pairs(16) gives 65536 models.
    for (int i = 1; i <= n; i++) s.append("true -> a" + i + " ; b" + i + ".\n");
    return s.toString();
  }

  void type(java.awt.TextComponent t, String s) throws Exception {
    on(() -> t.setText(s));
    // setText posts a TextEvent that the window handles later; events run in order, so waiting for
    // this empty task waits for that handler.
    on(() -> {});     // the TextEvent posted by setText
  }

  void load(String path) throws Exception { type(v.readf_txt, path); }

  void press(Object src) throws Exception {
    // A button a user could not press fails the test instead of reaching the handler.
    if (src instanceof Button) assertTrue(((Button) src).getLabel() + " enabled", ((Button) src).isEnabled());
    on(() -> v.actionPerformed(new ActionEvent(src, ActionEvent.ACTION_PERFORMED, "")));
  }

  void pick(CheckboxMenuItem i) throws Exception {
    // setState fires no listener, so the ItemEvent is handed to the window's handler directly.
    on(() -> { i.setState(true);
      v.itemStateChanged(new ItemEvent(i, ItemEvent.ITEM_STATE_CHANGED, i, ItemEvent.SELECTED)); });
  }

  void zoomChoice(int i) {
    v.zoomChoice.select(i);
    // Must be called on the event thread; Choice.select fires no listener either.
    v.itemStateChanged(new ItemEvent(v.zoomChoice, ItemEvent.ITEM_STATE_CHANGED, v.zoomChoice.getItem(i), ItemEvent.SELECTED));
  }

  void click(float x, float y) throws Exception {
    // A single click at the truncated pixel coordinates.
    on(() -> v.ptc.dispatchEvent(new MouseEvent(v.ptc, MouseEvent.MOUSE_CLICKED,
        System.currentTimeMillis(), 0, (int) x, (int) y, 1, false)));
  }

  /** Presses Run and waits for the run (its ProveT thread) to end. */
  void runToEnd() throws Exception {
    press(v.run_button);
    // Taken from the static PTCanvas.pt because v.pt is set to null when the run ends.
    ProveT t = PTCanvas.pt;     // v.pt is cleared when the run ends
    t.join(LIMIT);
    assertFalse("run ended", t.isAlive());
    // Lets the events posted at the end of the run finish before the asserts.
    on(() -> {});
  }

  void assertIdle() {
    assertFalse(v.run);
    assertTrue(v.run_button.isEnabled());
    assertTrue(v.readf_button.isEnabled());
    assertFalse(v.susp_button.isEnabled());
    assertFalse(v.quit_button.isEnabled());
  }

  /**
   * The n-th son of g, counting from 0 along the next links.
   */
  static GT child(GT g, int n) { GT c = g.son; while (n-- > 0) c = c.next; return c; }

  /**
   * Counts g and all its descendants.
   */
  static int nodes(GT g) { int n = 1; for (GT c = g.son; c != null; c = c.next) n += nodes(c); return n; }

  /**
   * Reads the off-screen image, so the colour does not depend on what covers the window.
   */
  int pixel(float x, float y) { return ((BufferedImage) v.ptc.offScr).getRGB((int) x, (int) y); }

  int count(Color c) {
    BufferedImage b = (BufferedImage) v.ptc.offScr;
    int n = 0;
    for (int x = 0; x < b.getWidth(); x++)
      for (int y = 0; y < b.getHeight(); y++) if (b.getRGB(x, y) == c.getRGB()) n++;
    return n;
  }

  // ---- 1. Read File and the name field

  static java.util.List<Component> parts(Container c, java.util.List<Component> l) {
    // Depth-first list of every component nested in c.
    for (Component k : c.getComponents()) { l.add(k); if (k instanceof Container) parts((Container) k, l); }
    return l;
  }

  /** The file dialog's selection field (the last TextField) for a name, else its Cancel button. */
  static Component control(FileDialog fd, String name) {
    java.util.List<Component> l = parts(fd, new java.util.ArrayList<>());
    // Searched from the end; until the dialog has built its children nothing is found and null is
    // returned.
    for (int i = l.size() - 1; i >= 0; i--) {
      Component k = l.get(i);
      if (name != null ? k instanceof TextField : k instanceof Button && "Cancel".equals(((Button) k).getLabel()))
        return k;
    }
    return null;
  }

  /** Acts in the file dialog as a user: a name typed and Enter, or Cancel. */
  static void answer(FileDialog fd, String name) throws Exception {
    assertTrue("no field or Cancel in the file dialog", until(() -> control(fd, name) != null));
    Component k = control(fd, name);
    if (name != null) {
      TextField t = (TextField) k;
      // Typing the name and firing the field's action stands for pressing Enter.
      on(() -> { t.setText(name); t.dispatchEvent(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, name)); });
    } else on(() -> k.dispatchEvent(new ActionEvent(k, ActionEvent.ACTION_PERFORMED, "Cancel")));
  }

  /**
   * The names shown in the dialog's AWT lists.
   */
  static java.util.List<String> listed(FileDialog fd) {
    java.util.List<String> l = new java.util.ArrayList<>();
    for (Component k : parts(fd, new java.util.ArrayList<>()))
      if (k instanceof java.awt.List) l.addAll(java.util.Arrays.asList(((java.awt.List) k).getItems()));
    return l;
  }

  @Test public void readFileChecksTypedAndChosenNames() throws Exception {
    // The toolkit's own dialog, not the GTK one, whose filter callback can crash the JVM when the
    // dialog closes at once.
    System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    String unsat = mg("unsat.mg", UNSAT);
    mg("six.mg", SIX);
    mg("notes.txt", "");
    assertFalse(v.run_button.isEnabled());
    // A name with no file turns the field red and keeps Run disabled.
    load(unsat + "x");
    assertEquals(Color.red, v.readf_txt.getForeground());
    assertFalse(v.run_button.isEnabled());
    load(unsat);
    assertEquals(Color.black, v.readf_txt.getForeground());
    assertTrue(v.run_button.isEnabled());

    CountDownLatch done = later(() -> v.readf_button_Clicked());
    FileDialog fd = showing(FileDialog.class);
    String dir = tmp.getRoot().getPath() + File.separator;
    // The dialog opens in the folder of the file already typed.
    assertEquals("opens in the typed file's folder", dir, fd.getDirectory());
    assertTrue(until(() -> listed(fd).containsAll(java.util.Arrays.asList("six.mg", "unsat.mg"))));
    java.util.List<String> listed = listed(fd);
    // The text file is not offered, while both .mg files are.
    assertFalse(listed.contains("notes.txt"));
    answer(fd, "six.mg");
    closed(done);
    // After a choice the field holds just the file name.
    assertEquals("six.mg", v.readf_txt.getText());
    assertTrue(v.run_button.isEnabled());

    // Cancelled, the dialog keeps the chosen file.
    done = later(() -> v.readf_button_Clicked());
    // null answers with the Cancel button.
    answer(showing(FileDialog.class), null);
    closed(done);
    assertEquals("six.mg", v.readf_txt.getText());
    assertEquals(Color.black, v.readf_txt.getForeground());
    assertTrue(v.run_button.isEnabled());
  }

  // ---- 2. Run draws the tree; Run again starts clean

  @Test public void runDrawsTheTreeAndRunsAgainClean() throws Exception {
    load(mg("unsat.mg", UNSAT));
    runToEnd();
    assertIdle();
    GT root = PTVisualizer.rootGT, p = child(root, 0), q = child(root, 1);
    // One node per atom plus the root.
    assertEquals(v.mgtp.atoms + 1, nodes(root));
    assertEquals("p", p.toStr());
    assertEquals("q", q.toStr());
    // Siblings share a row, in order from left to right.
    assertEquals(p.y, q.y, 0);
    assertTrue(p.x < q.x);
    for (GT r : new GT[] {p.son, q.son}) {
      assertEquals("r", r.toStr());
      // Both branches close, so each r leaf is blue in the tree and in the image.
      assertEquals(Color.blue, r.p_color);
      assertEquals(Color.blue.getRGB(), pixel(r.x, r.y));
    }
    assertEquals(2, v.mgtp.failedBranches);

    load(mg("neg.mg", NEG));
    v.o_allSol.setState(true);
    runToEnd();
    assertIdle();
    // A new run builds a new tree instead of adding to the old one.
    assertNotSame(root, PTVisualizer.rootGT);
    root = PTVisualizer.rootGT;
    assertEquals(5, nodes(root));
    assertEquals("q(a)", child(root, 0).son.toStr());
    assertEquals("r(a)", child(root, 1).son.toStr());
    // Model leaves are pink.
    assertEquals(Color.pink, child(root, 0).son.p_color);
    assertEquals(Color.pink, child(root, 1).son.p_color);
    assertEquals(Color.pink.getRGB(), pixel(child(root, 1).son.x, child(root, 1).son.y));
    assertEquals(2, v.mgtp.models);

    // The file is gone when Run is pressed: the run ends, and Run and Read File come back.
    String gone = mg("gone.mg", UNSAT);
    load(gone);
    // Deleted after the name was accepted, so Run is enabled but the run cannot read the file.
    new File(gone).delete();
    runToEnd();
    assertIdle();
  }

  // ---- 3. Suspend, Resume, Quit

  @Test public void suspendPausesResumeGoesOnQuitStops() throws Exception {
    // 65536 models, large enough to still be running when Suspend is pressed.
    load(mg("big.mg", pairs(16)));
    v.o_allSol.setState(true);
    press(v.run_button);
    // Waits for the run's thread and its gtc to exist and for some atoms to be made.
    assertTrue(until(() -> v.pt != null && v.pt.gtc != null && v.mgtp.atoms >= 10));
    press(v.susp_button);
    assertEquals("Resume", v.susp_button.getLabel());
    assertTrue(v.sus);
    assertTrue(v.run_button.isEnabled());
    // Paused means the engine thread pv is blocked or waiting on gtc's monitor.
    assertTrue("engine paused", until(() -> waitsOn(v.pt.pv, v.pt.gtc)));
    int atoms = v.mgtp.atoms;
    Thread.sleep(300);
    // No new atom in 300 ms while suspended.
    assertEquals("paused", atoms, v.mgtp.atoms);
    press(v.susp_button);
    assertEquals("Suspend", v.susp_button.getLabel());
    assertFalse(v.run_button.isEnabled());
    int paused = atoms;
    assertTrue("goes on", until(() -> v.mgtp.atoms > paused));
    press(v.quit_button);
    assertIdle();
    assertNull(v.pt);
    // Gives the stopped engine time to settle before the count is taken.
    Thread.sleep(200);
    atoms = v.mgtp.atoms;
    Thread.sleep(300);
    assertEquals("stopped", atoms, v.mgtp.atoms);
    // Fewer than 65536 models, so Quit stopped the run before the end.
    assertTrue("stopped early", v.mgtp.models < 65536);

    // Suspend pressed after the engine ended, while the layout still runs: ProveT waits on the
    // Alloc menu's lock before it restores the buttons.
    load(mg("unsat.mg", UNSAT));
    ProveT t;
    // Holding this lock makes ProveT block before it restores the buttons, so Suspend is pressed
    // in that window of time; leaving the block lets the thread go on.
    synchronized (v.treeMenu) {
      press(v.run_button);
      t = v.pt;
      // The engine is done (run is false) and the thread is blocked on treeMenu.
      assertTrue("layout done", until(() -> !v.run && waitsOn(t, v.treeMenu)));
      press(v.susp_button);
    }
    t.join(LIMIT);
    on(() -> {});
    // When the thread ends the Suspend label and sus are put back and all buttons are idle.
    assertEquals("Suspend", v.susp_button.getLabel());
    assertFalse(v.sus);
    assertIdle();
    load(mg("neg.mg", NEG));
    runToEnd();
    // A later run works and draws its tree in full.
    assertEquals(5, nodes(PTVisualizer.rootGT));
  }

  // ---- 4. Status window

  @Test public void statusShowsTheFiguresWhenTheRunEnds() throws Exception {
    // Opened before the run, it is filled in when the run ends.
    press(v.status_button);
    STWindow st = v.stwindow;
    assertTrue(st.isShowing());
    load(mg("unsat.mg", UNSAT));
    runToEnd();
    assertEquals("2", st.text1.getText());
    assertEquals("2", st.text2.getText());
    assertTrue(st.text3.getText().startsWith("r : gn=2"));
    // text4, text5 and text6 match failed branches, models and atoms: 2, 0 and 4 for UNSAT.
    assertEquals("2", st.text4.getText());
    assertEquals("0", st.text5.getText());
    assertEquals("4", st.text6.getText());
    // text7 is a time in milliseconds, shorter than the whole run allowed.
    assertTrue("elapsed msec", Long.parseLong(st.text7.getText()) < LIMIT);

    load(mg("neg.mg", NEG));
    v.o_allSol.setState(true);
    runToEnd();
    assertEquals("0", st.text4.getText());
    assertEquals("2", st.text5.getText());
    assertEquals("4", st.text6.getText());
    assertTrue("elapsed msec", Long.parseLong(st.text7.getText()) < LIMIT);
  }

  // ---- 5. Display and Alloc, then Dsp

  @Test public void dspLaysTheFinishedTreeOutAgain() throws Exception {
    // a has two leaves, c and d; b is a leaf; all models are kept so no branch is cut.
    load(mg("lop.mg", "true -> a ; b.\na -> c ; d.\n"));
    v.o_allSol.setState(true);
    runToEnd();
    GT root = PTVisualizer.rootGT, a = child(root, 0), b = child(root, 1), c = a.son;
    // Centre of the canvas, where radial layouts put the root.
    float cx = v.ptc.cvw_width / 2f, cy = v.ptc.cvw_height / 2f;
    assertEquals(a.W, b.W, 0.01);

    pick(v.d_radial);
    press(v.dsp_button);
    assertEquals('r', v.disp_mode);
    assertEquals(cx, root.x, 0.01);
    assertEquals(cy, root.y, 0.01);
    for (GT g : new GT[] {a, b, c})
      assertEquals(GT.step * g.gene, Math.hypot(g.x - cx, g.y - cy), 0.01);

    pick(v.d_rad_local);
    press(v.dsp_button);
    assertEquals('l', v.disp_mode);
    // Local radial places c one step from its parent a, which brings it nearer the centre than two
    // steps.
    assertEquals(GT.step, Math.hypot(c.x - a.x, c.y - a.y), 0.01);
    assertTrue(Math.hypot(c.x - cx, c.y - cy) < 2 * GT.step - 0.01);

    pick(v.d_tree);
    pick(v.t_weighted);
    press(v.dsp_button);
    assertEquals('w', v.tree_mode);
    // Weighted tree: a child sits one step below its parent, and a's width is twice b's because a
    // has two leaves.
    assertEquals(root.y + GT.step, a.y, 0.01);
    assertEquals(2 * b.W, a.W, 0.01);       // a has two leaves, b one
    // b starts where a ends.
    assertEquals(a.L + a.W, b.L, 0.01);
  }

  // ---- 6. Display -> Disable and Repeat

  @Test public void disableAndRepeatProveWithoutDrawing() throws Exception {
    press(v.status_button);
    STWindow st = v.stwindow;
    load(mg("unsat.mg", UNSAT));
    pick(v.d_disable);
    runToEnd();
    assertIdle();
    // Disabled drawing builds no tree, yet the status figures are still set.
    assertNull(PTVisualizer.rootGT);
    assertEquals("2", st.text4.getText());
    assertEquals("0", st.text5.getText());
    assertEquals("4", st.text6.getText());

    // Missing final period.
    load(mg("bad.mg", "true -> p\n"));               // a syntax error ends the run as well
    runToEnd();
    assertIdle();

    load(mg("big.mg", pairs(12)));
    v.o_allSol.setState(true);
    // Picking a repeat count also turns on Disable, as the next line checks.
    pick(v.reps[9]);                                   // 500
    assertTrue(v.d_disable.getState());
    runToEnd();
    assertIdle();
    assertEquals(500, mgtp.MGTP.repeat);
    // pairs(12): 4096 models and 8190 atoms, proved 500 times.
    assertEquals("4096", st.text5.getText());
    assertEquals("8190", st.text6.getText());
    assertEquals("500", st.text8.getText());
    assertEquals(4096, v.mgtp.models);
  }

  // ---- 7. Zoom

  @Test public void zoomRedrawsEnlargedAroundTheClick() throws Exception {
    load(mg("six.mg", SIX));
    runToEnd();
    GT root = PTVisualizer.rootGT;
    int w = v.ptc.cvw_width, h = v.ptc.cvw_height;

    // The X2 item; the reset button reads Cancel while the zoom point is chosen.
    on(() -> zoomChoice(1));                           // X2
    assertEquals("Cancel", v.reset_button.getLabel());
    click(root.x, root.y);
    assertEquals(2f, v.ptc.old_mult_h, 0);
    // With factor 2 half the width is visible, centred on the click: for w 800 and root.x 400 the
    // left edge is 200.
    assertEquals((int) root.x - w / 4f, v.ptc.zoom_left_x, 0.01);
    // The horizontal scroll range grows to twice the width.
    assertEquals(2 * w, v.ptc.h.getMaximum());
    // The root, clicked, is now drawn at the centre.
    assertEquals(Color.black.getRGB(), pixel(w / 2f, h / 2f));   // the root, now in the middle

    press(v.reset_button);
    assertEquals(1f, v.ptc.old_mult_h, 0);
    assertEquals(0f, v.ptc.zoom_left_x, 0);

    // X4 cancelled before a click leaves the zoom off at factor 1.
    on(() -> zoomChoice(2));                           // X4, then Cancel
    press(v.reset_button);
    assertFalse(v.ptc.zoom_select);
    assertEquals(1f, v.ptc.cur_mult_h, 0);

    // Custom factors typed in the fields, then Zoom and a click.
    type(v.zoom_h_txt, "3");
    type(v.zoom_v_txt, "1.5");
    press(v.zoom_button);
    click(100, 100);
    assertEquals(3f, v.ptc.old_mult_h, 0);
    assertEquals(1.5f, v.ptc.old_mult_v, 0);
    // The scroll value is in zoomed pixels: 600 at factor 3 is 200 in tree coordinates.
    on(() -> { v.ptc.h.setValue(600);
      v.ptc.adjustmentValueChanged(new AdjustmentEvent(v.ptc.h, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 600)); });
    assertEquals(200f, v.ptc.zoom_left_x, 0.01);
    press(v.reset_button);

    // Custom opens a modal CMDialog, hence later.
    CountDownLatch done = later(() -> zoomChoice(6));       // Custom
    PTVisualizer.CMDialog cd = showing(PTVisualizer.CMDialog.class);
    type(cd.h_txt, "5");
    type(cd.v_txt, "2");
    on(() -> cd.actionPerformed(new ActionEvent(cd.ok, ActionEvent.ACTION_PERFORMED, "")));
    closed(done);
    assertEquals(5f, v.ptc.cur_mult_h, 0);
    click(w / 2f, h / 2f);
    assertEquals(5f, v.ptc.old_mult_h, 0);
    assertEquals(2f, v.ptc.old_mult_v, 0);
  }

  // ---- 8. Misc: params, node type, font, colours

  @Test public void miscSettingsChangeTheNextDsp() throws Exception {
    load(mg("six.mg", SIX));
    runToEnd();
    press(v.dsp_button);
    GT root = PTVisualizer.rootGT, a = child(root, 0);
    // The default side margin of 20 is the first child's L.
    assertEquals(20f, a.L, 0);

    CountDownLatch done = later(() -> v.actionPerformed(new ActionEvent(v.params, ActionEvent.ACTION_PERFORMED, "")));
    PTVisualizer.ParamDialog pd = showing(PTVisualizer.ParamDialog.class);
    type(pd.smar_txt, "60");
    // Default puts the field back to 20; Cancel then drops the typed 60, so sid_margin keeps 20.
    on(() -> pd.actionPerformed(new ActionEvent(pd.default_button, ActionEvent.ACTION_PERFORMED, "")));
    assertEquals("20", pd.smar_txt.getText());
    type(pd.smar_txt, "60");
    on(() -> pd.actionPerformed(new ActionEvent(pd.cancel, ActionEvent.ACTION_PERFORMED, "")));
    closed(done);
    assertEquals(20, PTCanvas.sid_margin);

    done = later(() -> v.actionPerformed(new ActionEvent(v.params, ActionEvent.ACTION_PERFORMED, "")));
    PTVisualizer.ParamDialog pd2 = showing(PTVisualizer.ParamDialog.class);
    type(pd2.smar_txt, "100");
    // OK stores 100, and the next Dsp uses it.
    on(() -> pd2.actionPerformed(new ActionEvent(pd2.ok, ActionEvent.ACTION_PERFORMED, "")));
    closed(done);
    press(v.dsp_button);
    assertEquals(100f, a.L, 0);

    // Node colour index 5 is green, line colour index 10 is red.
    pick(v.ncolors[5]);                                // green
    pick(v.lcolors[10]);                               // red
    press(v.dsp_button);
    assertEquals(Color.green.getRGB(), pixel(a.x, a.y));
    // Over 100 red pixels means the lines were drawn in the new colour.
    assertTrue(count(Color.red) > 100);
    int dots = count(Color.green);

    pick(v.subnt_text);
    pick(v.fonts[0]);
    // Text nodes in the first font at size index 11, which is 32.
    pick(v.fsizes[11]);                                // 32
    press(v.dsp_button);
    assertEquals(new java.awt.Font("TimesRoman", java.awt.Font.PLAIN, 32), v.ptc.og.getFont());
    // The labels add green pixels, more than doubling those of plain nodes.
    assertTrue("labels drawn", count(Color.green) > 2 * dots);
  }

  // ---- 9. Node window

  @Test public void clickOnANodeOpensItsWindow() throws Exception {
    load(mg("six.mg", SIX));
    v.o_allSol.setState(true);
    runToEnd();
    GT root = PTVisualizer.rootGT, a = child(root, 0), e = child(a, 1);
    // The click opens a GTWindow on e and marks e red.
    click(e.x, e.y);
    GTWindow w = v.ptc.gtw;
    assertSame(e, w.cur_gt);
    assertEquals(Color.red, e.p_color);
    assertTrue(w.text1.getText().startsWith("e : gn=2"));
    on(() -> w.actionPerformed(new ActionEvent(w.dpr_button, ActionEvent.ACTION_PERFORMED, "")));
    // dpr lists the path from e up to the root, one node per line; rev turns it around.
    assertEquals("e a root", path(w.text3.getText()));
    on(() -> w.actionPerformed(new ActionEvent(w.rev_button, ActionEvent.ACTION_PERFORMED, "")));
    assertEquals("root a e", path(w.text3.getText()));

    // tn_button puts the cursor in state 's', so the next click chooses a target node instead of
    // opening a window.
    on(() -> { w.tn_button.setState(true);
      v.ptc.itemStateChanged(new ItemEvent(w.tn_button, ItemEvent.ITEM_STATE_CHANGED, w.tn_button, ItemEvent.SELECTED)); });
    assertEquals('s', v.cursor_state);
    click(a.x, a.y);
    assertSame(a, w.to_gt);
    // The target node turns yellow and the cursor goes back to 'n'.
    assertEquals(Color.yellow, a.p_color);
    assertEquals('n', v.cursor_state);
    on(() -> w.actionPerformed(new ActionEvent(w.dpt_button, ActionEvent.ACTION_PERFORMED, "")));
    // dpt shows the path from e to the target a.
    assertEquals("e a", path(w.text3.getText()));

    on(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    assertFalse(w.isDisplayable());
    // Closing the window gives e back its model colour and a its plain black.
    assertEquals(Color.pink, e.p_color);
    assertEquals(Color.black, a.p_color);
  }

  static String path(String text) {
    StringBuilder s = new StringBuilder();
    // Joins the first word of each line with spaces.
    for (String line : text.split("\n")) s.append(s.length() > 0 ? " " : "").append(line.split(" ")[0]);
    return s.toString();
  }

  // ---- 10. Engine and Option menus

  @Test public void engineAndOptionsReachTheEngine() throws Exception {
    load(mg("six.mg", SIX));
    // setState fires no handler; the asserts after each run check that the options reached MGTP's
    // static fields.
    for (CheckboxMenuItem o : new CheckboxMenuItem[] {v.o_verbose, v.o_allSol, v.o_selectMin, v.o_compileExt})
      o.setState(true);
    CheckboxMenuItem[] items = {v.ie_mgtpCS, v.ie_mm_mchk, v.ie_mm_rcmp32l, v.ie_mgtp};
    String[] engines = {"mgtpCS", "mm_mchk", "mm_rcmp32l", "mgtp"};
    for (int i = 0; i < items.length; i++) {
      pick(items[i]);
      runToEnd();
      // Each engine item loads the MGTPpickupMin class of the package of the same name.
      assertEquals(engines[i] + ".MGTPpickupMin", v.mgtp.getClass().getName());
      assertTrue(mgtp.MGTP.verbose && mgtp.MGTP.allSol && mgtp.MGTP.selectMin && mgtp.MGTP.compileExt);
      assertEquals(6, v.mgtp.models);
    }
    // With min on, the first split is on d.
    assertEquals("d", PTVisualizer.rootGT.son.toStr());
  }

  // ---- 11. Closing the window ends the program

  @Test public void closingTheWindowEndsTheProgram() throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // Runs this class's main in a separate JVM, with its output kept in a file.
    Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), getClass().getName())
        .redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
    boolean ended = p.waitFor(LIMIT, TimeUnit.MILLISECONDS);
    // A program still running after LIMIT is killed and the test fails.
    if (!ended) p.destroyForcibly();
    assertTrue("program ended", ended);
    // 0 comes from the window's own exit; main's fallback exits with 3.
    assertEquals(0, p.exitValue());
  }

  /** Started by closingTheWindowEndsTheProgram: opens the window as main does, then closes it. */
  public static void main(String[] args) throws Exception {
    PTVisualizer.main(args);
    Frame f = showing(PTVisualizer.class);
    // Posted like the close button of the title bar.
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
    Thread.sleep(LIMIT);
    // Reached only when closing the window did not end the program.
    System.exit(3);
  }
}
