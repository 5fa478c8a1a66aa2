/*
 * Pairs a term with a boolean flag; both fields are set only by the constructor.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////////
//  class CTermBox
////////////////////////////////////////////////////////////////////////////
class CTermBox {
	Term  cterm;
	boolean varOccur;

	CTermBox(Term  cterm, boolean varOccur) {
		this.cterm = cterm; this.varOccur = varOccur;
	}

}
