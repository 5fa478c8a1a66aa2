package mgtp;

/**
 * Activation cell. Everything asserted or made in one branch points at that branch's cell, and it
 * counts only while the cell is active. OFF is never active.
 */
class ACell {
  public static ACell OFF = new ACell(false);

  boolean act;
  ACell tl;

  ACell() { act = true; }
  ACell(boolean act) { this.act = act; }

  /**
   * Makes this cell and every cell chained through tl inactive.
   */
  void reset() {
    // The chain ends at a null tl, and every cell reached through it is switched off as well.
    for (ACell c = this; c != null; c = c.tl) c.act = false;
  }
}
