/*
 * Leaf form of CCTerm with no next link, so ground() yields a CTermL made from the grounded arg.
 * When anode is set, ground() writes that CTermL into anode.sterm and clears anode, so only the
 * first ground() call reaches the node.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////////
//  class CCTermL  (Compound Complementary Term: leaf)
////////////////////////////////////////////////////////////////////////////
class CCTermL extends CCTerm {

	CCTermL(String name, int index) {
		this.name = name;  this.index = index;
	}

	CCTermL(String name, int index, int arity) {
		this.name = name;  this.index = index;  this.arity = arity;
	}

	CCTermL(String name, Term arg) {
		this.name = name;  this.arg = arg;
	}

	CCTermL(String name, Term arg, int index) {
		this.name = name;  this.arg = arg;  this.index = index;
	}

	CCTermL(String name, Term arg, int index, int arity) {
		this.name = name;  this.arg = arg;  this.index = index;
		this.arity = arity;
	}

	//  packaging
	Term ground() {
		// Only arg is grounded; a leaf has no next to follow.
		CTermL t = new CTermL(name, arg.ground(), index, arity);
		if (anode != null) {
			anode.sterm = t;  anode = null;
		}
		return t;
	}

	public String toStr() {
		return name.substring(0,name.indexOf("/")) + "(" + arg.toStr() + ")";
	}

	public String toString() {
		return name.substring(0,name.indexOf("/")) + "(" + arg + ")";
	}

	public String toString1() {
		return "CCTermL:" + name.substring(0,name.indexOf("/")) + "(" + arg + ")";
	}

}
