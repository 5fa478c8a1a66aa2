/*
 * An undo log for DList changes. Each entry records which fields it saved through kind, and
 * restore writes those saved fields back onto the target.
 */
package mgtp;

class RDlList {
    public static RDlList NIL = new RDlList();
    int kind;	    //	0 : change dsize
    //	    1 : change disj
    //	    2 : change dsize and disj
    //      3 : change tl (for removeLink)
    DList target;
    int olddsize;
    Cnsq olddisj;
    DList oldtl;
    RDlList tl;
    RDlList() {}
    /**
     * The kind is fixed by which constructor is used. An int alone gives 0, a Cnsq alone gives 1,
     * an int with a Cnsq gives 2, and a DList gives 3. Overloads without a tl argument end the
     * chain at NIL.
     */
    RDlList(DList target, int olddsize) {
	kind = 0; this.target = target; this.olddsize = olddsize;
	tl = NIL;
    }
    RDlList(DList target, int olddsize, Cnsq olddisj) {
	kind = 2; this.target = target; this.olddsize = olddsize;
	this.olddisj = olddisj;
	tl = NIL;
    }
    RDlList(DList target, int olddsize, Cnsq olddisj, RDlList tl) {
	kind = 2; this.target = target; this.olddsize = olddsize;
	this.olddisj = olddisj;
	this.tl = tl;
    }
    RDlList(DList target, int olddsize, RDlList tl) {
	kind = 0; this.target = target; this.olddsize = olddsize;
	this.tl = tl;
    }
    RDlList(DList target, Cnsq olddisj) {
	kind = 1; this.target = target; this.olddisj = olddisj;
	tl = NIL;
    }
    RDlList(DList target, Cnsq olddisj, RDlList tl) {
	kind = 1; this.target = target; this.olddisj = olddisj;
        this.tl = tl;
    }
    RDlList(DList target, DList oldtl) {
	kind = 3; this.target = target; this.oldtl = oldtl;
	this.tl = NIL;
    }
    RDlList(DList target, DList oldtl, RDlList tl) {
	kind = 3; this.target = target; this.oldtl = oldtl;
	this.tl = tl;
    }
    /**
     * Walks from this entry to NIL, resetting only the fields that the entry's kind saved. A kind
     * outside 0 to 3 changes nothing. When entries share a target, later ones in the list
     * overwrite earlier ones.
     */
    void restore(){
	RDlList p = this;
	while (p != NIL) {
	    switch (p.kind) {
	      case 0	:
		p.target.dsize = p.olddsize;
		break;
	      case 1	:
		p.target.disj = p.olddisj;
		break;
	      case 2	:
		p.target.dsize = p.olddsize;
		p.target.disj = p.olddisj;
		break;
	      case 3	:
		p.target.tl = p.oldtl;
		break;
	    } 
	    p = p.tl;
	}
    }
    /**
     * Prints one line per entry, labelled by kind and showing the saved old values.
     */
    public String toString() {
	RDlList p = this; String str = "";
	while (p != NIL) {
	    switch (p.kind) {
	      case 0	:
		str += "ChangeDsize["+p.olddsize+"]\n";
		break;
	      case 1	:
		str += "ChangeDisj["+p.olddisj+"]\n";
		break;
	      case 2	:
		str += "ChangeDsizeDisj["+p.olddsize+", "
		          +p.olddisj+"]\n";
		break;
	      case 3	:
		str += "ChangeTl[ target: "+p.target+
                    " oldtl: "+p.oldtl+"]\n";
		break;
	    } 
	    p = p.tl;
	}
	return str;
    }
}
