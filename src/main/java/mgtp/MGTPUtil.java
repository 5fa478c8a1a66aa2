/*
 * Tests whether two terms differ, comparing names with != and following arg and next links
 * recursively.
 */
package mgtp;

public class MGTPUtil {

  /**
   * Compares only the first argument of t1 and t2, subterms included; both terms must have an arg.
   */
  static public boolean term_ne(Term t1, Term t2) {
      Term ta1 = t1.arg;
      Term ta2 = t2.arg;
      if(ta1.name != ta2.name) return true;
      if(ta1.arg == null) {
	if(ta2.arg != null) return true;
      }
      else if(ta2.arg == null || term_ne1(ta1.arg,ta2.arg)) return true;
      return false;
  }

  static boolean term_ne1(Term t1, Term t2) {
    
    if(t1.name != t2.name) return true;

    if(t1.arg == null) {
      if(t2.arg != null) return true;
    } else if(t2.arg == null || term_ne1(t1.arg,t2.arg)) return true;
      
    if(t1.next == null) {
      if(t2.next != null) return true;
    } else if(t2.next == null || term_ne1(t1.next,t2.next)) return true;

    return false;
  }

}
