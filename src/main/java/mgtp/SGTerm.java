package mgtp;

class SGTerm extends GTerm
{
  GTerm     atm; // proposition in the positive/negative literal
  SLCnsq    cns; // selective implicate and clause
  
  SGTerm(){}
  
  SGTerm(GTerm a)
  {
    atm = a;
  }
  
  /**
   * Positive is checked first: an active positive atom gives sel 1, an active negative gives -1.
   * If neither is active, it returns false and sel is unchanged.
   */
  boolean satisfied()
  {
    if (atm.pac.act)//Positive atom is satisfied.
      {
	cns.sel = 1;
	return true;
      }
    else if (atm.nac.act)
      {
	cns.sel = -1;
	return true;
      }
    
    return false;
  }  
  
  public String toStr()
  {
    return String.valueOf(atm.toStr());
  }
  
  public String toString()
  {
    return String.valueOf("" + atm);
  }
}
