/*
 * Drives one proof run after the run button is pressed. It locks the controls, creates a Prove
 * thread and calls the init method that matches infengine; a null engine restores the controls and
 * ends the run. In exec mode it creates an Exec, starts Prove and waits in execProve. In static
 * mode it creates the counter, wires it into the engine, starts Prove and repeatedly computes the
 * tree layout until a pass completes. It then stops Prove, optionally draws the weighted layout,
 * and unlocks the controls before stopping its own thread.
 */
package ptv;

public class ProveT extends Thread {
	public PTVisualizer ptv;
	String[] args;
	public Prove pv;
	public GTCount gtc;
	/**
	 * The tree node carried by the last DispModeException, passed into the next layout call; it is
	 * null for the first pass.
	 */
	GT cur;
	/**
	 * Keeps the layout loop going; it is cleared when a pass completes or any other error occurs.
	 */
	boolean flag;

	// constructor
	public ProveT(PTVisualizer ptv, String[] args) {
		this.ptv = ptv;
		this.args = args;
	}
	// ---------------------------------------------------------
	// run : starting method of ProveT.class
	// ---------------------------------------------------------
	public void run() {
		// ================================================
		// after clicking "run" button
		// ================================================
		ptv.readf_button.setEnabled(false);
		// Prove.run clears this when the engine finishes.
		ptv.run = true;
		ptv.run_button.setEnabled(false);

		// -------------------------------------------------------
		// starting Prove's thread
		// (set each inference engine)
		// -------------------------------------------------------
		pv = new Prove(args,ptv.ptc,this);
		// The engine thread runs at the lowest priority, below this layout thread.
		pv.setPriority(Thread.MIN_PRIORITY);
		ptv.susp_button.setEnabled(true);
		ptv.quit_button.setEnabled(true);
		// Environments of each engine are set
		if(ptv.infengine == 'm') {
			// Each init returns null when the input file is missing; the run then ends at once.
			ptv.mgtp = pv.init_mgtp();
		}
		else if (ptv.infengine == 's') {
			ptv.mgtp = pv.init_mgtpCS();
		}
		else if(ptv.infengine == 'c') {
			ptv.mgtp = pv.init_mchk();
		}
		else if(ptv.infengine == 'l') {
			ptv.mgtp = pv.init_rcmp32l();
		}
		else {
			System.out.println("No such engine");
		}
		// Undoes the setup done above, so the run and read-file buttons work again and ptv no
		// longer refers to this ProveT.
		if(ptv.mgtp == null) {
			ptv.susp_button.setEnabled(false);
			ptv.quit_button.setEnabled(false);
			ptv.run_button.setEnabled(true);
			ptv.readf_button.setEnabled(true);
			ptv.run = false;
			ptv.pt = null;
			return;
		}

		if(ptv.ptc.execProve_mode) { // ==== O-mode ====
			// Suspend is not offered in exec mode.
			ptv.susp_button.setEnabled(false);
			// generating new Exec
			ptv.ptc.exec = new Exec(ptv);
			// starting Prove object's thread as not main thread
			pv.start();
			// The engine runs on Prove's thread while execProve runs on this one; the clean-up
			// below runs only after execProve returns.
			ptv.ptc.exec.execProve();
			// ------------------------------------
			// after endingProve in Exec
			// redraw top window
			// ------------------------------------
			if(ptv.stwindow != null)
				ptv.stwindow.displaystatusExec();
			ptv.quit_button.setEnabled(false);
			// Graphic Tree Visualizer終了後の初期化
			ptv.run_button.setEnabled(true);
			ptv.readf_button.setEnabled(true);
			ptv.run = false;
			// pt,・ptcの無効化
			pv = null;
			ptv.pt = null;
			// stop() on the current thread throws ThreadDeath, so nothing after this line runs.
			stop();
		}  // end of if(ptc.execProve_mode)
		else {  // ==== Static mode ====
			// Prove.run calls gtc.ntfy(true) when the engine ends.
			gtc = new GTCount(0, ptv.ptc, pv);
			ptv.ptc.gtc = gtc;
			// This must follow the creation of gtc, because set_ptvenv copies pt.gtc into the
			// engine.
			pv.set_ptvenv(ptv.mgtp);
			ptv.mgtp.set_pt_top(ptv.mgtp);
			ptv.ptc.zoomReset();
			ptv.ptc.coordinate_offScr(ptv.rootGT);
			// -----------------------------------------
			// starting thread of inference engine
			// -----------------------------------------
			// ###########################################################
			//   * explore dynamically construction of proof tree
			// ###########################################################
			pv.start();
			flag = true;  // スレッドが実行中
			cur = null;
			ptv.rootGT.redraw_flag = false;
			while(flag) {
				// -----------------------
				// draw offscreen
				// -----------------------
				ptv.ptc.drwc = 0;
				if(ptv.disp_mode == 't') {  // tree-structured layout
					try {
						// Vertical space per generation. For example, height 600, margins 20 and
						// 20, and max_gene 9 give 560/10 = 56 pixels; the +1.0 also keeps the
						// divisor at least 1 when max_gene is 0.
						ptv.rootGT.step = (float)((ptv.cvw_height - ptv.ptc.top_margin
								- ptv.ptc.bot_margin)/(ptv.max_gene+1.0));
						// The tree is laid out from the left side margin across the width minus
						// both side margins.
						ptv.rootGT.position_calc(ptv.ptc.sid_margin, ptv.cvw_width
									- ptv.ptc.sid_margin*2,ptv.cvw_height, ptv.ptc, cur);
						flag = false; // スレッドが終了（＝ループから抜ける）
					}
					catch(DispModeException e) {
						// The layout pass was interrupted. The offscreen coordinates are reset and
						// the pass runs again with cur; the display menu stays disabled while this
						// happens.
						cur = e.gt;
						ptv.ptc.coordinate_offScr(ptv.rootGT);
						ptv.dspMenu.setEnabled(false);
					}
					catch(OutOfMemoryError e) {
						// An error ends the loop without a complete layout, but the code below
						// still stops Prove and resets the controls.
						System.out.println("OutOfMemoryError occurred in ProveT (t)");
						flag = false;
					}
					catch(Exception e) {
						System.out.println("Exception occurred in ProveT (t)");
						flag = false;
					}
				}
				else if(ptv.disp_mode == 'r') {  // radial layout
					try {
						// The radius comes from the shorter side. For example, 800x600 gives
						// radius 300, and with top_margin 20 and max_gene 6 the step is 280/7 =
						// 40.
						if(ptv.cvw_height<ptv.cvw_width) {
							ptv.rootGT.step = (float)((ptv.cvw_height/2.0-ptv.ptc.top_margin)
								/(ptv.max_gene+1.0));
							// The nodes are spread over the full circle, from 0 to 2π.
							ptv.rootGT.radial_position_calc(0.0f, (float)(2.0*Math.PI),
								(int)(ptv.cvw_height/2.0), ptv.ptc, cur);
						}
						else {
							ptv.rootGT.step = (float)((ptv.cvw_width/2.0-ptv.ptc.top_margin)
								/(ptv.max_gene+1.0));
							ptv.rootGT.radial_position_calc(0.0f, (float)(2.0*Math.PI),
								(int)(ptv.cvw_width/2.0),ptv.ptc, cur);
						}
						flag = false; // スレッドが終了（＝ループから抜ける）
					}
					catch(DispModeException e) {
						cur = e.gt;
						ptv.ptc.coordinate_offScr(ptv.rootGT);
						ptv.dspMenu.setEnabled(false);
					}
					catch(OutOfMemoryError e) {
						System.out.println("OutOfMemoryError occurred in ProveT (t)");
						flag = false;
					}
					catch(Exception e) {
						System.out.println("Exception occurred in ProveT (t)");
						flag = false;
					}
				}
				else if(ptv.disp_mode == 'l') {  // radial local layout
					// Sized like the radial layout, but placed by rad_local_position_calc.
					try {
						if(ptv.cvw_height<ptv.cvw_width) {
							ptv.rootGT.step = (float)((ptv.cvw_height/2.0-ptv.ptc.top_margin)
								/(ptv.max_gene+1.0));
							ptv.rootGT.rad_local_position_calc(0.0f, (float)(2.0*Math.PI),
								(int)(ptv.cvw_height/2.0), ptv.ptc, cur);
						}
						else {
							ptv.rootGT.step = (float)((ptv.cvw_width/2.0-ptv.ptc.top_margin)
								/(ptv.max_gene+1.0));
							ptv.rootGT.rad_local_position_calc(0.0f, (float)(2.0*Math.PI),
								(int)(ptv.cvw_width/2.0),ptv.ptc, cur);
						}
						flag = false; // スレッドが終了（＝ループから抜ける）
					}
					catch(DispModeException e) {
						cur = e.gt;
						ptv.ptc.coordinate_offScr(ptv.rootGT);
						ptv.dspMenu.setEnabled(false);
					}
					catch(OutOfMemoryError e) {
						System.out.println("OutOfMemoryError occurred in ProveT (t)");
						flag = false;
					}
					catch(Exception e) {
						System.out.println("Exception occurred in ProveT (t)");
						flag = false;
					}
				}
			}  // ********************** end of while(flag)  ***************************
			// after computing all proofs
			pv.stop(); 

			if(ptv.stwindow != null)
				ptv.stwindow.displaystatus();
			// The tree menu stays disabled during the weighted redraw and is re-enabled after it.
			ptv.treeMenu.setEnabled(false);
			// ----- すべて計算された後のみ反映させる ----
			if(ptv.tree_mode == 'w') {
				ptv.dspMenu.setEnabled(false);
				ptv.ptc.coordinate_offScr(ptv.rootGT);
				// -----------------------------------------------------
				// 表示の時の文字列幅を考慮に入れるためにまず葉数をカウント
				// -----------------------------------------------------
				ptv.rootGT.leaf_calc();
				// ---------------------------------------------------------------
				// draw Tree corresponding to 'disp_mode'
				// ---------------------------------------------------------------
				ptv.ptc.drwc = 0;    // restart drwc's counting
				if(ptv.disp_mode == 't') {    	 // tree-structured layout
					ptv.rootGT.step = (float)((ptv.cvw_height - ptv.ptc.top_margin
							- ptv.ptc.bot_margin)/(ptv.max_gene+1.0));
					// Like the layout pass, this uses the left side margin and the width minus
					// both side margins.
					ptv.rootGT.weighted_offdraw(ptv.ptc.sid_margin, ptv.rootGT.ds,ptv.cvw_width
							-ptv.ptc.sid_margin*2,ptv.cvw_width-ptv.ptc.sid_margin*2,ptv.ptc);
				}
				else if(ptv.disp_mode == 'r') { // radial layout
					if(ptv.cvw_height<ptv.cvw_width) {
						ptv.rootGT.step = (float)((ptv.cvw_height/2.0-ptv.ptc.top_margin)
							/(ptv.max_gene+1.0));
					}
					else {
						ptv.rootGT.step = (float)((ptv.cvw_width/2.0-ptv.ptc.top_margin)
							/(ptv.max_gene+1.0)); // これでradiusが決まる
					}
					// Spans the whole circle; the radius comes from the step set just above.
					ptv.rootGT.r_weighted_offdraw(0.0f,ptv.rootGT.ds,(float)(2.0*Math.PI),
							(float)(2.0*Math.PI), ptv.ptc);
				}
				else if(ptv.disp_mode == 'l') { // radial local layout
					if(ptv.cvw_height<ptv.cvw_width) {
						ptv.rootGT.step = (float)((ptv.cvw_height/2.0-ptv.ptc.top_margin)
							/(ptv.max_gene+1.0));
					}
					else {
						ptv.rootGT.step = (float)((ptv.cvw_width/2.0-ptv.ptc.top_margin)
							/(ptv.max_gene+1.0)); // これでradiusが決まる
					}
					ptv.rootGT.r_local_weighted_offdraw(0.0f,ptv.rootGT.ds,(float)(2.0*Math.PI),
							(float)(2.0*Math.PI),ptv.ptc);
				}
				// The display menu is re-enabled only on this weighted path; otherwise it keeps
				// the state the layout loop left.
				ptv.dspMenu.setEnabled(true);
			}  //  ******** End Of if() ********
			ptv.treeMenu.setEnabled(true);
			ptv.ptc.repaint();
			ptv.susp_button.setEnabled(false);
			ptv.quit_button.setEnabled(false);
			// The suspend state and button label are reset, so the next run starts unsuspended.
			ptv.sus = false;
			ptv.susp_button.setLabel("Suspend");
			// Graphic Tree Visualizer終了後の初期化
			ptv.run_button.setEnabled(true);
			ptv.readf_button.setEnabled(true);
			ptv.run = false;
			ptv.ptc.zoom_redraw = false;
			// pt,ptcの無効化
			pv = null;
			// The visualizer drops its reference to this ProveT.
			ptv.pt = null;
			// Ends this thread; nothing after this line runs.
			stop();
		}   //  ******** End Of else ********
	} // end of run()
}
