/*
 * Singly linked clause list ended by the shared NIL sentinel rather than null, and every loop
 * tests against NIL by identity. cjmCL runs clause selection for each clause with the same term
 * and stops as soon as that clause's MGTP is closed.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////
//
//      Clause List: Clause list
//
////////////////////////////////////////////////////////////////////////

//
//  Clause list
//
class  CList {
	/**
	 * Built by the no-arg constructor, so its hd and tl are null; NIL.tl must never be followed.
	 */
	public static CList NIL = new CList();

	Clause  hd;
	CList   tl;

	CList() {}

	CList(Clause hd) {
		this.hd = hd;  tl = NIL;
	}

	CList(Clause hd, CList tl) {
		this.hd = hd;  this.tl = tl;
	}

	//
	//  Clause Selection by Clause List
	//
	void  cjmCL(GTerm g) {
		for (CList y = this;  y != NIL;  y = y.tl) {
			y.hd.cjm(g);
			if (y.hd.mgtp.closed)  return;
		}
	}

	//  counting the # of elements
	public int  length() {
		// Recursion depth equals the list length.
		return (this == NIL)? 0: 1 + tl.length();
	}

	//  list all the elements
	public String  listID() {
		String  result = "";
		if (this == NIL)  return result;
		CList  C = this;
		while (C.tl != NIL) {
			// Each entry is the id, plus ".subID" when subID is nonzero; ids 3 and 4.2 give "3,
			// 4.2".
			result += C.hd.id
					+ ((C.hd.subID == 0) ? "" : ("." + C.hd.subID)) + ", ";
			C = C.tl;
		}
		return result + C.hd.id
					+ ((C.hd.subID == 0) ? "" : ("." + C.hd.subID));
	}

	public String  toString() {
		String  s = "";
		for (CList C = this;  C != CList.NIL;  C = C.tl)
			s += C.hd + "\n";
		return s;
	}

}
