/*
 * A comparison of the ieval values of two terms, used as one conjunct of a chain; rop indexes both
 * the relation constants and opString.
 */
package mgtp;

public
class XTerm extends Term {
  Term left, right;
  int  rop;
  public static int EQ = 0, NE = 1, GT = 2, GE = 3, LT = 4, LE = 5;
  public static String[] opString = {"==", "!=", ">", ">=", "<", "<="};

  public XTerm() {}
  
  public XTerm(Term l, Term r, int op) {
    left = l; right = r; rop = op;
  }

  /**
   * An operator string that is not in opString leaves rop at its default 0, so the term then
   * compares with ==.
   */
  public XTerm(Term l, Term r, String s) {
    left = l; right = r;
    for (int i=0; i<opString.length; i++)
      if (opString[i].equals(s)) {
	rop = i;
	break;
      }
  }


  /**
   * b is true exactly when the relation holds (GT with 3 and 5 tests 3 <= 5, so b stays false);
   * only then does the chain go on, to the next conjunct or, at its end, to the consequent's
   * putBuf.
   */
  public void satisfied(AConj aconj)  {			
    boolean b = false;
    switch(rop) {
    case 0:
      b = (left.ieval()!=right.ieval()) ? false : true;
      break;
    case 1:
      b = (left.ieval()==right.ieval()) ? false : true;
      break;
    case 2:
      b = (left.ieval()<= right.ieval()) ? false : true;
      break;
    case 3:
      b = (left.ieval()< right.ieval()) ? false : true;
      break;
    case 4:
      b = (left.ieval()>= right.ieval()) ? false : true;
      break;
    case 5:
      b = (left.ieval()> right.ieval()) ? false : true;
      break;
    }
    if (b) {
      if (aconj.tl == null)
	aconj.cnsq.putBuf(aconj.mgtp);
      else
	aconj.tl.hd.satisfied(aconj.tl);
    }
  }
  
  public String toString() {
    return ""+left+opString[rop]+right;
  }

  public static void unload_exterm(EXTerm et) {
  }
}
