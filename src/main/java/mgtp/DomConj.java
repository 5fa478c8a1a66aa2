/*
 * Holds a conjunction of terms used as a clause consequent. putBuf turns each term into a domain
 * term through indexBV and appends those not already subsumed to MGTP's doms buffer.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////
// DomConj class:
//   DomConj defines Conj structure used as a "consequent" of
//   a general clause.
////////////////////////////////////////////////////////////////////////

class DomConj extends Conj {

  DomConj() {}

  DomConj(Term h) { hd = h; }
  DomConj(Term h, Cnsq t) { hd = h; tl = t; }

  Cnsq copy() {
    // Only the chain cells are copied; each new cell shares the hd term of the original.
    Cnsq head = new DomConj(hd);
    Cnsq tail = head;
    for (Cnsq cp = tl; cp != null; cp = cp.tl) {
      tail = tail.tl = new DomConj(cp.hd);
    }
    return head;
  }

  public
  void putBuf(MGTP mgtp) {
    for (Cnsq dp = this; dp != null; dp = dp.tl) {
      Term domt = dp.hd.indexBV(mgtp);
      // The else pairs with the null check. A subsumed term is dropped; otherwise it starts or
      // extends the list from domsF to domsL.
      if (domt.notsubsumed_ac(mgtp))
        if (mgtp.domsF == null)
          mgtp.domsL = mgtp.domsF = new UList(domt);
        else {
          mgtp.domsL.tl = new UList(domt);
          mgtp.domsL = mgtp.domsL.tl;
        }
    }
  }

  public String toString() {
    return "DomConj:" + hd + Cnsq.clist(hd) +
           (tl==null? "" : ", " + tl);
  }

}
