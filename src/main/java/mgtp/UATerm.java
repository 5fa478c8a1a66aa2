/*
 * A named term that is its own ground form and matches, in both match and vmatch, only the
 * identical object; nac and pac start at ACell.OFF.
 */
package mgtp;

class UATerm extends GTerm {
  UATerm(String s) {
    name = s;
    nac = ACell.OFF;
    pac = ACell.OFF;
  }
  
  Term ground () {
    return this;
  }
  
  boolean match (Term t) {
    return this == t;
  }
  
  public String toStr() {return name;}
  
  public String toString() {
    return name;
  }

  Term vgroundL () {
    return this;
  }
  
  boolean vmatch(Term t) {
    return this == t;
  }
}
