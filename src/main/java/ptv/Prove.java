/*
 * Runs the selected inference engine on its own thread for the visualizer. ProveT first calls the
 * init method that matches infengine, which resets that engine's static options, parses args,
 * opens the input file into fis, builds the engine chosen by pickup and publishes it in the
 * engine's static field. After start(), run() hands args and fis to the same engine's static
 * ptv_main, adding the canvas's Exec in exec mode. When ptv_main returns, it clears the
 * visualizer's run and suspend flags and, in static mode, notifies the counter.
 */
package ptv;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import mm_mchk.MGTP;
import mm_mchk.MGTPpickupMin;

public class Prove extends Thread {
	String[] args;
	/**
	 * Holds the engine built by the latest init call; it stays null when pickup is neither 'f' nor
	 * 'm', and ProveT then treats the run like a missing file.
	 */
	MGTP0 engine;
	public PTCanvas ptc;
	ProveT pt;
	/**
	 * Opened by an init method and read only in run(), so an init call must come before start();
	 * otherwise ptv_main receives null.
	 */
	FileInputStream fis = null;

	// constructor
	Prove(String[] args, PTCanvas ptc, ProveT pt) {
		this.args = args;
		this.ptc = ptc;
		this.pt = pt;
	}
	// ----------------------------------------
	// init_mchk: if infengine is 'c'
	// ----------------------------------------
	MGTP0 init_mchk() {
		System.out.println(MGTP.version);
		System.out.println(MGTP.copyRight);
		// set default options
		MGTP.verbose = false;
		// The options are static, so values from an earlier run in the same JVM would persist;
		// they are reset here, before setupOptions(args) runs.
		MGTP.allSol = false;
		MGTP.selectMin = false;
		MGTP.compileExt = false;
		MGTP.repeat = 0;

		MGTP.setupOptions(args);
		try {
			// inputName is read only after setupOptions has processed args.
			fis = new FileInputStream(MGTP.inputName);
		}
		catch(FileNotFoundException e) {
			System.out.println("File " + MGTP.inputName + " not found.");
			// A null return makes ProveT restore its buttons and end the run without starting this
			// thread.
			return null;
		}
		if(pt.ptv.pickup == 'f')
			engine = new MGTP(this);
		else if(pt.ptv.pickup == 'm')
			engine = new MGTPpickupMin(this);

		// Publishes the engine in MGTP's static field, next to the static options set above.
		MGTP.mgtp = (MGTP)engine;
		return engine;
	}
	// ----------------------------------------
	// init_mgtp: if infengine is 'm'
	// ----------------------------------------
	MGTP0 init_mgtp() {
		// Same steps as init_mchk, applied to the mgtp package, whose static instance field is
		// named current.
		System.out.println(mgtp.MGTP.version);
		System.out.println(mgtp.MGTP.copyRight);
		// set default options
		mgtp.MGTP.verbose = false;
		mgtp.MGTP.allSol = false;
		mgtp.MGTP.selectMin = false;
		mgtp.MGTP.compileExt = false;
		mgtp.MGTP.repeat = 0;

		mgtp.MGTP.setupOptions(args);
		try {
			fis = new FileInputStream(mgtp.MGTP.inputName);
		}
		catch(FileNotFoundException e) {
			System.out.println("File " + mgtp.MGTP.inputName + " not found.");
			return null;
		}
		if(pt.ptv.pickup == 'f')
			engine = new mgtp.MGTP(this);
		else if(pt.ptv.pickup == 'm')
			engine = new mgtp.MGTPpickupMin(this);

		mgtp.MGTP.current = (mgtp.MGTP)engine;
		return engine;
	}
	// ----------------------------------------
	// init_mgtpCS: if infengine is 's'
	// ----------------------------------------
	MGTP0 init_mgtpCS() {
		// Same steps as init_mchk, applied to the mgtpCS package.
		System.out.println(mgtpCS.MGTP.version);
		System.out.println(mgtpCS.MGTP.copyRight);
		// set default options
		mgtpCS.MGTP.verbose = false;
		mgtpCS.MGTP.allSol = false;
		mgtpCS.MGTP.selectMin = false;
		mgtpCS.MGTP.compileExt = false;
		mgtpCS.MGTP.repeat = 0;

		mgtpCS.MGTP.setupOptions(args);
		try {
			fis = new FileInputStream(mgtpCS.MGTP.inputName);
		}
		catch(FileNotFoundException e) {
			System.out.println("File " + mgtpCS.MGTP.inputName + " not found.");
			return null;
		}
		if(pt.ptv.pickup == 'f')
			engine = new mgtpCS.MGTP(this);
		else if(pt.ptv.pickup == 'm')
			engine = new mgtpCS.MGTPpickupMin(this);

		mgtpCS.MGTP.mgtp = (mgtpCS.MGTP)engine;
		return engine;
	}
	// ----------------------------------------
	// init_rcmp32l : if infengine is 'l'
	// ----------------------------------------
	MGTP0 init_rcmp32l() {
		// Same steps as init_mchk, applied to the mm_rcmp32l package.
		System.out.println(mm_rcmp32l.MGTP.version);
		System.out.println(mm_rcmp32l.MGTP.copyRight);
		// set default options
		mm_rcmp32l.MGTP.verbose = false;
		mm_rcmp32l.MGTP.allSol = false;
		mm_rcmp32l.MGTP.selectMin = false;
		mm_rcmp32l.MGTP.compileExt = false;
		mm_rcmp32l.MGTP.repeat = 0;

		mm_rcmp32l.MGTP.setupOptions(args);
		try {
			fis = new FileInputStream(mm_rcmp32l.MGTP.inputName);
		}
		catch(FileNotFoundException e) {
			System.out.println("File " + mm_rcmp32l.MGTP.inputName + " not found.");
			return null;
		}

		if(pt.ptv.pickup == 'f')
			engine = new mm_rcmp32l.MGTP(this);
		else if(pt.ptv.pickup == 'm')
			engine = new mm_rcmp32l.MGTPpickupMin(this);

		mm_rcmp32l.MGTP.mgtp = (mm_rcmp32l.MGTP)engine;
		return engine;
	}
	// ----------------------------------------
	// run : the start entry of Prove.class
	// ----------------------------------------
	public void run() {
		// In exec mode PTCanvas.exec is already set, because ProveT creates the Exec before it
		// starts this thread.
		if(PTCanvas.execProve_mode) {
			if(pt.ptv.infengine == 'm')
				mgtp.MGTP.ptv_main(args,fis,PTCanvas.exec);
			else if(pt.ptv.infengine == 's')
				mgtpCS.MGTP.ptv_main(args,fis,PTCanvas.exec);
			else if(pt.ptv.infengine == 'c')
				MGTP.ptv_main(args,fis,PTCanvas.exec);
			else if(pt.ptv.infengine == 'l')
				mm_rcmp32l.MGTP.ptv_main(args,fis,PTCanvas.exec);
		}
		else {
			if(pt.ptv.infengine == 'm')
				mgtp.MGTP.ptv_main(args,fis);
			else if(pt.ptv.infengine == 's')
				mgtpCS.MGTP.ptv_main(args,fis);
			else if(pt.ptv.infengine == 'c')
				MGTP.ptv_main(args,fis);
			else if(pt.ptv.infengine == 'l')
				mm_rcmp32l.MGTP.ptv_main(args,fis);
		}
		// Runs once ptv_main returns, so the status window shows a finished, unsuspended run.
		pt.ptv.run = false;
		pt.ptv.sus = false;
		if(pt.ptv.stwindow != null)
			pt.ptv.stwindow.displaystatus();
		// Only the static mode notifies the counter; in exec mode pt.gtc is not assigned by
		// ProveT. It comes last, since ProveT stops this thread once the counter is done.
		if(!PTCanvas.execProve_mode)
			pt.gtc.ntfy(true);
	}
	// ----------------------------------------
	// set_ptvenv
	// ----------------------------------------
	void set_ptvenv(MGTP0 target) {	
		// ProveT calls this only in static mode, after it has created gtc, so the engine receives
		// a non-null counter.
		target.ptv = pt.ptv;
		target.ptc = ptc;
		target.pt = pt;
		target.gtc = pt.gtc;
	}
}
