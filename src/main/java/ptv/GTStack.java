/*
 * Cons list of GT nodes ended by the shared NIL cell, whose hd and tl are null.
 */
package ptv;

class GTStack {
  GT hd;
  GTStack tl;

  static GTStack NIL = new GTStack();

  GTStack() {}

  GTStack (GT gt, GTStack st) {
    hd = gt; tl = st;
  }
}
