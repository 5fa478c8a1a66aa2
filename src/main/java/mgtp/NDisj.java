/*
 * Builds the negative disjunction form. Each head is grounded into a GNDisj chain, and that chain
 * is appended to the negative DList queue in mgtp.
 */
package mgtp;

/* -------- NDisj -------- */
class NDisj extends Disj {
    int dsize;
    NDisj(Term h) { hd = h; }
    NDisj(Term h, Cnsq t) { hd = h; tl = t; }
    NDisj(Term h, Cnsq t, int dsize) { hd = h; tl = t; this.dsize = dsize; }
    /**
     * Every copied node is an NDisj built from hd alone, so dsize in the copy is 0.
     */
    Cnsq copy() {
	Cnsq value = new NDisj(hd);
	Cnsq p = value;
	Cnsq q = tl;
	while (q != null) {
	    p.tl = new NDisj(q.hd);
	    p = p.tl; q = q.tl;
	}
	return value;
    }
    public void putBuf(MGTP mgtp) {
	Cnsq cnsq = this;
	Cnsq last = new GNDisj(cnsq.hd.indexBV(mgtp));
	Cnsq wholegdisj = last;
	while ((cnsq = cnsq.tl) != null) {
	    last.tl = new GNDisj(cnsq.hd.indexBV(mgtp));
	    last = last.tl;
	}
	// The same empty or append rule as the other queue writers applies: NIL means the first and
	// last pointers are both set.
	if (mgtp.ndlF == DList.NIL) {
	    mgtp.ndlL = mgtp.ndlF = new DList(dsize, wholegdisj);
	} else {
	    mgtp.ndlL.tl = new DList(dsize, wholegdisj);
	    mgtp.ndlL = mgtp.ndlL.tl;
	}
    }
    public String toString() {
	return "NDisj:"+hd+Cnsq.clist(hd)+
	    ((tl == null) ? "" : ("; "+tl));
    }
}
