/*
 * A ground clause: when a literal arrives, cjm checks that every literal of the antecedent gante
 * is satisfied, and if so it sends the consequent into mgtp's buffers.
 */
package mgtp;

class GClause extends Clause{
  GClause(){}

  GClause(String mode, int id, int subID, Term entry, AConj gante, Cnsq cnsq,
	  int dsize, MGTP mgtp){
    this.tag=mode; this.id=id; this.subID=subID;
    this.entry=entry; this.gante=gante; this.cnsq=cnsq; this.dsize=dsize;
    this.mgtp=mgtp;

    // clac stays OFF until the whole antecedent has been found satisfied under the current
    // activity cell.
    clac=ACell.OFF;
  }

  void cjm(GTerm lit){
	Counter.cjm++;
    // While clac is active the scan is skipped; otherwise the first unsatisfied literal ends the
    // call without touching the buffers.
    if( !clac.act ){
      for( AConj alst=gante; alst!=null; alst=alst.tl )
	if( alst.hd.satisfied()==false ) return;
      clac=mgtp.ac;
    }
    cnsq.putBuf(mgtp);
  }

  /**
   * tag is compared by reference with the interned "N", so N-mode clauses print no consequent.
   */
  public String toString(){
    return new StringBuffer(String.valueOf(tag)).append("GCl: c").append(id)
      .append(subID==0? "": new StringBuffer(".").append(subID).toString())
      .append(": ")
      .append(entry==null? "":
	      new StringBuffer("(").append(entry).append(Cnsq.clist(entry))
	      .append(") | ").toString())
      .append(gante==null? "": gante.toStringClist())
      .append(" -> ")
      .append((tag==("N".intern()))? "":
	      new StringBuffer("").append(cnsq).toString())
      .append(".").toString();
  }
}
