/*
 * Bounded counter pacing node building against drawing: inc waits while count is at ptc.sync_max
 * or sus is set, then builds gt's tree and counts it; dec waits while count is at most sync_min+1,
 * unless done, or while sus is set.
 */
package ptv;

public class GTCount {
  int count;
  int call_inc, call_dec;
  Prove pv;
  PTCanvas ptc;
  boolean sus;
  boolean done;
  boolean redraw;
  int sync_min = 1;
  
  public GTCount(int count, PTCanvas ptc, Prove pv) {
    this.count = count;
    this.ptc = ptc;
    this.pv = pv;
    sus = false;
    redraw = false;
    done = false;
    call_inc = 0;
    call_dec = 0;
  }
  
  void sus() {
    sus = true;
  }
  
  void resu() {
    sus = false;
  }
  
  void redraw() {
    redraw = true;
  }
    
  void end_redraw() {
    redraw = false;
  }
  
  synchronized public void inc(GT gt) {
    while ((count >= ptc.sync_max) || sus) {
      try {
	wait();
      } catch (InterruptedException e) {
      }
    }
    gt.makeTree();
    count += 1;
    notifyAll();
  }
  
  synchronized void dec(GT gt) {
    // flush the canvas once before the first wait
    boolean dflush = true;
    // With sync_min 1, dec waits while count is 2 or less, so a count of 3 drops to 2, but a count
    // of 2 waits until ntfy(true) sets done.
    while (((count <= sync_min+1) && !done) || sus) {
      if (dflush == true) {
	ptc.flush();
	dflush = false;
      }
      else {
	try {
	  wait();
	} catch (InterruptedException e) {
	}
	// A redraw request ends the wait without decrementing count or notifying.
	if (redraw == true) {
	  return;
	}
      }
    }
    count -= 1;
    if (done && count == 0) {
    }
    notifyAll();
  }
  
  synchronized void ntfy() {
    notifyAll();
  }
  
  synchronized void ntfy(boolean b) {
    done = b;
    notifyAll();
  }
  
}
