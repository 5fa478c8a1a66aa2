/*
 * Negative literal over atm: satisfied reports whether either atom is active, setting sel to 1 for
 * the negative atom and -1 for the positive.
 */
package mgtp;

class SNGTerm extends SGTerm
{
  SNGTerm(GTerm a)
  {
    atm = a;
  }

  boolean satisfied()
  {
    if (atm.nac.act)//Negative atom is satisfied.
      {
    	cns.sel = 1;
    	return true;
      }
    else if (atm.pac.act)
      {
    	cns.sel = -1;
	return true;
      }
    
    return false;
  }  

  public String toStr()
  {
    return "-" + atm.toStr();
  }
  
  public String toString()
  {
    return "-" + atm;
  }
}
