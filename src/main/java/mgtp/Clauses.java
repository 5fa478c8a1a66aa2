/*
 * Clause list that tracks both ends of a CList. add always appends; addNew appends only when that
 * same Clause object is not already in the list.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////////
//  class Clauses
////////////////////////////////////////////////////////////////////////////
class Clauses {
	CList first, last;

	Clauses() {
		first = last = CList.NIL;
	}

	void add(Clause c)  {
		if (first == CList.NIL)
			first = last = new CList(c);
		else {
			last.tl = new CList(c); 	last = last.tl;
		}
	}

	void addNew(Clause c) {
		if (first != CList.NIL) {
			CList y;
			// Scans up to but not including last, and last is checked after the loop, so a
			// one-element list is covered too.
			for (y=first; y!=last; y=y.tl)
				if (y.hd == c) {
					return;
				}
			if (y.hd != c)
				y.tl  = last = new CList(c);
		} else
			first = last = new CList(c);
	}

	public String  toString() {
		String  s = "";
		// The loop runs up to last, not NIL; an empty list prints nothing.
		if (first == CList.NIL)  return s;
		for (CList y = first; ; y = y.tl) {
			s += y.hd + "\n";
			if (y == last)
				return s;
		}
	}


}
