/*
 * A node of a term matching tree. farray holds children by the index of the subterm they stand
 * for, and findNode is consulted when a slot is empty and either gensym is set or the index is 0.
 * fmatch and fmatchL follow a term's arguments down through active children and return TMNode.NIL
 * on failure. matchTMBV drives matching and calls skipTM for a generic variable, which walks the
 * leaf chain kept by mkSchain between lftlf and rgtlf. Link changes to nodes created under another
 * context cell are pushed onto mgtp.rsc.
 */
package mgtp;

class FTMNode extends TMNode {
  /**
   * When set, skipTM assigns the variable directly instead of through an undoable bind.
   */
  boolean maxst;    // mark for cut nodes

  /**
   * A new node starts inactive (ndac OFF) with no leaf chain, and it stores the context cell
   * current at creation in gen.
   */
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

  /**
   * When t has a next sibling, the node reached through t's argument is matched again against t,
   * so the walk continues from there.
   */
  TMNode fmatch(Term t) {
    Term t1 = t.arg;
    TMNode child = farray[t1.index];
    if (child == null && (gensym || t1.index == 0)) // FBV is NONGROUND_TERM or MOLESUB
      child = findNode(t1);

    // A missing or inactive child makes the whole match fail with TMNode.NIL.
    if (child != null && child.ndac.act) {
      if (t.next == null) return child.fmatch(t1);
      else return child.fmatch(t1).fmatch(t);
    } else {
      return TMNode.NIL;
    }
  }

  TMNode fmatchL(Term t) {
    Term t1 = t.arg;
    TMNode child = farray[t1.index];
    if (child == null && (gensym || t1.index == 0)) // FBV is NONGROUND_TERM or MOLESUB
      child = findNode(t1);

    if (child != null && child.ndac.act) {
      // Only the last step uses fmatchL; the earlier steps reuse fmatch.
      if (t.next == null) return child.fmatchL(t1);
      else return child.fmatch(t1).fmatchL(t);
    } else {
      return TMNode.NIL;
    }
  }

  void matchTMBV(Term t, AConj gamma) {
    TMNode child, matched;

    // The FBV form is keyed by its subterm three arg links down.
    if (t.index == -2) { // FBV!
      child = farray[t.arg.arg.arg.index];
      if (child == null && (gensym || t.arg.arg.arg.index == 0)) // FBV is NONGROUND_TERM or MOLESUB
        child = findNode(t.arg.arg.arg);

      if (child != null && child.ndac.act) {
        matched = child.fmatchL(t.arg.arg.arg);

        if (matched != TMNode.NIL) matched.matchTMBV(t, gamma);
      }
    } else {
      Term x = t.arg;

      if (x.index == -1) { // Generic variable
        // For a generic variable, each active child from downR leftward is tried, stopping as soon
        // as the branch is closed.
        for (TMNode n = downR; n != TMNode.NIL; n = n.left)
          if (n.ndac.act) {
            n.skipTM(x, gamma);
            if (gamma.mgtp.closed) return;
          }
      } else { 
        // A nested FBV argument is keyed by its subterm two arg links down.
        final Term y = (x.index==-2) ? x.arg.arg : x;
        child = farray[y.index];
        if (child == null && (gensym || y.index == 0)) // FBV is NONGROUND_TERM or MOLESUB
          child = findNode(y);

        if (child != null && child.ndac.act)
          child.matchTMBV(x, gamma);
      }
    }
  }


  //// skip chain node operation /////////////////////////////////////////////
  void mkSchain(TMNode leaf, ACell ac) {
    TMNode nextLeaf;

    // With no chain yet, both ends point at leaf. The old rgtlf is recorded only if that node was
    // created under another cell.
    if (lftlf == TMNode.NIL) {
      if (rgtlf != TMNode.NIL && rgtlf.gen != ac)
        mgtp.rsc = new RSkChain(this, rgtlf, 1, mgtp.rsc); 
 
      lftlf = rgtlf = leaf;
    } else {
      // An unchained leaf is spliced in after rgtlf: its left link is rgtlf, its right link is the
      // old successor, and both neighbours are pointed back at it.
      if (leaf.lftlf == TMNode.NIL) {
        leaf.lftlf = rgtlf;
        nextLeaf = leaf.rgtlf = rgtlf.rgtlf;

        // lftlf nodes don't reside in prev any longer.
        if (nextLeaf != TMNode.NIL) {
          // Each RSkChain stores a node, its old link, and 1 for an rgtlf change or 0 for an lftlf
          // change. Nodes whose gen is ac skip the record.
          if (nextLeaf.lftlf.gen != ac)
            mgtp.rsc = new RSkChain(nextLeaf, nextLeaf.lftlf, 0, mgtp.rsc); 
          nextLeaf.lftlf = leaf;
        }

        if (rgtlf.gen != ac)
          mgtp.rsc = new RSkChain(rgtlf, nextLeaf, 1, mgtp.rsc);
        rgtlf.rgtlf = leaf;

        // rgtlf nodes won't reside in prev any longer.
        if (rgtlf != TMNode.NIL && rgtlf.gen != ac)
          mgtp.rsc = new RSkChain(this, rgtlf, 1, mgtp.rsc);
        rgtlf = leaf;
      } else if (rgtlf == leaf.lftlf){
        if (rgtlf != TMNode.NIL && rgtlf.gen != ac)
          mgtp.rsc = new RSkChain(this, rgtlf, 1, mgtp.rsc);
        rgtlf = leaf;
      }
    }
  }



  //// skip node operation ////////////////////////////////////////////////////

  void skipTM(Term x, AConj gamma) {
    // The walk runs from rgtlf back along lftlf and stops at the leaf before lftlf, so both ends
    // are visited. For a chain A,B,C it visits C, B, A.
    TMNode n = rgtlf, s = lftlf.lftlf;

    for (; n != s; n = n.lftlf) {
      if (n.ndac.act) {
        // With maxst the binding is a plain assignment; otherwise it goes through x.maxst.bind,
        // which the code marks as undoable.
        if (maxst) ((FVar)x).arg = n.sterm;
        else ((FVar)x).maxst.bind(n.sterm, (FVar)x); // undoable

        n.matchTMBV(x, gamma);
      }
    }
  }


////// print method ///////////////////////////////////////////////////////////

  public String toString() {
    return toString(0);
  }
  /**
   * Each level is indented by ntab spaces. Nodes below (downL) print one level deeper, and right
   * siblings print at the same level.
   */
  String toString(int ntab) {
    if (this == TMNode.NIL) return "";

    String s = "";
    for (int i = 0; i < ntab; i++) s += " ";
    // A term with no name is printed through its ITerm value.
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
