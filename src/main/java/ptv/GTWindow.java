/*
 * A window per proof-tree node that shows the node and the path from it to the root or to a chosen
 * target node. Open windows form a doubly linked list through prev and next, each new one linked
 * after prev. On the shared canvas the shown node is painted red and the target yellow, each
 * saving its former colour in old_color, which closing or retargeting restores. While the
 * visualizer's cursor_state is 's', clicking a window makes its node the target of the canvas's
 * selecting window.
 */
package ptv;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class GTWindow extends Frame implements ActionListener {
  
  GT cur_gt;
  GT root_gt;
  GT to_gt;
  Checkbox tn_button;	
  Button dpr_button;
  Button dpt_button;
  Button rev_button;
  TextArea text1;
  TextArea text2;
  TextArea text3;
  Label label1;
  String str_disp = "";
  String str_rev = "";
  boolean dpr_done = false;
  GTWindow next;
  GTWindow prev;
  PTCanvas ptc;
  PTVisualizer ptv;
  GTWMouseListener GTWML;	

  String str_cur_gt;
  String str_to_gt;

  /**
   * Closing undoes this window's marks: its node gets its saved colour back, the target too if
   * still yellow (a red target is shown by another window and stays), then the window unlinks
   * itself.
   */
  class GTWindowListener extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
      cur_gt.p_color = cur_gt.old_color;
      ptc.drawNode0(cur_gt);
      if ((to_gt != null) && (to_gt.p_color == Color.yellow)) {
	to_gt.p_color = to_gt.old_color;
	ptc.drawNode0(to_gt);
      }
      ptc.flush();
      if (prev != null) {
	prev.next = next;
      }
      if (next != null) {
	next.prev = prev;
      }
      // If this window was waiting for a target pick, selection mode ends: cursors reset,
      // cursor_state returns to 'n', and every window reached from ptc.gtw through prev gets its
      // to node box enabled again.
      if (ptc.select_gtw == GTWindow.this) {
	ptc.select_gtw = null;
	GTWindow gtw = ptc.gtw;
	ptv.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	ptv.cursor_state = 'n';
	while (gtw != null) {
	  gtw.tn_button.setEnabled(true);
	  gtw.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	  gtw = gtw.prev;
	}
      }
      dispose();	    
    }
  }
	
  /**
   * Attached in setup to the panels and the label, so clicks there pick this window's node only
   * while selection is active.
   */
  class GTWMouseListener extends MouseAdapter {
    public void mouseClicked(MouseEvent e) {
      if (ptv.cursor_state == 's') {
	ptc.select_gtw.set_to_gt(cur_gt);			
	ptc.s_To_n();
	ptc.drawNode0(cur_gt);
	ptc.flush();
      }
    }
  }
  
  GTWindow(GT cur_gt, GT root_gt, PTCanvas ptc, PTVisualizer ptv, GTWindow prev) {
    super("Node Display Window : "+cur_gt.toStr());
    this.ptc = ptc;
    this.ptv = ptv;
    this.prev = prev;
    if (this.prev != null)
      this.prev.next = this;
    
    this.cur_gt = cur_gt;
    this.root_gt = root_gt;
    this.cur_gt.old_color = this.cur_gt.p_color;
    this.cur_gt.p_color = Color.red;
    this.ptc.drawNode0(this.cur_gt);
    addWindowListener(new GTWindowListener());
    GTWML = new GTWMouseListener();
    setup();
    setSize(290,418);	
    setVisible(true);			
    this.ptc.flush();
    if (PTVisualizer.rootGT.ds == 0)
      PTVisualizer.rootGT.leaf_calc();
    
    str_cur_gt = this.cur_gt.unparseS_txtF(0);
    text1.setText(str_cur_gt);
    setVisible(true);
  }
  

  /**
   * Each disp root walk builds both strings: str_disp appends (cur to root), str_rev prepends
   * (root to cur); for C under B under A, str_disp lists C, B, A and str_rev A, B, C, one per
   * line. dpr_done marks that str_disp is on show.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == dpr_button) {
      str_disp = "";	// cur_gt -> root_gt
      str_rev = "";	// root_gt -> cur_gt
      GT gt = cur_gt;
      while(true) {
	str_rev = gt.unparseS_txtF(0)+"\n"+str_rev;
	str_disp = str_disp+gt.unparseS_txtF(0)+"\n";
	if (gt.par == null)
	  break;
	else
	  gt = gt.par;
      }
      text3.setText(str_disp);
      dpr_done = true;		
    }
    else if (e.getSource() == rev_button) {
      if (dpr_done) {
	text3.setText(str_rev);
	dpr_done = false;
      }
      else {
	text3.setText(str_disp);
	dpr_done = true;
      }
    }
    else if ((e.getSource() == dpt_button) && (to_gt != null)) {
      str_disp = "";
      str_rev = "";
      // The walk starts at whichever node has the larger gene (cur_gt on a tie) and climbs par
      // links toward the other; reaching a node with no parent first gives the not-on-branch
      // message.
      if (cur_gt.gene >= to_gt.gene) {
	GT gt = cur_gt;
	while (true) {
	  str_rev = gt.unparseS_txtF(0)+"\n"+str_rev;
	  str_disp = str_disp+gt.unparseS_txtF(0)+"\n";
	  if (gt == to_gt)
	    break;
	  else {
	    if (gt.par == null) {
	      str_disp = "Not on the current branch!";
	      str_rev = "Not on the current branch!";
	      break;
	    }
	    else
	      gt = gt.par;
	  }
	}
      }
      else {
	GT gt =  to_gt;				
	while (true) {
	  str_disp = gt.unparseS_txtF(0)+"\n"+str_disp;
	  str_rev = str_rev+gt.unparseS_txtF(0)+"\n";
	  if (gt == cur_gt)
	    break;
	  else {
	    if (gt.par == null) {
	      // root_gt counts as lying above the topmost node with a null par, so when it is cur_gt
	      // its text is added at that end instead of reporting failure.
	      if (cur_gt == root_gt) {
		str_disp = root_gt.unparseS_txtF(0)+"\n"+str_disp;
		str_rev = str_rev+root_gt.unparseS_txtF(0)+"\n";	  
		break;
	      }
	      else {
		str_disp = "";
		str_rev = "";
		str_disp = "Not on the current branch!";
		str_rev = "Not on the current branch!";
		break;
	      }
	    }
	    else
	      gt = gt.par;
	  }
	}
      }
      text3.setText(str_disp);
      dpr_done = true;
    }
  }
  
  
  /**
   * The old target gets its saved colour back and the new one turns yellow, but a red node, shown
   * by some window, keeps its colour either way. The new target is not redrawn here; the mouse
   * listener draws it after this call.
   */
  void set_to_gt(GT gt) {
    if (to_gt != null) {
      if (to_gt.p_color != Color.red) {
	to_gt.p_color = to_gt.old_color;
	ptc.drawNode0(to_gt);
      }
    }
    to_gt = gt;
    str_to_gt = to_gt.unparseS_txtF(0);
    text2.setText(str_to_gt);
    if (to_gt.p_color != Color.red) {
      to_gt.old_color = to_gt.p_color;
      to_gt.p_color = Color.yellow;
    }
    tn_button.setState(false);
    setVisible(true);			
    ptc.flush();
  }
  
  
  /**
   * Lays out three panels in p0: a grid with the node label and to node checkbox beside their
   * read-only texts, a row of the three buttons, and the path area text3.
   */
  void setup() {
    setBackground(Color.lightGray);
    setForeground(Color.black);
    Panel p0 = new Panel();		
    Panel p1[] = new Panel[3];
    int i;
    for (i=0; i<3; i++) {
      p1[i] = new Panel();			
    }
    GridBagLayout gb = new GridBagLayout();
    p1[0].setLayout(gb);			
    GridBagConstraints gc = new GridBagConstraints();
    gc.anchor = GridBagConstraints.NORTH;
    gc.insets = new Insets(5,0,5,0);
    label1 = new Label("cur  node", Label.RIGHT);
    text1 = new TextArea("",1,20,TextArea.SCROLLBARS_HORIZONTAL_ONLY);
    text1.setForeground(Color.black);
    text1.setBackground(new Color(230, 230, 240));
    gc.gridy = 0;
    gc.gridx = 0;
    gb.setConstraints(label1, gc);
    p1[0].add(label1);
    gc.gridx = 1;
    gb.setConstraints(text1, gc);
    p1[0].add(text1);
    text1.setEditable(false);
    tn_button = new Checkbox("to node");
    text2 = new TextArea("",1,20,TextArea.SCROLLBARS_HORIZONTAL_ONLY);
    text2.setForeground(Color.black);
    text2.setBackground(new Color(230, 230, 240));
    gc.gridy = 1;
    gc.gridx = 0;
    gb.setConstraints(tn_button, gc);
    // The canvas, not this window, handles the to node checkbox.
    tn_button.addItemListener(ptc);
    p1[0].add(tn_button);
    gc.gridx = 1;
    gb.setConstraints(text2, gc);
    p1[0].add(text2);
    text2.setEditable(false);
    dpr_button = new Button("disp root");
    dpt_button = new Button(" disp  to  ");
    rev_button = new Button("   rev  ");
    dpr_button.addActionListener(this);
    dpt_button.addActionListener(this);
    rev_button.addActionListener(this);
    p1[1].add(dpr_button);
    p1[1].add(dpt_button);
    p1[1].add(rev_button);			
    text3 = new TextArea(10, 30);
    p1[2].add(text3);
    text3.setForeground(Color.black);
    text3.setBackground(new Color(230, 230, 240));
    
    for (i=0; i<3; i++) {
      p1[i].addMouseListener(GTWML);
      p0.add(p1[i]);
      add("Center", p0);
    }		
    

    p0.addMouseListener(GTWML);
    label1.addMouseListener(GTWML);
  }
}
