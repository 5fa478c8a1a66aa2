/*
 * Chooses the next disjunction to work on. It searches the positive list first, then the negative
 * list, then the third list, in that fixed order.
 */
package mgtp;

import ptv.Prove;

public class MGTPpickupMin extends MGTP {
    public MGTPpickupMin() {
	System.out.println("MGTPpickupMin constructed.");
    }
    public MGTPpickupMin(Prove pv) {
	System.out.println("MGTPpickupMin constructed (PTV).");
	this.pv = pv;
    }
    /**
     * Loops until a candidate passes the subsumedDj check, which sets disj and returns true, or
     * until all three lists are NIL, which returns false. A null from subsumedDj restarts the
     * search from the positive list, so any progress depends on the find and subsumption calls
     * changing list state.
     */
    boolean pickupDisj(){
	while (true) {
	    if (pdlF != DList.NIL) {
		disj = pdlF.pfind_Min(this).subsumedDj(this);
		if (disj == null) continue;
		Counter.dsubspass++;
		break;
	    } else if (ndlF != DList.NIL) {
		disj = ndlF.nfind_Min(this).subsumedDj(this);
		if (disj == null) continue;
		Counter.dsubspass++;
		break;
	    } else if (mdlF != DList.NIL) {
		disj = mdlF.mfind_Min(this).subsumedDj(this);
		if (disj == null) continue;
		Counter.dsubspass++;
		break;
	    } else {
		return false;
	    }
	} 
	return true;
    }	
}
