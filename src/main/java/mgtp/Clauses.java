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

	/**
	 * Appends c unless it is already on the list; the loop stops at last, so last is checked apart
	 * after it.
	 */
	void addNew(Clause c) {
		if (first != CList.NIL) {
			CList y;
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
		// Throws on an empty list because first is NIL with a null hd; the loop runs up to last,
		// not NIL.
		for (CList y = first; ; y = y.tl) {
			s += y.hd + "\n";
			if (y == last)
				return s;
		}
	}


}
