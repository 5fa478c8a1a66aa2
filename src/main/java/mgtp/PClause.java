/*
 * A clause with no antecedent. Each cjm call buffers its consequent unconditionally.
 */
package mgtp;

class PClause extends Clause {
    PClause(int i, Cnsq c, int ds, MGTP m){
	id = i; cnsq = c;
	dsize = ds; mgtp = m;
    }
    void cjm(GTerm u) {
	Counter.cjm++;
	cnsq.putBuf(mgtp);
    }
    public String toString(){
	return "PCl: c"+id+": -> "+cnsq+".";
    }
}
