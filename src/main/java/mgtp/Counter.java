/*
 * Static counters that call sites increment directly, such as indexBV in CTermF.indexBV and cjm in
 * Clause.cjm, so every MGTP instance shares them. report prints six of them, labelling upickup as
 * uBufpickup and dsubspass as dBufpickup. reset zeroes only those same six and leaves the other
 * counters as they are.
 */
package mgtp;

////////////////////////////////////////////////////////////////////////////
//  class Counter
////////////////////////////////////////////////////////////////////////////
public class Counter {
	public static int putBuf;
	public static int ground;
	public static int groundTM;
	public static int subs,  dmatch;
	public static int match, sat, conf, cjm, accheck, upickup,
					  usubs, usubspass;
	public static int dsubs, dsubspass;
	public static int onTM;
	public static int npickup, index, indexBV, matchTM, matchtmBV,
					nodeFV, nodeFVact;
	public static int leafProc, leafact, farray, indexBVCR,
				rnl, rsl, set_st, rsc;

	public static void report() {
		String report =
			"\nuBufpickup: " + upickup + "\n" +
			"dBufpickup: " + dsubspass + "\n" +
			"dmatch: " + dmatch + "\n" +
			"indexBV: " + indexBV + "\n" +
			"matchtmBV: " + matchtmBV + "\n" +
			"cjm: " + cjm + "\n";
		System.out.println(report);
	}

	public static void reset() {
		upickup		= 0;
		dsubspass	= 0;
		dmatch		= 0;
		indexBV		= 0;
		matchtmBV	= 0;
		cjm			= 0;
	}

}
