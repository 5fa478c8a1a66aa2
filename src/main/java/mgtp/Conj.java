/*
 * Conjunction of facts as a Cnsq chain whose Conj constructors leave dn at 0. putBuf indexes each
 * atom into the TM through indexBV and buffers the returned ground term in mgtp's unit list when
 * notsubsumed_ac accepts it. copy rebuilds the chain from Conj cells that share the same atoms.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////
//
//      conjunction of facts
//
////////////////////////////////////////////////////////////////////////

//  conjunction of facts
class  Conj   extends  Cnsq {
	int dsize = 1;

	Conj() {}

	Conj(Term hd) {
		this.hd = hd;
	}

	Conj(Term hd, Cnsq tl) {
		this.hd = hd;
		this.tl = tl;
	}

	Cnsq copy() {
		Cnsq  b = new Conj(hd), b1 = b;
		for (Cnsq c = tl;  c != null;  c = c.tl) {
			b1.tl = new Conj(c.hd);  b1 = b1.tl;
		}
		return b;
	}

	/* TM node insertion of every atom, then buffering the
	   ones not subsumed
	 */
	public void putBuf (MGTP mgtp) {
		for (Cnsq c = this; c != null; c = c.tl) {
			// Every atom is indexed, even one that is then rejected as subsumed.
			GTerm g = c.hd.indexBV(mgtp);
			if (g.notsubsumed_ac(mgtp)) {
				if (mgtp.unitF == null) mgtp.unitL = mgtp.unitF = new UList(g);
				else	{ mgtp.unitL.tl = new UList(g); mgtp.unitL = mgtp.unitL.tl; }
			}
		}
	}

	public String toString() {
		return "Conj:" + hd + clist(hd) +
			(tl == null ? "": (", " + tl));
	}
}
