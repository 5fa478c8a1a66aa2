/*
 * Consequent stored as a linked list of atom cells, where neighbouring cells with the same dn form
 * one disjunct. putUnitBuf and moveToBuf append atoms that pass notsubsumed_ac to the unit list
 * held in mgtp.unitF and mgtp.unitL. simplify and subsumedDj prune disjuncts by relinking tl
 * fields in place, recording each changed cell with its old tail in mgtp.rjl. putBuf does nothing
 * here; Conj and CLCnsq override it.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////
//
//      consequent of clauses
//
////////////////////////////////////////////////////////////////////////

//  atom list (instead of Term array)
public class  Cnsq {

	int  dn;		//  disjunct number id
	Term  hd;		//  (local) atom list
	Cnsq  tl;		//  (local) tail-most disjunct

	Cnsq() {}

	Cnsq(int dn, Term hd) {
		this.dn = dn;  this.hd = hd;
	}

	Cnsq(int dn, Term hd, Cnsq tl) {
		this.dn = dn;  this.hd = hd;  this.tl = tl;
	}

	public static String clist(Term t) {
		String  s = "[";
		// A GTerm's Cls is used with no null check, while a CTermF with null Cls prints as [].
		if (t instanceof GTerm) {
				GTerm  g = (GTerm)t;
				s += "" + g.Cls.listID();
		} else	if (t instanceof CTermF) {
			CTermF c = (CTermF)t;
			if (c.Cls != null)
				s += "" + c.Cls.listID();
		}
		return s + "]";
	}

	//
	//  Duplication
	//
	Cnsq  copy() {
		// New cells share the hd atoms with the original; only the list links are new.
		Cnsq  b = new Cnsq(dn, hd), b1 = b;
		for (Cnsq c = tl;  c != null;  c = c.tl) {
			b1.tl = new Cnsq(c.dn,c.hd);
			b1 = b1.tl;
		}
		return b;
	}

	//
	//      Conjunction Counting
	//
	public int  length() {
		int  n = 0, dno;
		Cnsq c;
		if (this instanceof GPDisj || this instanceof GNDisj
				|| this instanceof GMDisj) {
			//  every element counts
			for (c = this;  c != null;  c = c.tl)
				++n;
			return n;
		} else {
			//  count changes of dn
			dno = -1;
			// A dn sequence 1,1,2,2,3 gives 3, where the GPDisj/GNDisj/GMDisj branch would give 5.
			for (c = this;  c != null;  c = c.tl)
				if (dno != c.dn) {
					dno = c.dn;  ++n;
				}
			return n;
		}

	}

	//
	//      Picking up
	//
	Cnsq moveToBuf (int n,MGTP mgtp) {
		Cnsq  c = tl;  //  先頭の根元atomを登ろ飛ばす。
		// Consumes only the run of cells whose dn equals n and returns the first cell past it, or
		// null.
		while (c != null && n == c.dn) {
			if (c.hd.notsubsumed_ac(mgtp)) {	//  純論理式による subsumption test
				// Appending keeps unitF as the head and unitL as the last cell.
				if (mgtp.unitF == null) mgtp.unitF = mgtp.unitL = new UList(c.hd);
				else	{ mgtp.unitL.tl = new UList(c.hd); mgtp.unitL = mgtp.unitL.tl; }
			}
			c = c.tl;
		}
		return c;
	}

	public void  putBuf (MGTP mgtp) { }

	void putUnitBuf (MGTP mgtp) {
		for(Cnsq c = this; c != null; c = c.tl) {
			if (c.hd.notsubsumed_ac(mgtp)) {	//  純論理式による subsumption test
				if (mgtp.unitF == null) mgtp.unitL = mgtp.unitF = new UList(c.hd);
				else	{ mgtp.unitL.tl = new UList(c.hd); mgtp.unitL = mgtp.unitL.tl; }
			}
		}
	}

	//  drops disjuncts containing a conflicting atom; true if none is left
	boolean simplify (DList dlist, MGTP mgtp) {
		Cnsq  cfirst = null, init = this, tail = this;
		boolean  alive = true;
		int  n = 0;				//  disjuncts counter
		for (Cnsq c = this;  c != null;  c = c.tl) {
			// One conflicting atom marks the rest of its disjunct as dropped.
			if (alive && c.hd.conflict())
				alive = false;
			//  end of a disjunct
			if (c.tl == null || c.dn != c.tl.dn) {
				if (alive) {
					// The first surviving disjunct becomes the new head, and nothing before it is
					// relinked.
					if (cfirst == null)  cfirst = init;
					else if (tail.tl != init) {
						mgtp.rjl = new RDjList(tail, tail.tl, mgtp.rjl);
						tail.tl = init;
					}
					tail = c;  init = c.tl;
					++n;			//  計数
				} else {
					init = c.tl;
					alive = true;
				}
			}
		}
		// Cuts off trailing dropped disjuncts. With disjuncts A, B, C and a conflict in C, init
		// ends as null, so B's last cell is recorded and gets tl null.
		if (tail.tl != init && n != 0) {
			mgtp.rjl = new RDjList(tail, tail.tl, mgtp.rjl);
			tail.tl = null;
		}

		// Hands dlist the survivor count and the new head, which is null when n is 0.
		dlist.update(n, cfirst, mgtp);
		return (n == 0);
	}

	//  squeezing by symbolic subsumption
	Cnsq subsumedDj (MGTP mgtp) {
		RDjList r = RDjList.NIL;
		Cnsq  c = this, cfirst = null, tail = this;
		boolean  subsumed = false;

		for (;c != null; c = c.tl) {
			// Subsumed atoms are left out of the kept chain.
			if (c.hd.subsumed()) ;
			else { subsumed = true;
				if (cfirst == null)	cfirst = c;
				else if (tail.tl != c)
						r = new RDjList(tail, c, r);
				tail = c;
			}
			// At a disjunct's last cell, a disjunct with no surviving atom makes the method return
			// null before any tl has been changed.
			if (c.tl == null || c.dn != c.tl.dn) {
				//  a disjunct with every atom subsumed
				if (subsumed)
					subsumed = false;
				else	return null;
			}
		}

		// Subsumed atoms after the last kept one are dropped by queuing tail with a null
		// successor.
		if (tail.tl != c)
			r = new RDjList(tail, null, r); //  末項
		if (r != RDjList.NIL) {
			RDjList  r1 = r, r2 = r;
			while (r2 != RDjList.NIL) {
				Cnsq  t = r2.oldtl;	//  swap tl
				// Each record was built with oldtl holding the new successor; the swap installs it
				// and leaves the previous tl in oldtl.
				r2.oldtl = r2.target.tl;
				r2.target.tl = t;
				r1 = r2;  r2 = r2.tl;
			}
			// The queued records, in reverse scan order, are prepended to mgtp.rjl.
			r1.tl = mgtp.rjl;		//  r1 は末項
			mgtp.rjl = r;
		}
		return cfirst;
	}

	//
	//  (Printing)
	//
	public String toString() {
		// ", " joins atoms of one disjunct and "; " marks a change of dn.
		return "Cnsq:" + hd + clist(hd) + (tl == null? "":
			((dn == tl.dn) ? ", " : "; ") + tl);
	}

}
