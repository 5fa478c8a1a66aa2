/*
 * Compound term cell where arg holds one argument and next links on to the rest, so a term's
 * arguments form a chain through next. bind, ground and match act on arg first and then on next.
 * vground, vgroundL and vmatch look at this cell alone: they keep arg unchanged and ignore or
 * replace next.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////////
//  class CTerm
////////////////////////////////////////////////////////////////////////////
class CTerm extends Term {
	/* (name, arg, next) : Term  */
	int  arity;

	CTerm() {}

	CTerm(String name, int index) {
		this.name = name; this.index = index;
	}

	CTerm(String name, int index, int arity) {
		this.name = name; this.index = index;  this.arity = arity;
	}

	CTerm(String name, Term arg, int index) {
		this.name = name; this.arg = arg;  this.index = index;
	}

	CTerm(String name, Term arg, int index, int arity) {
		this.name = name; this.arg = arg;  this.index = index; this.arity = arity;
	}

	CTerm(String name, Term arg, Term next) {
		this.name = name; this.arg = arg;  this.next = next;
	}

	CTerm(String name, Term arg, Term next, int index) {
		this.name = name; this.arg = arg;  this.next = next;
		this.index = index;
	}

	CTerm(String name, Term arg, Term next, int index, int arity) {
		this.name = name; this.arg = arg;  this.next = next;
		this.index = index;  this.arity = arity;
	}

	//  Unification
	boolean bind(Term t, FVar fvl) {
		// Returns true as soon as binding arg returns true; next is tried only when arg returns
		// false.
		if (arg.bind(t.arg, fvl)) return true;
		else return (next.bind(t.next, fvl));
	}

	Term ground() {
		return (new CTerm(name, arg.ground(), next.ground(), index, arity));
	}

	boolean match(Term t) {
		// Names are compared by reference, so equal names must be the same String instance, for
		// example interned ones.
		if (name != t.name) return false;
		if (!arg.match(t.arg)) return false;
		return (next.match(t.next));
	}

	public String toStr() {
		return name.substring(0,name.indexOf("/")) + "(" + arg.toStr() + ")," + next.toStr();
	}
	public String toString() {
		return name.substring(0,name.indexOf("/")) + "(" + arg + ")," + next;
	}
	public String toString1() {
		return "CTerm:" + name.substring(0,name.indexOf("/")) + "(" + arg + ")";
	}

/**
 * Keeps arg ungrounded and puts st in place of next.
 */
Term vground(Term st) { return (new CTerm(name, arg, st, index, arity)); }
/**
 * Same cell rebuilt as a CTermL, which drops next.
 */
Term vgroundL() { return (new CTermL(name, arg, index, arity)); }
boolean vmatch(Term t) {
	// Unlike match, next is never compared.
	if (name != t.name) return false;
	return (arg.match(t.arg));
}

}
