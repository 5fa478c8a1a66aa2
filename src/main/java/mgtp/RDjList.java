/*
 * An undo log of tail-pointer changes on Cnsq chains. Each entry keeps a target and its previous
 * tl, and restore writes them back.
 */
package mgtp;

class RDjList {
    /**
     * NIL is the shared end marker. Its fields are null and it is never restored.
     */
    public static RDjList NIL = new RDjList();
    Cnsq target;
    Cnsq oldtl;
    RDjList tl;
    RDjList() {}
    RDjList(Cnsq target, Cnsq oldtl) {
	this.target = target; this.oldtl = oldtl;
	tl = NIL;
    }
    RDjList(Cnsq target, Cnsq oldtl, RDjList tl) {
	this.target = target; this.oldtl = oldtl; this.tl = tl;
    }
    /**
     * Entries are restored in list order. If one target appears twice, the entry nearer the end of
     * the list is written last and wins.
     */
    void restore() {
	RDjList p = this;
	while (p != NIL) {
	    p.target.tl = p.oldtl;
	    p = p.tl;
	}
    }
    public String toString() {
	RDjList p = this; String str = "";
	while (p != NIL) {
	    str += "RDjList[("+p.target.hd+")'s old tl = "+
		p.oldtl+"]\n";
	    p = p.tl;
	}
	return str;
    }
}
