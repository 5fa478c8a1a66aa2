/*
 * Leaf compound term with one argument and no next link; bind, ground and match look only at arg.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////////
//  class CTermL  (Compound Term: leaf)
////////////////////////////////////////////////////////////////////////////
class CTermL extends CTerm {

	CTermL(String name, int index) {
		this.name = name; this.index = index;
	}

	CTermL(String name, int index, int arity) {
		this.name = name; this.index = index;  this.arity = arity;
	}

	CTermL(String name, Term arg) {
		this.name = name; this.arg = arg;
	}

	CTermL(String name, Term arg, int index) {
		this.name = name; this.arg = arg;  this.index = index;
	}

	CTermL(String name, Term arg, int index, int arity) {
		this.name = name; this.arg = arg;  this.index = index;  this.arity = arity;
	}

	/**
	 * Only arg takes part, and next is not followed.
	 */
	boolean bind(Term t, FVar fvl) { return (arg.bind(t.arg, fvl)); }

	Term ground() {
		// Returns a new CTermL with the grounded arg; unlike CCTermL, no anode is updated.
		return (new CTermL(name, arg.ground(), index, arity));
	}

	boolean match(Term t) {
		// Name equality is by reference, as in CTerm.match.
		if (name != t.name) return false;
		return (arg.match(t.arg));
	}

	public String toStr() {
		return name.substring(0,name.indexOf("/")) + "(" + arg.toStr() + ")";
	}

	public String toString() {
		return name.substring(0,name.indexOf("/")) + "(" + arg + ")";
	}

	public String toString1() {
		return "CTermL:" + name.substring(0,name.indexOf("/")) + "(" + arg + ")";
	}
}
