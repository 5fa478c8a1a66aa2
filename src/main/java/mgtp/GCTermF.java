/*
 * A ground compound term with a name and an argument term, carrying activity cells pac and nac for
 * its positive and negative occurrences. parse_indexBV stores the term in the term memory rooted
 * at mgtp.TM: it looks up the top node for index in root.farray, and if there is none it appends a
 * new PTMNode as the root's rightmost child before descending to a leaf. onTM and ptv_onTM then
 * follow the up links from that leaf to the root, stamping inactive nodes with mgtp.ac; ptv_onTM
 * also pushes a GT record onto mgtp.curGT.
 */
package mgtp;

import ptv.GT;

class GCTermF extends GTerm{
  int arity;//プレディケートaの引数の数

  GCTermF(String name, int index){//プレディケートaではnameはa index=a
    this.name=name; this.index=index;
    // Both cells start OFF, so the term counts as neither positive nor negative until
    // notsubsumed_ac or setac stamps it with the current cell.
    pac=nac=ACell.OFF;
  }

  GCTermF(String name, int index, int arity){//プレディケートaではnameはa index=a
    this.name=name; this.index=index;
    pac=nac=ACell.OFF;
    this.arity=arity;
  }

  GCTermF(String name, Term arg){
    this.name=name; this.arg=arg;
    pac=nac=ACell.OFF;
  }

  GCTermF(String name, Term arg, int index){
    this.name=name; this.arg=arg; this.index=index;
    pac=nac=ACell.OFF;
  }

  GCTermF(String name, Term arg, int index, int arity){
    this.name=name; this.arg=arg; this.index=index;
    pac=nac=ACell.OFF;
    this.arity=arity;
  }

  GCTermF(String name, Term arg, int index, CList Cls){
    this.name=name; this.arg=arg; this.index=index;
    pac=nac=ACell.OFF;
	this.Cls=Cls;
  }

  GCTermF(String name, Term arg, int index, CList Cls, int arity){
    this.name=name; this.arg=arg; this.index=index;
    pac=nac=ACell.OFF;
	this.Cls=Cls;
    this.arity=arity;
  }

  /**
   * Already ground, so the term itself is returned and no copy is made.
   */
  Term ground(){ return this; }

  boolean match(Term atm){
    // Names are compared with != (by reference), so two names match only when they are the same
    // String object.
    if( name!=atm.name ) return false;
    return arg.match(atm.arg);
  }

  /**
   * up must already be set, as parse_indexBV does for a new leaf, before this walk starts.
   */
  void onTM(MGTP mgtp){
    TMNode anc=up;
    for(; anc!=mgtp.TM; anc=anc.up)
      if( anc.ndac.act==false ) anc.ndac=mgtp.ac;
    mgtp.pModel=true;
  }

  GTerm parse_indexBV(MGTP mgtp){
	Counter.indexBV++;
    TMLeaf leaf;
    TMNode root=mgtp.TM;

    // createOn is read after the descent to tell whether this term became the leaf's term.
    TMNode.top_maxst=false;
    TMNode an=root.farray[index];
    if( an!=null ){
      // The lookup starts with createOn false, and it stays false unless the descent sets it.
      TMNode.createOn=false;
      leaf=(TMLeaf)an.ixBVL(arg);
    }else{
      TMNode rightmost=root.downR;
      TMNode.createOn=true;
      // The old rightmost node goes onto mgtp.rnl only when its gen differs from the current
      // activity cell.
      if(rightmost.gen!=mgtp.ac) mgtp.rnl=new RNdList(rightmost,mgtp.rnl);
      // The new PTMNode becomes the farray entry for this index and also the new rightmost child,
      // linked after the old one.
      root.farray[index]=
	             rightmost.right=root.downR=new PTMNode(this, root, rightmost);
      leaf=(TMLeaf)rightmost.right.crDBVL(arg);
    }
    // A leaf made in this call adopts this term and gets the up link that onTM follows.
    if(TMNode.createOn==true){
      leaf.term=this; leaf.term.up=leaf;
    }
    // Returns the leaf's term, which is this object when the leaf was made here or the earlier
    // stored term otherwise, and caches it in plit.
    return leaf.plit=leaf.term;
  }

  void ptv_onTM(MGTP mgtp){
    TMNode anc=up;
    for(; anc!=mgtp.TM; anc=anc.up)
      if( anc.ndac.act==false ) anc.ndac=mgtp.ac;
    mgtp.pModel=true;
    // A pending brosnum goes into the first GT built after it and is then cleared.
    if (mgtp.brosnum!=0){
      mgtp.curGT = new GT(this, mgtp.curGT, mgtp.brosnum);
      mgtp.brosnum=0;
    }
    else
      mgtp.curGT = new GT(this, mgtp.curGT);
  }

  public String toStr(){
    // Prints the name up to its first '/', so "p/1" prints as p(...); the name must contain '/'.
    return new StringBuffer(name.substring(0, name.indexOf("/")))
      .append("(").append(arg.toStr()).append(")").toString();
  }

  public String toString(){
    return new StringBuffer(name.substring(0, name.indexOf("/")))
      .append("(").append(arg).append(")").toString();
  }
}
