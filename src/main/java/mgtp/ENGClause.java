/*
 * A clause with no gante check and no cached context cell. A match on entry either buffers the
 * consequent or hands the ngante chain to its first literal's satisfied method.
 */
package mgtp;

class ENGClause extends NGClause {

  ENGClause(String t, int id, int subID, Term entry,
            AConj ngante, Cnsq cnsq,
            int dsize, MGTP mgtp) {
    this.tag = t;
    this.subID = subID;
    this.id = id;
  
    this.entry  = entry;
    this.ngante = ngante;
    this.cnsq   = cnsq;
    this.dsize  = dsize;
    this.mgtp   = mgtp;
  }

  void cjm(GTerm gt) {
    Counter.cjm++;
    Counter.dmatch++;
    if (entry.match(gt)) {
      if (ngante == null)
        cnsq.putBuf(mgtp);
      else
        ngante.hd.satisfied(ngante);
    }
  }

  public String toString() {
    return tag + "ENGCl: c" + id +
           (subID==0? "" : "." + subID) + ": " + entry +
           " | " + (ngante==null? "" : ngante+"") + " -> " +
           (tag=="N".intern()? "" : cnsq) + ".";
  }

}
