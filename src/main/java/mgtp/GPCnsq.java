/*
 * A ground consequent list whose putBuf appends the whole list, tagged with dsize, as one DList
 * entry on mgtp's pdl queue.
 */
package mgtp;

class GPCnsq extends Cnsq{
  /**
   * Stays 0 when a constructor without dsize is used.
   */
  int dsize;

  GPCnsq(int dn, GTerm hd, Cnsq tl){
    this.dn=dn; this.hd=hd; this.tl=tl;
  }

  GPCnsq(int dn, GTerm hd, Cnsq tl, int dsize){
    this.dn=dn; this.hd=hd; this.tl=tl; this.dsize=dsize;
  }

  GPCnsq(int dn, Term hd){
    this.dn=dn; this.hd=hd;
  }

  Cnsq copy(){ return this; }

  public void putBuf(MGTP mgtp){
    // An empty queue is marked by DList.NIL, not null.
    if( mgtp.pdlF==DList.NIL )
      mgtp.pdlL=mgtp.pdlF=new DList(dsize, this);
    else
      { mgtp.pdlL.tl=new DList(dsize, this); mgtp.pdlL=mgtp.pdlL.tl; }
  }

  public String toString(){
    // Neighbouring cells with equal dn print joined by ", " and unequal ones by "; ".
    return new StringBuffer("GPCnsq:").append(hd).append(Cnsq.clist(hd))
      .append(tl==null? "": (new StringBuffer((dn==tl.dn? ", ": "; ")))
	      .append(tl).toString())
      .toString();
  }
}
