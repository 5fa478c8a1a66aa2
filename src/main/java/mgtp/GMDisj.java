/*
 * A ground disjunction whose putBuf appends the whole list, tagged with dsize, as one DList entry
 * on mgtp's mdl queue; its cells print joined by "; ".
 */
package mgtp;

class GMDisj extends Disj{
  int dsize;

  GMDisj(GTerm hd, Cnsq tl){
    this.hd=hd; this.tl=tl;
  }

  GMDisj(GTerm hd, Cnsq tl, int dsize){
    this.hd=hd; this.tl=tl; this.dsize=dsize;
  }

  GMDisj(Term hd){
    this.hd=hd;
  }

  /**
   * Ground, so the list is shared rather than copied.
   */
  Cnsq copy(){ return this; }

  public void putBuf(MGTP mgtp){
    // An empty queue is marked by DList.NIL, not null.
    if( mgtp.mdlF==DList.NIL )
      mgtp.mdlL=mgtp.mdlF=new DList(dsize, this);
    else
      { mgtp.mdlL.tl=new DList(dsize, this); mgtp.mdlL=mgtp.mdlL.tl; }
  }

  public String toString(){
    return new StringBuffer("GMDisj:").append(hd).append(Cnsq.clist(hd))
      .append(tl==null? "": (new StringBuffer("; ")).append(tl).toString())
      .toString();
  }
}
