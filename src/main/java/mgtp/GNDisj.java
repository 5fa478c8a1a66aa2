/*
 * A ground disjunction whose putBuf appends the whole list, tagged with dsize, as one DList entry
 * on mgtp's ndl queue; its cells print joined by "; ".
 */
package mgtp;

class GNDisj extends Disj{
  int dsize;

  GNDisj(GTerm hd, Cnsq tl){
    this.hd=hd; this.tl=tl;
  }

  GNDisj(GTerm hd, Cnsq tl, int dsize){
    this.hd=hd; this.tl=tl; this.dsize=dsize;
  }

  GNDisj(Term hd){
    this.hd=hd;
  }

  /**
   * Ground, so the list is shared rather than copied.
   */
  Cnsq copy(){ return this; }

  public void putBuf(MGTP mgtp){
    // An empty queue is marked by DList.NIL, not null.
    if( mgtp.ndlF==DList.NIL )
      mgtp.ndlL=mgtp.ndlF=new DList(dsize, this);
    else
      { mgtp.ndlL.tl=new DList(dsize, this); mgtp.ndlL=mgtp.ndlL.tl; }
  }

  public String toString(){
    return new StringBuffer("GNDisj:").append(hd).append(Cnsq.clist(hd))
      .append(tl==null? "": (new StringBuffer("; ")).append(tl).toString())
      .toString();
  }
}
