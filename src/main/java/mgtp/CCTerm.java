/*
 * Compound term node that hands the CTerm built by ground() to the TM node in anode, if one is
 * set. ground() writes the new term into anode.sterm and then clears anode, so only the first
 * ground() call updates that node. The printing methods cut name at its first "/" and then follow
 * arg and then next.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////////
//  class CCTerm
////////////////////////////////////////////////////////////////////////////
class CCTerm extends CTerm {

	//  TM node that points this term
	TMNode	anode;

	CCTerm() {}

	CCTerm(String name, int index) {
		this.name = name;  this.index = index;
	}

	CCTerm(String name, int index, int arity) {
		this.name = name;  this.index = index;  this.arity = arity;
	}

	CCTerm(String name, Term arg, int index) {
		this.name = name;  this.arg = arg;  this.index = index;
	}

	CCTerm(String name, Term arg, int index, int arity) {
		this.name = name;  this.arg = arg;  this.index = index;
		this.arity = arity;
	}

	CCTerm(String name, Term arg, Term next) {
		this.name = name;  this.arg = arg;  this.next = next;
	}

	CCTerm(String name, Term arg, Term next, int index) {
		this.name = name;  this.arg = arg;  this.next = next;  this.index = index;
	}

	CCTerm(String name, Term arg, Term next, int index, int arity) {
		this.name = name;  this.arg = arg;  this.next = next;  this.index = index;
		this.arity = arity;
	}

	//  packaging
	Term ground() {
		// Builds a plain CTerm rather than a CCTerm, so the grounded copy carries no anode link.
		CTerm t = new CTerm(name, arg.ground(), next.ground(), index, arity);
		if (anode != null) {
			anode.sterm = t;  anode = null;
		}
		return t;
	}

	public String toStr() {
		// name must contain "/" or substring(0,-1) throws; for example name "f/2" with arg a
		// prints "f(a)," followed by next.
		return name.substring(0,name.indexOf("/")) + "(" + arg.toStr() + "),"
			+ next.toStr();
	}

	public String toString() {
		return name.substring(0,name.indexOf("/")) + "(" + arg + ")," + next;
	}

	public String toString1() {
		return "CCTerm:" + name.substring(0,name.indexOf("/")) + "(" + arg + ")";
	}

}
