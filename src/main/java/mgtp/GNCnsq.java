/*
 * A ground consequent list whose putBuf appends the whole list, tagged with dsize, as one DList
 * entry on mgtp's ndl queue.
 */
package mgtp;

class GNCnsq extends Cnsq{
  /**
   * Stays 0 when a constructor without dsize is used.
   */
  int dsize;

  GNCnsq(int dn, GTerm hd, Cnsq tl){
    this.dn=dn; this.hd=hd; this.tl=tl;
  }

  GNCnsq(int dn, GTerm hd, Cnsq tl, int dsize){
    this.dn=dn; this.hd=hd; this.tl=tl; this.dsize=dsize;
  }

  GNCnsq(int dn, Term hd){
    this.dn=dn; this.hd=hd;
  }

  Cnsq copy(){ return this; }

  public void putBuf(MGTP mgtp){
    // An empty queue is marked by DList.NIL, not null.
    if( mgtp.ndlF==DList.NIL )
      mgtp.ndlL=mgtp.ndlF=new DList(dsize, this);
    else
      { mgtp.ndlL.tl=new DList(dsize, this); mgtp.ndlL=mgtp.ndlL.tl; }
  }

  public String toString(){
    // Neighbouring cells with equal dn print joined by ", " and unequal ones by "; ".
    return new StringBuffer("GNCnsq:").append(hd).append(Cnsq.clist(hd))
      .append(tl==null? "": (new StringBuffer((dn==tl.dn? ", ": "; ")))
	      .append(tl).toString())
      .toString();
  }
}
