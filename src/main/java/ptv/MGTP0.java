/*
 * Abstract base holding the state a prover shares with the visualizer: current and top nodes,
 * canvas, counter and run statistics; its three methods have empty bodies.
 */
package ptv;

import java.io.FileInputStream;

public 
abstract class MGTP0 {	
  public GT  curGT;
  public GT  pt_top;
  public Prove pv;
  // statistics
  public int atoms, models, failedBranches, branches, brosnum;
  public static long time;
  public PTVisualizer ptv;
  
  public ProveT pt;
  public PTCanvas ptc;
  public GTCount gtc;
	
  public static void setupOptions(String[] args) {
  }
  
  public static void ptv_main(String[] args, FileInputStream in) {
  }
  
  public void set_pt_top(MGTP0 mgtp0) {
  }
}
