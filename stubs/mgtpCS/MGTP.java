// Stand-in for the MGTP-CS inference engine (package mgtpCS), which is not part of this source.
// It proves with the mgtp engine, so that the visualizer's Engine menu entry "MGTP-CS" runs.
package mgtpCS;

import ptv.Prove;

public class MGTP extends mgtp.MGTP {

  public static String version = "MGTP-CS stand-in: proves with the mgtp engine";
  public static MGTP mgtp;

  public MGTP(Prove pv) {
    super(pv);
    current = this;
  }
}
