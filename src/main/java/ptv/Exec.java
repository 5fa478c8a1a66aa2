/*
 * One-shot latch for a proof run: execProve blocks, ignoring interrupts, until doneProve sets
 * done, then refreshes the visualizer's status window if there is one; done is never reset, so
 * later waits return at once.
 */
package ptv;

public class Exec {
  PTVisualizer ptv;
  boolean done;

  public Exec(PTVisualizer ptv) {
    this.ptv = ptv;
    done = false;
  }

  public synchronized void doneProve() {
    done = true;
    notifyAll();
  }


  public synchronized void execProve() {
    while (done == false) {
      try {
	wait();
      } catch (InterruptedException e) {
      }
    }
    if (ptv.stwindow!=null) {
      ptv.stwindow.displaystatusExec();
    }
  }
}
