/*
 * Abstract base term whose default string form, from toStr, is empty.
 */
package ptv;

public abstract class Term0{
	public String toStr(){
		return "";
  }
}
