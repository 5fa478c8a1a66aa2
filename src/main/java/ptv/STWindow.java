/*
 * Shows a small AWT status window that summarises a proving run: depth, current atom, branch
 * counts, atoms, execution time and repeat number. The values are read from the visualizer, its
 * MGTP0 and the canvas's current GT. The constructor builds the grid of labeled fields in setup,
 * then fills them once, using the exec-prove display when the static PTCanvas flag is set. The
 * display methods overwrite field text and silently swallow any NullPointerException. Closing the
 * window disposes it.
 */
package ptv;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

//Status
class STWindow extends Frame
				implements TextListener {
	
	/**
	 * The display methods read counters through visualizer.mgtp, not through this field.
	 */
	MGTP0 mgtp;
	PTCanvas ptc;
	PTVisualizer visualizer;
	
	Label label1,
	      label2,
	      label3,
	      label4,
	      label5,
	      label6,
	      label7,
	      label8;

	TextField text1,
			      text2,
			      text4,
			      text5,
			      text6,
			      text7,
			      text8;
	TextArea text3;
	
	STWindow(MGTP0 _mgtp, PTVisualizer _visualizer, PTCanvas _ptc){
	  Date d = new Date();
    DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM,
                                               Locale.JAPANESE);
	  // The title records when the window opened, as a medium-length time in the Japanese locale.
	  setTitle("Status: "+ df.format(d));
	  
		mgtp = _mgtp;
    visualizer = _visualizer;
		ptc = _ptc;
		// setup must follow the assignments, since it registers visualizer as a listener and uses
		// it to colour the fields; the display calls after it need the fields already built.
		setup();
		addWindowListener(new STWindowListener(this));
		if (PTCanvas.execProve_mode) {
			displaystatusExec(); // prove exec
    }else{
    	displaystatus();
    }
  	pack();
		// setSize after pack replaces the packed size with a fixed 220 by 325.
		setSize(220,325);
		setVisible(true);
	}
  
	void displaystatus(){
	  // If any referenced object is null, the exception is caught and ignored, so the fields after
	  // that point keep their old text.
	  try{
		  // When the run is neither running nor suspended, a stored time is shown: exectime after
		  // quit, otherwise mgtp.time as it stands.
		  if (!visualizer.run && !visualizer.sus){
			  if (visualizer.quit){
			  	text7.setText(Long.toString(visualizer.exectime));
		    }else{
			    text7.setText(Long.toString(visualizer.mgtp.time));
		    }
		  }else{
			  long now = System.currentTimeMillis();
			  // While running or suspended, mgtp.time is treated as a start stamp; with time 1000
			  // and now 4500 the field shows 3500 ms.
			  long time = now - visualizer.mgtp.time;
			  text7.setText(Long.toString(time));
		  }
      // The depth and atom fields are re-enabled here because displaystatusExec leaves them
      // disabled.
      if(!ptc.execProve_mode){
    	  text1.setEnabled(true);
    	  text2.setEnabled(true);
    	  text3.setEnabled(true);
      }
    	text1.setText(Integer.toString(visualizer.max_gene));
    	text2.setText(Integer.toString(ptc.curGT.gene));
    	text3.setText(String.valueOf(ptc.curGT.unparseS_txtF(0)));
    	text4.setText(Integer.toString(visualizer.mgtp.failedBranches));
    	text5.setText(Integer.toString(visualizer.mgtp.models));
    	text6.setText(Integer.toString(visualizer.mgtp.atoms));
      text8.setText(visualizer.repnumS);
    }catch(NullPointerException e){}
	}
  
	void displaystatusExec(){
    // The blanks of 9 and 20 spaces match the column widths given to the fields in setup.
    String blank = "         ";
    String clauseBlank = "                    ";
	  try{
	    // fields must be enabled to take the blank text, then are disabled again
	    text1.setEnabled(true);
		  text2.setEnabled(true);
		  text3.setEnabled(true);
	    text1.setText(blank);
	    text2.setText(blank);
	    text3.setText(clauseBlank);
	    text1.setEnabled(false);
		  text2.setEnabled(false);
		  text3.setEnabled(false);
		  
		  text4.setText(Integer.toString(visualizer.mgtp.failedBranches));
		  text5.setText(Integer.toString(visualizer.mgtp.models));
		  text6.setText(Integer.toString(visualizer.mgtp.atoms));
	    // This follows the same time rule as displaystatus, but has no elapsed-time case for a
	    // running proof.
	    if (visualizer.quit){
			  text7.setText(Long.toString(visualizer.exectime));
		  }else{
			  text7.setText(Long.toString(visualizer.mgtp.time));
		  }
      text8.setText(visualizer.repnumS);
	  }catch(NullPointerException e){}
	}
  
	/**
	 * Left-pads s with spaces to len characters, so ("42", 5) gives "   42"; a string already len
	 * characters or longer is returned unchanged.
	 */
	String rAdjust(String s, int len){
		int i = len - s.length();
		String t = "";
		while (i > 0){
		  t += " ";
		  i--;
		}
		t += s;
		return t;
	}
  
	void setup() {
		setBackground(Color.lightGray);
		setForeground(Color.black);
		Panel p = new Panel(new FlowLayout());
		GridBagLayout g = new GridBagLayout();
		// The FlowLayout passed to the Panel constructor is replaced at once by the grid bag.
		p.setLayout(g);
		GridBagConstraints gb = new GridBagConstraints();
		gb.anchor = GridBagConstraints.WEST;
		
		label1 = new Label("Max Depth");
		label2 = new Label("Cur Depth");
		label3 = new Label("Cur Atom", Label.CENTER);
		label4 = new Label("Failed Br");
		label5 = new Label("Success Br");
		label6 = new Label("Atoms");
		label7 = new Label("Exec Time");
    label8 = new Label("Repeat Num");
	
		text1 = new TextField(9);
		text2 = new TextField(9);
		text3 = new TextArea("", 1, 20, TextArea.SCROLLBARS_HORIZONTAL_ONLY);
		text4 = new TextField(9);
		text5 = new TextField(9);
		text6 = new TextField(9);
		text7 = new TextField(9);
		text8 = new TextField(9);

		// The visualizer receives text events from all eight fields.
		text1.addTextListener(visualizer);
		text2.addTextListener(visualizer);
		text3.addTextListener(visualizer);
		text4.addTextListener(visualizer);
		text5.addTextListener(visualizer);
		text6.addTextListener(visualizer);
		text7.addTextListener(visualizer);
		text8.addTextListener(visualizer);
    
    visualizer.default_textF_color(text1);
    visualizer.default_textF_color(text2);
    visualizer.default_textA_color(text3);
    visualizer.default_textF_color(text4);
    visualizer.default_textF_color(text5);
    visualizer.default_textF_color(text6);
    visualizer.default_textF_color(text7);
    visualizer.default_textF_color(text8);
	
		// Each row puts a label in column 0 and its field in column 1; on screen the order is
		// current depth, max depth, success, failed, atoms, time, repeat, which differs from the
		// field numbering.
		gb.gridx = 0; gb.gridy = 0;
		g.setConstraints(label2,gb);
		p.add(label2);
		gb.gridx = 1; gb.gridy = 0;
		g.setConstraints(text2,gb);
		p.add(text2);
		gb.gridx = 0; gb.gridy = 1;
		g.setConstraints(label1,gb);
		p.add(label1);
		gb.gridx = 1; gb.gridy = 1;
		g.setConstraints(text1,gb);
		p.add(text1);
		gb.gridx = 0; gb.gridy = 2;
		g.setConstraints(label5,gb);
		p.add(label5);
		gb.gridx = 1; gb.gridy = 2;
		g.setConstraints(text5,gb);
		p.add(text5);
		gb.gridx = 0; gb.gridy = 3;
		g.setConstraints(label4,gb);
		p.add(label4);
		gb.gridx = 1; gb.gridy = 3;
		g.setConstraints(text4,gb);
		p.add(text4);
		gb.gridx = 0; gb.gridy = 4;
		g.setConstraints(label6,gb);
		p.add(label6);
		gb.gridx = 1; gb.gridy = 4;
		g.setConstraints(text6,gb);
		p.add(text6);
		gb.gridx = 0; gb.gridy = 5;
		g.setConstraints(label7,gb);
		p.add(label7);
		gb.gridx = 1; gb.gridy = 5;
		g.setConstraints(text7,gb);
		p.add(text7);
		gb.gridx = 0; gb.gridy = 6;
		g.setConstraints(label8,gb);
		p.add(label8);
		gb.gridx = 1; gb.gridy = 6;
		g.setConstraints(text8,gb);
		p.add(text8);
		gb.gridx=0; gb.gridy=7;
		// Width 2 and horizontal fill stay set for the rows that follow, so the atom label and its
		// area both span the two columns.
		gb.gridwidth = 2; gb.fill = GridBagConstraints.HORIZONTAL;
		g.setConstraints(label3,gb);
		p.add(label3);
		gb.gridx=0; gb.gridy=8;
		gb.gridwidth = 2; gb.fill = GridBagConstraints.HORIZONTAL;
		g.setConstraints(text3,gb);
		p.add(text3);
		// The Frame's default BorderLayout places the panel in the centre.
		add("Center", p);
	}
  
	/**
	 * Required by TextListener; this window takes no action on text changes.
	 */
	public void textValueChanged(TextEvent e) {}
  
  /*
  	Disposes the window on the default window-close operation.
  */
	static class STWindowListener extends WindowAdapter{
		/**
		 * The window that is disposed when it is closed.
		 */
		private final STWindow window;
		STWindowListener(STWindow stwindow){
			window = stwindow;
		}
		public void windowClosing(WindowEvent we){
			window.dispose();
		}
	}
}
