/*
 * Consequent held as a linked list of clauses. putBuf runs clause selection on each clause in
 * order with no triggering term, and toString lists the clause ids.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////
//
//      consequent of clauses
//
////////////////////////////////////////////////////////////////////////

//  list of clauses
class  CLCnsq    extends  Cnsq {

	Clause  hd;			//  clause
	CLCnsq  tl;			//  list tail

	public void putBuf (MGTP mgtp) {
		for (CLCnsq  y = this;  y != null;  y = y.tl) {
			y.hd.cjm(null);
			// Once mgtp.closed is set, the remaining clauses are skipped.
			if (mgtp.closed)  return;
		}
	}

	//
	//  (Printing)
	//
	public String toString() {
		String  s = "CLCnsq:[";  CLCnsq  y = this;
		while(y.tl != null) {
			s += y.hd.id + ",";  y = y.tl;
		}
		return s + y.hd.id + "]";
	}

}
