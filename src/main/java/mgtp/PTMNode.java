/*
 * A node of the term index tree. farray maps a functor index to a child. The children also form a
 * sibling chain that runs leftwards from downR. matchTMBV walks this tree to match a pattern
 * argument against stored ground terms.
 */
package mgtp;

class PTMNode extends TMNode {
    /**
     * A new node starts with no children or right sibling, an inactive ndac, an empty farray of
     * FUNCS slots, and gen stamped with mgtp.ac.
     */
    PTMNode(Term uterm, TMNode up, TMNode left) {
	this.up = up;
	this.left = left;
	downR = downL = right = NIL;
	ndac = ACell.OFF;
	farray = new TMNode[FUNCS];
	this.uterm = uterm;
	gen = mgtp.ac;
    }
    void matchTMBV(Term u, AConj lst) {
	Term vt = null;
	Term jt = u.arg;
	TMNode cdsub = null;
	// Index -1 means every active child is tried, from downR through the left links. The walk
	// stops as soon as the prover is closed.
	if (jt.index == -1) {
	    TMNode gn = downR;
	    while (gn != NIL) {
		if (gn.ndac.act) {
		    gn.skipTM(jt, lst);
		    if (lst.mgtp.closed) return;
		}
		gn = gn.left;
	    }
	    return;
	}
	if (jt.index == -2) {//function coding of atom
	    vt = jt.arg.arg;
	} else {
	    vt = jt;
	}
	// A missing farray slot falls back to findNode, but only when gensym is on or the index is 0.
	// Otherwise there is no match.
	if ((cdsub = farray[vt.index]) == null) {
	    if (gensym) { 
		cdsub = findNode(vt);
	    } else {
		if (vt.index == 0) cdsub = findNode(vt);
	    }
	}
	if ((cdsub != null) && (cdsub.ndac.act)) cdsub.matchTMBV(jt, lst);
    }
    void skipTM(Term u, AConj lst) {
	// This overwrites the pattern's argument with this node's term before matching, so the
	// caller's Term is changed.
	u.arg = uterm; matchTMBV(u, lst);
    }
    /**
     * Prints the tree by indentation. downL is printed one level deeper and right is printed at
     * the same level. A term with a null name prints its ITerm value instead.
     */
    String toString(int level) {
	if (this == NIL) return "";
	String str = "";
	for (int l = 0; l < level; l++) str += " ";
	str += "&& "+(uterm.name == null ? ((ITerm)uterm).val+"" : uterm.name)+"'s down: ";
	for (int i = 0; i < FUNCS; i++) {
	    str += (farray[i] == null ? "" : farray[i].uterm+", ");
	}
	str += "\n";
	for (int l = 0; l < level; l++) str += " ";
	str += uterm.name == null ? ((ITerm)uterm).val+"" : uterm.name;
	if (downL != NIL) str += "\n"+downL.toString(level+1); 
	if (right != NIL) str += "\n"+right.toString(level);
	return str;
    }
}
