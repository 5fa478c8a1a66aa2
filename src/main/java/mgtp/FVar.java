package mgtp;

////////////////////////////////////////////////////////////////////////
// FVar class:
////////////////////////////////////////////////////////////////////////

class FVar extends Term {
  Term maxst;

  FVar() { index = -1; }
  FVar(String s) { name = s; index = -1; }
  FVar(String s, Term t) { name = s; next = t; index = -1; }

  /**
   * Walks the variable chain to fv and binds it, advancing value in step through next.
   */
  boolean bind(Term value, FVar fv) { // "value" to be substituted for fv
    if (this == fv) { arg = value; return true; }
    else return next.bind(value.next, fv);
  }

  // bind "this" to "t", then match the rest against the rest of "t".
  boolean match(Term t) {
    // Binds this variable, then matches the rest of the chain against the rest of t.
    this.arg = t;
    return next.match(t.next);
  }

  public String toString() { return "?" + name + "," + next; }
  public String toString1() { return "?" + name; }

}
