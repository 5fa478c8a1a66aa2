/*
 * A ground disjunction whose putBuf appends the whole list, tagged with dsize, as one DList entry
 * on mgtp's pdl queue; its cells print joined by "; ".
 */
package mgtp;

class GPDisj extends Disj{
  int dsize;

  GPDisj(GTerm hd, Cnsq tl){
    this.hd=hd; this.tl=tl;
  }

  GPDisj(GTerm hd, Cnsq tl, int dsize){
    this.hd=hd; this.tl=tl; this.dsize=dsize;
  }

  GPDisj(Term hd){
    this.hd=hd;
  }

  /**
   * Ground, so the list is shared rather than copied.
   */
  Cnsq copy(){ return this; }

  public void putBuf(MGTP mgtp){
    // An empty queue is marked by DList.NIL, not null.
    if( mgtp.pdlF==DList.NIL )
      mgtp.pdlL=mgtp.pdlF=new DList(dsize, this);
    else
      { mgtp.pdlL.tl=new DList(dsize, this); mgtp.pdlL=mgtp.pdlL.tl; }
  }

  public String toString(){
    return new StringBuffer("GPDisj:").append(hd).append(Cnsq.clist(hd))
      .append(tl==null? "": (new StringBuffer("; ")).append(tl).toString())
      .toString();
  }
}
