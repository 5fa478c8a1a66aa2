/*
 * Pairs a true-clause with a false-clause; putBuf calls cjm on the one chosen by sel, and does
 * nothing for any other sel value.
 */
package mgtp;

class SLCnsq extends Cnsq // selective implicate
{
  Clause trueCl;  // true-clause
  Clause falseCl; // false-clause
  int    sel;     // 1 (true) or -1 (false)
  
  public void putBuf(MGTP mgtp)
  {
    switch (sel)
      {
      case 1:
	trueCl.cjm(null);
	break;
      case -1:
	falseCl.cjm(null);
      default:
      }
  }
  
  public String toString()
  {
    return "SLCnsq:[" + trueCl.id + ";" + falseCl.id + "]";
  }
}
