/*
 * A ground conjunction whose putBuf appends each literal not yet subsumed to mgtp's doms queue,
 * from domsF to domsL, and not to the unit queue.
 */
package mgtp;

class GDomConj extends DomConj{
  GDomConj(GTerm hd){
    this.hd=hd;
  }

  GDomConj(GTerm hd, Cnsq tl){
    this.hd=hd; this.tl=tl;
  }

  GDomConj(Term hd){
    this.hd=hd;
  }

  /**
   * Ground, so the list is shared rather than copied.
   */
  Cnsq copy(){ return this; }

    //DomConjをdomsFに登録する
  public void putBuf(MGTP mgtp){
    for( Cnsq clst=this; clst!=null; clst=clst.tl )
      if( clst.hd.notsubsumed_ac(mgtp) ){
	// For an empty queue the head and tail point at one new cell; otherwise the new cell is
	// appended at the tail and the tail moves to it.
	if( mgtp.domsF==null )
	  mgtp.domsL=mgtp.domsF=new UList(clst.hd);
	else{
	  mgtp.domsL.tl=new UList(clst.hd); mgtp.domsL=mgtp.domsL.tl; }
      }
  }

  public String toString(){
    return new StringBuffer("GDomConj:").append(hd).append(Cnsq.clist(hd))
      .append(tl==null? "": (new StringBuffer(", ")).append(tl).toString())
      .toString();
  }
}
