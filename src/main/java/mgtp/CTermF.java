/*
 * Compound term carrying a clause list Cls, which is passed on to the GCTermF built by ground().
 * indexBV inserts the term into the TM index under its index slot and returns the ground term
 * stored at the leaf it reaches. satisfied looks up the same slot from a conjunct's node and, when
 * that node is active, hands matching to matchTMBV. leafProc then either buffers the consequent or
 * moves on to the next conjunct. bind and match use arg only, never next.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////////
//  class CTermF
////////////////////////////////////////////////////////////////////////////
class CTermF extends CTerm {
	/* (name, arg, next) : Term  */
	CList Cls;

	CTermF() {}

	CTermF(String name, int index) {
		this.name = name;  this.index = index;
	}

	CTermF(String name, int index, int arity) {
		this.name = name;  this.index = index;  this.arity = arity;
	}

	CTermF(String name, int index, CList Cls) {
		this.name = name;  this.index = index;  this.Cls = Cls;
	}

	CTermF(String name, int index, CList Cls,int arity) {
		this.name = name;  this.index = index;  this.Cls = Cls;
		this.arity = arity;
	}

	CTermF(String name, Term arg) {
		this.name = name;  this.arg = arg;
	}

	CTermF(String name, Term arg, int index) {
		this.name = name;  this.arg = arg;  this.index = index;
	}

	CTermF(String name, Term arg, int index, int arity) {
		this.name = name;  this.arg = arg;  this.index = index;  this.arity = arity;
	}

	CTermF(String name, Term arg, int index, CList Cls) {
		this.name = name;  this.arg = arg;  this.index = index;  this.Cls = Cls;
	}

	CTermF(String name, Term arg, int index, CList Cls, int arity) {
		this.name = name;  this.arg = arg;  this.index = index;  this.Cls = Cls;
		this.arity = arity;
	}

	//  Unification by BV
	boolean bind(Term t, FVar fvl) { return (arg.bind(t.arg, fvl)); }

	Term ground() {
		return (new GCTermF(name, arg.ground(), index, Cls, arity));
	}

	/*  TM node and leaf insertion
	- a new top-level node is created when none exists for this index
	*/
	GTerm indexBV (MGTP mgtp) {
		TMLeaf  leaf;  Counter.indexBV++;
		// Top-level node for this term's index slot; it is null until something has been inserted
		// into that slot.
		TMNode  tmn = mgtp.TM.farray[index];
		TMNode.top_maxst = false;
		if (tmn != null) {
			TMNode.createOn = false;
			// createOn is cleared before descending, so after ixBVL it tells whether the leaf
			// still needs a ground term.
			leaf = (TMLeaf)tmn.ixBVL(arg);
		} else {
			// New slot: a PTMNode is linked to the right of curr.downR and becomes both the slot
			// entry and the new downR.
			TMNode curr = mgtp.TM, r = curr.downR;
			TMNode.createOn = true;
			// When r's gen differs from mgtp.ac, r is pushed onto mgtp.rnl before its right link
			// is overwritten.
			if (r.gen != mgtp.ac) mgtp.rnl = new RNdList(r,mgtp.rnl);
			curr.farray[index] = curr.downR = r.right = tmn = new PTMNode(this,curr,r);
			leaf = (TMLeaf)tmn.crDBVL(arg);
		}
		//  Skip if the leaf has already existed.
		if (TMNode.createOn) {
			leaf.term = (GTerm)ground(); leaf.term.up = leaf;
		}
		// Both paths return the leaf's term and also store it as the leaf's plit.
		return (leaf.plit = leaf.term);
	}

	void leafProc(GTerm g, AConj cl) {
		// Does nothing while g's pac cell is inactive.
		if (!g.pac.act)
			return;
		// With no conjunct left in cl the consequent is buffered; otherwise the next conjunct is
		// tried against the rest of the list.
		if (cl.tl == null)  cl.cnsq.putBuf(cl.mgtp);
		else					cl.tl.hd.satisfied(cl.tl);
	}

	boolean match(Term t) {
		if (name != t.name) return false;
		return (arg.match(t.arg));
	}

	public void satisfied(AConj ag) {
		TMNode tmn = ag.tmn.farray[index];
		// Skips when the slot is empty or its node's ndac cell is inactive.
		if (tmn != null && tmn.ndac.act) {
			Counter.matchtmBV++;
			tmn.matchTMBV(this, ag);
		}
	}

	public String toStr() {
		return name.substring(0,name.indexOf("/")) + "(" + arg.toStr() + ")";
	}

	public String toString() {
		return name.substring(0,name.indexOf("/")) + "(" + arg + ")";
	}
}
