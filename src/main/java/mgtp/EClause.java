/*
 * Represents a clause fired when a ground term matches its entry literal. cjm counts the attempt
 * and checks the gante literals once per active context cell. It then either buffers the
 * consequent or passes the ngante chain to its first literal's satisfied method.
 */
package mgtp;

class EClause extends Clause {
  EClause(String t, int id, int subID, Term entry,
          AConj gante, AConj ngante, Cnsq cnsq,
          int dsize, MGTP mgtp) {
    this.tag = t;
    this.id = id;
    this.subID = subID;

    this.entry  = entry;
    this.gante  = gante;
    this.ngante = ngante;
    this.cnsq   = cnsq;

    this.dsize = dsize;
    this.mgtp = mgtp;

    // ACell.OFF is inactive, so the first successful match always runs the gante check.
    clac = ACell.OFF;
  }

  void cjm(GTerm gt) {
    Counter.cjm++;
    Counter.dmatch++;
    if (entry.match(gt)){
      // clac caches the context cell under which every gante literal last held, so the check is
      // skipped while that cell stays active.
      if (!clac.act) {
        for (AConj ga = gante; ga != null; ga = ga.tl)
          if (!ga.hd.satisfied())
            return;

        clac = mgtp.ac;
      }

      // This clause is satisfiable.
      if (ngante == null)
        cnsq.putBuf(mgtp);
      else
        ngante.hd.satisfied(ngante);
    }
  }

  public String toString() {
    // tag is compared by identity with the interned "N", and only such a tag hides the consequent.
    return tag + "ECl: c" + id +
           (subID==0? "" : "." + subID) + ": " + entry +
           Cnsq.clist(entry) + " | " + gante +
           (ngante==null? "" : ", " + ngante) + " -> " +
           (tag=="N".intern()? "" : cnsq) + ".";
  }

}
