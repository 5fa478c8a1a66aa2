/*
 * Accepts any file whose name ends in .mg, case-sensitively, whatever its directory.
 */
package ptv;

import java.io.File;
import java.io.FilenameFilter;

class MGFileFilter implements FilenameFilter {
  public boolean accept(File dir, String name) {
    return name.endsWith(".mg");
  }
}
