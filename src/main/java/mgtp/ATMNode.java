package mgtp;

/**
 * Term memory node of a constant or an integer. The term handed to a node ends there, and
 * matching goes on from it with that term's next.
 */
class ATMNode extends TMNode {

  ATMNode(Term ut, TMNode pnt) { this(ut, pnt, NIL); }

  ATMNode(Term ut, TMNode pnt, TMNode lftnd) {
    up = pnt;
    left = lftnd;
    right = downR = downL = NIL;
    // A new node starts on OFF, so child returns NIL for it until it gets an active cell.
    ndac = ACell.OFF;
    farray = new TMNode[FUNCS];
    uterm = ut;
    gen = mgtp.ac;
    lftlf = rgtlf = NIL;
  }

  /**
   * The active child for t, or NIL. Integers and unindexed terms are searched with findNode.
   */
  TMNode child(Term t) {
    TMNode n = farray[t.index];
    // A missing slot is searched only when gensym is set or the term has index 0. Otherwise it
    // gives NIL.
    if (n == null && (gensym || t.index == 0)) n = findNode(t);
    return (n != null && n.ndac.act) ? n : NIL;
  }

  TMNode fmatch(Term t) {
    return (t.next == null) ? this : child(t.next).fmatch(t.next);
  }

  TMNode fmatchL(Term t) {
    return (t.next == null) ? this : child(t.next).fmatchL(t.next);
  }

  void matchTMBV(Term dg, AConj x) {
    Term t = dg.next;
    // A variable binds to each active child in turn, until the branch closes.
    if (t.index == -1) {
      // Children are chained through left, starting at downR.
      for (TMNode n = downR; n != NIL; n = n.left)
	if (n.ndac.act) {
	  n.skipTM(t, x);
	  if (x.mgtp.closed) return;
	}
    }
    else child((t.index == -2) ? t.arg.arg : t).matchTMBV(t, x);
  }

  void skipTM(Term dg, AConj x) {
    dg.arg = uterm;
    matchTMBV(dg, x);
  }
}
