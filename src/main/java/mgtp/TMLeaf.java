package mgtp;

/**
 * Last node on a clause path; its term is what leafProc receives.
 */
class TMLeaf extends TMNode
{
  GTerm  term; //Positive and Negative terms are allocated as a pair in GTerm
  GTerm  plit; //positive literal for this term node
  GTerm  nlit; //negative literal for this term node
    
  TMLeaf(Term u, TMNode up)
  {
    this.up = up;
    right = NIL;
    left = NIL;
    downR = NIL;
    downL = NIL;
    ndac = ACell.OFF;
    uterm = u;
    // gen records the generation this leaf was made in. Later inserts compare it with the current
    // cell to decide whether it needs a restore entry.
    gen = mgtp.ac;
    lftlf = rgtlf = NIL;
  }

  TMLeaf(Term u, TMNode up, TMNode l)
  {
    this.up = up;
    left = l;
    right = NIL;
    downR = NIL;
    downL = NIL;
    ndac = ACell.OFF;
    uterm = u;
    gen = mgtp.ac;
    lftlf = rgtlf = NIL;
  }
  
  TMNode fmatchL(Term dg)
         //ATM seach procedure (to allow hyper-resolution type
         //flexible matching, this operation is carried out
         //in addition to fmatch method)
  {
    // The leaf matches only while its activation cell is active.
    return (ndac.act ? this : NIL);
  }
  
  /**
   * Counts this leaf plus its right siblings; a leaf has no children.
   */
  int leafCount()
  {
    int cnt = 1;
    if (right != NIL) cnt += right.leafCount();
    
    return cnt;
  }
  
  void matchTMBV(Term dg, AConj x)
  {
    x.hd.leafProc(term, x);
  }
  
  void skipTM(Term dg, AConj x)
  {
    dg.arg = uterm;
    x.hd.leafProc(term, x);
  }
  
  public String toString(int level)
  {
    String str = "";
    
    for (int i = 0; i < level; i++)
	str += " ";
    
    // A uterm with a null name is taken to be an ITerm; the cast fails for any other type.
    str = str + (uterm.name == null ? String.valueOf(((ITerm)uterm).val) : uterm.name) + ": " + " --> sterm: " + sterm + " " + " lftlf: " + (lftlf != NIL ? lftlf.uterm.name : "NIL") + " " + " rghlf: " + (rgtlf != NIL ? rgtlf.uterm.name : "NIL") + "\n";
    str = str + " plit: " + plit + " nlit: " + nlit + "\n";
    str = str + right.toString(level);
    
    return str;
  }
}
