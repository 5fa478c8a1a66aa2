/*
 * A negated ground literal wrapping an atom atm: its truth is read from the atom's nac, and it
 * conflicts when the atom's pac is active. parse_indexBV stores atm in the term memory the same
 * way GCTermF does, then keeps one GNLiteral per leaf in leaf.nlit, so every negation of the same
 * atom resolves to one object. notsubsumed_ac stamps nac with mgtp.ac and closes the branch when
 * the atom is already positive.
 */
package mgtp;

import ptv.GT;

class GNLiteral extends GTerm{
  GTerm atm;

  GNLiteral(GTerm atm){
    this.atm=atm;
  }

  GNLiteral(GTerm atm, CList Cls){
    this.atm=atm; this.Cls=Cls;
  }

  /**
   * A negative literal conflicts when its atom is already positive.
   */
  boolean conflict(){ return atm.pac.act; }

  boolean match(GTerm lit){
    // Only another negative literal can match, and then only when the atoms match.
    if( !(lit instanceof GNLiteral) ) return false;
    return atm.match(((GNLiteral)lit).atm);
  }

  boolean notsubsumed_ac(MGTP mgtp){
    // The atom is already negated under an active cell, so the literal is subsumed and nothing is
    // recorded.
    if( atm.nac.act ) return false;
    atm.nac=mgtp.ac;
    // The atom is now both positive and negative, so mgtp.closed is set; the literal is still
    // reported as new.
    if( atm.pac.act ) mgtp.closed=true;
    return true;
  }

  void onTM(MGTP mgtp){
    // Only a GCTermF atom is walked up its up links to the root.
    if( atm instanceof GCTermF ){
      TMNode anc=atm.up;
      for(; anc!=mgtp.TM; anc=anc.up)
        if( anc.ndac.act==false ) anc.ndac=mgtp.ac;
    }
    mgtp.nModel=true;
  }

  GTerm parse_indexBV(MGTP mgtp){
	Counter.indexBV++;
    TMLeaf leaf;
    TMNode root=mgtp.TM;

    TMNode.top_maxst=false;
    // Keyed by the atom's index, so positive and negative uses of an atom share the same top node.
    TMNode an=root.farray[atm.index];
    if( an!=null ){
      TMNode.createOn=false;
      leaf=(TMLeaf)an.ixBVL(atm.arg);
    }else{
      TMNode rightmost=root.downR;
      TMNode.createOn=true;
      if(rightmost.gen!=mgtp.ac) mgtp.rnl=new RNdList(rightmost,mgtp.rnl);
      root.farray[atm.index]=
                     rightmost.right=root.downR=new PTMNode(atm,root,rightmost);
      leaf=(TMLeaf)rightmost.right.crDBVL(atm.arg);
    }
    // A new leaf takes atm as its term and this as its negation. An existing leaf with no negation
    // lends its stored atom, so both uses share one pac and nac, and it records this; if it
    // already holds a negation, that earlier GNLiteral is returned.
    if(TMNode.createOn==true){
      leaf.term=atm; leaf.term.up=leaf; leaf.nlit=this; return this;
    }else
      if(leaf.nlit==null){ atm=leaf.term; leaf.nlit=this; return this; }
      else return leaf.nlit;
  }

  void ptv_onTM(MGTP mgtp){
    if( atm instanceof GCTermF ){
      TMNode anc=atm.up;
      for(; anc!=mgtp.TM; anc=anc.up)
        if( anc.ndac.act==false ) anc.ndac=mgtp.ac;
    }
    mgtp.nModel=true;
    if (mgtp.brosnum!=0){
      mgtp.curGT = new GT(this, mgtp.curGT, mgtp.brosnum);
      mgtp.brosnum=0;
    }
    else
      mgtp.curGT = new GT(this, mgtp.curGT);
  }

  /**
   * satisfied, setac and subsumed all use the atom's nac, where GTerm's versions use pac.
   */
  boolean satisfied(){ return atm.nac.act; }

  void setac(MGTP mgtp){ atm.nac=mgtp.ac; }

  boolean subsumed(){ return atm.nac.act; }

  public String toStr(){
    return new StringBuffer("-").append(atm.toStr()).toString();
  }

  public String toString(){
    return new StringBuffer("-").append(atm).toString();
  }
}
