package mgtp;

/**
 * Undo log for the leaf links of nodes. Each entry holds the value of the link before it was
 * overwritten.
 */
class RSkChain
{
  public static RSkChain NIL = new RSkChain();
  
  TMNode      target;//restore node
  TMNode      prlf;  //leaf before updating target.lftlf or target.rgtlf
  RSkChain    tl;    //next node in this list
  int         lr;    //0: restore lftlf, otherwise restore rgtlf
  
  RSkChain(){}
  RSkChain(TMNode t, TMNode p, int n, RSkChain l)
  { target = t; prlf = p; lr = n; tl = l; }
  
  void restore()
  {
    // An lr of 0 puts prlf back into lftlf; any other value puts it into rgtlf. The walk stops at
    // the NIL sentinel.
    for (RSkChain node = this; node != NIL; node = node.tl)
      {
    	if (node.lr == 0)
	  node.target.lftlf = node.prlf;
	else
	  node.target.rgtlf = node.prlf;
      }
  }
  
  public String toString()
  {
    String str = "";
    
    for (RSkChain node = this; node != NIL; node = node.tl)
      {
	str = str + "Node: " + node.target + "\n";
      }
    
    return str;
  }
}
