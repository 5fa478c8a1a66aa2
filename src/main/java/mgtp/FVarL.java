package mgtp;

// Standalone FVarL:
// In the case of standalone Fvar in the body part, bind it to ANY term.
// And infact, it is treated as a don't-care varaible.
// 
class FVarL extends FVar {
  FVarL() { index = -1; }
  FVarL(String s) { name = s; index = -1; }

  /**
   * A standalone variable has no chain, so binding succeeds only on itself.
   */
  boolean bind(Term value, FVar fv) {
    if (this == fv) {arg = value; return true;}
    else return false;
  }

  /**
   * Matches any term and ends the chain.
   */
  boolean match(Term t) {arg = t; return true;}

  public String toString() { return "?" + name; }

}
