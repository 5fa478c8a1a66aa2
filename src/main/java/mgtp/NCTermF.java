/*
 * A negative literal pattern with one argument. It is grounded into the shared term index, which
 * reuses an existing leaf or builds new nodes. It also matches and binds against ground negative
 * literals, and prints itself without the part of the name after "/".
 */
package mgtp;

/* -------- NCTermF -------- */
class NCTermF extends CTermF {
    NCTermF(String n, int i) {
	name = n; index = i;
    }
    NCTermF(String n, int i, int a) {
	name = n; index = i; arity = a;
    }
    NCTermF(String n, int i, CList cls) {
	name = n; index = i; Cls = cls;
    }
    NCTermF(String n, int i, CList cls, int a) {
        name = n; index = i; Cls = cls; arity = a;
    }
    NCTermF(String n, Term a) {
	name = n; arg = a;
    }
    NCTermF(String n, Term a, int i) {
	name = n; arg = a; index = i;
    }
    NCTermF(String n, Term a, int i, int arity) {
	name = n; arg = a; index = i; this.arity = arity;
    }
    NCTermF(String n, Term a, int i, CList cls) {
	name = n; arg = a; index = i; Cls = cls;
    }
    NCTermF(String n, Term a, int i, CList cls, int arity) {
        name = n; arg = a; index = i; Cls = cls; this.arity = arity;
    }
    boolean bind(Term u, FVar V) {
	// The cast throws ClassCastException unless u is a GNLiteral. Binding is delegated to the
	// argument pattern.
	return arg.bind(((GNLiteral)u).atm.arg, V);
    }
    /**
     * Looks up this functor's child of mgtp.TM through farray[index]. When the child is absent, a
     * PTMNode is created and appended after the current rightmost child (downR), so later lookups
     * find it directly. The returned GNLiteral is created once per leaf and then cached on it.
     */
    GTerm indexBV(MGTP mgtp) {
	Counter.indexBV++;
	TMNode cdsub = mgtp.TM;
	TMLeaf gt = null;
	TMNode gn = null;
	TMNode.top_maxst = false;
	if ((gn = cdsub.farray[index]) != null) {
	    TMNode.createOn = false;
	    gt = (TMLeaf)gn.ixBVL(arg);
	} else {
	    gn = cdsub.downR;
	    TMNode.createOn = true;
	    // The previous rightmost node is recorded in mgtp.rnl only when its gen differs from
	    // mgtp.ac.
	    if (gn.gen != mgtp.ac) mgtp.rnl=new RNdList(gn, mgtp.rnl);
	    TMNode node = new PTMNode(this, cdsub, gn);
	    gn.right = node;
	    cdsub.downR = node;
	    cdsub.farray[index] = node;
	    gt = (TMLeaf)node.crDBVL(arg);
	}
	// createOn is static and may be switched by the ixBVL or crDBVL walk. It is true here only if
	// new structure was built, and only then does the leaf get its ground term and back pointer.
	if (TMNode.createOn) {
	    gt.term = (GTerm)ground();
	    gt.term.up = gt;
	}
	if (gt.nlit == null) {
	    return gt.nlit = new GNLiteral(gt.term, Cls);
	} else {
	    return gt.nlit;
	}
    }
    /**
     * Inactive ground terms stop propagation. On the last conjunct the consequent is buffered;
     * otherwise the next conjunct continues with the remaining list.
     */
    void leafProc(GTerm u, AConj lst) {
	if (u.nac.act == false) return;
	if (lst.tl == null) 
	    lst.cnsq.putBuf(lst.mgtp);
	else lst.tl.hd.satisfied(lst.tl);
    }
    boolean match(Term u) {
	if (!(u instanceof GNLiteral)) return false;
	// Names are compared by reference, so equal names must be the same String instance.
	if (((GNLiteral)u).atm.name != name) return false;
	return arg.match(((GNLiteral)u).atm.arg);
    }
    /**
     * The name must contain "/", because indexOf would return -1 and substring would throw.
     */
    public String toStr() {
	return name.substring(0, name.indexOf("/"))+"("+arg.toStr()+")";
    }
    public String toString() {
	return "-"+name.substring(0, name.indexOf("/"))+
	    "("+arg+")";
    }
}
