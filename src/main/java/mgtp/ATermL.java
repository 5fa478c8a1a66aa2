/*
 * Constant that ends an argument list, with no next term, so grounding returns the constant itself
 * and matching compares only its interned name.
 */
package mgtp;

/**
 * Constant at the end of an argument list.
 */
class ATermL extends ATerm {

  ATermL(String name) { this.name = name; }

  ATermL(String name, int index) {
    this.name = name; this.index = index;
  }

  /**
   * Nothing follows this constant, so no variable can be found beyond it.
   */
  boolean bind(Term t, FVar fv) { return false; }
  Term ground() { return this; }
  boolean match(Term t) { return name == t.name; }
  Term vgroundL() { return this; }

  public String toStr() { return name; }
  public String toString() { return name; }
}
