package mgtp;

////////////////////////////////////////////////////////////////////////
// FalseCnsq class:
//   FalseCnsq is dummy object as a consequent of a "False" clause.
////////////////////////////////////////////////////////////////////////

class FalseCnsq extends Cnsq {
  /**
   * Holds no state, so the same instance is returned.
   */
  Cnsq copy() { return this; }

  /**
   * Emitting this consequent closes the branch straight away.
   */
  public void putBuf(MGTP mgtp) { mgtp.closed = true; }

  public String toString() { return ""; }
}
