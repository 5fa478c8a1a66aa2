/*
 * Singly linked list cell of atoms, chained through tl; the constructor's cast rejects a term that
 * is not a GTerm with ClassCastException.
 */
package mgtp;

class UList {
  UList tl;
  GTerm atm;

  UList(Term t) {
    atm = (GTerm) t;
  }
  
  public String toString() {
    return ""+atm;
  }
}
