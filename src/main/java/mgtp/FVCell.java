package mgtp;

////////////////////////////////////////////////////////////////////////
// FVCell class:
// cell used for flipping the role of FVON/FVOFF.
////////////////////////////////////////////////////////////////////////

class FVCell {
  /**
   * Two shared cells. Flipping a single act flag changes the meaning of every holder at once.
   */
  public static FVCell FVON = new FVCell(true);
  public static FVCell FVOFF = new FVCell(false);

  boolean	act;

  FVCell() { act = true; }
  FVCell(boolean p) { act = p; }

  void reset() { act = false; }

}
