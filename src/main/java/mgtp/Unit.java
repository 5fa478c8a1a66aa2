package mgtp;

// Consequent that adds a single atom to the unit list
class Unit extends Conj {

  Unit() {}

  Unit(Term hd) {
    this.hd = hd;
  }

  Cnsq copy() {
    return new Unit(hd);
  }

  public void putBuf(MGTP mgtp) {
    Term beta = hd.indexBV(mgtp);

    // Only atoms not already subsumed are appended; unitF heads the list and unitL is its tail.
    if (beta.notsubsumed_ac(mgtp)) {
      // append to unit list
      if (mgtp.unitF == null)
	mgtp.unitL = (mgtp.unitF = new UList(beta));
      else {
	// Link after the current tail, then advance the tail so appends stay constant time.
	mgtp.unitL.tl = new UList(beta);
	mgtp.unitL = mgtp.unitL.tl;
      }
    }
  }

  public String toString() {
    return "Unit:"+hd+Cnsq.clist(hd);
  }
}
