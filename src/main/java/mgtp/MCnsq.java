/*
 * A non-ground consequent list. copy rebuilds the list cells but shares the head terms. putBuf
 * grounds each head through indexBV into a new GMCnsq list and appends it, tagged with dsize, as
 * one DList entry on mgtp's mdl queue.
 */
package mgtp;

class MCnsq extends Cnsq{
  int dsize;

  MCnsq(int dn, Term hd){
    this.dn=dn; this.hd=hd;
  }

  MCnsq(int dn, Term hd, Cnsq tl){
    this.dn=dn; this.hd=hd; this.tl=tl;
  }

  MCnsq(int dn, Term hd, Cnsq tl, int dsize){
    this.dn=dn; this.hd=hd; this.tl=tl; this.dsize=dsize;
  }

  Cnsq copy(){
    // Only the first cell is an MCnsq, and it gets no dsize, so the copy's dsize is 0; the later
    // cells are plain Cnsq.
    Cnsq clst=new MCnsq(dn, hd);
    Cnsq lst=clst;
    Cnsq lst2=tl;
    for(; lst2!=null; lst=lst.tl, lst2=lst2.tl){
      lst.tl=new Cnsq(lst2.dn, lst2.hd);
    }
    return clst;
  }

  public void putBuf(MGTP mgtp){
    // Heads go through indexBV in list order and keep their dn; dsize is stored on the DList
    // entry, not on the GMCnsq cells.
    Cnsq lst1=this, lst2=new GMCnsq(dn, lst1.hd.indexBV(mgtp));
    Cnsq clst=lst2;
    for( lst1=lst1.tl; lst1!=null; lst1=lst1.tl, lst2=lst2.tl )
      lst2.tl=new GMCnsq(lst1.dn, lst1.hd.indexBV(mgtp));
    if( mgtp.mdlF==DList.NIL )
      mgtp.mdlL=mgtp.mdlF=new DList(dsize, clst);
    else{
      mgtp.mdlL.tl=new DList(dsize, clst); mgtp.mdlL=mgtp.mdlL.tl; }
  }

  public String toString(){
    return new StringBuffer("MCnsq:").append(hd).append(Cnsq.clist(hd))
      .append(tl==null? "": (new StringBuffer((dn==tl.dn? ", ": "; ")))
	      .append(tl).toString())
      .toString();
  }
}
