/*
 * Holds a disjunction as a chain of heads: copy rebuilds that chain as fresh MDisj nodes, and
 * putBuf turns every head into a GMDisj through indexBV and appends the new chain, tagged with
 * dsize, to the mgtp's mdlF/mdlL list.
 */
package mgtp;

class MDisj extends Disj {
  int dsize;

  MDisj(Term hd) {
    this.hd = hd;
  }

  MDisj(Term hd, Cnsq tl) {
    this.hd = hd;
    this.tl = tl;
  }

  MDisj(Term hd, Cnsq tl, int dsize) {
    this.hd = hd;
    this.tl = tl;
    this.dsize = dsize;
  }

  Cnsq copy() {
    Cnsq dsj;
    Cnsq head;
    Cnsq p = tl;
    head = dsj = new MDisj(hd);
    
    while(p != null) {
      dsj.tl = new MDisj(p.hd);
      dsj = dsj.tl;
      p = p.tl;
    }
    return head;
  }

  public void putBuf(MGTP mgtp) {
    Cnsq p = this;		// p must not be null
    Cnsq head = new GMDisj(p.hd.indexBV(mgtp)), q = head;
    p = p.tl;
    while(p != null) {
      q.tl = new GMDisj(p.hd.indexBV(mgtp));
      q = q.tl;
      p = p.tl;
    }

    // DList.NIL, not null, marks an empty list, so the first entry sets both ends.
    if(mgtp.mdlF == DList.NIL)
       mgtp.mdlL = mgtp.mdlF = new DList(dsize, head);
    else {
      mgtp.mdlL.tl = new DList(dsize, head);
      mgtp.mdlL = mgtp.mdlL.tl;
    }
  }

  public String toString() {
    return "MDisj:" + hd + clist(hd) + (tl == null ? "" : "; " + tl);
  }
}
