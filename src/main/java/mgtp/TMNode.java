package mgtp;

/**
 * Node of the index tree. Children run from downL to downR through left and right, and farray maps
 * a term index to the child for that index. NIL is a shared sentinel.
 */
class TMNode
{
  /**
   * PREDS sizes the top node's farray, so it must be set before the top node is built. Every index
   * used there must be below it.
   */
  public static int PREDS = 0;
  public static int FUNCS = 0;
  public static TMNode NIL = new TMNode();
  
  public static MGTP mgtp;
  /**
   * These flags are static and shared by every node and every recursive insertion. top_maxst is
   * claimed by the first complex term met, and only the call that set first_ex clears it.
   */
  public static boolean createOn = false;
  public static boolean top_maxst = false;
  
  TMNode   up;             //immediate parent node in a unification tree 
  TMNode   downL;          //children list
  TMNode   downR;          //rightmost node in down(t-list)
  TMNode   left;
  TMNode   right;
  TMNode   lftlf;          //left hand side leaf
  TMNode   rgtlf;          //right hand side leaf
  ACell    ndac;           //ATM node activation cell
  ACell    gen;            //mgtp at this node genreration is pointed.
  TMNode[]   farray;         //Array in which the pointers of a same-
  //position preds term are indexed from current  
  //node.
  Term     uterm;          //term operand this node for search term.
  Term     sterm;          //term operand this node for key term.
  boolean  gensym = false; //constant node is generated ?
  
  TMNode(){}
  
  TMNode(String name, MGTP m)//initialize top node
  {
    right  = left  = downL  = up = NIL;
    // downR starts as this node, not NIL, so the first insert under the top takes the crDR path.
    downR  = this;
    ndac   = ACell.OFF;
    farray  = new TMNode[PREDS];
    uterm  = new ATermL("Top");
    mgtp = m;
    gen    = mgtp.ac;
  }
  
  /**
   * Builds a new chain below a node with no children, so each new node is the only child. Returns
   * the last node created.
   */
  TMNode crDBV(Term dg)//create an TMNode node with downL rightmost.
    //sequential version
  {
    TMNode tnode, node = this;
    boolean first_ex = false;
    Term orig = dg;
    Term next = dg.next;
    // Index -2 is a wrapper whose real complex term lies two arg levels down. orig keeps the
    // wrapper for the CCTerm check.
    dg = (dg.index == -2) ? dg.arg.arg : dg; //-2: complex term wrapper
    
    //if dg is a complex term, do the following.
    if (dg.arg != null)
      {
	node = tnode = node.farray[dg.index] = downL = downR = 
	new FTMNode(dg, this);
	
	// The outermost complex term gets maxst and owns top_maxst. first_ex makes sure only this call
	// releases it.
	if (!top_maxst) {
	  ((FTMNode)tnode).maxst = true;
	  top_maxst = first_ex = true;
	}
	
	if (next == null)//final term in the clause
	  {
	    node = node.crDBV(dg.arg);
	    
	    ((FTMNode)tnode).mkSchain(node, mgtp.ac);
	    
	    // A CCTerm records the end node in anode; any other term is stored in the end node's
	    // sterm.
	    if (orig instanceof CCTerm)//TERM which is a part of Cnjm.
	      ((CCTerm)orig).anode = node;
	    else
	      node.sterm = dg;
	    
	    return node;
	  }
	else
	  {
	    ((FTMNode)tnode).maxst = true;
	    node = node.crDBV(dg.arg);
	    
	    ((FTMNode)tnode).mkSchain(node, mgtp.ac);
	    
	    if (orig instanceof CCTerm)//TERM which is a part of Cnjm.
	      ((CCTerm)orig).anode = node;
	    else
	      node.sterm = dg;
	    
	    if (first_ex)
	      top_maxst = false;
	  }
      }
    else //if dg is a constant and/or variable, do the following.
      {
	// Index 0 has no farray slot. gensym makes later lookups under this node fall back to
	// findNode.
	if (dg.index == 0)
	  {
	    node = tnode = downL = downR = new ATMNode(dg, this);
	    gensym = true;
	  }
	else
	  {
	    node = tnode = farray[dg.index] = downL = downR = new ATMNode(dg, this);
	  }
	
	if (next == null) {
	  return tnode;
	}
      }
    
    // Continues the chain from the node just built, with the next term of the clause.
    return node.crDBV(next);
  }
  
  /**
   * Same as crDBV, except that a last term which is a constant or variable becomes a TMLeaf
   * instead of an ATMNode.
   */
  TMNode crDBVL(Term dg)//create an TMNode node with downL rightmost.
    //sequential version
  {
    TMNode node;
    boolean first_ex = false;
    Term orig = dg;
    Term next = dg.next;
    dg = (dg.index == -2) ? dg.arg.arg : dg; //-2: complex term wrapper
    
    //if dg is a complex term, do the following.
    if (dg.arg != null)
      {
	node = farray[dg.index] = downL = downR = new FTMNode(dg, this);
	
	if (!top_maxst) {
	  ((FTMNode)node).maxst = true;
	  top_maxst = true;
	  first_ex = true;//TOP_MAXST is encoutered first.
	}
	
	if (next == null)//final term in the clause
	  {
	    TMNode n = node.crDBVL(dg.arg);
	    
	    ((FTMNode)node).mkSchain(n, mgtp.ac);
	    
	    if (orig instanceof CCTerm)//TERM which is a part of Cnjm.
	      ((CCTerm)orig).anode = n;
	    else
	      n.sterm = dg;
	    
	    return n;
	  }
	else//Some place among terms
	  {
	    ((FTMNode)node).maxst = true;
	    // The arguments of an inner complex term are built with crDBV; only the clause's own term
	    // sequence can end in a leaf.
	    TMNode n = node.crDBV(dg.arg);
	    
	    ((FTMNode)node).mkSchain(n, mgtp.ac);
	    
	    if (orig instanceof CCTerm)//TERM which is a part of Cnjm.
	      ((CCTerm)orig).anode = n;
	    else
	      n.sterm = dg;
	    
	    //- encountering top mostst node is finished. falsify.
	    if (first_ex)
	      top_maxst = false;
	    
	    return n.crDBVL(next);
	  }
      }
    else //if dg is a constant and/or variable, do the following.
      {
	TMNode n;
	
	if (dg.index == 0)
	  {
	    if (next == null)
	      {
		n = downL = downR = new TMLeaf(dg, this);
		gensym = true;
		return n;
	      }
	    else
	      {
		node = n = downL = downR = new ATMNode(dg, this);
		gensym = true;
	      }
	  }
	else
	  {
	    if (next == null)//The last term of a clause.
	      return n = farray[dg.index] = downL = downR = new TMLeaf(dg, this);
	    
	    node = n = farray[dg.index] = downL = downR = new ATMNode(dg, this);
	  }
      }
    
    return node.crDBVL(next);
  }
  
  /**
   * Appends a new rightmost child below a node that already has children; downL is left unchanged.
   */
  TMNode crDRBV(Term dg)//create an TMNode node with downR rightmost.
    //sequential version
  {
    TMNode node, tnode;
    boolean first_ex = false;
    Term orig = dg;
    Term next = dg.next;
    dg = (dg.index == -2) ? dg.arg.arg : dg; //-2: complex term wrapper
    
    //if dg is a complex term, do the following.
    if (dg.arg != null)
      {
	// If the current rightmost child comes from an earlier generation, it is logged in rnl so
	// RNdList.restore can cut off the siblings added now. Nodes of the current generation need no
	// entry.
	if (downR.gen != mgtp.ac)//create restore node
	  mgtp.rnl = new RNdList(this.downR, mgtp.rnl);
	
	// The new node is linked after the old downR and then becomes downR itself.
	node = tnode = farray[dg.index] = downR = 
	downR.right = new FTMNode(dg, this, this.downR);
	
	if (!top_maxst) {
	  ((FTMNode)tnode).maxst = true;
	  top_maxst = first_ex = true;
	}
	
	if (next == null)
	  {
	    node = node.crDBV(dg.arg);
	    
	    ((FTMNode)tnode).mkSchain(node, mgtp.ac);
	    
	    if (orig instanceof CCTerm)//TERM which is a part of Cnjm.
	      ((CCTerm)orig).anode = node;
	    else
	      node.sterm = dg;
	    
	    return node;
	  }
	else
	  {
	    ((FTMNode)tnode).maxst = true;
	    node = node.crDBV(dg.arg);
	    
	    ((FTMNode)tnode).mkSchain(node, mgtp.ac);
	    
	    if (orig instanceof CCTerm)//TERM which is a part of Cnjm.
	      ((CCTerm)orig).anode = node;
	    else
	      node.sterm = dg;
	    
	    if (first_ex)
	      top_maxst = false;
	  }
      }
    else //if dg is a constant and/or variable, do the following.
      {
	if (downR.gen != mgtp.ac)//create restore node
	  mgtp.rnl = new RNdList(this.downR, mgtp.rnl);
	
	if (dg.index == 0)
	  {
	    node = tnode = downR = downR.right = 
	    new ATMNode(dg, this, this.downR);
	    gensym = true;
	  }
	else
	  {
	    node = tnode = farray[dg.index] = downR = 
	    downR.right = new ATMNode(dg, this, this.downR);
	  }
	
	if (next == null) {
	  return tnode;
	}
      }
    
    return node.crDBV(next);
  }
  
  /**
   * Appending variant of crDBVL: a last constant or variable becomes a TMLeaf sibling.
   */
  TMNode crDRBVL(Term dg)//create an TMNode node with downR rightmost.
    //sequential version
  {
    TMNode node;
    boolean first_ex = false;
    Term orig = dg;
    Term next = dg.next;
    dg = (dg.index == -2) ? dg.arg.arg : dg; //-2: complex term wrapper
    
    //if dg is a complex term
    if (dg.arg != null)
      {
	if (downR.gen != mgtp.ac)//create restore node 
	  mgtp.rnl = new RNdList(this.downR, mgtp.rnl);
	
	node = farray[dg.index] = downR = downR.right = 
	new FTMNode(dg, this, this.downR);
	
	if (!top_maxst) {
	  ((FTMNode)node).maxst = true;
	  top_maxst = true;
	  first_ex = true;
	}
	
	if (next == null)
	  {
	    TMNode n = node.crDBVL(dg.arg);
	    
	    ((FTMNode)node).mkSchain(n, mgtp.ac);
	    
	    if (orig instanceof CCTerm)//TERM which is a part of Cnjm.
	      ((CCTerm)orig).anode = n;
	    else
	      n.sterm = dg;
	    
	    return n;
	  }
	else
	  {
	    ((FTMNode)node).maxst = true;
	    TMNode n = node.crDBV(dg.arg);
	    
	    ((FTMNode)node).mkSchain(n, mgtp.ac);
	    
	    if (orig instanceof CCTerm)//TERM which is a part of Cnjm.
	      ((CCTerm)orig).anode = n;
	    else
	      n.sterm = dg;
	    
	    if (first_ex)
	      top_maxst = false;
	    
	    return n.crDBVL(next);
	  }
      }
    else//if dg is a constant and/or variable, do the following.
      {
	TMNode n;
	
	if (next == null)//Last TERM in the clause
	  {
	    if (dg.index == 0)//termination.
	      {
		if (downR.gen != mgtp.ac)//create restore node
		  mgtp.rnl = new RNdList(this.downR, mgtp.rnl);
		
		n = downR = downR.right = 
		  new TMLeaf(dg, this, this.downR);
		gensym = true;
		return n;
	      }
	    else
	      {
		if (downR.gen != mgtp.ac)//create restore node
		  mgtp.rnl = new RNdList(this.downR, mgtp.rnl);
		
		node = n = farray[dg.index] = downR = 
		  downR.right = new TMLeaf(dg, this, this.downR);
	      }
	    
	    //The last term of a clause.
	    return node;
	  }
	else//Some place among terms
	  {
	    if (dg.index == 0)
	      {
		if (downR.gen != mgtp.ac)//create restore node
		  mgtp.rnl = new RNdList(this.downR, mgtp.rnl);
		
		node = n = downR = downR.right = new ATMNode(dg, this, this.downR);
		gensym = true;
	      }
	    else
	      {
		if (downR.gen != mgtp.ac)//create restore node
		  mgtp.rnl = new RNdList(this.downR, mgtp.rnl);
		
		node = n = farray[dg.index] = downR = 
		  downR.right = new ATMNode(dg, this, this.downR);
	      }
	  }
      }
    
    return node.crDBVL(next);
  }
  
  TMNode fmatch(Term dg)//ATM search procedure
  {
    return NIL;
  }
  
  TMNode fmatchL(Term dg)//ATM search procedure that allows flexible matching.
  {
    return NIL;
  }
  
  /**
   * Linear scan of the children. Returns null, not NIL, when nothing matches or there are no
   * children.
   */
  TMNode findNode(Term t)//ATM search procedure
  {
    if (this.downL == NIL) {
      return null;
    }
    
    TMNode p = this.downL;
    
    // Integer terms are compared by val with the integer children. Other terms are compared by
    // reference equality of name, so names must be the same String instance.
    if (t instanceof ITerm) {
      int i = ((ITerm)t).val;
      while (p != NIL)
	{
	  if (p.uterm instanceof ITerm && ((ITerm)p.uterm).val == i)
	    {
	      // For an indexed integer the farray slot and the node's uterm are rebound to t, so later
	      // lookups by index find this node directly.
	      if (t.index != 0)
		{
		  //Re-assign the freed variable index and modified constant value. 
		  this.farray[t.index] = p;
		  p.uterm = t;
		}
	      return p;	
	    }
	  else
	    p = p.right;
	}
    } else {
      while (p != NIL)
	{
	  if (p.uterm.name == t.name)
	    return p;
	  else
	    p = p.right;
	}
    }
    
    return null;
  }
  
  void matchTMBV(Term dg, AConj x) //to be overrided.
  {
    return;
  }
  
  void skipTM(Term dg, AConj x) //to be overrided.
  {
    return;
  }
  
  /**
   * Walks the term sequence, reusing existing path nodes and creating the rest. Returns the node
   * at the end of the path.
   */
  TMNode ixBV(Term dg)
       //ATM indexation procedure
  {
    //If the first term is a COMPLEX term then do the following.
    TMNode n, pred;
    Term orig = dg;
    Term next = dg.next;
    dg = (dg.index == -2) ? dg.arg.arg : dg;
    boolean first_ex = false;
    
    pred = this.farray[dg.index];
    
    //- if you cannot find a node indexed with dg.index and
    //- constant nodes may exist (or dg is not indexed),
    //- search the children by calling findNode method.
    //- as a result pred could be null.
    if (pred == null)
      if (gensym == true || dg.index == 0)
	pred = findNode(dg);
    
    //- if pred is null then craete a new node.
    if (pred == null)
      {
	// createOn stays set for the callers higher in the recursion, so they link the new path with
	// mkSchain.
	createOn = true;
	// A node with children appends with crDRBV; a node without children builds fresh with crDBV.
	n = (this.downR != NIL) ? crDRBV(orig) : crDBV(orig);
	return n;
      }
    
    //- Below we assume that term is either constant or variable.
    if (dg.arg == null)//If the term is a constant or variable
      {
	if (next == null)
	  {
	    return pred;
	  }
	return pred.ixBV(next);
      }
    
    if (!top_maxst){
      top_maxst = first_ex = true;//dg is the 1st foremost preds term
    }
    
    if (next == null)//if dg is the last term
      {
	n = pred.ixBV(dg.arg);
	
	//if a new node is created then connect dg to term terminal
	if (createOn)
	  {
	    ((FTMNode)pred).mkSchain(n, mgtp.ac);
	    
	    if (orig instanceof CCTerm)//TERM which is a part of Cnjm.
	      ((CCTerm)orig).anode = n;
	    else
	      n.sterm = dg;
	  }
	
	return n;
      }
    
    n = pred.ixBV(dg.arg);

    //if a new node is created then connect dg to term terminal
    if (createOn) {
      ((FTMNode)pred).mkSchain(n, mgtp.ac);
      
      if (orig instanceof CCTerm)//TERM which is a part of Cnjm.
	((CCTerm)orig).anode = n;
      else
	n.sterm = dg;
    }
    
    //- if first TOP_MAXST predicate is encountered, falsify the flag 
    if (first_ex)
      top_maxst = false;
    
    return n.ixBV(next);
  }

  /**
   * Leaf-making variant of ixBV. Inner arguments still go through ixBV, so only the clause's last
   * term can end in a TMLeaf.
   */
  TMNode ixBVL(Term dg)
       //ATM indexation procedure (creates a leaf for the last term)
  {
    //If the first term is a COMPLEX term then do the following.
    TMNode n, pred;
    Term orig = dg;
    Term next = dg.next;
    dg = (dg.index == -2) ? dg.arg.arg : dg;
    boolean first_ex = false;
    
    pred = farray[dg.index];
    
    //- if you cannot find a node indexed with dg.index and
    //- constant nodes may exist (or dg is not indexed),
    //- search the children by calling findNode method.
    //- as a result pred could be null.
    if (pred == null)
      if (gensym == true || dg.index == 0)
    	pred = findNode(dg);
    
    //- if pred is null then craete a new node.
    if (pred == null)
      {
    	createOn = true;
    	n = (downR != NIL) ? crDRBVL(orig) : crDBVL(orig);
    	return n;
      }
    
    //- Below we assume that term is either constant or variable.
    if (dg.arg == null)//If the term is a constant or variable
      {
    	if (next == null)
    	  {
    	    return pred;
    	  }
    	return pred.ixBVL(next);
      }
    
    if (!top_maxst){
      top_maxst = first_ex = true;//dg is the 1st foremost preds term
    }
    
    if (next == null)//if dg is the last term
      {
    	n = pred.ixBVL(dg.arg);
	    
    	//if a new node is created then connect dg to term terminal
    	if (createOn)
    	  {
    	    ((FTMNode)pred).mkSchain(n, mgtp.ac);
    	    
    	    if (orig instanceof CCTerm)//TERM which is a part of Cnjm.
    	      ((CCTerm)orig).anode = n;
    	    else
    	      n.sterm = dg;
    	  }
    	
    	return n;
      }
    
    n = pred.ixBV(dg.arg);
    
    //if a new node is created then connect dg to term terminal
    if (createOn) {
      ((FTMNode)pred).mkSchain(n, mgtp.ac);
      
      if (orig instanceof CCTerm)//TERM which is a part of Cnjm.
	((CCTerm)orig).anode = n;
      else
	n.sterm = dg;
    }
    
    //- if first TOP_MAXST predicate is encountered, falsify the flag
    if (first_ex)
      top_maxst = false;
    
    return n.ixBVL(next);
  }

  /**
   * No-op in the base class; complex-term nodes override it.
   */
  void mkSchain(TMNode x, ACell s)
       //Top Mostst fact on the ATM path from the root node
       //of the Substitutuion Tree is not included in a chain.
       //e.g. Given clause literal = { p(f(a)),q(f(a)) }
       //Then chain is formed on f(a) between p(f(a)) and q(f(a))
  {return;}
  
  /**
   * The base node counts no leaf of its own, only those among its children and right siblings. NIL
   * gives 0.
   */
  int leafCount()//number of a leaf (hypothesis)
  {
    int cnt = 0;
    
    if (this == NIL) return 0;
    
    if (downL != NIL) cnt += downL.leafCount();
    if (right != NIL) cnt += right.leafCount();
    
    return cnt;
  }
  
  public String toString()
  {
    return this.toString(0);
  }
  
  /**
   * Indents by depth: children print one level deeper, siblings at the same level.
   */
  String  toString(int level)
  {
    if (this == NIL) return "";
    
    String str = "";
    for (int i = 0; i < level; i++)
      str += " ";
    
    str = str + "$$ " + (uterm.name == null ? String.valueOf(((ITerm)uterm).val) : uterm.name) + "'s down: ";
    for (int i = 0; i < PREDS; i++){
      TMNode n;
      str += ((n = this.farray[i]) == null) ? "" : (n.uterm + ", ");
    }
    
    str += "\n";
    
    for (int i = 0; i < level; i++)
      str += " ";
    
    str = str + (uterm.name == null ? String.valueOf(((ITerm)uterm).val) : uterm.name);
    
    if (downL != NIL)
      str = str + "\n" + downL.toString(level + 1);
    
    if (right != NIL)
      str = str + "\n" + right.toString(level);
    
    return str;
  }
}
