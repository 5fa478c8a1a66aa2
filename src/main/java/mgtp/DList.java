/*
 * Keeps a singly linked list of clause consequents, each node pairing a Cnsq with its size dsize
 * and ending at the shared sentinel NIL. Three parallel families of methods (m, n and p) work on
 * the lists whose first and last nodes MGTP holds in mdlF/mdlL, ndlF/ndlL and pdlF/pdlL. The
 * simplify methods shrink each consequent, close the branch when one becomes empty, and move
 * size-one consequents to the unit buffer. The find_Min methods then unlink the smallest remaining
 * node. Relinks and field changes are pushed onto mgtp.rll so they can be undone on backtracking.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////
// DList class:
//   DList defines double list structure.
////////////////////////////////////////////////////////////////////////

class DList {
  /**
   * Shared end marker: loops stop when a node is NIL by identity, not when it is null.
   */
  static DList NIL = new DList(9999);

  int dsize;
  Cnsq disj;
  DList tl;

  DList() {}

  DList(int s) {
    dsize = s;
    tl = NIL;
  }

  DList(int siz, Cnsq dsj) {
    dsize = siz;
    disj = dsj;
    tl = NIL;
  }

  DList(int siz, Cnsq dsj, DList dl2) {
    dsize = siz;
    disj = dsj;
    tl = dl2;
  }

  // Min-bodied body search method:

  Cnsq mfind_Min(MGTP mgtp) {
    int mindsize = 9999;
    DList fl = NIL, pl, ml, mp;

    // "pl": previous element, "ml": minimum element, "mp": element before "ml"
    for (pl = mp = ml = NIL, fl = this; fl != NIL; pl = fl, fl = fl.tl)
      if (fl.dsize < mindsize) {
        // The strict < keeps the first of equal sizes. For sizes 3,2,2 the second node is chosen,
        // and mp points at the first.
        ml = fl; mp = pl;
        mindsize = fl.dsize;
      }

    // Delete from Disj double list:

    if (ml == this) {
      // Removing the head needs no relink, only advancing mgtp.mdlF. This treats the searched list
      // as the one starting at mgtp.mdlF, and this move is not recorded on mgtp.rll.
      mgtp.mdlF = mgtp.mdlF.tl;
      return ml.disj;
    }

    // The pair (mp, ml) is recorded before mp.tl is overwritten, so undoing restores the link from
    // mp to ml.
    mgtp.rll = new RDlList(mp, ml, mgtp.rll);
    mp.tl = ml.tl;
    // When the last node is removed, its predecessor becomes the new tail.
    if (ml == mgtp.mdlL) mgtp.mdlL = mp;

    return ml.disj;
  }

  // m-simplification method:

  void msimplify(MGTP mgtp) {
    DList fl, pl, sl;

    // pl is the last node kept so far and sl is the first. Starting pl at this lets the final cut
    // work even when no node is kept.
    pl = fl = this;
    sl = NIL;

    for (; fl != NIL; fl = fl.tl) {
      // simplify may shrink fl.dsize through update, so the unit test below sees the simplified
      // size. On an empty clause the branch is closed, and the method returns without resetting
      // mgtp.mdlF.
      if (fl.disj.simplify(fl, mgtp)) {
        mgtp.closed = true;
        return;
      }

      if (fl.dsize == 1) {
        // A unit is sent to the unit buffer and never becomes pl, so the relinking below leaves it
        // out.
        fl.disj.putUnitBuf(mgtp);
        continue;
      }

      if (sl == NIL) {
        sl = fl;
      } else if (pl.tl != fl) {
        // A gap after pl means units were skipped. For sizes 2,1,3 the first node is relinked
        // straight to the third, after its old link is recorded.
        mgtp.rll = new RDlList(pl, pl.tl, mgtp.rll);
        pl.tl = fl;
      }

      pl = fl;
    }

    // After the loop fl is NIL. Any units trailing the last kept node are cut off, and pl becomes
    // the tail.
    if (pl.tl != fl) {
      mgtp.rll = new RDlList(pl, pl.tl, mgtp.rll);
      pl.tl = NIL;
      mgtp.mdlL = pl;
    }

    // sl stays NIL when every node was a unit, which leaves the list empty.
    mgtp.mdlF = sl;
  }

  ////////////////////////////////////////////////////////////////////////
  // Min-bodied Conjunction:

  // Min-bodied body search method:

  Cnsq nfind_Min(MGTP mgtp) {
    // Same selection as mfind_Min, on the list held in ndlF/ndlL.
    int minsize = 9999;
    DList fl = NIL, pl, nl, np;

    // "pl": previous element, "nl": minimum element, "np": element before "nl"
    for (pl = np = nl = NIL, fl = this; fl != NIL; pl = fl, fl = fl.tl)
      if (fl.dsize < minsize) {
        nl = fl;
        np = pl;
        minsize = fl.dsize;
      }

    // Delete from Disj double list:

    if (nl == this) {
      mgtp.ndlF = mgtp.ndlF.tl;
      return nl.disj;
    }

    mgtp.rll = new RDlList(np, nl, mgtp.rll);
    np.tl = nl.tl;
    if (nl == mgtp.ndlL) mgtp.ndlL = np;

    return nl.disj;
  }

  // n-simplification method:

  void nsimplify(MGTP mgtp) {
    // Same pass as msimplify, resetting ndlF and ndlL instead.
    DList fl, pl, sl;

    pl = fl = this;
    sl = NIL;

    for (; fl != NIL; fl = fl.tl) {
      if (fl.disj.simplify(fl, mgtp)) {
        mgtp.closed = true;
        return;
      }

      if (fl.dsize == 1) {
        fl.disj.putUnitBuf(mgtp);
        continue;
      }

      if (sl == NIL) {
        sl = fl;
      } else if (pl.tl != fl) {
        mgtp.rll = new RDlList(pl, pl.tl, mgtp.rll);
        pl.tl = fl;
      }

      pl = fl;
    }

    if (pl.tl != fl) {
      mgtp.rll = new RDlList(pl, pl.tl, mgtp.rll);
      pl.tl = NIL;
      mgtp.ndlL = pl;
    }

    mgtp.ndlF = sl;
  }

  ////////////////////////////////////////////////////////////////////////
  // Min-bodied Disjunction:

  // Min-bodied body search method:

  Cnsq pfind_Min(MGTP mgtp) {
    // Same selection as mfind_Min, on the list held in pdlF/pdlL.
    int minsize = 9999;
    DList fl = NIL, pl, ml, mp;

    // "pl": previous element, "ml": minimum element, "mp": element before "ml"
    for (pl = mp = ml = NIL, fl = this; fl != NIL; pl = fl, fl = fl.tl)
      if (fl.dsize < minsize) {
        ml = fl; mp = pl;
        minsize = fl.dsize;
      }

    // Delete from Disj double list:

    if (ml == this) {
      mgtp.pdlF = mgtp.pdlF.tl;
      return ml.disj;
    }

    mgtp.rll = new RDlList(mp, ml, mgtp.rll);
    mp.tl = ml.tl;
    if (ml == mgtp.pdlL) mgtp.pdlL = mp;

    return ml.disj;
  }

  // p-simplification method:

  void psimplify(MGTP mgtp) {
    // An empty list returns at once and leaves pdlF and pdlL as they are.
    if (this == NIL) return;

    DList fl, pl, sl;

    pl = fl = this;
    sl = NIL;

    for (; fl != NIL; fl = fl.tl) {
      if (fl.disj.simplify(fl, mgtp)) {
        mgtp.closed = true;
        return;
      }

      if (fl.dsize == 1) {
        fl.disj.putUnitBuf(mgtp);
        continue;
      }

      if (sl == NIL) {
        sl = fl;
      } else if (pl.tl != fl) {
        mgtp.rll = new RDlList(pl, pl.tl, mgtp.rll);
        pl.tl = fl;
      }

      pl = fl;
    }

    if (pl.tl != fl) {
      mgtp.rll = new RDlList(pl, pl.tl, mgtp.rll);
      pl.tl = NIL;
      mgtp.pdlL = pl;
    }

    mgtp.pdlF = sl;
  }

  ////////////////////////////////////////////////////////////////////////

  public
  String toString() {
    // Each consequent is followed by "|" and a newline, so an empty list prints as [NIL].
    String s = "[";

    for (DList dl = this; dl != NIL; dl = dl.tl)
      s += dl.disj + "|\n";

    return s + "NIL]";
  }

  // update(newsize, newdisj):
  //   Modifying disj of "this" into "newdisj" and "dsize"
  //   into "newsize" in a backtrackable way,

  void update(int newsize, Cnsq newdisj, MGTP mgtp) {
    // A size of zero leaves the node unchanged; Disj.simplify reports that case through its own
    // return value.
    if (newsize == 0) return;

    // Only the fields that change are recorded: size alone, size and disj together, or disj alone.
    // Nothing is recorded when both are unchanged.
    if (newsize != dsize) {
      if (newdisj == disj) {
        mgtp.rll = new RDlList(this, dsize, mgtp.rll);
        dsize = newsize;
      } else {
        mgtp.rll = new RDlList(this, dsize, disj, mgtp.rll);
        dsize = newsize;
        disj = newdisj;
      }
    } else {
      if (newdisj != disj) {
        mgtp.rll = new RDlList(this, disj, mgtp.rll);
        disj = newdisj;
      }
    }
  }

}
