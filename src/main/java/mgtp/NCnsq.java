/*
 * A negative consequent chain. putBuf grounds each head through indexBV, keeping the chain order,
 * and appends the ground chain, with the head's dsize, to the end of the negative DList held by
 * ndlF and ndlL.
 */
package mgtp;

/* -------- NCnsq -------- */
class NCnsq extends Cnsq {
    int dsize;
    NCnsq(int n, Term h) {
	dn = n; hd = h;
    }
    NCnsq(int n, Term h, Cnsq t) {
	dn = n; hd = h; tl = t;
    }
    NCnsq(int n, Term h, Cnsq t, int dsize) {
	dn = n; hd = h; tl = t; this.dsize = dsize;
    }
    /**
     * Only the first node keeps the NCnsq type. Later nodes become plain Cnsq carrying dn and hd,
     * and dsize is not carried over.
     */
    Cnsq copy() {
	Cnsq value = new NCnsq(dn, hd);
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
	Cnsq last = new GNCnsq(cnsq.dn, cnsq.hd.indexBV(mgtp));
	Cnsq wholegcnsq = last;
	while ((cnsq = cnsq.tl) != null) {
	    last.tl = new GNCnsq(cnsq.dn, cnsq.hd.indexBV(mgtp));
	    last = last.tl;
	}
	// An empty list is marked by DList.NIL, so first and last must both be set to the new node.
	// Otherwise the node is linked after ndlL and ndlL advances.
	if (mgtp.ndlF == DList.NIL) {
	    mgtp.ndlL = mgtp.ndlF = new DList(dsize, wholegcnsq);
	} else {
	    mgtp.ndlL.tl = new DList(dsize, wholegcnsq);
	    mgtp.ndlL = mgtp.ndlL.tl;
	}
    }
    public String toString() {
	return "NCnsq:"+hd+Cnsq.clist(hd)+
	    ((tl == null) ? "" : ((dn==tl.dn ? ", ":"; ")+tl));
    }
}
