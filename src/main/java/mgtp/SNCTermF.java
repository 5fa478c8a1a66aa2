/*
 * Negated form of SCTermF: leafProc swaps which atom selects the true-clause, and both printers
 * prefix a minus sign.
 */
package mgtp;

class SNCTermF extends SCTermF
{
  SNCTermF(String n, Term a, int i)
  {
    name = n;
    arg = a;
    index = i;
  }
  
  SNCTermF(String n, Term a, int i, int ar)
  {
    name  = n;
    arg   = a;
    index = i;
    arity = ar;
  }
  
  void leafProc(GTerm x, AConj aconj)
  {
    // An active negative atom selects trueCl (sel 1), an active positive one selects falseCl, and
    // neither leaves cns untouched.
    if (x.nac.act)//Negative atom is satisfied.
      {
	cns.sel = 1;
	cns.putBuf(null);
      }
    else if (x.pac.act)
      {
	cns.sel = -1;
	cns.putBuf(null);
      }
  }
  
  public String toStr()
  {
    return "-" + name.substring(0, name.indexOf("/")) + "(" + arg.toStr() + ")";
  }
  
  public String toString()
  {
    return "-" + name.substring(0, name.indexOf("/")) + "(" + arg + ")";
  }
}
