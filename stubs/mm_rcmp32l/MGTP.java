// Stand-in for the MM-Rcmp inference engine (package mm_rcmp32l), which is not part of this source.
// It proves with the mgtp engine, so that the visualizer's Engine menu entry "MM-Rcmp" runs.
package mm_rcmp32l;

import ptv.Prove;

public class MGTP extends mgtp.MGTP {

  public static String version = "MM-Rcmp stand-in: proves with the mgtp engine";
  public static MGTP mgtp;

  public MGTP(Prove pv) {
    super(pv);
    current = this;
  }
}
