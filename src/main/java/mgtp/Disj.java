package mgtp;

////////////////////////////////////////////////////////////////////////
// Disj class:
//   Disj defines disjunctive clause.
////////////////////////////////////////////////////////////////////////

abstract class Disj extends Cnsq {

  Disj() {}

  Disj(Term h) { hd = h; }
  Disj(Term h, Cnsq t) { hd = h; tl = t; }

  Cnsq moveToBuf(int index, MGTP mgtp) { return tl; }

  void putUnitBuf(MGTP mgtp) {
    if (hd.notsubsumed_ac(mgtp)) {
      if (mgtp.unitF == null)
        mgtp.unitL = mgtp.unitF = new UList(hd);
      else {
        mgtp.unitL.tl = new UList(hd);
        mgtp.unitL = mgtp.unitL.tl;
      }
    }
  }

  // simplify(dl):
  //   Simplyfying this disjunctive clause (disj field of dl),
  //   and modifying dl.disj into simplified one in a backtrackable way.
  //   Return true if simplified result becomes empty clause.

  boolean simplify(DList dl, MGTP mgtp) {
    int size = 0;
    Cnsq xp = dl.disj, xnew = null, yp = this;

    // Literals whose head reports conflict() are unlinked. Each relink of a surviving literal is
    // logged in rjl so it can be undone.
    for (; yp != null; yp = yp.tl) {
      // -- LP
      if (!yp.hd.conflict()) {
        if (xnew == null) xnew = yp;
        else if (xp.tl != yp) {
          mgtp.rjl = new RDjList(xp, xp.tl, mgtp.rjl);
          xp.tl = yp;
        }
        xp = yp;

        size += 1;
      }
    }

    // "xnew": new disj field, "xp": last element of xnew

    if (xp.tl != yp && size != 0) {
      mgtp.rjl = new RDjList(xp, xp.tl, mgtp.rjl);
      xp.tl = null;
    }

    dl.update(size, xnew, mgtp);

    // True means the clause lost every literal.
    return size == 0;
  }
  

  Cnsq subsumedDj(MGTP mgtp) {
    for (Cnsq dp = this; dp != null; dp = dp.tl) {
      if (dp.hd.subsumed())
        return null;
    }
    return this;
  }

  ///////////////////////////////////////////////////
  //  print method:  

  public String toString() {
    return "Disj:" + hd + Cnsq.clist(hd) +
           (tl==null? "" : "; " + tl);
  }

}
