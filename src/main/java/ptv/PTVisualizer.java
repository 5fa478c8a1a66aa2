/*
 * Provides an AWT window that loads an input file, starts a prover thread (ProveT) with arguments
 * built from the menu options, and draws the proof tree on a PTCanvas with tree or radial layouts
 * and zooming. Menu picks for display and allocation are stored as pending modes (menu_disp_mode,
 * menu_tree_mode), which take effect on Dsp or Run. The run and sus flags track the Run,
 * Suspend/Resume and Quit states, and most handlers check them together with mgtp and rootGT
 * before acting. The static fields ptc, rootGT, max_gene and the zoom-choice indexes are shared
 * with the nested dialogs and helper threads. DispT and DrawPT run the layout code on their own
 * threads.
 */
package ptv;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

/**
 * Main window, and also the single listener for its own buttons, menu items, text fields and zoom
 * choice; every handler dispatches by comparing the event source against the stored component
 * fields.
 */
public class PTVisualizer extends Frame
  implements ActionListener, TextListener, ItemListener {

    /**
     * Prover state for the current run; handlers treat null as no loaded proof, and Run clears it
     * before starting a new prover.
     */
    MGTP0 mgtp;
    
    Panel p, exec_panel,  readf_panel, zoom_panel, cv_panel;
    Panel readf1_panel;
    Panel e_but_panel, z_but_panel, s_but_panel, z_txt_panel;
    Panel z_txt_h_panel, z_txt_v_panel;

    MenuBar menuBar;
    Choice zoomChoice;
    Menu infengineMenu;
    Menu dspMenu, treeMenu, optionMenu, miscMenu;
    MenuItem params;
    Menu nodetype, fontmenu, fsizemenu, ncolormenu, lcolormenu;
    Menu repmenu;

    CheckboxMenuItem subnt_circ, subnt_text;

    /**
     * The four checkbox arrays are built in init from the name arrays below, so index i of fonts,
     * fsizes, ncolors or lcolors matches index i of fontNames, fsizeNames or colorNames.
     */
    CheckboxMenuItem fonts[];
    CheckboxMenuItem fsizes[];
    CheckboxMenuItem ncolors[];
    CheckboxMenuItem lcolors[];

    /**
     * Index 1 of this list is the item checked when the user unchecks the current font and the
     * canvas default font is restored.
     */
    String fontNames[] = {
	"TimesRoman",
	"Courier",
	"Helvetica",
	"Serif",
        "Dialog",
	"ScanSerif",
	"Monospaced"};

    /**
     * Parallel to fsizeValues: the label at index j shows the point size at index j; index 3 is
     * checked when a size is unchecked.
     */
    String fsizeNames[] = {
	"10",
	"12",
	"14",
	"16",
	"18",
	"20",
	"22",
	"24",
	"26",
	"28",
	"30",
	"32"};

    int fsizeValues[] = {
	10,
	12,
	14,
	16,
	18,
	20,
	22,
	24,
	26,
	28,
	30,
	32};

    /**
     * Parallel to colorValues, and shared by the node-color and line-color menus; index 0 is
     * checked when a color is unchecked.
     */
    String colorNames[] = {
	"black",
        "blue",
        "cyan",
        "darkGray",
        "gray",
        "green",
        "lightGray",
        "magenta",
        "orange",
        "pink",
        "red",
        "white",
        "yellow"};
 
    Color colorValues[] = {
	Color.black,
        Color.blue,
        Color.cyan,
        Color.darkGray,
        Color.gray,
        Color.green,
        Color.lightGray,
        Color.magenta,       
        Color.orange,
        Color.pink,
        Color.red,
        Color.white,
        Color.yellow};

    /**
     * Labels of the Repeat menu; the selected label string itself becomes the count argument
     * passed to the prover, and index 0 means no repeat.
     */
    String repNames[] = {
	"0","1","2","5","10","20","50","100","200","500",
	"1000","2000","5000","10000","20000","50000","100000"};

    int repValues[]= {0,1,2,5,10,20,50,100,200,500,1000,2000,5000,
		      10000,20000,50000,100000};

    CheckboxMenuItem ie_mgtp;
    CheckboxMenuItem ie_mgtpCS;
    CheckboxMenuItem ie_mm_mchk;
    CheckboxMenuItem ie_mm_rcmp32l;

    CheckboxMenuItem t_fixed;
    CheckboxMenuItem t_weighted;

    CheckboxMenuItem d_tree;
    CheckboxMenuItem d_radial;
    CheckboxMenuItem d_rad_local;
    CheckboxMenuItem d_disable;

    CheckboxMenuItem o_verbose;
    CheckboxMenuItem o_allSol;
    CheckboxMenuItem o_selectMin;
    CheckboxMenuItem o_compileExt;

    CheckboxMenuItem[] reps;

    Button run_button, readf_button, susp_button, status_button;
    Button quit_button, dsp_button;
    Button zoom_button, reset_button;


    /**
     * readf_txt_flag is set just before the code itself writes into readf_txt, so the next text
     * event skips the typed-path check.
     */
    TextField readf_txt, zoom_h_txt, zoom_v_txt;
    boolean readf_txt_flag = false;
    /**
     * Last parsed zoom factors and whether each zoom text field currently holds a valid float; the
     * Zoom button uses the values only when both flags are true.
     */
    float  zoom_h_val = 1.0f, zoom_v_val = 1.0f;
    boolean zoom_h_flag = true, zoom_v_flag = true;
    String fil1, dir1;

    /**
     * Static so that the static nested dialogs can read and write canvas settings directly.
     */
    public static PTCanvas ptc;

    /**
     * Canvas size in pixels; adjustCanvasWindowSize overwrites these with the live canvas size,
     * and the layout steps divide them into rows and radii.
     */
    static int cvw_height = 580;
    static int cvw_width  = 780;
    static int lgw_height = cvw_height;
    static int lgw_width  = cvw_width;

    /**
     * Indexes into zoomChoice; the cancel paths put the choice back to old_select_zoom.
     */
    static int cur_select_zoom = 0, old_select_zoom = 0;

    /**
     * Initial frame size: the canvas size plus 140 pixels of height for the control panels and 40
     * of width.
     */
    static int guiw_height = cvw_height + 140;
    static int guiw_width  = cvw_width + 40;


    public ProveT pt;

    /**
     * Helper threads; DispT and DrawPT set their field back to null when they finish.
     */
    Thread dspt = null, drwpt = null;

    /**
     * Root of the proof tree being drawn, and the highest generation number in it; the layout code
     * divides the usable height or radius into max_gene+1 (or +2) rows.
     */
    public static GT rootGT;
    public static int max_gene;

    /**
     * run is true while the prover runs; sus is true while it is suspended (run then false); both
     * false means idle.
     */
    boolean sus=false, run=false, quit=false;

    long exectime=0;

    /**
     * Mode codes: disp_mode 't' tree, 'r' global radial, 'l' local radial; tree_mode 'f' fixed,
     * 'w' weighted. The menu_ versions hold the menu picks until Dsp or Run copies them across.
     */
    char cursor_state = 'n';
    char tree_mode = 'f';
    char disp_mode = 't';
    char menu_disp_mode = 't';
    char menu_tree_mode = 'f';

    /**
     * Either flag forces Dsp to redraw even when the modes are unchanged; ParamDialog, the style
     * menus and resizing set them.
     */
    boolean drawStyle_changed = false, wsize_changed = false;
    boolean resized_while_run = false;

    /**
     * Set to 'm' by Run when Select Min is checked, otherwise 'f'.
     */
    char pickup = 'f';

    /**
     * Engine menu pick: 'm' MGTP, 's' MGTP-CS, 'c' MM-Mchk, 'l' MM-Rcmp.
     */
    char infengine = 'm';

    /**
     * Repeat count as text, taken from repNames; "0" means Run adds no repeat arguments.
     */
    String repnumS = "0";


    STWindow stwindow;

    PTVisualizer() {
    }

    /**
     * Routes a button or menu action to its handler; only one branch runs per event.
     */
    public void actionPerformed(ActionEvent e){

	if(e.getSource() == readf_button){
	//  readf
	    readf_button_Clicked();
	    return;

	} else if(e.getSource() == dsp_button) {
	//  dsp
	    dsp_button_Clicked();
	    return;

	} else if(e.getSource() == run_button) {
	//  run button
	    run_button_Clicked();
	    return;

	} else if(e.getSource() == quit_button) {
	//  quit button
	    quit_button_Clicked();
	    return;

	} else if(e.getSource() == susp_button) {
	//  susp button

	    if(stwindow != null)
		stwindow.displaystatus();

	    // Resume: calls resu then ntfy on the prover's gtc, and locks Read File and Run while it
	    // runs again.
	    if (sus) { // suspend -> resume

		pt.gtc.resu();
		pt.gtc.ntfy();
		
		readf_button.setEnabled(false);
		susp_button.setLabel("Suspend");
		sus=false;
		run_button.setEnabled(false);
		run = true;

	    } else { // resume -> suspend

		// Flushes pending drawing to the screen before the prover is suspended, so the canvas
		// shows the latest tree.
		ptc.flush();

		pt.gtc.sus();

		run_button.setEnabled(true);
		readf_button.setEnabled(true);

		run = false;
		// Clears the canvas redraw request that a Reset during the run may have set.
		ptc.zoom_redraw = false;
                susp_button.setLabel("Resume");
		sus=true;
		susp_button.setEnabled(true);

	    }

	} else if(e.getSource() == reset_button) {
	//  reset button

	    if(ptc.zoom_select){
		ptc.zoom_select = false;
		reset_button.setLabel("Reset");
		ptc.setCursor(ptc.cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		ptc.cur_mult_h = ptc.old_mult_h;
		ptc.cur_mult_v = ptc.old_mult_v;
		zoom_h_txt.setText(Float.toString(ptc.cur_mult_h));
		zoom_v_txt.setText(Float.toString(ptc.cur_mult_v));
		cur_select_zoom = old_select_zoom;
		zoomChoice.select(cur_select_zoom);
		zoom_button.setEnabled(true);

	    } else if ((!run)&&(mgtp != null)&&(rootGT != null)){
 
		reset_button.setEnabled(false);
		ptc.zoomReset();
		ptc.coordinate_offScr(ptc.gt);
                ptc.drwc = 0;

	  	if(sus) {
		    ptc.gt.zoom_Reset( ptc, ptc.curGT);
		} else {
		    ptc.gt.zoom_Reset( ptc);
	        }

		ptc.flush();

		reset_button.setEnabled(true);
		zoom_button.setEnabled(true);

	    } else if (run){

		ptc.zoomReset();
		ptc.zoom_redraw = true;

		ptc.mouse_x = -1;
		ptc.mouse_y = -1;

	    }

	} else if(e.getSource() == zoom_button) {
	//  zoom button

	    if ((mgtp != null)&&(rootGT != null)){

	        // Both typed factors must parse; the crosshair rectangle is the canvas size scaled by
	        // old over new multiplier, rounded. Example: width 780, old 1.0, new 2.0 gives
	        // (int)(390.0+0.5) = 390.
	        if(zoom_h_flag && zoom_v_flag){

		    zoom_button.setEnabled(false);

		    ptc.cur_mult_h = zoom_h_val;
		    ptc.cur_mult_v = zoom_v_val;

		    ptc.zoom_select = true;

		    reset_button.setLabel("Cancel");
		    reset_button.setEnabled(true);

		    ptc.setCursor(ptc.cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));

		    ptc.rect_width =
			(int)(cvw_width*ptc.old_mult_h/ptc.cur_mult_h+0.5);
	            ptc.rect_height =
			(int)(cvw_height*ptc.old_mult_v/ptc.cur_mult_v+0.5);

		} else {

		    // A field does not parse, so both are reset to 1.0 and marked valid instead of
		    // zooming.
		    zoom_h_txt.setText("1.0");
		    zoom_v_txt.setText("1.0");
		    zoom_h_val = 1.0f;
		    zoom_v_val = 1.0f;
		    zoom_h_flag = true;
		    zoom_v_flag = true;

		}

	    }

	} else if(e.getSource() == status_button) {
	//  status button
	    stwindow = new STWindow(mgtp, this, ptc);

	}  else if(e.getSource() == params) {
	//   param dialog

	    Dialog paramd = new ParamDialog(this, this);
	    // ParamDialog is modal, so this call returns after the dialog is closed.
	    paramd.setVisible(true);
	}

    }


    /**
     * Copies the current frame and canvas sizes into the statics and the canvas, and always leaves
     * wsize_changed true so the next Dsp lays the tree out again for the new size.
     */
    public void adjustCanvasWindowSize() {

	guiw_height = getHeight();
	guiw_width  = getWidth();

	if(cvw_height != ptc.getHeight()) wsize_changed = true;
	if(cvw_width  != ptc.getWidth()) wsize_changed = true;

	cvw_height = ptc.getHeight();
	cvw_width  = ptc.getWidth();

	ptc.cvw_height = cvw_height;
	ptc.cvw_width  = cvw_width;

	wsize_changed = true;

    }


    /**
     * Checks only index nr and unchecks all others; items must be at least as long as names.
     */
    void chkbox_exclusive_setState(int nr, CheckboxMenuItem[] items,
				   String[] names) {

	// Loops over names, so items must have at least names.length entries; e.g. nr 1 on the font
	// menu checks only Courier.
	for(int i = 0; i < names.length; i++) {
	    if(i == nr){
		items[i].setState(true);
	    } else {
	        items[i].setState(false);
	    }
	}
	return;
    }


    /**
     * Returns a thread that runs the Dsp layout; it is not started here.
     */
    public Thread create_DispT(){
    	return new DispT(this);
    }


    /**
     * Returns a thread that runs drawpt_susp; it is not started here.
     */
    public Thread create_DrawPT(){

    	return new DrawPT(this);
    }


    /**
     * Same light blue-grey (230, 230, 240) as the canvas background.
     */
    public void default_textA_color(TextArea ta){

	ta.setForeground(Color.black);
	ta.setBackground(new Color(230, 230, 240));

    }


    public void default_textF_color(TextField tf){

	tf.setForeground(Color.black);
	tf.setBackground(new Color(230, 230, 240));

    }


    /**
     * Lays out the tree for the current disp_mode and window size, passing ptc.curGT to each calc0
     * call. Menus are disabled while positions are rewritten and re-enabled after the flush.
     */
    void drawpt_susp(){

	// Cleared before layout, and wsize_changed is cleared because this layout already uses the
	// current size.
	GT.redraw_flag = false;

	wsize_changed = false;

	ptc.coordinate_offScr0(rootGT);

	dspMenu.setEnabled(false);
	treeMenu.setEnabled(false);

        ptc.drwc = 0;

	// Tree: row height is usable height over max_gene+1. Example: height 580, margins summing to
	// 40, max_gene 8 gives 540/9 = 60 pixels per generation.
	if(disp_mode == 't'){
	//  tree
	    GT.step =
		(float)((cvw_height-ptc.top_margin-ptc.bot_margin)/(max_gene+1.0));

	    rootGT.position_calc0( ptc.sid_margin,
				   cvw_width - ptc.sid_margin*2,
				   cvw_height,
				   ptc,
				   ptc.curGT);

	} else if(disp_mode == 'r'){
	//  radial (global)
	    if(cvw_height < cvw_width){
	//  horizontal
		GT.step = (float)(( cvw_height/2.0 - ptc.top_margin) /(max_gene+1.0));
		rootGT.radial_position_calc0( 0,
					      (float)(2*Math.PI),
					      (int)(cvw_height/2.0),
					      ptc,
					      ptc.curGT);
	    } else {
	//  vertical
		GT.step = (float)(( cvw_width/2.0 - ptc.top_margin) /(max_gene+1.0));
		rootGT.radial_position_calc0( 0,
					      (float)(2*Math.PI), 
					      (int)(cvw_width/2.0),
					      ptc,
					      ptc.curGT);
	    }

	} else if(disp_mode == 'l'){
	//  radial (local)

	    if(cvw_height < cvw_width){
	//  horizontal
		GT.step = (float)(( cvw_height/2.0 - ptc.top_margin) /(max_gene+1.0));
		rootGT.rad_local_position_calc0( 0,
						 (float)(2*Math.PI),
						 (int)(cvw_height/2.0),
						 ptc,
						 ptc.curGT);
	    } else {
		GT.step = (float)(( cvw_width/2.0 - ptc.top_margin) /(max_gene+1.0));
		rootGT.rad_local_position_calc0( 0,
						 (float)(2*Math.PI), 
						 (int)(cvw_width/2.0),
						 ptc,
						 ptc.curGT);
	    }

	}

        // Shows the off-screen drawing; no branch matches 'd', so in that mode nothing is laid out
        // before this flush.
        ptc.flush();

	dspMenu.setEnabled(true);
	treeMenu.setEnabled(true);

    }


    /**
     * Redraws the whole tree when idle with a tree loaded, applying the pending menu modes. It
     * returns early when modes, style and size are all unchanged, so repeated clicks do nothing.
     */
    void dsp_button_Clicked(){

	if(run || sus || rootGT == null)		    
		return;

	if( (menu_tree_mode == tree_mode) &&
	    (menu_disp_mode == disp_mode) &&
	    !drawStyle_changed &&
	    !wsize_changed )
	    return;

	// Pending modes are committed and the change flags cleared before drawing, so the next click
	// without changes returns early.
	tree_mode = menu_tree_mode;
	disp_mode = menu_disp_mode;
	drawStyle_changed = false;
	wsize_changed = false;

	dsp_button.setEnabled(false);

	dspMenu.setEnabled(false);
	treeMenu.setEnabled(false);

        ptc.drwc = 0;

	ptc.coordinate_offScr(rootGT);

	// Fixed allocation uses max_gene+1 rows or rings; the weighted branch below uses max_gene+2.
	if(tree_mode == 'f'){
	//  fixed
	    if(disp_mode == 't'){
	//  tree
		GT.step = (float) (( cvw_height - ptc.top_margin - ptc.bot_margin) /(max_gene+1.0));

		rootGT.fixed_recalc( ptc.sid_margin,
				     cvw_width - ptc.sid_margin*2,
				     ptc);

	    } else if(disp_mode == 'r'){
	//  radial (global)

		if(cvw_height < cvw_width) // horizontal
		    GT.step = (float)(( cvw_height/2.0 - ptc.top_margin) /(max_gene+1.0));
		else // vertical
		    GT.step = (float)(( cvw_width/2.0 - ptc.top_margin) /(max_gene+1.0));

		// Radial layouts start at angle 0 and span the full circle, 2π.
		rootGT.r_fixed_recalc( 0,
				       (float)(2*Math.PI),
				       ptc);

	    } else if(disp_mode == 'l'){
	//  radial (local)

		if(cvw_height < cvw_width) // horizontal
		    GT.step = (float)(( cvw_height/2.0 - ptc.top_margin) /(max_gene+1.0));
		else // vertical
		    GT.step = (float)(( cvw_width/2.0 - ptc.top_margin) /(max_gene+1.0));

		rootGT.r_local_fixed_recalc( 0,
					     (float)(2*Math.PI),
					     ptc);

	    }

	} else { // weighted
	//  weighted

	    if(rootGT.ds == 0) rootGT.leaf_calc();

	    if(disp_mode == 't'){
	//  tree
		GT.step = (float) (( cvw_height - ptc.top_margin - ptc.bot_margin) /(max_gene+2.0));
		// The full usable width is passed twice: e.g. width 780 with side margin 10 passes 760 for
		// both width arguments.
		rootGT.weighted_offdraw( ptc.sid_margin,
					 rootGT.ds,
					 cvw_width - ptc.sid_margin*2,
					 cvw_width - ptc.sid_margin*2,
					 ptc);

	    } else if(disp_mode == 'r'){
	//  radial (global)

		if(cvw_height < cvw_width) // horizontal
		    GT.step = (float)(( cvw_height/2.0 - ptc.top_margin) /(max_gene+2.0));
		else // vertical
		    GT.step = (float)(( cvw_width/2.0 - ptc.top_margin) /(max_gene+2.0));
                // for theta

		rootGT.r_weighted_offdraw( 0,
					   rootGT.ds,
					   (float)(2*Math.PI),
					   (float)(2*Math.PI),
					   ptc);

	    } else if(disp_mode == 'l'){
	//  radial (local)

		if(cvw_height < cvw_width) // horizontal
		    GT.step = (float)(( cvw_height/2.0 - ptc.top_margin) /(max_gene+2.0));
		else // vertical
		    GT.step = (float)(( cvw_width/2.0 - ptc.top_margin) /(max_gene+2.0));
                // for theta

		rootGT.r_local_weighted_offdraw( 0,
						 rootGT.ds,
						 (float)(2*Math.PI),
						 (float)(2*Math.PI),
						 ptc);

	    }

	}

	// Shows the finished off-screen image, then re-enables the button and menus that were locked
	// during layout.
	ptc.flush();

	dsp_button.setEnabled(true);

	dspMenu.setEnabled(true);
	treeMenu.setEnabled(true);

    }


    /**
     * Checks the Display item that matches dm and unchecks the others; 'd' checks Disable, and any
     * other code unchecks all four.
     */
    void dsp_exclusive_setState(char dm) {

	if (dm == 't'){
	    d_tree.setState(true);
	} else {
	    d_tree.setState(false);
	}
       	if (dm == 'r'){
	    d_radial.setState(true);
	} else {
	    d_radial.setState(false);
	}
	if (dm == 'l'){
	    d_rad_local.setState(true);
	} else {
	    d_rad_local.setState(false);
	}
	if (dm == 'd'){
	    d_disable.setState(true);
	} else {
	    d_disable.setState(false);
	}

	return;
    }


    /**
     * Builds the menus, control panels, canvas and scrollbars; must run before the frame is shown,
     * since every handler uses the fields set here.
     */
    void init() {

	setTitle("Proof Tree Visualizer");
	setBackground(Color.lightGray);
	setForeground(Color.black);


	int i = 0;

//  MenuBar 

	menuBar = new MenuBar();
	// The order of these entries fixes the indexes used by the zoom switch in itemStateChanged (0
	// = X1 … 6 = Custom).
	zoomChoice = new Choice();
	zoomChoice.addItem("X1");
	zoomChoice.addItem("X2");
	zoomChoice.addItem("X4");
	zoomChoice.addItem("X10");
	zoomChoice.addItem("X50");
	zoomChoice.addItem("X100");
	zoomChoice.addItem("Custom");
	zoomChoice.addItemListener(this);

        // The four engine items act as radio buttons through itemStateChanged; MGTP starts checked
        // to match infengine 'm'.
        infengineMenu = new Menu("Engine");
	ie_mgtp = new CheckboxMenuItem("MGTP", true);
	ie_mgtpCS = new CheckboxMenuItem("MGTP-CS", false);
	ie_mm_mchk = new CheckboxMenuItem("MM-Mchk", false);
	ie_mm_rcmp32l = new CheckboxMenuItem("MM-Rcmp", false);

	ie_mgtp.addItemListener(this);
	ie_mgtpCS.addItemListener(this);
	ie_mm_mchk.addItemListener(this);
	ie_mm_rcmp32l.addItemListener(this);

	infengineMenu.add(ie_mgtp);
	infengineMenu.add(ie_mgtpCS);
	infengineMenu.add(ie_mm_mchk);
	infengineMenu.add(ie_mm_rcmp32l);
	menuBar.add(infengineMenu);

        optionMenu = new Menu("Option");
	o_verbose = new CheckboxMenuItem("Verbose", false);
	o_allSol = new CheckboxMenuItem("All Solve", false);
	o_selectMin = new CheckboxMenuItem("Select Min", false);
	o_compileExt = new CheckboxMenuItem("Compile Ext", false);

	// One checkbox per repNames entry, so reps[i] lines up with repNames[i].
	Menu repmenu = new Menu("Repeat");
        reps = new CheckboxMenuItem[repNames.length];
	for(i = 0; i < reps.length; i++) {
	    reps[i] = new CheckboxMenuItem(repNames[i], false);
	    repmenu.add(reps[i]);
	    reps[i].addItemListener(this);
	}
	optionMenu.add(o_verbose);
	optionMenu.add(o_allSol);
	optionMenu.add(o_selectMin);
	optionMenu.add(o_compileExt);
	optionMenu.add(repmenu);

	menuBar.add(optionMenu);

        // Tree starts checked and Fixed starts checked below, matching the initial 't' and 'f'
        // modes.
        dspMenu = new Menu("Display");
	d_tree = new CheckboxMenuItem("Tree", true);
	d_radial = new CheckboxMenuItem("Radial(Global)", false);
	d_rad_local = new CheckboxMenuItem("Radial(Local)", false);
	d_disable = new CheckboxMenuItem("Disable", false);

	d_tree.addItemListener(this);
	d_radial.addItemListener(this);
	d_rad_local.addItemListener(this);
	d_disable.addItemListener(this);

	dspMenu.add(d_tree);
	dspMenu.add(d_radial);
	dspMenu.add(d_rad_local);
	dspMenu.add(d_disable);
	menuBar.add(dspMenu);

        treeMenu = new Menu("Alloc");
	t_weighted = new CheckboxMenuItem("Weighted", false);
	t_fixed = new CheckboxMenuItem("Fixed", true);
	t_weighted.addItemListener(this);
	t_fixed.addItemListener(this);

	treeMenu.add(t_fixed);
	treeMenu.add(t_weighted);
	menuBar.add(treeMenu);

        miscMenu =  new Menu("Misc");
	params = new MenuItem("params");
	params.addActionListener(this);
	miscMenu.add(params);
        nodetype = new Menu("Nodetype");
	miscMenu.add(nodetype);
	subnt_circ = new CheckboxMenuItem("Circle", false);
	subnt_text = new CheckboxMenuItem("Text", false);
	nodetype.add(subnt_circ);
	nodetype.add(subnt_text);
	subnt_circ.addItemListener(this);
	subnt_text.addItemListener(this);


	fontmenu = new Menu("Font");
        fonts = new CheckboxMenuItem[fontNames.length];
	for(i = 0; i < fonts.length; i++) {
	    fonts[i] = new CheckboxMenuItem(fontNames[i], false);
	    fontmenu.add(fonts[i]);
	    fonts[i].addItemListener(this);
	}


	fsizemenu = new Menu("Font Size");
        fsizes = new CheckboxMenuItem[fsizeNames.length];
	for(i = 0; i < fsizes.length; i++) {
	    fsizes[i] = new CheckboxMenuItem(fsizeNames[i], false);
	    fsizemenu.add(fsizes[i]);
	    fsizes[i].addItemListener(this);
	}


	ncolormenu = new Menu("Node Color");
        ncolors = new CheckboxMenuItem[colorNames.length];
	for(i = 0; i < ncolors.length; i++) {
	    ncolors[i] = new CheckboxMenuItem(colorNames[i], false);
	    ncolormenu.add(ncolors[i]);
	    ncolors[i].addItemListener(this);
	}


	lcolormenu = new Menu("Line Color");
        lcolors = new CheckboxMenuItem[colorNames.length];
	for(i = 0; i < lcolors.length; i++) {
	    lcolors[i] = new CheckboxMenuItem(colorNames[i], false);
	    lcolormenu.add(lcolors[i]);
	    lcolors[i].addItemListener(this);
	}

	miscMenu.add(fontmenu);
	miscMenu.add(fsizemenu);
	miscMenu.add(ncolormenu);
	miscMenu.add(lcolormenu);

	menuBar.add(miscMenu);
	setMenuBar(menuBar);


//  Panels

	p = new Panel(new FlowLayout());
	exec_panel = new Panel(new BorderLayout());
	dsp_button = new Button("Dsp");
	dsp_button.addActionListener(this);
	run_button = new Button("Run"); 

	run_button.addActionListener(this);
	susp_button = new Button("Suspend");
	susp_button.addActionListener(this);
	quit_button = new Button("Quit");
	quit_button.addActionListener(this);
	status_button = new Button("Status");
	status_button.addActionListener(this);

	readf_button = new Button("Read File"); 
	readf_button.addActionListener(this);

	readf_txt = new TextField("", 20);
	readf_txt.addTextListener(this);
	default_textF_color(readf_txt);

	Container cn1 = new Panel();
	cn1.add(dsp_button);  
	cn1.add(run_button);  
	cn1.add(susp_button);
	cn1.add(quit_button);

	cn1.add(status_button);

	Container cn2 = new Panel();
	cn2.add(readf_button);
	cn2.add(readf_txt);

	exec_panel.add(cn1, BorderLayout.NORTH);
	exec_panel.add(cn2, BorderLayout.SOUTH);

	zoom_panel = new Panel(new BorderLayout());

	z_but_panel = new Panel();
	z_txt_panel = new Panel();
	z_txt_h_panel = new Panel(new BorderLayout());
	z_txt_v_panel = new Panel(new BorderLayout());

	cv_panel = new Panel(new BorderLayout());

	s_but_panel = new Panel();


	setResizable( true);
	add(cv_panel);

	p.add(exec_panel, BorderLayout.WEST); 
	p.add(zoom_panel, BorderLayout.CENTER);
	p.add(s_but_panel, BorderLayout.EAST);

	zoom_panel.add(z_but_panel, BorderLayout.NORTH);
	zoom_panel.add(z_txt_panel, BorderLayout.SOUTH);


//  Zoom buttons

        zoom_button = new Button("Zoom");
	zoom_button.addActionListener(this);
	z_but_panel.add(zoom_button);
	z_but_panel.add(zoomChoice);
        reset_button = new Button("Reset ");
	reset_button.addActionListener(this);
	z_but_panel.add(reset_button);

//  Zoom Text Fields

	z_txt_panel.add(z_txt_h_panel);
	z_txt_panel.add(z_txt_v_panel);

	Label zoom_h  = new Label(" mult H ", Label.CENTER);
	Label zoom_v  = new Label(" mult V ", Label.CENTER);

	zoom_h_txt = new TextField("", 5);
	zoom_v_txt = new TextField("", 5);

	zoom_h_txt.addTextListener(this);
	zoom_v_txt.addTextListener(this);

	default_textF_color(zoom_h_txt);
	default_textF_color(zoom_v_txt);

	z_txt_h_panel.add(zoom_h, BorderLayout.WEST);
	z_txt_h_panel.add(zoom_h_txt, BorderLayout.EAST);

	z_txt_v_panel.add(zoom_v, BorderLayout.WEST);
	z_txt_v_panel.add(zoom_v_txt, BorderLayout.EAST);



//  Canvas

        ptc = new PTCanvas( cvw_width, cvw_height, lgw_width, lgw_height, this);
	ptc.h = new Scrollbar( Scrollbar.HORIZONTAL);
	ptc.v = new Scrollbar( Scrollbar.VERTICAL);
	cv_panel.add(p, BorderLayout.NORTH);
	cv_panel.add(new Panel(), BorderLayout.WEST);
	cv_panel.add(ptc.v, BorderLayout.EAST);
	cv_panel.add(ptc.h, BorderLayout.SOUTH);
	cv_panel.add(ptc, BorderLayout.CENTER);

	ptc.setBackground(new Color(230, 230, 240));
	ptc.setSize( cvw_width, cvw_height);
	setSize( guiw_width, guiw_height);


	addWindowListener( new PTWindowListener( this) );

	// Value 0, visible amount equal to the canvas size, range 0 to the canvas size, so the
	// scrollbars start with nothing to scroll.
	ptc.h.setValues(0, cvw_width, 0, cvw_width);
	ptc.v.setValues(0, cvw_height, 0, cvw_height);
	ptc.h.addAdjustmentListener(ptc);
	ptc.v.addAdjustmentListener(ptc);

	zoom_h_txt.setEnabled(true);
	zoom_v_txt.setEnabled(true);
	// Run stays off until a readable file is chosen; Suspend and Quit stay off until a run starts.
	run_button.setEnabled(false);
	susp_button.setEnabled(false);
	quit_button.setEnabled(false);

	zoom_h_txt.setText(Float.toString(ptc.cur_mult_h));
	zoom_v_txt.setText(Float.toString(ptc.cur_mult_v));

    }


    /**
     * Handles all checkbox menu items and the zoom choice. The if-else chain covers the fixed
     * items; the loops after it run on every event and each matches at most one font, size, color
     * or repeat item.
     */
    public void itemStateChanged(ItemEvent e){

	if(e.getSource() == t_fixed){
	// Tree -> Fixed
	    menu_tree_mode = 'f';
	    tree_exclusive_setState('f');

	} else if (e.getSource() == t_weighted){
	// Tree -> Weighted
	    menu_tree_mode = 'w';
	    tree_exclusive_setState('w');

	} else if (e.getSource() == d_tree){
	// Display -> Tree
	    menu_disp_mode = 't';
	    ptc.execProve_mode = false;

	    if(run) {
	    // run mode -> Tree

		if(disp_mode != 't'){
		    disp_mode = 't';
		    dsp_exclusive_setState('t');

		}

	    } else if( (!run) &&
		(sus) &&
		(mgtp != null) ){
	    // susp mode -> Tree

		if (disp_mode != 't'){
		    disp_mode = 't';
		    dsp_exclusive_setState('t');
		    pt.gtc.redraw();
		    pt.gtc.ntfy();

		}

	    } else {

		dsp_exclusive_setState('t');

	    }

	} else if (e.getSource() == d_radial){
	// Display -> Radial(global)

	    menu_disp_mode = 'r';
	    ptc.execProve_mode = false;

	    if(run) {
	    // run mode -> Radial(global)

		if (disp_mode != 'r'){
		    disp_mode = 'r';
		    dsp_exclusive_setState('r');

		}

	    } else if( (!run) && (sus) && (mgtp != null) ){
	    // susp mode -> Radial(global)

		if (disp_mode != 'r'){
		    disp_mode = 'r';
		    dsp_exclusive_setState('r');

		    pt.gtc.redraw();
		    pt.gtc.ntfy();

		}

	    } else {

		dsp_exclusive_setState('r');

	    }

	} else if (e.getSource() == d_rad_local){
	// Display -> Radial(local)

	    menu_disp_mode = 'l';
	    ptc.execProve_mode = false;

	    if(run) {
	    // run mode -> Radial(local)

		if (disp_mode != 'l'){
		    disp_mode = 'l';
		    dsp_exclusive_setState('l');
		}

	    } else if( (!run) && (sus) && (mgtp != null) ){
	    // susp mode -> Radial(local)

		if (disp_mode != 'l'){
		    disp_mode = 'l';
		    dsp_exclusive_setState('l');

		    pt.gtc.redraw();
		    pt.gtc.ntfy();

		}

	    } else {

		dsp_exclusive_setState('l');

	    }

	} else if(e.getSource() == d_disable){
	// Display -> Disable
	    ptc.execProve_mode = true;
	    dsp_exclusive_setState('d');

	} else if(e.getSource() == ie_mgtp){

	    ie_mgtp.setState(true);
	    ie_mgtpCS.setState(false);
	    ie_mm_mchk.setState(false);
	    ie_mm_rcmp32l.setState(false);
	    infengine = 'm';

	} else if(e.getSource() == ie_mgtpCS){

	    ie_mgtp.setState(false);
	    ie_mgtpCS.setState(true);
	    ie_mm_mchk.setState(false);
	    ie_mm_rcmp32l.setState(false);
	    infengine = 's';

	} else if(e.getSource() == ie_mm_mchk){

	    ie_mgtp.setState(false);
	    ie_mgtpCS.setState(false);
	    ie_mm_mchk.setState(true);
	    ie_mm_rcmp32l.setState(false);
	    infengine = 'c';

	} else if(e.getSource() == ie_mm_rcmp32l){

	    ie_mgtp.setState(false);
	    ie_mgtpCS.setState(false);
	    ie_mm_mchk.setState(false);
	    ie_mm_rcmp32l.setState(true);
	    infengine = 'l';


//		Zoom Choice

        } else if(e.getSource() == zoomChoice) {

	    // Zoom choice: index 0-5 maps to a fixed multiplier for both axes; Custom opens a modal
	    // dialog whose OK sets the multipliers before the text fields are updated below.
	    if ((mgtp != null)&&(rootGT != null)){

		zoom_button.setEnabled(false);

		cur_select_zoom = zoomChoice.getSelectedIndex();

		switch(cur_select_zoom){
		    case 0:
			ptc.cur_mult_h = ptc.cur_mult_v = 1.0f;
                        break;
		    case 1:
			ptc.cur_mult_h = ptc.cur_mult_v = 2.0f;
                        break;
		    case 2:
			ptc.cur_mult_h = ptc.cur_mult_v = 4.0f;
                        break;
		    case 3:
			ptc.cur_mult_h = ptc.cur_mult_v = 10.0f;
                        break;
		    case 4:
			ptc.cur_mult_h = ptc.cur_mult_v = 50.0f;
                        break;
		    case 5:
			ptc.cur_mult_h = ptc.cur_mult_v = 100.0f;
                        break;
		    case 6:
			CMDialog cmdialog = new CMDialog(this, this);
			cmdialog.setVisible(true);
                        break;

		}

		zoom_h_txt.setText(Float.toString(ptc.cur_mult_h));
		zoom_v_txt.setText(Float.toString(ptc.cur_mult_v));

		ptc.zoom_select = true;

		reset_button.setLabel("Cancel");
		reset_button.setEnabled(true);

		ptc.setCursor(ptc.cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));

		// Same rectangle rule as the Zoom button: canvas size times old over new multiplier,
		// rounded; e.g. X4 from 1.0 on height 580 gives (int)(145.0+0.5) = 145.
		ptc.rect_width =
		    (int)(cvw_width*ptc.old_mult_h/ptc.cur_mult_h + 0.5);
		ptc.rect_height =
		    (int)(cvw_height*ptc.old_mult_v/ptc.cur_mult_v + 0.5);

	    }


//		nodetype

	} else if(e.getSource() == subnt_circ) {
	    // Node shape changes only set drawStyle_changed; the next Dsp redraws with it.
	    ptc.node_circ = true;
	    subnt_circ.setState(true);
	    subnt_text.setState(false);
	    drawStyle_changed = true;
       	} else if (e.getSource() == subnt_text) {
	    ptc.node_circ = false;
	    subnt_text.setState(true);
	    subnt_circ.setState(false);
	    drawStyle_changed = true;
	}


//		font, fontsize, node color, line color

        int i;
        // Checking a font applies it; unchecking the current font restores the canvas default and
        // checks index 1. The node font is rebuilt from the current type and size each time.
        for(i = 0; i < fonts.length; i++) {
	    if (e.getSource() == fonts[i]) {

		int nr;
		if(fonts[i].getState()) {
		    ptc.font_type = fontNames[i];
		    nr = i;
		} else {
		    ptc.font_type = ptc.font_type_default;
		    nr = 1;
		}
		drawStyle_changed = true;
		ptc.node_font = new Font(ptc.font_type, Font.PLAIN, ptc.font_size);
		ptc.setFont(ptc.node_font);

		chkbox_exclusive_setState(nr, fonts, fontNames);
		break;
	    }
	}
        // Same pattern for sizes: unchecking falls back to the default size and checks index 3.
        for(int j = 0; j <fsizes.length; j++) {
	    if (e.getSource() == fsizes[j]) {
		int nr;
		if(fsizes[j].getState()) {
		    ptc.font_size = fsizeValues[j];
		    nr = j;
		} else {
		    ptc.font_size = ptc.font_size_default;
		    nr = 3;
		}
		drawStyle_changed = true;
		ptc.node_font = new Font(ptc.font_type, Font.PLAIN, ptc.font_size);
		ptc.setFont(ptc.node_font);

		chkbox_exclusive_setState(nr, fsizes, fsizeNames);
		break;
	    }
	}
        // Node color: unchecking restores the default and checks index 0; the change shows on the
        // next redraw.
        for(i = 0; i <ncolors.length; i++) {
	    if (e.getSource() == ncolors[i]) {
		int nr;
		if(ncolors[i].getState()) {
		    ptc.node_color= colorValues[i];
		    nr = i;
		} else {
		    ptc.node_color = ptc.node_color_default;
		    nr = 0;
		}
		drawStyle_changed = true;

		chkbox_exclusive_setState(nr, ncolors, colorNames);
		break;
	    }
	}
        for(i = 0; i <lcolors.length; i++) {
	    if (e.getSource() == lcolors[i]) {
		int nr;
		if(lcolors[i].getState()) {
		    ptc.line_color= colorValues[i];
		    nr = i;
		} else {
		    ptc.line_color = ptc.line_color_default;
		    nr = 0;
		}
		drawStyle_changed = true;

		chkbox_exclusive_setState(nr, lcolors, colorNames);
		break;
	    }
	}
	// Checking a repeat count switches to execute-only (Disable) mode; unchecking sets the count
	// back to "0" and returns the Display menu to Tree.
	for(i = 0; i < reps.length; i++) {

	    if (e.getSource() == reps[i]) {

		if(reps[i].getState()){
		    repnumS = repNames[i];
		} else {
		    repnumS = repNames[0];
		}

		rep_exclusive_setState( i);
		if(reps[i].getState()){
		    ptc.execProve_mode = true;
		    dsp_exclusive_setState('d');
		} else {
		    dsp_exclusive_setState('t');
		    ptc.execProve_mode = false;
		    menu_disp_mode = 't';
		}
		break;

	    }
	}
    }


    /**
     * Entry point: builds the window in init and shows it; all further work happens in event
     * handlers.
     */
    public static void main(String[] args) {

	PTVisualizer pt1 = new PTVisualizer();
	pt1.init();
	pt1.setVisible(true);

    }


    /**
     * Stops a running prover: records elapsed time, refreshes the status window, stops both
     * threads and drops pt, then puts the buttons back into the idle state. Does nothing when not
     * running.
     */
    void quit_button_Clicked(){

	if(run) {
		quit = true;

		if (pt != null){
		    // The elapsed time and status are captured only when the prover thread exists, and it
		    // is suspended first so the status shows a stable state.
		    if (pt.pv != null){
			pt.pv.suspend();
			exectime = System.currentTimeMillis() - mgtp.time;
			if(stwindow != null)
			    if(ptc.execProve_mode)
				stwindow.displaystatusExec();
			    else
				stwindow.displaystatus();
			pt.pv.stop();
		    }
		    pt.stop();
		    pt = null;

		}

		susp_button.setEnabled(false);
		quit_button.setEnabled(false);
		run_button.setEnabled(true);
		readf_button.setEnabled(true);

		sus=false;
                susp_button.setLabel("Suspend");
		run = false;
	}
    }


    /**
     * Lets the user pick a file; if the dialog is cancelled, the previous fil1 and dir1 are kept.
     * The chosen name is checked for being a readable file, and Run is enabled only then and only
     * if no run is active.
     */
    void readf_button_Clicked(){

	default_textF_color(readf_txt);

	// Set before each programmatic setText so textValueChanged does not reparse the placeholder or
	// the chosen name as a typed path.
	readf_txt_flag = true;
	readf_txt.setText("open file");

	FileDialog fd = new FileDialog(this, "Open");
	fd.setDirectory(dir1);
	fd.setFilenameFilter(new MGFileFilter());
	fd.setVisible(true);
	if(fd.getFile() != null){
	    fil1 = fd.getFile();
	    dir1 = fd.getDirectory();

	}

	readf_txt_flag = true;
	readf_txt.setText(fil1);

	File filePathName = new File(dir1, readf_txt.getText());
	boolean openFlg =
	    filePathName.isFile() && filePathName.canRead();

	if(openFlg){

	    default_textF_color(readf_txt);
	    run_button.setEnabled(run ? false : true);

	} else {

	    readf_txt.setForeground(Color.red);
	    run_button.setEnabled(false);

	}

    }


    /**
     * Leaves item nr as the user set it, checked or unchecked, and unchecks all others; e.g.
     * checking "5" (index 3) leaves only that item checked.
     */
    void rep_exclusive_setState(int nr) {

	for(int i = 0; i < repNames.length; i++) {
	    if(i == nr && reps[i].getState()){
		reps[i].setState(true);
            } else {
		if(i != nr)
		    reps[i].setState(false);
	    }
	
	}

	return;
    }


    /**
     * Starts a new proof: drops references to the old tree and canvas buffers, stops a suspended
     * prover, builds the argument list from the options and starts ProveT at the lowest priority.
     */
    void run_button_Clicked(){


	tree_mode = menu_tree_mode;
	disp_mode = menu_disp_mode;

	quit = false;

	// Resets the canvas drawing origin fields before the new tree arrives.
	ptc.ox1 = ptc.lox1=0;
        ptc.oy1 = ptc.loy2=0;

        ptc.curGT = null;
	rootGT = null;

	ptc.offScr = null;
	ptc.og = null;
	ptc.gt = null;
	if(mgtp != null){
	    mgtp.curGT = null;
	    mgtp.pt_top = null;
	}

	mgtp = null;

	System.gc();

	// A suspended prover still holds its threads, so both are stopped before the new one is
	// created.
	if (sus) {
	    pt.pv.stop();	      // killing old thread
	    pt.stop();
            sus=false;
	    susp_button.setLabel("Suspend");
	}

	// First counts the arguments, then fills them; both passes test the same conditions, so the
	// array is filled exactly. Example: Verbose and Select Min checked, no repeat: 3 entries
	// {dir1+fil1, "verbose", "min"}, pickup 'm'.
	int optionNum = 1;

	o_verbose.setEnabled(false);
	o_allSol.setEnabled(false);
	o_selectMin.setEnabled(false);
	o_compileExt.setEnabled(false);

        if(o_verbose.getState()) optionNum++;
	if(o_allSol.getState()) optionNum++;
	if(o_selectMin.getState()) {
	    optionNum++;
	} else {
	    pickup = 'f';
	}
	if(o_compileExt.getState()) optionNum++;
	// Repeat adds two entries, "repeat" and the count, and only in execute-only mode with a count
	// other than "0".
	if(ptc.execProve_mode && repnumS != "0") optionNum+=2;


	String newargs[] = new String[optionNum];

        System.out.print("\nNow reading file: " + dir1 + fil1 + "...\n");
	// dir1 ends with a separator (from FileDialog or the split in textValueChanged), so plain
	// concatenation gives the full path.
	newargs[0] = dir1 + fil1;

        int i = 0;
        if(o_verbose.getState()) newargs[++i] = "verbose";
	if(o_allSol.getState()) newargs[++i] = "all";
	if(o_selectMin.getState()){
	    newargs[++i] = "min";
	    pickup = 'm';
	}
	if(o_compileExt.getState()) newargs[++i] = "ext";

	if(ptc.execProve_mode && repnumS != "0"){
	    newargs[++i] = "repeat";
	    newargs[++i] = repnumS;
	}

	o_verbose.setEnabled(true);
	o_allSol.setEnabled(true);
	o_selectMin.setEnabled(true);
	o_compileExt.setEnabled(true);


	pt = new ProveT(this, newargs);
	pt.setPriority(Thread.MIN_PRIORITY); 
	// The canvas gets the prover reference before the thread starts.
	ptc.pt = pt;
	pt.start();

    }


    /**
     * Handles typing in the file field and the two zoom fields.
     */
    public void textValueChanged(TextEvent e){


	if(e.getSource() == readf_txt){

	  // Typed path: split at the last '/', and a directory not starting with '/' or '~' is put
	  // under the parent of the absolute path of ".". Example: cwd "/x/y/", typed "data/a.mg"
	  // gives dir1 "/x/y/data/" and fil1 "a.mg"; a red name disables Run.
	  if(!readf_txt_flag) {

	    final String cwd;
	    String filePathName;

	    File stdDirPath = new File(".");
	    filePathName = stdDirPath.getAbsolutePath();

 	    int i = filePathName.lastIndexOf("/");

	    if(i == -1) {
		cwd = "";
	    } else {
		cwd = filePathName.substring(0, i + 1);
	    }

	    String enteredPath = readf_txt.getText();

	    i = enteredPath.lastIndexOf("/");

	    if(i == -1){

		dir1 = "";
		fil1 = enteredPath;

	    } else{

		dir1 = enteredPath.substring(0, i + 1);
		fil1 = enteredPath.substring(i + 1, enteredPath.length());

	    }

	    if(!( dir1.startsWith("/")||dir1.startsWith("~"))) dir1 = cwd + dir1;

	    File enteredFile = new File(dir1, fil1);
	    boolean openFlg = enteredFile.isFile() && enteredFile.canRead();

	    if(openFlg){
		default_textF_color(readf_txt);
		run_button.setEnabled(run ? false : true);
	    } else {

		readf_txt.setForeground(Color.red);
		run_button.setEnabled(false);

	    }

	  }
	    // Cleared after every event from this field, so a programmatic set skips only one check.
	    readf_txt_flag = false;

	} else if(e.getSource() == zoom_h_txt) {
	    // A text that does not parse keeps the last good value and clears the flag; the Zoom
	    // button then resets both fields to 1.0.
	    try{
		zoom_h_val  = (Float.valueOf(zoom_h_txt.getText())).floatValue();
		zoom_h_flag = true;
	    } catch(NumberFormatException ne){
		zoom_h_flag = false;
	    }
	} else if(e.getSource() == zoom_v_txt){
	    try{
		zoom_v_val  = (Float.valueOf(zoom_v_txt.getText())).floatValue();
		zoom_v_flag = true;
	    } catch(NumberFormatException ne){
		zoom_v_flag = false;
	    }
	}

    }


    /**
     * Checks Fixed for 'f' and Weighted for 'w', unchecking the other; any other code unchecks
     * both.
     */
    void tree_exclusive_setState(char tm) {

	if (tm == 'f'){
	    t_fixed.setState(true);
	} else {
	    t_fixed.setState(false);
	}
       	if (tm == 'w'){
	    t_weighted.setState(true);
	} else {
	    t_weighted.setState(false);
	}

	return;
    }


    /**
     * Modal dialog for custom zoom multipliers; it starts from the canvas's current values. OK
     * copies them to the canvas and the main window's zoom values; Cancel or closing the window
     * puts the zoom choice back to old_select_zoom without touching the multipliers.
     */
    static class CMDialog extends Dialog 
	implements ActionListener, TextListener{

	private final PTVisualizer watcher;

	Panel p;
	TextField h_txt, v_txt;
	Label h_label, v_label;
	Button ok, cancel;

	boolean h_n_flag, v_n_flag;
	float h, v;


	CMDialog(PTVisualizer ts, Frame f){

	    super(f, "Custom Multi Dialog", true);
	    watcher = ts;
	    h_n_flag = true;
	    v_n_flag = true;

	    h = ptc.cur_mult_h;
	    v = ptc.cur_mult_v;

	    GridBagLayout     gridbag     = new GridBagLayout();
	    p = new Panel(gridbag);
	    GridBagConstraints c = new GridBagConstraints();
	    c.ipady = 5;
	    c.ipadx = 5;
	    c.fill = GridBagConstraints.HORIZONTAL;

	    h_label = new Label(" mult H ", Label.CENTER);
	    v_label = new Label(" mult V ", Label.CENTER);
	    h_txt = new TextField(Float.toString(this.h), 8);
	    v_txt = new TextField(Float.toString(this.v), 8);

	    watcher.default_textF_color(h_txt);
	    watcher.default_textF_color(v_txt);

	    h_txt.addTextListener(this);
	    v_txt.addTextListener(this);

	    ok = new Button("OK");
	    cancel = new Button("Cancel");

	    ok.addActionListener(this);
	    cancel.addActionListener(this);

	    // The panel holds two labels, two fields and OK and Cancel, the buttons placed in row 1 at
	    // columns 2 and 3.
	    add(p, BorderLayout.CENTER);

	    c.gridx = 0;
	    c.gridy = 0;
	    gridbag.setConstraints(h_label, c);
	    p.add(h_label);

	    p.add(h_txt);

	    p.add(v_label);

	    p.add(v_txt);

	    c.gridx = 2;
	    c.gridy = 1;
	    gridbag.setConstraints(ok, c);
	    p.add(ok);

	    c.gridx = 3;
	    c.gridy = 1;
	    gridbag.setConstraints(cancel, c);
	    p.add(cancel);

	    pack();
	    addWindowListener(new cmdl(this));
	}


	public void actionPerformed(ActionEvent e) { 


	    if(e.getSource() == ok){

		ptc.cur_mult_h = h;
		ptc.cur_mult_v = v;
		watcher.zoom_h_val = h;
		watcher.zoom_v_val = v;

		dispose();

	    } else if(e.getSource() == cancel) {

		watcher.zoomChoice.select(old_select_zoom);
		cur_select_zoom = old_select_zoom;

		dispose();

	    }
	}


	/**
	 * Each field keeps its last valid value; OK is enabled only while both fields parse as floats.
	 */
	public void textValueChanged(TextEvent e){


	    if(e.getSource() == h_txt){

		try{
		    h  = (Float.valueOf(h_txt.getText())).floatValue();
		    h_n_flag = true;
		} catch(NumberFormatException ne){
		    h_n_flag = false;
		}

            } else if(e.getSource() == v_txt){

		try{
		    v  = (Float.valueOf(v_txt.getText())).floatValue();
		    v_n_flag = true;
		} catch(NumberFormatException ne){
		    v_n_flag = false;
		}

            }

	    if(h_n_flag && v_n_flag){

		ok.setEnabled(true);

	    } else {

		ok.setEnabled(false);

	    }


	}
  
	/**
	 * Closing the custom-zoom window behaves like Cancel.
	 */
	static class cmdl extends WindowAdapter {

	    private final CMDialog watcher;

	    cmdl(CMDialog ap) {

		watcher = ap;

	    }


	    public void windowClosing(WindowEvent e) {

		watcher.watcher.zoomChoice.select(old_select_zoom);
		cur_select_zoom = old_select_zoom;

		watcher.dispose();

	    }


	}

    }


    /**
     * Runs the Dsp layout on its own thread, then clears the window's dspt field and stops itself.
     */
    static class DispT extends Thread{

	private final PTVisualizer watcher;

	DispT(PTVisualizer ap) {
	    watcher = ap;
	}


	public void run(){

		watcher.dsp_button_Clicked();
		watcher.dspt = null;
		stop();

	}

    }


    /**
     * Runs drawpt_susp on its own thread, then clears the window's drwpt field and stops itself.
     */
    static class DrawPT extends Thread{

	private final PTVisualizer watcher;

	DrawPT(PTVisualizer ap) {
	    watcher = ap;
	}


	public void run(){

		watcher.drawpt_susp();
		watcher.drwpt = null;

		stop();

	}

    }


    /**
     * Closing the main window disposes it and ends the JVM.
     */
    static class PTWindowListener extends WindowAdapter {

    	private final PTVisualizer watcher;

 	PTWindowListener(PTVisualizer ap) {

 	    watcher = ap;
 
 	}

 	public void windowClosing(WindowEvent e) {

 	    watcher.dispose();
 	    System.exit(0);

 	}

    }




    /**
     * Modal dialog editing five canvas layout settings: step rate, sync max and the top, bottom
     * and side margins. OK writes the edited values and sets drawStyle_changed; Default writes the
     * canvas defaults at once and keeps the dialog open; Cancel discards edits.
     */
    static class ParamDialog extends Dialog 
	implements ActionListener, TextListener{

	private final PTVisualizer watcher;

	Panel p;
	TextField stpa_txt, sync_txt, tmar_txt, bmar_txt, smar_txt;
	Label stpa_label, sync_label, tmar_label, bmar_label, smar_label;
	Button ok, cancel, default_button;

	float stpa;
	int sync, tmar, bmar, smar;

	ParamDialog(PTVisualizer ts, Frame f){

	    super(f, "Parameter Dialog", true);
	    watcher = ts;
	    stpa = ptc.step_adjust;
	    sync = ptc.sync_max;
	    tmar = ptc.top_margin;
	    bmar = ptc.bot_margin;
	    smar = ptc.sid_margin;

	    GridBagLayout     gridbag     = new GridBagLayout();
	    p = new Panel(gridbag);
	    GridBagConstraints c = new GridBagConstraints();
	    c.ipady = 5;
	    c.ipadx = 5;
	    c.fill = GridBagConstraints.HORIZONTAL;

	    stpa_label  = new Label("Step Rate  ", Label.CENTER);
	    sync_label  = new Label("Sync Max   ", Label.CENTER);
	    tmar_label  = new Label("WTop Margin", Label.CENTER);
	    bmar_label  = new Label("WBot Margin", Label.CENTER);
	    smar_label  = new Label("WSid Margin", Label.CENTER);

	    // Created from Float text (e.g. 20 shows as "20.0"); the int fields are rewritten with
	    // Integer text further down so they parse in textValueChanged.
	    stpa_txt = new TextField(Float.toString(this.stpa), 8);
	    sync_txt = new TextField(Float.toString(this.sync), 8);
	    tmar_txt = new TextField(Float.toString(this.tmar), 8);
	    bmar_txt = new TextField(Float.toString(this.bmar), 8);
	    smar_txt = new TextField(Float.toString(this.smar), 8);

	    watcher.default_textF_color(stpa_txt);
	    watcher.default_textF_color(sync_txt);
	    watcher.default_textF_color(tmar_txt);
	    watcher.default_textF_color(bmar_txt);
	    watcher.default_textF_color(smar_txt);

	    stpa_txt.addTextListener(this);
	    sync_txt.addTextListener(this);
	    tmar_txt.addTextListener(this);
	    bmar_txt.addTextListener(this);
	    smar_txt.addTextListener(this);

	    ok = new Button("OK");
	    cancel = new Button("Cancel");
	    default_button = new Button("Default");

	    ok.addActionListener(this);
	    cancel.addActionListener(this);
	    default_button.addActionListener(this);

	    add(p, BorderLayout.CENTER);

	    c.gridx = 0;
	    c.gridy = 0;
	    gridbag.setConstraints(stpa_label, c);
	    p.add(stpa_label);

	    c.gridx = 1;
	    c.gridy = 0;
	    gridbag.setConstraints(stpa_txt, c);
	    p.add(stpa_txt);

	    c.gridx = 0;
	    c.gridy = 1;
	    gridbag.setConstraints(sync_label, c);
	    p.add(sync_label);

	    c.gridx = 1;
	    c.gridy = 1;
	    gridbag.setConstraints(sync_txt, c);
	    p.add(sync_txt);

	    c.gridx = 0;
	    c.gridy = 2;
	    gridbag.setConstraints(tmar_label, c);
	    p.add(tmar_label);

	    c.gridx = 1;
	    c.gridy = 2;
	    gridbag.setConstraints(tmar_txt, c);
	    p.add(tmar_txt);

	    c.gridx = 0;
	    c.gridy = 3;
	    gridbag.setConstraints(bmar_label, c);
	    p.add(bmar_label);

	    c.gridx = 1;
	    c.gridy = 3;
	    gridbag.setConstraints(bmar_txt, c);
	    p.add(bmar_txt);

	    c.gridx = 0;
	    c.gridy = 4;
	    gridbag.setConstraints(smar_label, c);
	    p.add(smar_label);

	    c.gridx = 1;
	    c.gridy = 4;
	    gridbag.setConstraints(smar_txt, c);
	    p.add(smar_txt);

	    // Shows the live canvas values in the formats textValueChanged parses: float for step
	    // rate, integers for the rest.
	    stpa_txt.setText(Float.toString(ptc.step_adjust));
	    sync_txt.setText(Integer.toString(ptc.sync_max));
	    tmar_txt.setText(Integer.toString(ptc.top_margin));
	    bmar_txt.setText(Integer.toString(ptc.bot_margin));
	    smar_txt.setText(Integer.toString(ptc.sid_margin));

	    c.gridx = 0;
	    c.gridy = 5;
	    gridbag.setConstraints(default_button, c);
	    p.add(default_button);

	    c.gridx = 1;
	    c.gridy = 5;
	    gridbag.setConstraints(ok, c);
	    p.add(ok);

	    c.gridx = 2;
	    c.gridy = 5;
	    gridbag.setConstraints(cancel, c);
	    p.add(cancel);

	    pack();
	}


	public void actionPerformed(ActionEvent e) { 

	    if(e.getSource() == ok){

		ptc.step_adjust = stpa;
		ptc.sync_max = sync;
		ptc.top_margin = tmar;
		ptc.bot_margin = bmar;
		ptc.sid_margin = smar;
		// Flags the style as changed so the next Dsp redraws with the new settings.
		watcher.drawStyle_changed = true;

		dispose();

	    } else if(e.getSource() == default_button){

		ptc.step_adjust = ptc.step_adjust_default;
		ptc.sync_max = ptc.sync_max_default;
		ptc.top_margin = ptc.top_margin_default;
		ptc.bot_margin = ptc.bot_margin_default;
		ptc.sid_margin = ptc.sid_margin_default;
		watcher.drawStyle_changed = true;

		stpa_txt.setText(Float.toString(ptc.step_adjust));
		sync_txt.setText(Integer.toString(ptc.sync_max));
		tmar_txt.setText(Integer.toString(ptc.top_margin));
		bmar_txt.setText(Integer.toString(ptc.bot_margin));
		smar_txt.setText(Integer.toString(ptc.sid_margin));

            } else if(e.getSource() == cancel) {

		dispose();

	    }
	}

	      
	/**
	 * Parses only the field that changed; a failed parse keeps the previous value and disables OK
	 * until a field parses again.
	 */
	public void textValueChanged(TextEvent e){

	    boolean chg_flg = false;

	    if(e.getSource() == stpa_txt){
		try{
		    stpa  = (Float.valueOf(stpa_txt.getText())).floatValue();
		    chg_flg = true;
		} catch(NumberFormatException ne){
		}

            } else if (e.getSource() == sync_txt) {
		try{
		    sync  = (Integer.valueOf(sync_txt.getText())).intValue();
		    chg_flg = true;
		} catch(NumberFormatException ne){
		}

            } else if (e.getSource() == tmar_txt) {
		try{
		    tmar  = (Integer.valueOf(tmar_txt.getText())).intValue();
		    chg_flg = true;
		} catch(NumberFormatException ne){
		}

            } else if (e.getSource() == bmar_txt) {
		try{
		    bmar  = (Integer.valueOf(bmar_txt.getText())).intValue();
		    chg_flg = true;
		} catch(NumberFormatException ne){
		}

            } else if (e.getSource() == smar_txt) {
		try{
		    smar  = (Integer.valueOf(smar_txt.getText())).intValue();
		    chg_flg = true;
		} catch(NumberFormatException ne){
		}

            }

	    if(chg_flg){

		ok.setEnabled(true);

            } else {

		ok.setEnabled(false);

            }

	}

    }

}
