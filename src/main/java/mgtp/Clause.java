/*
 * Clause with a guard antecedent gante, a second antecedent list ngante and a consequent cnsq. cjm
 * checks every gante conjunct, records success by setting clac to mgtp.ac, and then starts
 * matching from the head of ngante.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////
//
//      Clause:  given clause
//
////////////////////////////////////////////////////////////////////////

//
//	General clauses
//
class  Clause {

	String	tag;
	int		id, subID;
	Term	entry;
	AConj   gante, ngante;
	Cnsq  cnsq;
	int   dsize;
	MGTP  mgtp;
	ACell clac;

	Clause() {}

	Clause(String tag,int id,int subID,Term entry,AConj g,AConj ng,
			Cnsq c,int dsize,MGTP mgtp) {
		this.tag = tag;  this.id = id;  this.subID = subID;
		this.entry = entry;
		this.gante = g;  this.ngante = ng;
		this.cnsq = c;  this.dsize = dsize;  this.mgtp = mgtp;
		// Starts inactive, so the first cjm call runs the gante checks.
		clac = ACell.OFF;
	}

	//
	//    Clause Selection by a term
	//
	void cjm(GTerm g) {
		Counter.cjm++;
		// While clac stays active the gante checks are skipped; an unsatisfied conjunct returns
		// early and leaves clac unchanged.
		if (!clac.act) {
			for (AConj y = gante;  y != null;  y = y.tl)
				if (!y.hd.satisfied()) return;
			clac = mgtp.ac;
		}
		ngante.hd.satisfied(ngante);
	}

	public String  toString() {
		// tag is compared with the interned "N" by reference, so the consequent is left out only
		// when tag is that interned instance.
		return tag + "Cl: c"+id+((subID==0)?"":("."+subID))+": "
			+ ((entry == null)? "": "(" + entry + ") | ")
			+ gante + ", " + ngante + " -> "
			+ ((tag == "N".intern())? "": String.valueOf(cnsq))
			+ ".";
	}

}
