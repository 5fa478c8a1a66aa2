package mgtp;

class FTMNode extends TMNode {
  boolean maxst;    // mark for cut nodes

  FTMNode(Term ut, TMNode pnt) { // for creating upper node
    up = pnt;
    left = right = downR = downL = TMNode.NIL;
    ndac = ACell.OFF;
    farray = new TMNode[FUNCS];
    uterm = ut;
    gen = mgtp.ac;
    lftlf = rgtlf = TMNode.NIL;
}

  FTMNode(Term ut, TMNode pnt, TMNode lftnd) { // for creating node
    up = pnt;
    left = lftnd;
    right = downR = downL = TMNode.NIL;
    ndac = ACell.OFF;
    farray = new TMNode[FUNCS];
    uterm = ut;
    gen = mgtp.ac;
    lftlf = rgtlf = TMNode.NIL;
  }

  TMNode fmatch(Term t) {
    Term t1 = t.arg;
    TMNode tmNode = farray[t1.index];
    // An empty slot is searched with findNode only when gensym is set or the index is 0, as the
    // inline notes describe. Otherwise a miss ends the match.
    if (tmNode == null && (gensym || t1.index == 0)) // FBV is NONGROUND_TERM or MOLESUB
      tmNode = findNode(t1);

    if (tmNode != null && tmNode.ndac.act) {
      // For a chained term the argument is matched first and the rest is matched from the
      // resulting node. A NIL result short-circuits through NIL's own fmatch.
      if (t.next == null) return tmNode.fmatch(t1);
      else return tmNode.fmatch(t1).fmatch(t);
    } else {
      return TMNode.NIL;
    }
  }

  TMNode fmatchL(Term t) {
    Term t1 = t.arg;
    TMNode tmNode = farray[t1.index];
    if (tmNode == null && (gensym || t1.index == 0)) // FBV is NONGROUND_TERM or MOLESUB
      tmNode = findNode(t1);

    if (tmNode != null && tmNode.ndac.act) {
      if (t.next == null) return tmNode.fmatchL(t1);
      else return tmNode.fmatch(t1).fmatchL(t);
    } else {
      return TMNode.NIL;
    }
  }

  void matchTMBV(Term t, AConj gamma) {
    TMNode tmNode, tmNode2;

    // Index -2 marks a bound-variable term whose key sits three arg levels down.
    if (t.index == -2) { // FBV!
      tmNode = farray[t.arg.arg.arg.index];
      if (tmNode == null && (gensym || t.arg.arg.arg.index == 0)) // FBV is NONGROUND_TERM or MOLESUB
        tmNode = findNode(t.arg.arg.arg);

      if (tmNode != null && tmNode.ndac.act) {
        tmNode2 = tmNode.fmatchL(t.arg.arg.arg);

        if (tmNode2 != TMNode.NIL) tmNode2.matchTMBV(t, gamma);
      }
    } else {
      Term x = t.arg;

      // A generic variable has to try every active child, and it stops as soon as some branch
      // closes the proof.
      if (x.index == -1) { // Generic variable
        for (TMNode tp2 = downR; tp2 != TMNode.NIL; tp2 = tp2.left)
          if (tp2.ndac.act) {
            tp2.skipTM(x, gamma);
            if (gamma.mgtp.closed) return;
          }
      } else { 
        final Term y = (x.index==-2) ? x.arg.arg : x;
        tmNode = farray[y.index];
        if (tmNode == null && (gensym || y.index == 0)) // FBV is NONGROUND_TERM or MOLESUB
          tmNode = findNode(y);

        if (tmNode != null && tmNode.ndac.act)
          tmNode.matchTMBV(x, gamma);
      }
    }
  }


  //// skip chain node operation /////////////////////////////////////////////
  void mkSchain(TMNode tmNode1, ACell ac) {
    TMNode tp1;

    // The first leaf starts the skip chain at both ends. The overwritten rgtlf is logged only if
    // it was made under a different activation cell, so entries from the current cell are not
    // logged again.
    if (lftlf == TMNode.NIL) {
      if (rgtlf != TMNode.NIL && rgtlf.gen != ac)
        mgtp.rsc = new RSkChain(this, rgtlf, 1, mgtp.rsc); 
 
      lftlf = rgtlf = tmNode1;
    } else {
      // A new leaf is spliced after rgtlf, and each neighbour link changed is logged when that
      // neighbour belongs to another activation cell.
      if (tmNode1.lftlf == TMNode.NIL) {
        tmNode1.lftlf = rgtlf;
        tp1 = tmNode1.rgtlf = rgtlf.rgtlf;

        // lftlf nodes don't reside in prev any longer.
        if (tp1 != TMNode.NIL) {
          if (tp1.lftlf.gen != ac)
            mgtp.rsc = new RSkChain(tp1, tp1.lftlf, 0, mgtp.rsc); 
          tp1.lftlf = tmNode1;
        }

        if (rgtlf.gen != ac)
          mgtp.rsc = new RSkChain(rgtlf, tp1, 1, mgtp.rsc);
        rgtlf.rgtlf = tmNode1;

        // rgtlf nodes won't reside in prev any longer.
        if (rgtlf != TMNode.NIL && rgtlf.gen != ac)
          mgtp.rsc = new RSkChain(this, rgtlf, 1, mgtp.rsc);
        rgtlf = tmNode1;
      } else if (rgtlf == tmNode1.lftlf){
        if (rgtlf != TMNode.NIL && rgtlf.gen != ac)
          mgtp.rsc = new RSkChain(this, rgtlf, 1, mgtp.rsc);
        rgtlf = tmNode1;
      }
    }
  }



  //// skip node operation ////////////////////////////////////////////////////

  void skipTM(Term x, AConj gamma) {
    // The walk runs from the right leaf back through the lftlf links and stops at the node left of
    // the first leaf.
    TMNode tp2 = rgtlf, s = lftlf.lftlf;

    for (; tp2 != s; tp2 = tp2.lftlf) {
      if (tp2.ndac.act) {
        // A maxst node binds directly. Otherwise the binding goes through bind so it can be
        // undone.
        if (maxst) ((FVar)x).arg = tp2.sterm;
        else ((FVar)x).maxst.bind(tp2.sterm, (FVar)x); // undoable

        tp2.matchTMBV(x, gamma);
      }
    }
  }


////// print method ///////////////////////////////////////////////////////////

  public String toString() {
    return toString(0);
  }
  String toString(int ntab) {
    if (this == TMNode.NIL) return "";

    String s = "";
    for (int i = 0; i < ntab; i++) s += " ";
    s += ">> " + ((uterm.name==null)? ((ITerm)uterm).val+"": uterm.name) + "'s down: ";

    for (int i = 0; i < FUNCS; ++i) {
      TMNode tp = farray[i];
      s += (tp==null? "" : tp.uterm+", ");
    }

    s += "\n";
    for (int i = 0; i < ntab; i++) s += " ";
    s += ((uterm.name==null)? ((ITerm)uterm).val+"": uterm.name) +
         " maxst: " + maxst + " --> sterm: " + sterm +
         " lftlf: " + ((lftlf != TMNode.NIL)? lftlf.uterm.name : "NIL") + " " +
         " rghlf: " + ((rgtlf != TMNode.NIL)? rgtlf.uterm.name : "NIL");

    if (downL != TMNode.NIL) s += "\n" + downL.toString(ntab+1);
    if (right != TMNode.NIL) s += "\n" + right.toString(ntab);

    return s;
  }

}
