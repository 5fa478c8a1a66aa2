/*
 * Abstract base for terms: next chains sibling terms, arg holds nested arguments, and each
 * operation is a default returning null, false, 0 or an empty string.
 */
package mgtp;

import ptv.Term0;

public abstract class Term extends Term0
{
  public String name;
  public Term next;
  public Term arg;
  /**
   * Slot into TMNode.farray; the tree code treats 0 as an unindexed constant and -2 as a wrapper
   * whose real term is arg.arg.
   */
  int index;
  
  Term() {}
  
  Term ground() { return null; }
  Term vgroundL() { return null; }
  GTerm indexBV(MGTP mgtp) { return null; }
  GTerm parse_indexBV(MGTP mgtp) { return null; }
  boolean subsumed() { return false; }
  boolean conflict() { return false; }
  boolean vmatch(Term t) { return false; }
  public String toStr() { return ""; }
  public String toString1() { return ""; }
  public String toString() { return ""; }
  
  Term vground(Term t) { return null; }
  
  //- Unification method 
  boolean bind(Term t, FVar s) { return false; }
  int ieval() { return 0; }         //- arithmetic evaluation method
  boolean notsubsumed_ac(MGTP mgtp) { return false; }
  boolean satisfied() { return false; }
  boolean match(Term t) { return false; } //- match method
  void leafProc(GTerm x, AConj conj) {}
  void setac(MGTP mgtp) {}             //- ACell setting method

  public void satisfied(AConj conj) {}
}
