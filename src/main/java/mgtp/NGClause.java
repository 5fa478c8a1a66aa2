/*
 * A clause whose firing depends on its antecedent chain. Firing starts matching at the chain's
 * first conjunct.
 */
package mgtp;

class NGClause extends Clause {
    NGClause(){};
    NGClause(String t, int i, int s, Term e, AConj g, Cnsq c, int ds, MGTP m){
	tag = t; id = i; subID = s;
	entry = e; ngante = g; cnsq = c;
	dsize = ds; mgtp = m;
    }
    void cjm(GTerm u) {
	Counter.cjm++;
	ngante.hd.satisfied(ngante);
    }
    public String toString(){
	return tag+"NGCl: c"+id+(subID==0 ? "" : "."+subID)+": "+
	    ((entry==null) ? "" : ("("+entry+Cnsq.clist(entry)+") | "))+
	    ngante+" -> "+((tag=="N".intern()) ?"":cnsq)+".";
    }
}
