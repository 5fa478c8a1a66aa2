/*
 * Base for ground positive literals: pac and nac hold the activity cells under which the term was
 * stamped positive or negative. satisfied, subsumed and notsubsumed_ac test pac.act, conflict
 * tests nac.act, and subclasses override these for negation.
 */
package mgtp;

import ptv.GT;

abstract class GTerm extends Term{
  ACell pac, nac;
  TMNode up;//この節点から上向きにたどるとTMの根に至る。
  CList Cls;

  boolean conflict(){
    return nac.act;
  }

  /**
   * A ground term needs no indexing, so it returns itself.
   */
  GTerm indexBV(MGTP mgtp){
    return this;
  }

  boolean notsubsumed_ac(MGTP mgtp){
    // Already positive under an active cell: the literal is reported as subsumed and nothing
    // changes.
    if( pac.act ) return false;
    pac=mgtp.ac;
    // Positive while the negation is active, so the branch is closed.
    if( nac.act==true ) mgtp.closed=true;
    return true;
  }

  void onTM(MGTP mgtp){
    mgtp.pModel=true;
  }

  void ptv_onTM(MGTP mgtp){
    mgtp.pModel=true;
    if (mgtp.brosnum!=0){
      mgtp.curGT = new GT(this, mgtp.curGT, mgtp.brosnum);
      mgtp.brosnum=0;
    }
    else
      mgtp.curGT = new GT(this, mgtp.curGT);
  }

  boolean satisfied(){ return pac.act; }

  void setac(MGTP mgtp){ pac=mgtp.ac; }

  boolean subsumed(){ return pac.act; }
}
