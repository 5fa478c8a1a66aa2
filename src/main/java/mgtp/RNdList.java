/*
 * Undo log of tree nodes recorded before crDRBV-style appends added right siblings; restore walks
 * it up to the shared NIL sentinel, cutting off each target's later siblings.
 */
package mgtp;

class RNdList
{
  public static RNdList NIL = new RNdList();
  
  TMNode      target;//restore node
  RNdList     tl;    //next node in this list
    
  RNdList(){}
  RNdList(TMNode t, RNdList n)
  { target = t; tl = n; }
  
  void restore()
  {
    for (RNdList rlist = this; rlist != NIL; rlist = rlist.tl)
      {
    	TMNode n = rlist.target.up;
	// Unindex every sibling appended after the target so that farray lookups no longer find them.
	for (TMNode nd = rlist.target.right; nd != TMNode.NIL; nd = nd.right)
	  n.farray[nd.uterm.index] = null;
	
	n.downR = rlist.target;
	rlist.target.right = TMNode.NIL;
      }
  }
  
  public String toString()
  {
    String str = "";
    
    for (RNdList node = this; node != NIL; node = node.tl)
      {
	str = str + "Node: " + node.target + "\n";
      }
    
    return str;
  }
}
