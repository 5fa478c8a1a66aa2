package mgtp;

class SCTermF extends CTermF
{
  SLCnsq cns;
  
  SCTermF(){}
  
  SCTermF(String n, Term a, int i)
  {
    name = n;
    arg = a;
    index = i;
  }
  
  SCTermF(String n, Term a, int i, int ar)
  {
    name  = n;
    arg   = a;
    index = i;
    arity = ar;
  }
  
  /**
   * Tells the selective implicate which side holds: 1 when the positive atom is active, -1 when
   * only the negative is. If neither is active, cns is left untouched.
   */
  void leafProc(GTerm x, AConj aconj)
  {

    if (x.pac.act)//Positive atom is satisfied.
      {
	cns.sel = 1;
	cns.putBuf(null);
	
	if (x.nac.act) // Both atoms are satisfied.
	  {
	    System.out.println("ERROR!!");
	  }
      }
    else if (x.nac.act)
      {
	cns.sel = -1;
	cns.putBuf(null);
      }
  }
  
  public String toStr()
  {
    // The name must contain "/", or substring is called with -1 and throws.
    return name.substring(0, name.indexOf("/")) + "(" + arg.toStr() + ")";
  }
  
  public String toString()
  {
    // the arity suffix after "/" is stripped from the name
    return name.substring(0, name.indexOf("/")) + "(" + arg + ")";
  }
}
