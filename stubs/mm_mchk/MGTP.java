// Stand-in for the MM-Mchk inference engine (package mm_mchk), which is not part of this source.
// It proves with the mgtp engine, so that the visualizer's Engine menu entry "MM-Mchk" runs.
package mm_mchk;

import ptv.Prove;

public class MGTP extends mgtp.MGTP {

  public static String version = "MM-Mchk stand-in: proves with the mgtp engine";
  public static MGTP mgtp;

  public MGTP(Prove pv) {
    super(pv);
    current = this;
  }
}
