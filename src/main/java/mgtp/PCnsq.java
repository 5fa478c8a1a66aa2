/*
 * A positive consequent chain. putBuf grounds each head into GPCnsq nodes and appends them, with
 * the head's dsize, to the positive DList tracked by pdlF and pdlL.
 */
package mgtp;

/* -------- PCnsq -------- */
class PCnsq extends Cnsq {
    int dsize;
    PCnsq(int n, Term h) {
	dn = n; hd = h;
    }
    PCnsq(int n, Term h, Cnsq t) {
	dn = n; hd = h; tl = t;
    }
    PCnsq(int n, Term h, Cnsq t, int dsize) {
	dn = n; hd = h; tl = t; this.dsize = dsize;
    }
    /**
     * Only the first node stays a PCnsq. The others are plain Cnsq, and dsize is not copied.
     */
    Cnsq copy() {
	Cnsq value = new PCnsq(dn, hd);
	Cnsq p = value;
	Cnsq q = tl;
	while (q != null) {
	    p.tl = new Cnsq(q.dn, q.hd);
	    p = p.tl;
	    q = q.tl;
	}
	return value;
    }
    public void putBuf(MGTP mgtp) {
	Cnsq cnsq = this;
	Cnsq last = new GPCnsq(cnsq.dn, cnsq.hd.indexBV(mgtp));
	Cnsq wholegcnsq = last;
	while ((cnsq = cnsq.tl) != null) {
	    last.tl = new GPCnsq(cnsq.dn, cnsq.hd.indexBV(mgtp));
	    last = last.tl;
	}
	// When the list is NIL, first and last both point at the new node. Otherwise the node is
	// linked after pdlL, which then advances.
	if (mgtp.pdlF == DList.NIL) {
	    mgtp.pdlL = mgtp.pdlF = new DList(dsize, wholegcnsq);
	} else {
	    mgtp.pdlL.tl = new DList(dsize, wholegcnsq);
	    mgtp.pdlL = mgtp.pdlL.tl;
	}
    }
    public String toString() {
	return "PCnsq:"+hd+Cnsq.clist(hd)+
	    ((tl == null) ? "" : ((dn==tl.dn ? ", ":"; ")+tl));
    }
}
