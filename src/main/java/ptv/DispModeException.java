/*
 * Checked exception that carries the GT node involved, with a fixed message asking for a display
 * mode change.
 */
package ptv;

class DispModeException extends Exception {
  GT gt;
  DispModeException(GT gt) {
    super("change Display mode.");
    this.gt = gt;
  }
}
