/*
 * Drives the prover: main reads options and opens the input, MGTPParser parses it, and main_common
 * times parsing and proving and prints the counts. prove repeatedly picks an atom delta: a queued
 * unit first, else the first disjunct of a disjunction from the pdl, ndl or mdl lists, else the
 * doms list. It passes delta to onTM and its clauses' cjmCL. Picking a disjunction pushes a GStack
 * frame, and nextBranch backtracks into that frame after a closed branch or a model. The ptv_
 * methods do the same while growing a GT tree.
 */
package mgtp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import ptv.Exec;
import ptv.GT;
import ptv.MGTP0;
import ptv.PTVisualizer;
import ptv.Prove;

public class MGTP extends MGTP0 {

  public static String version = "MGTP Version 1.2 15-Apr-2000";
  public static String copyRight = "Copyright (c) 1997-2000 Example Lab";

  /**
   * Filled in by main_common; probName is fileName without its last extension, e.g. "queens.mgtp"
   * gives "queens".
   */
  public static String ifile,inputName,fileName,directory,path,fullPath,probName;
  public static File inputFile;
  /**
   * Set by setupOptions; selectMin makes main use MGTPpickupMin in place of MGTP.
   */
  public static boolean verbose,allSol,selectMin,compileExt;
  public static int repeat = 0;
  public static boolean ptvmode = false;
  public static boolean excmode = false;
  public static Exec exc;

  public static MGTPParser parser;
  /**
   * The prover instance in use; main_common and prove reach it through this field, so it must be
   * set before main_common runs.
   */
  public static MGTP current;

  CList Cls = new CList();
  Clauses posCls = new Clauses(),negCls = new Clauses(),
    cntCls = new Clauses(),mixCls = new Clauses();

  boolean sat;

  // model representation
  boolean pModel = false,nModel = false;

  TMNode TM;			// truth matrix

  // refutation procedure work space
  GStack gstack;
  UList unitF, unitL, domsF, domsL;
  /**
   * Each work list is held by its first and last cells, with DList.NIL as the empty value;
   * pickupDisj consumes from the F end.
   */
  DList pdlF = DList.NIL,pdlL = DList.NIL,pdlnF = DList.NIL,
    ndlF = DList.NIL,ndlL = DList.NIL,ndlnF = DList.NIL,
    mdlF = DList.NIL,mdlL = DList.NIL,mdlnF = DList.NIL;
  
  Cnsq disj,nextd;
  GTerm delta;
  int atomID;
  boolean closed = false;
  /**
   * Undo records for the current branch; they are restored when the branch is abandoned and saved
   * in a frame when a new one starts.
   */
  RDlList rll = RDlList.NIL;
  RDjList rjl = RDjList.NIL;
  RNdList rnl = RNdList.NIL;
  RSkChain rsc = RSkChain.NIL;
  ACell ac = new ACell();

  public MGTP() {}
  public MGTP(Prove pv) { this.pv = pv; }

  void counter_reset() {
    models = failedBranches = branches = atoms = 0;
  }

  void init() {
    models = failedBranches = branches = atoms = 0;
    Counter.reset();
    nModel = pModel = sat = closed = false;
    domsL = domsF = unitL = unitF = null;
    rll = RDlList.NIL;
    rjl = RDjList.NIL;
    rnl = RNdList.NIL;
    rsc = RSkChain.NIL;
    ac = new ACell();
    atomID = 0;
    
    pdlL = pdlF = pdlnF = ndlL = ndlF = ndlnF = mdlL = mdlF = mdlnF = DList.NIL;
  }

  public static void main(String[] argv) {

    System.out.println(version);
    System.out.println(copyRight);

    setupOptions(argv);

    FileInputStream istream = null;

    if (inputName == null) {
      System.out.println("No input file given.");
      return;
    }
    try { istream = new FileInputStream(inputName); } 
    catch(FileNotFoundException e) {
      System.out.println("File " + inputName + " not found.");
      return;
    }
    
    parser = new MGTPParser(istream);
    
    current = (selectMin) ? new MGTPpickupMin() : new MGTP();
    System.out.println("selectMin ="+selectMin);
    current.main_common();

  }


  public void main_common() {

    inputFile = new File(inputName);
    fileName = inputFile.getName();
    directory = inputFile.getParent();
    path = inputFile.getPath();
    fullPath = inputFile.getAbsolutePath();
    int extsep = fileName.lastIndexOf(".");
    probName = (extsep < 0) ? fileName : fileName.substring(0,extsep);

    System.out.println("Reading from file "+inputName+" . . .");
    
    time = System.currentTimeMillis();
    
    // If parsing fails, the run stops here and no proof is attempted; a visualizer waiting in
    // Exec is released.
    if(parser.parse(MGTP.current) == false) {
      if(MGTP.excmode) { exc.doneProve(); }
      return;
    }
    time = System.currentTimeMillis() - time;
    System.out.println("Parsing time: "+time+" msec");
    
    if(verbose) current.out_print_parse();
    
    System.gc();
    
    System.out.println("Proving . . .");
    
    // Counters and the ACell start fresh for the proof, as init does for repeated runs.
    Counter.reset();
    MGTP.current.ac = new ACell();

    time = System.currentTimeMillis();

    // Fires the first positive clause list with a null atom before the loop; prove(int) repeats
    // this after each reset.
    current.posCls.first.cjmCL(null);
    if(MGTP.ptvmode) current.ptv_prove();
    else current.prove();
    time = System.currentTimeMillis() - time;
    
    Counter.report();
    
    current.out_print_default();

    if(repeat > 0) {
      System.gc();
      System.out.println("\nProving again (repeat="+repeat+" times) . . .");
      time = System.currentTimeMillis();
      
      current.prove(repeat);

      time = System.currentTimeMillis() - time;
      System.out.println("\nProving time (" + repeat + " times): "+time+" msec");
      System.out.println("Proving time (average): "+(float) time / repeat+" msec");
    }
    if(MGTP.excmode) { exc.doneProve(); }

  }
    


  /**
   * Backtracks to the newest GStack frame: it undoes the abandoned branch's records, reloads the
   * saved flags, atomID and list ends, and takes the frame's next disjunct as delta. When no
   * disjunct is left after it, the frame is popped and its records become current; otherwise the
   * frame keeps nextd moved on.
   */
  void nextBranch() {
    
    rjl.restore();
    rll.restore();
    ac.reset();

    pModel = gstack.pModel;
    nModel = gstack.nModel;

    unitL = unitF = null;

    atomID = gstack.atomID;
    
    pdlF = gstack.pdlF;
    // Cutting the saved last cell's tail drops entries appended after it on the abandoned branch.
    if((pdlL = gstack.pdlL) != DList.NIL)
      pdlL.tl = DList.NIL;

    ndlF = gstack.ndlF;
    if((ndlL = gstack.ndlL) != DList.NIL)
      ndlL.tl = DList.NIL;

    mdlF = gstack.mdlF;
    if((mdlL = gstack.mdlL) != DList.NIL)
      mdlL.tl = DList.NIL;

    domsF = gstack.domsF;
    if((domsL = gstack.domsL) != null)
      domsL.tl = null;

    nextd = gstack.nextd;

    ac = new ACell();

    delta = (GTerm)nextd.hd;
    delta.setac(MGTP.current);

    nextd = nextd.moveToBuf(nextd.dn,this);

    if(nextd == null) {

      rjl = gstack.rjl;
      rll = gstack.rll;
      rnl.restore();
      rnl = gstack.rnl;
      rsc.restore();
      rsc = gstack.rsc;

      ac.tl = gstack.ac;
      gstack = gstack.tl;
    }
    else {

      // More disjuncts remain, so this branch starts with empty records while the frame keeps the
      // outer ones.
      rjl = RDjList.NIL;
      rll = RDlList.NIL;

      gstack.nextd = nextd;
    }
  }


  void out_print_default() {
    System.out.println("Number of models: "+models + "\n" +
		       "Number of failed branches: " + failedBranches + "\n" +
		       "Number of total atoms: " + atoms + "\n" +
		       (MGTP.current.sat ? "SAT" : "UNSAT") + "\n" +
		       "Proving time (including JIT time): " + time + " msec");
  }

  void out_print_parse() {
    System.out.println(
	  "\nPositive clause(s):\n"+ posCls +
	  "Negative clause(s):\n"+ negCls +
	  "Cont. clause(s):\n"+ cntCls +
	  "Mixed clause(s):\n"+ mixCls);
  }

  void out_print_repeat() {
    System.out.println("\nNumber of models: "+models + "\n" +
		       "Number of failed branches: " + failedBranches + "\n" +
		       "Number of total atoms: " + atoms + "\n" +
		       (MGTP.current.sat ? "SAT" : "UNSAT") + "\n" +
		       "Proving time: " + time + " msec");
  }


  /**
   * Takes the next disjunction, draining pdl before ndl before mdl. Each cell is removed whether
   * or not subsumedDj keeps it, and a null result skips it. Returns false once all three lists are
   * empty.
   */
  boolean pickupDisj() {
    for(;;)
      if(pdlF != DList.NIL) {
	disj = pdlF.disj.subsumedDj(this);
	pdlF = pdlF.tl;
	if(disj != null) { Counter.dsubspass++; return true; } 
      }
      else if(ndlF != DList.NIL) {
	disj = ndlF.disj.subsumedDj(this);
	ndlF = ndlF.tl;
	if(disj != null) { Counter.dsubspass++; return true; } 
      }
      else if(mdlF != DList.NIL) {
	disj = mdlF.disj.subsumedDj(this);
	mdlF = mdlF.tl;
	if(disj != null) { Counter.dsubspass++; return true; } 
      }
      else break;
    return false;
  }

  

  /**
   * Runs branches until the search ends. Each pass chooses delta and records a model if none is
   * found, then asserts delta, backtracking while branches close. Returns after the first model
   * unless allSol is set, or when no frame is left.
   */
  void prove() {
    
    for(;;) {
      
      delta = null;
      
      for(;;) {
	if(unitF != null) {
	  Counter.upickup++;
	  delta = unitF.atm;
	  unitF = unitF.tl;
	  break;
	}
	else
	  if(pdlF != DList.NIL || ndlF != DList.NIL || mdlF != DList.NIL) {
	    // Simplifying may close the branch or add units, which the next two checks handle.
	    if(pdlF != DList.NIL && nModel) {
	      pdlF.psimplify(this);
	      pdlnF = DList.NIL;
	    }
	    
	    if(ndlF != DList.NIL && pModel) {
	      ndlF.nsimplify(this);
	      ndlnF = DList.NIL;
	    }
	    
	    if(mdlF != DList.NIL && (nModel || pModel)) {
	      mdlF.msimplify(this);
	      mdlnF = DList.NIL;
	    }
	    
	    if(closed) break;
	    if(unitF != null) continue;
	    
	    if(pickupDisj()) {

	      ACell ac2 = ac;
	      ac = new ACell();

	      delta = (GTerm)disj.hd;
	      delta.setac(MGTP.current);

	      // nextd holds the remaining disjuncts, which the frame keeps for nextBranch.
	      nextd = disj.moveToBuf(disj.dn,this);

	      gstack = new GStack(pModel,nModel,nextd,atomID,
				  pdlF,pdlL,ndlF,ndlL,mdlF,mdlL,
				  domsF,domsL, rjl, rll, rnl, rsc, ac2, gstack); 
	      rjl = RDjList.NIL;
	      rll = RDlList.NIL;
	      rnl = RNdList.NIL;
	      rsc = RSkChain.NIL;
	      break;
	    }
	  }
	// Reached only when no unit was taken and no disjunction was picked; if doms is empty too,
	// delta stays null.
	if(domsF != null) {
	  delta = domsF.atm;
	  domsF = domsF.tl;
	}
	break;
      }

      if(delta == null && !closed) {
	if(verbose) {
	  if(pModel) System.out.println("pModel: "+pModel);
	  else System.out.println("pModel: []");
	  if(nModel) System.out.println("nModel: "+nModel);
	  else System.out.println("nModel: []");
	}
	branches++;
	models++;
	sat = true;
	if(!allSol || gstack == null) return;
	nextBranch();
      }
      
      for(;;) {
	if(closed) {
	  if(verbose)
	    System.out.println("reject: "+pModel+"\n        "+nModel);
	  branches++;
	  failedBranches++;
	  closed = false;
	  // With no frame left every branch has been closed, and sat keeps whatever earlier models
	  // set.
	  if(gstack == null) return;
	  nextBranch();
	  // nextBranch's moveToBuf can close the new branch at once; that counts as another failure.
	  if(closed) continue;
	}
	atomID++;
	atoms++;
	delta.onTM(MGTP.current);
	if(verbose) System.out.print(""+atomID+": " + delta + ".\n");
	// Firing the atom's clauses may close the branch; the loop then counts the failure and
	// backtracks.
	delta.Cls.cjmCL(delta);
	if(!closed) break;
      }
    }
  }

  /**
   * Reruns the proof repeat times from a clean state, using reset, init and reseeding; a repeat of
   * zero or less does nothing.
   */
  void prove(int repeat) {
    while(repeat > 0) {
      reset();
      init();
      posCls.first.cjmCL(null);
      prove();
      repeat--;
    }
  }


  /**
   * Entry for the visualizer: sets ptvmode so main_common calls ptv_prove; current must already be
   * set.
   */
  public static void ptv_main(String[] argv, FileInputStream istream) {
    parser = new MGTPParser(istream);

    MGTP.ptvmode = true;
    MGTP.excmode = false;
    
    current.main_common();
  }


  /**
   * Entry for an Exec caller: uses plain prove and turns on excmode so exc.doneProve is called
   * when main_common finishes or parsing fails.
   */
  public static void ptv_main(String[] argv, FileInputStream istream, Exec exc) {
    parser = new MGTPParser(istream);

    MGTP.exc = exc;
    MGTP.ptvmode = false;
    MGTP.excmode = true;
    
    current.main_common();
  }



  /**
   * Same backtracking as nextBranch, also restoring curGT from the frame.
   */
  void ptv_nextBranch() {
    
    rjl.restore();
    rll.restore();
    ac.reset();

    pModel = gstack.pModel;
    nModel = gstack.nModel;
    curGT = gstack.curGT;

    unitL = unitF = null;

    atomID = gstack.atomID;
    
    pdlF = gstack.pdlF;
    if((pdlL = gstack.pdlL) != DList.NIL)
      pdlL.tl = DList.NIL;

    ndlF = gstack.ndlF;
    if((ndlL = gstack.ndlL) != DList.NIL)
      ndlL.tl = DList.NIL;

    mdlF = gstack.mdlF;
    if((mdlL = gstack.mdlL) != DList.NIL)
      mdlL.tl = DList.NIL;

    domsF = gstack.domsF;
    if((domsL = gstack.domsL) != null)
      domsL.tl = null;

    nextd = gstack.nextd;

    ac = new ACell();

    delta = (GTerm)nextd.hd;
    delta.setac(MGTP.current);

    nextd = nextd.moveToBuf(nextd.dn,this);

    // If moveToBuf closed the branch, delta is still passed to ptv_onTM and counted by gtc.
    if(closed) {
      delta.ptv_onTM(this);
      gtc.inc(curGT);
    }

    if(nextd == null) {

      rjl = gstack.rjl;
      rll = gstack.rll;
      rnl.restore();
      rnl = gstack.rnl;
      rsc.restore();
      rsc = gstack.rsc;

      ac.tl = gstack.ac;
      gstack = gstack.tl;


    } else {

      rjl = RDjList.NIL;
      rll = RDlList.NIL;

      gstack.nextd = nextd;
    }
  }


  
  /**
   * Mirrors prove, but also sets brosnum to the disjunction's length and saves curGT in each
   * frame. It colours the current tree node pink for a model and blue for a closed branch.
   */
  void ptv_prove() {
    
    for(;;) {
      
      delta = null;
      
      for(;;) {

	if(unitF != null) {
	  Counter.upickup++;
	  delta = unitF.atm;
	  unitF = unitF.tl;
	  break;
	}
	else
	  if(pdlF != DList.NIL || ndlF != DList.NIL || mdlF != DList.NIL) {
	    if(pdlF != DList.NIL && nModel) {
	      pdlF.psimplify(this);
	      pdlnF = DList.NIL;
	    }
	    
	    if(ndlF != DList.NIL && pModel) {
	      ndlF.nsimplify(this);
	      ndlnF = DList.NIL;
	    }
	    
	    if(mdlF != DList.NIL && (nModel || pModel)) {
	      mdlF.msimplify(this);
	      mdlnF = DList.NIL;
	    }
	    
	    if(closed) break;
	    if(unitF != null) continue;
	    
	    if(pickupDisj()) {

	      ACell ac2 = ac;
	      ac = new ACell();

	      delta = (GTerm)disj.hd;
	      delta.setac(MGTP.current);

	      nextd = disj.moveToBuf(disj.dn,this);

	      brosnum = disj.length();
	      gstack = new GStack(pModel,nModel,curGT,nextd,atomID,
				  pdlF,pdlL,ndlF,ndlL,mdlF,mdlL,
				  domsF,domsL, rjl, rll, rnl, rsc, ac2, gstack); 
	      rjl = RDjList.NIL;
	      rll = RDlList.NIL;
	      rnl = RNdList.NIL;
	      rsc = RSkChain.NIL;

	      if(closed) {
		delta.ptv_onTM(this);
		gtc.inc(curGT);
	      }


	      break;
	    }
	  }
	if(domsF != null) {
	  delta = domsF.atm;
	  domsF = domsF.tl;
	}
	break;
      }

      if(delta == null && !closed) {
	if(verbose) {
	  if(pModel) System.out.println("pModel: "+pModel);
	  else System.out.println("pModel: []");
	  if(nModel) System.out.println("nModel: "+nModel);
	  else System.out.println("nModel: []");
	}
	branches++;
	models++;
	sat = true;
	curGT.putcolor("pink");
	if(!allSol || gstack == null) return;
	ptv_nextBranch();
      }
      
      for(;;) {
	if(closed) {
	  if(verbose)
	    System.out.println("reject: "+pModel+"\n        "+nModel);
	  branches++;
	  failedBranches++;
	  curGT.putcolor("blue");
	  closed = false;
	  if(gstack == null) return;
	  ptv_nextBranch();
	  if(closed) continue;
	}
	atomID++;
	atoms++;
	delta.ptv_onTM(MGTP.current);
	gtc.inc(curGT);
	if(verbose) System.out.print(""+atomID+": " + delta + ".\n");
	delta.Cls.cjmCL(delta);
	if(!closed) break;
      }
    }
  }


  /**
   * Undoes the current records and those of every saved frame, then drops the stack; prove(int)
   * calls this before each rerun.
   */
  void reset() {
    rjl.restore();
    rll.restore();
    rnl.restore();
    rsc.restore();

    ac.reset();

    if(gstack != null) {
      gstack.all_restore();
      gstack = null;
    }
  }


  /**
   * Starts a new proof tree: a GT root labelled root becomes curGT and the root in GT and
   * PTVisualizer, whose max_gene restarts at zero.
   */
  public void set_pt_top(MGTP0 top) {
    brosnum = 0;
    pt_top = new GT(new UATerm("root"), top);
    curGT = pt_top;
    PTVisualizer.rootGT = pt_top;
    PTVisualizer.max_gene = 0;  // initialize for PTV
    GT.max_gene = 0;
    GT.rootGT = pt_top;
    gtc.inc(pt_top);
  }


  /**
   * An argument is an option when it is a prefix of the option word, tested in order, so "v" means
   * verbose; any other argument becomes inputName, and the last one wins.
   */
  public static void setupOptions(String[] argv) {
    for(int i = 0; i < argv.length; i++)
      if("verbose".startsWith(argv[i])) verbose = true;
      else if ("all".startsWith(argv[i])) allSol = true;
      else if ("min".startsWith(argv[i])) selectMin = true;
      else if ("ext".startsWith(argv[i])) compileExt = true;
      else if ("repeat".startsWith(argv[i])) {
	// "repeat" reads its count from the next argument, if there is one.
	if (i + 1 < argv.length) repeat = Integer.parseInt(argv[++i]);
      }
      else {
	inputName = argv[i];
      }
  }


  // Inner Classes

  class GStack {
    /**
     * One frame per open disjunction, holding the outer branch's flags, list ends, records and
     * remaining disjuncts, linked to older frames by tl.
     */
    boolean pModel,nModel;
    GT curGT;
    Cnsq nextd;
    int atomID;
    DList pdlF,pdlL,ndlF,ndlL,mdlF,mdlL;
    UList domsF,domsL;
    RDjList rjl;
    RDlList rll;
    RNdList rnl;
    RSkChain rsc;
    ACell ac;
    GStack tl;

    GStack(boolean pModel, boolean nModel, Cnsq nextd, int atomID,
	   DList pdlF, DList pdlL, DList ndlF, DList ndlL,
	   DList mdlF, DList mdlL,
	   UList domsF, UList domsL,
	   RDjList rjl, RDlList rll, RNdList rnl, RSkChain rsc,
	   ACell ac, GStack tl)
      {
	this.pModel = pModel;
	this.nModel = nModel;
	this.nextd = nextd;
	this.atomID = atomID;
	this.pdlF = pdlF;
	this.pdlL = pdlL;
	this.ndlF = ndlF;
	this.ndlL = ndlL;
	this.mdlF = mdlF;
	this.mdlL = mdlL;
	this.domsF = domsF;
	this.domsL = domsL;
	this.rjl = rjl;
	this.rll = rll;
	this.rnl = rnl;
	this.rsc = rsc;
	this.ac = ac;
	this.tl = tl;
      }
    GStack(boolean pModel, boolean nModel, GT curGT, Cnsq nextd, int atomID,
	   DList pdlF, DList pdlL, DList ndlF, DList ndlL,
	   DList mdlF, DList mdlL,
	   UList domsF, UList domsL,
	   RDjList rjl, RDlList rll, RNdList rnl, RSkChain rsc,
	   ACell ac, GStack tl)
      {
	this.pModel = pModel;
	this.nModel = nModel;
	this.curGT = curGT;
	this.nextd = nextd;
	this.atomID = atomID;
	this.pdlF = pdlF;
	this.pdlL = pdlL;
	this.ndlF = ndlF;
	this.ndlL = ndlL;
	this.mdlF = mdlF;
	this.mdlL = mdlL;
	this.domsF = domsF;
	this.domsL = domsL;
	this.rjl = rjl;
	this.rll = rll;
	this.rnl = rnl;
	this.rsc = rsc;
	this.ac = ac;
	this.tl = tl;
      }

    /**
     * Undoes the records and resets the ACell of this frame and every older one.
     */
    void all_restore() {
      GStack p = this;
      while(p != null) {
	p.rjl.restore();
	p.rll.restore();
	p.rnl.restore();
	p.rsc.restore();
	p.ac.reset();
	p = p.tl;
      }
    }
  }

}
