/*
 * Draws a tree of GT nodes into an off-screen image and copies that image onto this AWT canvas,
 * mapping each world coordinate to a pixel by subtracting the zoom origin (zoom_left_x,
 * zoom_top_y) and multiplying by old_mult_h or old_mult_v. coordinate_offScr or coordinate_offScr0
 * must run before any draw call, because they create the og graphics that every drawing method
 * writes into, and flush then paints that image to the screen. Scrollbar moves and zoom clicks
 * redraw at once when the prover is not running, or, while it runs, store a request in mouse_x,
 * mouse_y and scroll_value for ZoomRedraw. Clicks outside zoom selection find the nearest node and
 * open or retarget a GTWindow, and resizing restarts the drawing thread. Display settings are
 * static, so every canvas shares them.
 */
package ptv;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class PTCanvas extends Canvas implements ItemListener, AdjustmentListener {
	int cvw_height;
	int cvw_width;

	/**
	 * cur_mult_* is the zoom factor chosen for the next zoom, while old_mult_* is the factor every
	 * coordinate transform uses; the two become equal once a zoom is applied.
	 */
	float cur_mult_h = (float) 1.0; // horizontal multiplier
	float cur_mult_v = (float) 1.0; // vertical multiplier
	float old_mult_h = (float) 1.0; // old horizontal multiplier
	float old_mult_v = (float) 1.0; // old vertical multiplier

	int oval_r = 4, root_oval_r = 5;

	/**
	 * World coordinates of the canvas's top-left corner, so screen x = (world x - zoom_left_x) *
	 * old_mult_h.
	 */
	float zoom_left_x = (float) 0.0, zoom_top_y = (float) 0.0;

	Scrollbar h;
	Scrollbar v;

	static float step_adjust_default = (float) 0.8;
	static int sync_max_default = 200;
	static int top_margin_default = 20;
	static int bot_margin_default = 20;
	static int sid_margin_default = 20;

	static int font_size_default = 16;
	static String font_type_default = "Courier";
	static Color node_color_default = Color.black;
	static Color line_color_default = Color.black;
	static boolean node_circ_default = true;

	/**
	 * Shared by all instances and reset from the *_default values by the constructor.
	 */
	static float step_adjust;
	static int sync_max, top_margin, bot_margin, sid_margin;
	static int font_size;
	static String font_type;
	static Color node_color, line_color;
	static boolean node_circ;
	static Font node_font;

	static Exec exec;
	static boolean execProve_mode = false;

	/**
	 * Back buffer and its graphics; while offScr is null, paint draws nothing.
	 */
	Image offScr;
	Graphics og;
	// for distinguishing roots
	int od = 2 * oval_r, rod = 2 * root_oval_r;
	GT gt;
	static GT curGT;

	static ProveT pt;
	static GTCount gtc;

	/* to visualize execProve */
	PTVisualizer ptv;
	GTWindow gtw, select_gtw;

	/* for zoom */
	Cursor cursor;
	boolean zoom_select = false;
	int rect_width, rect_height;

	/* for zoom during executing prover */
	volatile boolean zoom_redraw = false; /* local */
	/**
	 * These encode the pending request: both >= 0 means zoom at that point, x = 0 with y = -1
	 * means horizontal scroll, and x = -1 with y = 0 means vertical scroll to scroll_value.
	 */
	int mouse_x, mouse_y;
	float scroll_value; /* virtual */
	/**
	 * Example zoom: width 400, old_mult_h 1, cur_mult_h 2, zoom_left_x 0, click at x 300 gives 0 +
	 * 300 - 400/2/2 = 200, so the visible world range 200..400 is centred on the click.
	 */
	void ZoomRedraw() {
		if (mouse_x >= 0 && mouse_y >= 0) { // zoom
			zoom_left_x = zoom_left_x + ((float) mouse_x) / old_mult_h
					- ((float) cvw_width) / cur_mult_h / 2.0f;
			zoom_top_y = zoom_top_y + ((float) mouse_y) / old_mult_v
					- ((float) cvw_height) / cur_mult_v / 2.0f;
			// Updated only after both offsets are computed, because the click is converted with
			// the old factor and the half-width with the new one.
			old_mult_h = cur_mult_h;
			old_mult_v = cur_mult_v;
			// The scrollbar maximum grows with the zoom factor, and its value is the left edge in
			// scaled pixels; adjustmentValueChanged divides by old_mult to get back to world
			// units.
			h.setMaximum((int)(cur_mult_h * cvw_width)); /* for local,virtual */
			h.setValue((int) (zoom_left_x * cur_mult_h)); /* for local */
			v.setMaximum((int)(cur_mult_v * cvw_height)); /* for local, virtual */
			v.setValue((int) (zoom_top_y * cur_mult_v)); /* for local */
		} else if (mouse_x == 0) { // scroll-H
			zoom_left_x = scroll_value;
		} else if (mouse_y == 0) { // scroll-V
			zoom_top_y = scroll_value;
		}
		// Rebuilds the buffer, redraws relative to curGT, shows it, and re-enables the zoom
		// button.
		coordinate_offScr(gt);
		gt.zoom_Redraw(this, curGT);
		flush();
		/* ^ for local, virtual */
		ptv.zoom_button.setEnabled(true);
		ptv.old_select_zoom = ptv.cur_select_zoom;
	}

	/**
	 * ZoomT performs the redraw, and the listener calls scrl.execDraw after starting it; ZoomT
	 * calls scrl.doneDraw when its redraw is finished.
	 */
	Thread zmt = null; /* zoom thread */
	Draw scrl;

	/* integer-round-off-error evader */
	int ox1 = 0, lox1 = 0, oy1 = 0, loy2 = 0, ys[], lys[], xs[], lxs[];

	/**
	 * drawNode_count flushes once every 201 calls, because drwc must exceed drwlim before it is
	 * reset.
	 */
	public int drwlim = 200, drwc = 0;

	/* constructor */
	PTCanvas() {
	}

	/**
	 * Besides storing the size, this resets the shared static settings to their defaults, selects
	 * matching entries in the visualizer's font, size and colour checkbox groups, and installs the
	 * mouse and resize listeners.
	 */
	PTCanvas(int w, int h, int top_x, int top_y, PTVisualizer ptv) {
		cvw_height = h;
		cvw_width = w;
		this.ptv = ptv;

		step_adjust = step_adjust_default;
		sync_max = sync_max_default;
		top_margin = top_margin_default;
		bot_margin = bot_margin_default;
		sid_margin = sid_margin_default;
		font_size = font_size_default;
		font_type = font_type_default;
		node_color = node_color_default;
		line_color = line_color_default;
		node_circ = node_circ_default;

		ptv.chkbox_exclusive_setState(1, ptv.fonts, ptv.fontNames);
		ptv.chkbox_exclusive_setState(3, ptv.fsizes, ptv.fsizeNames);
		ptv.chkbox_exclusive_setState(0, ptv.ncolors, ptv.colorNames);
		ptv.chkbox_exclusive_setState(0, ptv.lcolors, ptv.colorNames);
		ptv.subnt_circ.setState(true);
		ptv.subnt_text.setState(false);

		// Built after font_type and font_size are reset, so it reflects the defaults.
		node_font = new Font(font_type, Font.PLAIN, font_size);
		setFont(node_font);

		addMouseListener(new PTMouseListener(this));
		addMouseMotionListener(new PTMouseMotionListener(this));
		cursor = new Cursor(Cursor.DEFAULT_CURSOR);

		addComponentListener(new PTComponentListener(this));
		/* run DrawPT (or DispT) thread when canvas size is changed */
	}

	/* draw line */
	void PTdrawLine(Graphics og, float xx1, float yy1, float xx2, float yy2) {
		// Adding 0.5 before the int cast rounds non-negative values to the nearest pixel: for
		// example, world x 10.3 at factor 2 gives 20.6 + 0.5 = 21.1, which becomes 21.
		int x1 = (int)((xx1 - zoom_left_x) * old_mult_h + 0.5);
		int y1 = (int)((yy1 - zoom_top_y) * old_mult_v + 0.5);
		int x2 = (int)((xx2 - zoom_left_x) * old_mult_h + 0.5);
		int y2 = (int)((yy2 - zoom_top_y) * old_mult_v + 0.5);
		/* integer-round-off-error evader */
		if (ptv.disp_mode == 't' && y1 >= 0 && y1 < cvw_height
				&& gt.W < (float) 1.0) {
			if (lox1 != x1) { /* per level */
				lys = new int[cvw_height];
				lox1 = x1;
				lys[y1] = x2 + y2;
			} else if (lys[y1] == x2 + y2) {
				return;
			} else {
				lys[y1] = x2 + y2;
			}
		}
		// The line is drawn only when at least one endpoint lies inside the canvas, with the edges
		// counted as inside.
		if ((x1 >= 0 && x1 <= cvw_width && y1 >= 0 && y1 <= cvw_height)
				|| /* within canvas */
				(x2 >= 0 && x2 <= cvw_width && y2 >= 0 && y2 <= cvw_height)) {
			og.setColor(line_color);
			og.drawLine(x1, y1, x2, y2);
		}
	}

	/* draw rectangle */
	void PTdrawRect(Graphics g, int top_x, int top_y, int width, int height) {
		// Draws in light gray and then restores black as the current colour.
		g.setColor(Color.lightGray);
		g.drawRect(top_x, top_y, width, height);
		g.setColor(Color.black);
	}

	/* draw oval */
	void PTfillOval(Graphics og, float xx1, float yy1, int r, int or, GT gt) {
		// In text mode, the radius is reduced by 1 and the diameter by 2 (for example, 8 becomes
		// 6), and the node's label is drawn beside it.
		if (!node_circ) {
			r--;
			or-- ;
			or-- ;
		}
		// Top-left corner of the oval's bounding box, found as the centre minus the radius.
		int x1 = (int)((xx1 - zoom_left_x) * old_mult_h - r + 0.5);
		int y1 = (int)((yy1 - zoom_top_y) * old_mult_v - r + 0.5);
		/* integer-round-off-error evader */
		if (ptv.disp_mode == 't' && y1 >= 0 && y1 < cvw_height
				&& gt.W < (float) 1.0) { /* for global */
			if (ox1 != x1) { // per level
				ys = new int[cvw_height];
				ox1 = x1;
				ys[y1] = y1;
			} else if (ys[y1] == y1 && gt.p_color == Color.black) {
				return;
			} else {
				ys[y1] = y1;
			}
		}
		// The test accepts ovals that are only partly inside the canvas.
		if (x1 + or >= 0 && x1 <= cvw_width && y1 + or >= 0
				&& y1 <= cvw_height) {
			og.fillOval(x1, y1, or, or);
			if (!node_circ) {
				og.drawString(gt.toStr(), x1 + 2, y1 - 2);
			}
		}
	}

	/* draw oval */
	void PTfillOval0(Graphics og, float xx1, float yy1, int r, int or, GT gt) {
		if (!node_circ) {
			r--;
			or-- ;
			or-- ;
		}
		int x1 = (int)((xx1 - zoom_left_x) * old_mult_h - r + 0.5);
		int y1 = (int)((yy1 - zoom_top_y) * old_mult_v - r + 0.5);
		if (x1 + or >= 0 && x1 <= cvw_width && y1 + or >= 0
				&& y1 <= cvw_height) {
			og.fillOval(x1, y1, or, or);
			if (!node_circ) {
				og.drawString(gt.toStr(), x1 + 2, y1 - 2);
			}
		}
	}

	/* update image */
	void coordinate_offScr(GT gt) {
		// Replaces the buffer with a new blank image and does not touch the screen;
		// coordinate_offScr0 also clears the visible area first.
		this.gt = gt;
		offScr = createImage(cvw_width, cvw_height);
		og = offScr.getGraphics();
	}

	/* initialize */
	void coordinate_offScr0(GT gt) {
		this.gt = gt;
		ptcClear0();
		offScr = createImage(cvw_width, cvw_height);
		og = offScr.getGraphics();
	}

	/* draw branch */
	void drawBranch(float ex, float ey, float a, int n, float sx, float sy) {
		// Draws n lines from (sx, sy) to points on row ey spaced a apart; for example, ex 10, a 5
		// and n 3 give endpoints at x 10, 15 and 20.
		for (int i = 0; i < n; i++) {
			PTdrawLine(og, sx, sy, ex, ey);
			ex += a;
		}
	}

	/* draw node */
	void drawNode(GT gt) {
		// Colours are compared with ==, so only these exact Color constants override node_color.
		if (gt.p_color == Color.pink || gt.p_color == Color.blue
				|| gt.p_color == Color.red || gt.p_color == Color.yellow)
			og.setColor(gt.p_color);
		else
			og.setColor(node_color);
		// The current root, this.gt, gets the larger oval of diameter rod.
		if (gt == this.gt) {
			PTfillOval(og, gt.x, gt.y, root_oval_r, rod, gt);
		} else {
			PTfillOval(og, gt.x, gt.y, oval_r, od, gt);
		}
		og.setColor(node_color);
	}

	/* initialize */
	void drawNode0(GT gt) {
		// Uses PTfillOval0, so the node is drawn even when the skip cache would suppress it.
		if (gt.p_color == Color.pink || gt.p_color == Color.blue
				|| gt.p_color == Color.red || gt.p_color == Color.yellow)
			og.setColor(gt.p_color);
		else
			og.setColor(node_color);
		if (gt == this.gt) {
			PTfillOval0(og, gt.x, gt.y, root_oval_r, rod, gt);
		} else {
			PTfillOval0(og, gt.x, gt.y, oval_r, od, gt);
		}
		og.setColor(node_color);
	}

	/* initialize */
	void drawNode_count(GT gt) {
		// Like drawNode, but flushes periodically so that progress appears on screen during a long
		// draw.
		if (gt.p_color == Color.pink || gt.p_color == Color.blue
				|| gt.p_color == Color.red || gt.p_color == Color.yellow)
			og.setColor(gt.p_color);
		else
			og.setColor(node_color);
		if (gt == this.gt) {
			PTfillOval(og, gt.x, gt.y, root_oval_r, rod, gt);
		} else {
			PTfillOval(og, gt.x, gt.y, oval_r, od, gt);
		}
		og.setColor(node_color);
		if (++drwc > drwlim) { // flush every drwlim nodes
			drwc = 0;
			flush();
		}
	}

	/* flush */
	void flush() {
		// Paints directly through a new graphics context rather than queueing a repaint, then
		// disposes that context.
		Graphics g = getGraphics();
		paint(g);
		if (g != null)
			g.dispose();
	}

	/* item state changed */
	/* tn_button's action */
	public void itemStateChanged(ItemEvent i) {
		GTWindow gtw = this.gtw;
		char cursor_state = ptv.cursor_state;
		while (gtw != null) {
			if (cursor_state == 'n') {
				gtw.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			} else if (cursor_state == 's') {
				gtw.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			/* tn_button alters GT of the node */
			if (i.getSource() == gtw.tn_button) {
				if (gtw.tn_button.getState()) {
					ptv.setCursor(Cursor
							.getPredefinedCursor(Cursor.HAND_CURSOR));
					ptv.cursor_state = 's';
					select_gtw = gtw;
				} else {
					ptv.setCursor(Cursor
							.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					ptv.cursor_state = 'n';
					select_gtw = null;
				}
			} else if (cursor_state == 'n') {
				gtw.tn_button.setEnabled(false);
			} else if (cursor_state == 's') {
				gtw.tn_button.setEnabled(true);
			}
			gtw = gtw.prev;
		}
	}

	/* paint */
	public void paint(Graphics gc) {
		if (offScr != null)
			gc.drawImage(offScr, 0, 0, this);
	}

	/* clear */
	void ptcClear() {
		// With a buffer, clearing means repainting the buffer over the screen, which erases
		// anything drawn directly on the screen, such as the zoom rectangle.
		if (offScr != null)
			flush();
		else
			getGraphics().clearRect(0, 0, cvw_width, cvw_height);
	}

	/* clear */
	void ptcClear0() {
		getGraphics().clearRect(0, 0, cvw_width, cvw_height);
	}

	/* draw branch */
	void rad_drawBranch(float ex, float ey, float l, float a, float s, int n,
			float sx, float sy) {
		PTdrawLine(og, sx, sy, ex, ey);
		if (n > 1) {
			a += s;
			for (int i = 1; i < n; i++) {
				float y = ((float) (l * Math.sin(a) + (cvw_height / 2.0)));
				float x = ((float) (l * Math.cos(a) + (cvw_width / 2.0)));
				PTdrawLine(og, sx, sy, x, y);
				a += s;
			}
		}
	}

	/* draw branch */
	void rad_local_drawBranch(float ex, float ey, float l, float a, float s,
			int n, float sx, float sy) {
		PTdrawLine(og, sx, sy, ex, ey);
		if (n > 1) {
			a += s;
			for (int i = 1; i < n; i++) {
				float y = sy + ((float) (l * Math.sin(a)));
				float x = sx + ((float) (l * Math.cos(a)));
				PTdrawLine(og, sx, sy, x, y);
				a += s;
			}
		}
	}

	/* 's' state to 'n' state */
	void s_To_n() {
		GTWindow gtw = this.gtw;
		while (gtw != null) {
			gtw.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			gtw.tn_button.setEnabled(true);
			gtw = gtw.prev;
		}
		ptv.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		ptv.cursor_state = 'n';
		select_gtw = null;
	}

	/* reset zoom */
	void zoomReset() {
		cur_mult_h = (float) 1.0;
		cur_mult_v = (float) 1.0;
		old_mult_h = (float) 1.0;
		old_mult_v = (float) 1.0;
		ptv.zoom_h_txt.setText(Float.toString(cur_mult_h));
		ptv.zoom_v_txt.setText(Float.toString(cur_mult_v));
		ptv.old_select_zoom = 0;
		ptv.cur_select_zoom = 0;
		ptv.zoomChoice.select(ptv.cur_select_zoom); /* for global */
		zoom_left_x = 0;
		zoom_top_y = 0;
		h.setValues(0, cvw_width, 0, cvw_width);
		v.setValues(0, cvw_height, 0, cvw_height);
	}

	/* ---------------------- ZoomT */
	static class ZoomT extends Thread {

		private final PTCanvas canvas;

		ZoomT(PTCanvas ptc) {
			this.canvas = ptc;
		}

		@Override
		public void run() {
			// The buffer must be rebuilt before zoom_Redraw, and doneDraw comes last, after the
			// flush.
			canvas.coordinate_offScr(canvas.gt);
			if (canvas.ptv.sus)
				canvas.gt.zoom_Redraw(canvas, PTCanvas.curGT);
			else
				canvas.gt.zoom_Redraw(canvas);
			canvas.flush();
			canvas.scrl.doneDraw();
		}
	} // ZoomT

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		float value;
		if (e.getSource() == h) {
			value = h.getValue() / old_mult_h;
			if (zoom_left_x != value) {
				/* graphics */
				zoom_left_x = value;
				if (!ptv.run && ptv.mgtp != null) {
					ptv.zoom_button.setLabel("Scroll");
					ptv.zoom_button.setEnabled(false);
					/* update zoom thread */
					if (zmt != null) {
						zmt.stop();
						zmt = null;
					}
					zmt = new ZoomT(this);
					scrl = new Draw();
					zmt.start();
					scrl.execDraw();
					zmt.stop();
					zmt = null;
					scrl = null;
					ptv.zoom_button.setLabel("Zoom");
					ptv.zoom_button.setEnabled(true);
				} else if (ptv.run) { // not "else" but "else if"
					mouse_x = 0;
					mouse_y = -1;
					scroll_value = value;
					zoom_redraw = true;
				}
			}
		} else if (e.getSource() == v) {
			value = v.getValue() / old_mult_v;
			if (zoom_top_y != value) {
				/* graphics */
				zoom_top_y = value;
				if (!ptv.run && ptv.mgtp != null) {
					ptv.zoom_button.setLabel("Scroll");
					ptv.zoom_button.setEnabled(false);
					/* update zoom thread */
					if (zmt != null) {
						zoomT_end();
					}
					zmt = new ZoomT(this);
					scrl = new Draw();
					zmt.start();
					scrl.execDraw();
					zoomT_end();
					ptv.zoom_button.setLabel("Zoom");
					ptv.zoom_button.setEnabled(true);
				} else if (ptv.run) { // not "else" but "else if"
					mouse_x = -1;
					mouse_y = 0;
					scroll_value = value;
					zoom_redraw = true;
				}
			}
		}
	}

	/**
	 * Assumes zmt is non-null; it stops the thread and drops both references.
	 */
	void zoomT_end() {
		zmt.stop();
		zmt = null;
		scrl = null;
	}

	/* MouseListener */
	static class PTMouseListener extends MouseAdapter {
		private final PTCanvas canvas;

		PTMouseListener(PTCanvas ptc) {
			this.canvas = ptc;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			int new_x = e.getX(), new_y = e.getY();
			if (canvas.zoom_select) {
				canvas.zoom_select = false;
				canvas.ptv.reset_button.setLabel("Reset");
				canvas.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				if (!canvas.ptv.run && canvas.ptv.mgtp != null) {
					canvas.zoom_left_x = canvas.zoom_left_x
							+ ((float) new_x) / canvas.old_mult_h
							- ((float) canvas.cvw_width) / canvas.cur_mult_h / 2.0f;
					canvas.zoom_top_y = canvas.zoom_top_y
							+ ((float) new_y) / canvas.old_mult_v
							- ((float) canvas.cvw_height) / canvas.cur_mult_v / 2.0f;
					canvas.old_mult_h = canvas.cur_mult_h;
					canvas.old_mult_v = canvas.cur_mult_v;
					canvas.h.setMaximum((int)(canvas.cur_mult_h * canvas.cvw_width)); /* for local, virtual */
					canvas.h.setValue((int)(canvas.zoom_left_x * canvas.cur_mult_h)); /* for local */
					canvas.v.setMaximum((int)(canvas.cur_mult_v * canvas.cvw_height)); /* for local, virtual */
					canvas.v.setValue((int)(canvas.zoom_top_y * canvas.cur_mult_v)); /* for local */
					canvas.coordinate_offScr(canvas.gt);
					if (canvas.ptv.sus)
						canvas.gt.zoom_Redraw(canvas, canvas.curGT);
					else
						canvas.gt.zoom_Redraw(canvas);
					canvas.flush();
					canvas.ptv.zoom_button.setEnabled(true);
					canvas.ptv.old_select_zoom = canvas.ptv.cur_select_zoom;
				} else if (canvas.ptv.run) { // not "else" but "else if"
					canvas.zoom_redraw = true;
					canvas.mouse_x = new_x;
					canvas.mouse_y = new_y;
					canvas.pt.gtc.sus(); /* sync */
					canvas.ZoomRedraw();
					canvas.ptv.pt.gtc.resu();
					canvas.ptv.pt.gtc.ntfy();
				}
			} else if (canvas.gt != null) {
				// The click is converted to world coordinates with cur_mult, and a tolerance of 5
				// pixels is scaled into world units, for example 2.5 at factor 2.
				GT gt = canvas.gt.find((canvas.zoom_left_x + ((float) new_x) / canvas.cur_mult_h),
						(canvas.zoom_top_y + ((float) new_y) / canvas.cur_mult_v),
						(float) 5.0 / canvas.cur_mult_h, (float) 5.0 / canvas.cur_mult_v);
				if (gt != null) {
					// In 'n' state, a red node shows the existing window whose cur_gt is that
					// node, if there is one. Any other node gets a new GTWindow, which becomes the
					// head of the list, with the old head as its prev.
					if (canvas.ptv.cursor_state == 'n') {
						if (gt.p_color == Color.red) {
							GTWindow gtw = canvas.gtw;
							while (gtw != null) {
								if (gtw.cur_gt == gt) {
									gtw.setVisible(true);
									return;
								}
								gtw = gtw.prev;
							}
						} else {
							canvas.gtw = new GTWindow(gt, canvas.gt, canvas,
									canvas.ptv, canvas.gtw);
						}
					} else if (canvas.ptv.cursor_state == 's') {
						// In 's' state, the selected window is retargeted to the clicked node,
						// normal mode is restored, and the node is repainted without the skip
						// cache.
						canvas.select_gtw.set_to_gt(gt);
						canvas.s_To_n();
						canvas.drawNode0(gt);
						/* re-draw nodes */
						canvas.flush();
					}
				}
			}
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			// The rectangle, centred on the pointer, is drawn on the screen only and never into
			// the buffer.
			if (canvas.zoom_select) {
				Graphics g = canvas.getGraphics();
				canvas.PTdrawRect(g, e.getX() - canvas.rect_width/2,
					e.getY() - canvas.rect_height/2, canvas.rect_width, canvas.rect_height);
				g.dispose();
			}
		}

		@Override
		public void mouseExited(MouseEvent e) {
			if (canvas.zoom_select) {
				canvas.ptcClear();
			}
			// Repainting the buffer erases any rectangle left on the screen.
			canvas.flush();
		}
	}

	/* -- MouseMotionListener */
	static class PTMouseMotionListener extends MouseMotionAdapter {
		private final PTCanvas canvas;

		PTMouseMotionListener(PTCanvas ptc) {
			this.canvas = ptc;
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			if (canvas.zoom_select) {
				// The previous rectangle is erased by repainting the buffer before the new one is
				// drawn.
				canvas.ptcClear();
				Graphics g = canvas.getGraphics();
				canvas.PTdrawRect(g, e.getX() - canvas.rect_width/2,
					e.getY() - canvas.rect_height/2, canvas.rect_width, canvas.rect_height);
				g.dispose();
			}
		}
	}

	/* ComponentListener */
	static class PTComponentListener extends ComponentAdapter {
		private final PTCanvas canvas;

		PTComponentListener(PTCanvas ptc) {
			this.canvas = ptc;
		}

		@Override
		public void componentResized(ComponentEvent e) {
			/* messsage for DrawPT or DispT */
			canvas.ptv.wsize_changed = true;
			canvas.ptv.adjustCanvasWindowSize();
			if (canvas.ptv.run) {
				/* sync */
				canvas.pt.gtc.sus();
				canvas.ptv.resized_while_run = true;
				/* execProve->DrawPT resu */
				canvas.ptv.pt.gtc.resu();
				canvas.ptv.pt.gtc.ntfy();
			} else if (canvas.ptv.sus) {
				/* stop, start DrawPT */
				if (canvas.ptv.drwpt != null) {
					canvas.ptv.drwpt.stop();
					canvas.coordinate_offScr0(canvas.ptv.rootGT);
					canvas.flush();
				}
				canvas.ptv.drwpt = canvas.ptv.create_DrawPT();
				canvas.ptv.drwpt.start();
			} else {
				/* stop, start DispT */
				if (canvas.ptv.dspt != null) {
					canvas.ptv.dspt.stop();
					canvas.coordinate_offScr0(canvas.ptv.rootGT);
					canvas.flush();
				}
				canvas.ptv.dspt = canvas.ptv.create_DispT();
				canvas.ptv.dspt.start();
			}
		}
	}
}
