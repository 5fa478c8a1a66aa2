package mgtp;

/**
 * Constant in an argument list, followed by next.
 */
class ATerm extends Term {

  ATerm() {}

  ATerm(String name, int index) {
    this.name = name; this.index = index;
  }

  ATerm(String name, int index, Term next) {
    this.name = name; this.index = index; this.next = next;
  }

  /**
   * A constant holds no variable, so only the rest of the list is searched.
   */
  boolean bind(Term t, FVar fv) { return next.bind(t.next, fv); }

  /**
   * Copies the whole rest of the list. ATermL ends the copy by returning itself.
   */
  Term ground() { return new ATerm(name, index, next.ground()); }

  // Names are interned, so they compare by reference.
  boolean match(Term t) { return name == t.name && next.match(t.next); }

  /**
   * Copies only this constant, with st as its next, for putting a bound variable's value in place.
   */
  Term vground(Term st) { return new ATerm(name, index, st); }
  Term vgroundL() { return new ATermL(name, index); }
  /**
   * Compares the constant alone. The caller checks what follows.
   */
  boolean vmatch(Term t) { return name == t.name; }

  public String toStr() { return name + "," + next.toStr(); }
  public String toString() { return name + "," + next; }
  public String toString1() { return name; }
}
