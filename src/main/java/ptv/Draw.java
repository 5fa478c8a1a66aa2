/*
 * One-shot latch: execDraw blocks until doneDraw has been called; done is never reset, so later
 * calls return at once, and interrupts are ignored.
 */
package ptv;

public class Draw {
  boolean done;

  public Draw() {
    done = false;
  }

  public synchronized void doneDraw() {
    done = true;
    notifyAll();
  }


  public synchronized void execDraw() {
    while (done == false) {
      try {
	wait();
      } catch (InterruptedException e) {
      }
    }
  }
}
