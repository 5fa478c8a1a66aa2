/*
 * Works like EClause but has no ngante part. A ground term that matches entry, with every gante
 * literal satisfied, buffers the consequent through putBuf.
 */
package mgtp;

class EGClause extends GClause {
  EGClause(String t, int id, int subID, Term entry,
           AConj gante, Cnsq cnsq,
           int dsize, MGTP mgtp) {
    this.tag = t;
    this.subID = subID;
    this.id = id;

    this.entry = entry;
    this.gante = gante;
    this.cnsq = cnsq;
    this.dsize = dsize;
    this.mgtp = mgtp;

    clac = ACell.OFF;
  }

  void cjm(GTerm gt) {
    Counter.cjm++;
    Counter.dmatch++;
    if (entry.match(gt)) {
      if (!clac.act) {
        for (AConj ga = gante; ga != null; ga = ga.tl)
          if (!ga.hd.satisfied())
            return;

        // Caching mgtp.ac lets later matches under the same active cell skip the gante loop.
        clac = mgtp.ac;
      }

      // This clause is satisfiable.
      cnsq.putBuf(mgtp);
    }
  }

  public String toString() {
    return tag + "EGCl: c" + id +
           (subID==0? "" : "." + subID) + ": " + entry +
	   " | " + (gante==null? "" : gante+"") + " -> " +
           (tag=="N".intern()? "" : cnsq) + ".";
  }

}
