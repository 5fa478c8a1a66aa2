package mgtp;

/**
 * One antecedent conjunct of a clause: hd is the literal or comparison, tl the conjuncts after
 * it, and cnsq the consequent put into the buffers once the last one holds. Literals are looked up
 * in the term memory below tmn.
 */
class AConj {
  Term hd;
  AConj tl;
  Cnsq cnsq;
  MGTP mgtp;
  TMNode tmn;

  AConj(Term hd, AConj tl, Cnsq cnsq, MGTP mgtp) {
    this.hd = hd; this.tl = tl; this.cnsq = cnsq;
    // Lookups start at the term memory root, so mgtp.TM must be built before any conjunct is made.
    this.mgtp = mgtp; tmn = mgtp.TM;
  }

  String toStringClist() {
    return hd + Cnsq.clist(hd) + (tl == null ? "" : ", " + tl.toStringClist());
  }

  public String toString() {
    return hd + (tl == null ? "" : ", " + tl);
  }
}
