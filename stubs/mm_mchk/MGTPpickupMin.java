// Stand-in for the MM-Mchk engine's minimum-disjunct variant (package mm_mchk), which is not part of
// this source. It is the mm_mchk.MGTP stand-in under the name that ptv.Prove builds for "Select Min".
package mm_mchk;

import ptv.Prove;

public class MGTPpickupMin extends MGTP {

  public MGTPpickupMin(Prove pv) {
    super(pv);
  }
}
