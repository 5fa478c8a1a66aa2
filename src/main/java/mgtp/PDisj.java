/*
 * A positive disjunction. Its heads are grounded into GPDisj nodes and the chain is queued on the
 * positive DList in mgtp.
 */
package mgtp;

/* -------- PDisj -------- */
class PDisj extends Disj {
    int dsize;
    PDisj(Term h) { hd = h; }
    PDisj(Term h, Cnsq t) { hd = h; tl = t; }
    PDisj(Term h, Cnsq t, int dsize) { hd = h; tl = t; this.dsize = dsize; }
    /**
     * All copied nodes are PDisj built from hd only, so dsize becomes 0.
     */
    Cnsq copy() {
	Cnsq value = new PDisj(hd);
	Cnsq p = value;
	Cnsq q = tl;
	while (q != null) {
	    p.tl = new PDisj(q.hd);
	    p = p.tl; q = q.tl;
	}
	return value;
    }
    public void putBuf(MGTP mgtp) {
	Cnsq cnsq = this;
	Cnsq last = new GPDisj(cnsq.hd.indexBV(mgtp));
	Cnsq wholegdisj = last;
	while ((cnsq = cnsq.tl) != null) {
	    last.tl = new GPDisj(cnsq.hd.indexBV(mgtp));
	    last = last.tl;
	}
	// This appends to the positive queue following the same NIL-first rule used by the other
	// writers.
	if (mgtp.pdlF == DList.NIL) {
	    mgtp.pdlL = mgtp.pdlF = new DList(dsize, wholegdisj);
	} else {
	    mgtp.pdlL.tl = new DList(dsize, wholegdisj);
	    mgtp.pdlL = mgtp.pdlL.tl;
	}
    }
    public String toString() {
	return "PDisj:"+hd+Cnsq.clist(hd)+
	    ((tl == null) ? "" : ("; "+tl));
    }
}
