// Stand-in for the MM-Rcmp engine's minimum-disjunct variant (package mm_rcmp32l), which is not part of
// this source. It is the mm_rcmp32l.MGTP stand-in under the name that ptv.Prove builds for "Select Min".
package mm_rcmp32l;

import ptv.Prove;

public class MGTPpickupMin extends MGTP {

  public MGTPpickupMin(Prove pv) {
    super(pv);
  }
}
