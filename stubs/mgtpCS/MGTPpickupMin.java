// Stand-in for the MGTP-CS engine's minimum-disjunct variant (package mgtpCS), which is not part of
// this source. It is the mgtpCS.MGTP stand-in under the name that ptv.Prove builds for "Select Min".
package mgtpCS;

import ptv.Prove;

public class MGTPpickupMin extends MGTP {

  public MGTPpickupMin(Prove pv) {
    super(pv);
  }
}
