/*
 * Holds one node of a proof tree stored in child-sibling form (son, next, last, par), and lays out
 * and draws that tree on a PTCanvas in three styles: top-down with horizontal slots, global radial
 * with rings at step*gene, and local radial with each node placed step away from its parent.
 * makeTree links a node under its parent, and leaf_calc fills ds so that the weighted layouts can
 * split width or angle by leaf count. The position_calc family places and draws nodes one at a
 * time, steps each through pt.gtc, and throws DispModeException when the display mode no longer
 * matches. Static rootGT, step, max_gene and redraw_flag are shared by every node, so rootGT must
 * be set and laid out before its descendants. When a deeper generation no longer fits, step
 * shrinks and y_recalc, r_recalc or r_local_recalc repaint the nodes placed so far; the zoom
 * methods repaint from stored coordinates.
 */
package ptv;

import java.awt.Color;

//*******************************************
//@(#)子供兄弟法で書かれた定理木クラス
//*******************************************

public class GT{
	/* ============= フィールド ============*/

	Term0 lit;              //現在ノードが保持しているリテラル	
	/**
	 * Leaf count of the subtree, where a childless node counts itself as 1. Only leaf_calc sets
	 * it, and the weighted layouts divide by it, so leaf_calc must run before them.
	 */
	int ds = 0;	        //このノード以下の葉の数
	/**
	 * First child; together with next this is the whole child list, and layouts reach every child
	 * through son and its next chain.
	 */
	GT son; 			//最初に生まれた子ノード
	/**
	 * Right sibling in birth order; null for the last child.
	 */
	GT next;                //次の兄弟ノード
	/**
	 * Parent node; gene-2-and-deeper nodes are positioned and connected relative to it.
	 */
	GT par;			//父リテラル
	/**
	 * Most recently linked child, which lets makeTree append a new sibling without walking the
	 * next chain.
	 */
	GT last;                //最後に生まれた子ノード
	/**
	 * Horizontal screen position of the node centre; in top-down layouts it is L + W/2.
	 */
	float x;		        //左端から中心までの距離もx座標	
	/**
	 * Vertical screen position; top-down layouts set it to rootGT.y + step*gene.
	 */
	float y;                    //画面上部からの距離
	/**
	 * Left edge of the horizontal slot that a top-down layout gives this node.
	 */
	float L;		        //そのリテラルが表示される領域の左端	
	/**
	 * Width of that slot; children share it, and the next sibling starts at L + W.
	 */
	float W;		        //表示領域の幅	
	/**
	 * Start angle in radians of the node's wedge in the radial layouts.
	 */
	float F;		        //そのリテラルが表示される領域の始点を始線から時計回りに測定した角度	
	/**
	 * Angular width of the wedge; children split it, and the next sibling starts at F + A.
	 */
	float A;		        //表示領域の角度	
	/**
	 * Ring radius in global radial layouts, always step*gene.
	 */
	float R;		        //中心からの距離	
	/**
	 * Mid-wedge angle F + A/2; the radial recalc methods reposition nodes from T alone.
	 */
	float T;		        //始線から時計回りに何ラジアン傾いて点が打たれているか
	/**
	 * Drawing colour, changed by putcolor.
	 */
	Color p_color = PTCanvas.node_color;    //ノードの色
        Color old_color;
	/**
	 * Size of the sibling group. The first child takes it from its constructor, and makeTree
	 * copies it from the previous sibling, so the group shares one value; layouts divide the
	 * parent's W or A by son.bros.
	 */
	int bros;		        //兄弟ノードの総数
	/**
	 * Depth: 0 for the root, par.gene + 1 once makeTree links the node.
	 */
	int gene;		        //派生
	/**
	 * Zero-based birth order among siblings; only the node with 0 draws the branch fan for its
	 * group.
	 */
	int born_n;		        //兄弟の中で何番目に生まれたか

        /**
         * Deepest generation met so far by the animated layouts, mirrored into pt.ptv.max_gene;
         * exceeding it triggers the check on whether step must shrink.
         */
        public static int max_gene = 0;//現在の最高派生
	/**
	 * Root of the displayed tree; layouts test top == rootGT and connect gene-1 nodes to it, so it
	 * must be set first.
	 */
	public static GT rootGT;		//根のリテラル	
	/**
	 * True while an animated layout replays the tree up to a target node after a
	 * DispModeException; nodes before the target are drawn without being passed to pt.gtc.dec.
	 */
	static boolean redraw_flag = false;	//再描画する時のフラグ
	/**
	 * Distance between generations: vertical spacing top-down, ring spacing in global radial,
	 * parent-child distance in local radial.
	 */
	static float step; 		//各派生間の縦距離
	
	/* ============= コンストラクタ ============*/	

	public GT(){
	}
	
	/**
	 * Child node with a one-member group; par is recorded, but the node joins the parent's child
	 * list only when makeTree runs.
	 */
	public GT(Term0 nt, GT p){
		lit = nt;	
		par = p;
		bros = 1;
        }
	
	/**
	 * Same, with an explicit group size; makeTree overwrites bros for every sibling after the
	 * first, so only a first child's value matters.
	 */
	public GT(Term0 nt, GT p, int broth){
		lit = nt;
		par = p;
		bros = broth;
	}

	/**
	 * Root node: par stays null, so makeTree returns at once and gene stays 0.
	 */
	public GT(Term0 nt, MGTP0 p){
		lit = nt;
		bros = 1;
		gene = 0;
	}

	/* ============= 色表示 ============*/	

	String color_inf(Color p_color){
		// Compares by reference against the Color constants: red gives "r", green gives "g",
		// anything else, such as blue or pink from putcolor, gives "b". The parameter hides the
		// field.
		String g_color;

		g_color = "b";
		if      (p_color == Color.red)  g_color = "r";
		else if (p_color == Color.green)  g_color = "g";
		return g_color;
	}

	/* ============= 指定座標に最も近いノードを割り出し ============*/  

GT find(float s_x,float s_y,float tgt_w,float tgt_h){
    // Finds the node nearest (s_x, s_y) among this node, its descendants and its following
    // siblings, counting only nodes whose centre is within tgt_w horizontally and tgt_h
    // vertically; null if none qualifies.
    GT top;
    GT closestNode=null;
    
    top=this;
    // Walks a chain of only children without recursion; inside the chain a later hit replaces an
    // earlier one without comparing distances.
    for(; top != null; top = top.son){
	if(Math.abs(s_x - top.x) < tgt_w && Math.abs(s_y - top.y) < tgt_h){
	    closestNode = top;
	    }
	// Stops at a node with no child or with several children; recursion below covers the branch.
	if ((top.son==null) || top.son.bros!=1)
	    break;
    }
    // The first child's find also covers its brothers through their next links.
    if(top.son != null){
	GT test = top.son.find(s_x, s_y, tgt_w, tgt_h);
	if(test != null){
	    // Squared distances are compared: for a point (0,0), a current best at (3,4) scores 25 and
	    // a test at (1,1) scores 2, so the test wins.
	    if(closestNode == null)
		closestNode = test;
	    else if((s_x-closestNode.x)*(s_x-closestNode.x)+(s_y-closestNode.y)*(s_y-closestNode.y) > (s_x-test.x)*(s_x-test.x)+(s_y-test.y)*(s_y-test.y))
		closestNode = test;
	}
    }
    // Siblings are searched through this.next, and the distance is compared against the current
    // best.
    if(this.next != null){
	GT test = this.next.find(s_x, s_y, tgt_w, tgt_h);
	if(test != null){
	    if(closestNode == null)
		closestNode = test;
	    else if((s_x-closestNode.x)*(s_x-closestNode.x)+(s_y-closestNode.y)*(s_y-closestNode.y) > (s_x-test.x)*(s_x-test.x)+(s_y-test.y)*(s_y-test.y))
		closestNode = test;
	}
    }
    // Stays null when no node in the subtree or the later siblings falls inside the box.
    return closestNode;
}
	
	/* ============= 角度と長さが正しく割り振られたとき専用の描画 ============*/	

	void fixed_recalc(float l, float w, PTCanvas pt){
		// Redraws a top-down layout from a given slot: l and w are this node's left edge and
		// width, and children share their parent's width evenly.
		GT top, bottom;

		top = this;
		bottom = this;
		for(;top != null; top = top.son){
			// The root sits at step or at top_margin, whichever is larger, and each generation is
			// step lower.
			if(top == rootGT){
				if(step < PTCanvas.top_margin)
					top.y = PTCanvas.top_margin;
				else
					top.y = step;
			}
			else
				top.y = rootGT.y + step * (top.gene);					
			top.L = l;
			top.x = top.L + w/(float)2.0;
			top.W = w;
			// Deeper nodes connect to par; generation-1 nodes connect to rootGT.
			if (top.gene >= 2)
				pt.PTdrawLine(pt.og, top.x, top.y, top.par.x, top.par.y);
			else if(top.gene == 1)
				pt.PTdrawLine(pt.og, top.x, top.y, rootGT.x, rootGT.y);
			pt.drawNode_count(top);
			// A chain of only children is handled in this loop, which ends at a leaf or a
			// branching node.
			if((top.son == null) || (top.son.bros != 1))
				break;
			l = top.L;
			// An only child has son.bros 1, so the width carries down unchanged.
			w = top.W / top.son.bros;
		}
		if(top.son != null){
			// Children start at the parent's left edge with width W/bros: W 300 and 3 children
			// give 100 each, at L, L+100 and L+200 through the next recursion.
			top.son.fixed_recalc(top.L, top.W/top.son.bros, pt);
		}
		// Uses bottom, the node the call began on, so the sibling's slot is placed right after
		// this node's slot rather than after the chain's end.
		if(bottom.next != null)
			bottom.next.fixed_recalc(bottom.L+bottom.W, bottom.W, pt);
	}

	/* ============= ノード以下の葉の数を計算  ============*/	
	

  int leaf_calc(){
		// Post-order walk on a GTStack: hd is the current node, tl.hd its parent, and mode is true
		// while descending and false while climbing back.
		GTStack s = new GTStack(this, GTStack.NIL);
		boolean mode = true;
	    
	    while(s != GTStack.NIL){
		if(mode){//下降
		    if(s.hd.son != null){
			// An inner node's count is reset before its children add to it, so repeated calls do
			// not accumulate.
			s.hd.ds = 0;
			s = new GTStack(s.hd.son, s);
		    }
		    else{//子供がいないとき
			// A leaf adds its 1 straight into the parent: with root children A and B, both leaves,
			// the root ends at 2.
			s.hd.ds = 1;
			if(s.tl != GTStack.NIL)
			    s.tl.hd.ds += 1;
			// After the last brother, the walk switches to climbing and pops to the parent.
			if(s.hd.next == null){
			    mode = false;
			    s = s.tl;
			}
			else
			    s = new GTStack(s.hd.next, s.tl);
		    }
		}else{ //上昇
		    // On the way up the node's total is complete, so it is added into its own parent.
		    if(s.tl != GTStack.NIL)
			s.tl.hd.ds += s.hd.ds;
		    // With no further sibling the walk pops again; otherwise it descends into the next
		    // sibling.
		    if(s.hd.next == null)
			s = s.tl;
		    else{ //nextがいるとき
			mode = true;
			s = new GTStack(s.hd.next, s.tl);
		    }
		}
    	}
	// Because the bottom entry's tail is NIL, the walk also continues into siblings after this,
	// but only this node's count is returned.
	return ds;
	}
		

	/*============= 子供兄弟法ノード生成 ============*/


   void makeTree(){

	// The root has no parent and stays unlinked.
	if (par == null) return;
	if(par.son == null){
	    par.son = this;
	    // A first child becomes par.son with birth order 0.
	    born_n = 0;
	}
	else{
	    // par.last must point to the most recently added child, which is why the last line here
	    // updates it on every call.
	    born_n = par.last.born_n + 1;
	    // Appends after the last child and copies the previous sibling's group size.
	    par.last.next = this;
	    bros = par.last.bros;
	}
	// Depth and the last-child pointer are set on every call, so they are right for both branches.
	gene = par.gene + 1;
	par.last = this;
    }
    /*
     *===================ここから木表示章==============================================
     */

	/* ============= 横座標割り振り ============*/	


void position_calc(float l, float w, int height, PTCanvas pt, GT target) throws DispModeException{
	// Animated top-down layout in pre-order: each node is placed, drawn and handed to pt.gtc.dec.
	// The walk is the same stack walk as leaf_calc, but it carries the next slot in l and w.
	GT top;
	GTStack s = new GTStack(this, GTStack.NIL);
	boolean mode = true;

	while(s != GTStack.NIL){
	    top = s.hd;
	    if(mode){
		try{
		    // When a new deepest generation appears, the tree no longer fits if (gene+1)*step
		    // exceeds the canvas height less the bottom margin.
		    if(max_gene < top.gene){
            max_gene = pt.ptv.max_gene = top.gene;
			if(pt.cvw_height - PTCanvas.bot_margin < (top.gene+1)*step){
			    // Example: gene 5 gives height*step_adjust/7. The offscreen image is then rebuilt,
			    // and y_recalc repaints every node placed before the current one at the new step,
			    // reusing their x and W.
			    step = (float)(height*PTCanvas.step_adjust/(top.gene+2.0));
			    pt.og.dispose();
			    pt.coordinate_offScr(rootGT);
			    rootGT.y_recalc(top, pt, true);
			    pt.flush();
			}
		    }
		    if(top == rootGT){
			if(step < PTCanvas.top_margin)
			    top.y = PTCanvas.top_margin;
			else
			    top.y = step;
		    }
		    else
			top.y = rootGT.y + step * (top.gene);
		    top.L = l;
		    top.x = top.L + w/(float)2.0;
		    top.W = w;
		    // drawBranch receives W and bros, so one call draws the whole fan for the sibling
		    // group.
		    if (top.born_n == 0) {  //兄弟の中で最初に生まれたノードのときのみ折れ線生成
		    if (top.gene >= 2)
				pt.drawBranch(top.x,top.y,top.W,top.bros,top.par.x,top.par.y);
		    else if(top.gene == 1)
				pt.drawBranch(top.x,top.y,top.W,top.bros,rootGT.x,rootGT.y);
		    }
		    pt.drawNode_count(top);
			// In replay mode nodes before target are only drawn; stepping resumes at target.
			if(redraw_flag){
    			if(target == top){
    			    redraw_flag = false;
                    pt.ptv.dspMenu.setEnabled(true);
    				pt.flush();
    			    // When the target is reached during a pending redraw, the redraw ends, the
    			    // node is stepped, and the display mode is checked again.
    			    if(pt.gtc.redraw){
					    pt.gtc.end_redraw();
    						pt.gtc.dec(top);
    						// If the mode is no longer top-down, setting the flag makes the next
    						// layout replay up to this node, and the throw aborts this one.
    						if(pt.ptv.disp_mode != 't'){
    						    redraw_flag = true;
    						    throw new DispModeException(top);
    						}
    						else if(pt.ptv.resized_while_run){
    						    pt.ptv.drawpt_susp();
    						    pt.ptv.resized_while_run = false;
    						}
    					}
    			}
    		}
		else {
			// Normal step: records the current node and applies any pending zoom repaint before
			// calling gtc.dec.
			pt.curGT = top;
			if(pt.zoom_redraw){
		     	pt.ZoomRedraw();
				pt.zoom_redraw = false;
			}
			pt.gtc.dec(top);
		    if(pt.ptv.disp_mode != 't'){
			redraw_flag = true;
			throw new DispModeException(top);
		    }
		    else if(pt.ptv.resized_while_run){
			pt.ptv.drawpt_susp();
			pt.ptv.resized_while_run = false;
		    }
		}
		}catch(DispModeException e){throw e;}
		// Descends: the first child's slot starts at top.L with width top.W/son.bros.
		if(s.hd.son != null){
		    l = top.L;
		    w = top.W/top.son.bros;
		    s = new GTStack(s.hd.son, s);
		}else{
		    if(s.hd.next == null){
			mode = false;
			s = s.tl;
		    }else{
			// The next sibling's slot lies just to the right, at L + W, with the same width.
			l = top.L + top.W;
			w = top.W;
			s = new GTStack(s.hd.next, s.tl);
		    }			
		}
	    }else{
		// Climbing: s.hd is an ancestor whose slot is still stored, so its next sibling is placed
		// after that slot.
		if(s.hd.next == null)
		    s = s.tl;
		else{
		    l = top.L + top.W;
		    w = top.W;
		    mode = true;
		    s = new GTStack(s.hd.next, s.tl);
		}	
	    }
	}
    }

 /* ============= レベル指定推論の横座標割り振り ============*/	
    
    void position_calc0(float l, float w, int height, PTCanvas pt, GT target){
	// Same placement and drawing as position_calc, without resizing, stepping or mode checks; it
	// stops once target has been drawn, or covers every reachable node if target never appears.
	GT top;
	GTStack s = new GTStack(this, GTStack.NIL);
	boolean mode = true;

	while(s != GTStack.NIL){
	    top = s.hd;
	    if(mode){
		if(top == rootGT){
		    if(step < PTCanvas.top_margin)
			top.y = PTCanvas.top_margin;
		    else
			top.y = step;
		}
		else
		    top.y = rootGT.y + step * (top.gene);
		top.L = l;
		top.x = top.L + w/(float)2.0;
		top.W = w;
		if (top.born_n == 0) {  //兄弟の中で最初に生まれたノードのときのみ折れ線生成
		    if (top.gene >= 2)
			pt.drawBranch(top.x,top.y,top.W,top.bros,top.par.x,top.par.y);
		    else if(top.gene == 1)
			pt.drawBranch(top.x,top.y,top.W,top.bros,rootGT.x,rootGT.y);
		}
		pt.drawNode_count(top);
		// The break comes after drawing, so target itself is shown.
		if(target == top)
		    break;
		if(s.hd.son != null){
		    l = top.L;
		    w = top.W/top.son.bros;
		    s = new GTStack(s.hd.son, s);
		}else{
		    if(s.hd.next == null){
			mode = false;
			s = s.tl;
		    }else{
			l = top.L + top.W;
			w = top.W;
			s = new GTStack(s.hd.next, s.tl);
		    }			
		}
	    }else{
		if(s.hd.next == null)
		    s = s.tl;
		else{
		    l = top.L + top.W;
		    w = top.W;
		    mode = true;
		    s = new GTStack(s.hd.next, s.tl);
		}	
	    }
	}
    }
    
    /* ============= ノードの色変更 ============*/	

    public void putcolor(String namae){
	// An unknown name leaves the colour unchanged. Pink is stored, but color_inf reports it as
	// "b".
	if("green".equals(namae))
	    p_color = Color.green;
	else if("blue".equals(namae))
	    p_color = Color.blue;
	else if("pink".equals(namae))
	    p_color = Color.pink;
    }
    
    /*
     *===================ここからラジアル表示章==============================================
     */
    
    
	/* ============= 角度と長さが正しく割り振られたとき専用の描画 ============*/	

	void r_fixed_recalc(float f, float a, PTCanvas pt){
		// Radial counterpart of fixed_recalc: each node lies on a circle of radius step*gene
		// around the canvas centre, at mid-wedge angle T. For F 0, A π, gene 2 and step 50, T is
		// π/2 and R is 100, so the point is 100 below the centre because screen y grows downward.
		GT top, bottom;

		top = this;
		bottom = this;
		for(;top != null; top = top.son){
		    
			top.R = step*top.gene;
			top.F = f;
			top.A = a;
			top.T = top.F + top.A/(float)2.0;
			top.y = (float)(top.R*Math.sin(top.T) + pt.cvw_height/2.0);	
			top.x = (float)(top.R*Math.cos(top.T) + pt.cvw_width/2.0);
			if(top.gene >= 2)
			    pt.PTdrawLine(pt.og,top.x,top.y,top.par.x,top.par.y);
			else if(top.gene == 1)
			    pt.PTdrawLine(pt.og,top.x,top.y,rootGT.x,rootGT.y);
			pt.drawNode_count(top);
			if((top.son == null) || (top.son.bros != 1))
			    break;
			f = top.F;
			// An only child keeps the whole wedge; children of a branch split it evenly through
			// the recursion below.
			a = top.A / top.son.bros;
		}
		if(top.son != null){
			top.son.r_fixed_recalc(top.F,top.A/top.son.bros,pt);
		}
		// The sibling's wedge begins where this node's ends, at F + A.
		if(bottom.next != null)
		    bottom.next.r_fixed_recalc(bottom.F+bottom.A,bottom.A,pt);
	}
	
/* ============= 角度と長さが正しく割り振られたとき専用の描画 局所的展開ラジアル用============*/	
	
	void r_local_fixed_recalc(float f, float a, PTCanvas pt){
		// Local radial layout: the root is at the canvas centre, and each other node is step away
		// from its parent in direction T, so depth does not add rings.
		GT top, bottom;

		top = this;
		bottom = this;
		for(;top != null; top = top.son){
		    
			top.F = f;
			top.A = a;
			top.T = top.F + top.A/(float)2.0;
		    if(top.gene >= 2){
				// The parent's coordinates must already be set; the top-down order of the walk
				// ensures this.
				top.y = top.par.y + (float)(step*Math.sin(top.T));	
			    top.x = top.par.x + (float)(step*Math.cos(top.T));
			    pt.PTdrawLine(pt.og,top.x,top.y,top.par.x,top.par.y);
		    }
		    else if(top.gene == 1){
				top.y = rootGT.y + (float)(step*Math.sin(top.T));
				top.x = rootGT.x + (float)(step*Math.cos(top.T));
				pt.PTdrawLine(pt.og,top.x,top.y,rootGT.x,rootGT.y);
		    }
		    else if(top.gene == 0){
		    	top.y = (float)(pt.cvw_height/2.0);
		    	top.x = (float)(pt.cvw_width/2.0);
		    }
		    pt.drawNode_count(top);
			if((top.son == null) || (top.son.bros != 1))
			    break;
			f = top.F;
			a = top.A / top.son.bros;
		}
		if(top.son != null){
			top.son.r_local_fixed_recalc(top.F,top.A/top.son.bros,pt);
		}
		if(bottom.next != null)
		    bottom.next.r_local_fixed_recalc(bottom.F+bottom.A,bottom.A,pt);
	}
	
	/* ============= 指定ノードに達するまで再調整描画 ============*/	

	boolean r_local_recalc(GT target, PTCanvas pt, boolean draw){
		// Pre-order walk from this that recomputes x and y from the stored T at the current step
		// and redraws each node. It returns true as soon as the next node to visit would be
		// target, so target and later nodes are untouched, and false if the walk ends first.
		GTStack s = new GTStack(this, GTStack.NIL);
		GT top;
		boolean mode = true;

		while(s != GTStack.NIL){
		    top = s.hd;
		    if(mode){
			// With draw false, nodes are only visited while looking for target.
			if(draw){
				if(top.gene >= 2){
					top.y = top.par.y + (float)(step*Math.sin(top.T));	
					top.x = top.par.x + (float)(step*Math.cos(top.T));
					if (top.born_n == 0)
				    	pt.rad_local_drawBranch(top.x,top.y,step,top.T,top.A,top.bros,top.par.x,top.par.y);
				}
			    else if(top.gene == 1){
					top.y = rootGT.y + (float)(step*Math.sin(top.T));
					top.x = rootGT.x + (float)(step*Math.cos(top.T));
					if (top.born_n == 0)
						pt.rad_local_drawBranch(top.x,top.y,step,top.T,top.A,top.bros,rootGT.x,rootGT.y);
			    }
			    else if(top.gene == 0){
			    	top.y = (float)(pt.cvw_height/2.0);
					top.x = (float)(pt.cvw_width/2.0);
			    }
		    	pt.drawNode(top);
			}
			    if(top.son != null){
			    	// Target is tested before it is pushed, so it is never repainted here.
			    	if(top.son == target)
						return true;
				s = new GTStack(s.hd.son, s);
			    }else{
				if(top.next == null){
				    mode = false;
				    s = s.tl;
				}else{
			    	if(top.next == target)
						return true;
			    		mode = true;
				    s = new GTStack(s.hd.next, s.tl);
				}			
			    }
			}else{
			    if(top.next == null)
				s = s.tl;
			    else{
				if(top.next == target)
				    return true;
				mode = true;
				s = new GTStack(s.hd.next, s.tl);
			    }	
			}
		    }
		return false;
	}
	
	
	/* ============= 葉の数で重み付けされた角度割り振り ============*/	

	void r_local_weighted_offdraw(float f, int superleaf, final float totalA, float a, PTCanvas pt){
		// Local radial layout whose wedges are weighted by leaf count; ds must be filled by
		// leaf_calc, and superleaf and totalA are the parent's leaf count and wedge.
		GT top, bottom;

		top = this;
		bottom = this;
		for(;top != null; top = top.son){
		    
			top.F = f;
			top.A = a;
			top.T = top.F + top.A/(float)2.0;
		    if(top.gene >= 2){
				top.y = top.par.y + (float)(step*Math.sin(top.T));	
			    top.x = top.par.x + (float)(step*Math.cos(top.T));
			    pt.PTdrawLine(pt.og,top.x,top.y,top.par.x,top.par.y);
		    }
		    else if(top.gene == 1){
				top.y = rootGT.y + (float)(step*Math.sin(top.T));
				top.x = rootGT.x + (float)(step*Math.cos(top.T));
				pt.PTdrawLine(pt.og,top.x,top.y,rootGT.x,rootGT.y);
		    }
		    else if(top.gene == 0){
		    	top.y = (float)(pt.cvw_height/2.0);
		    	top.x = (float)(pt.cvw_width/2.0);
		    }
		    pt.drawNode_count(top);
			if((top.son == null) || (top.son.bros != 1))
			    break;
			f = top.F;
			// In a chain of only children son.ds equals top.ds, so the wedge passes down whole.
			a = top.A*top.son.ds/top.ds;
		}
		if(top.son != null){
			// Children of a branch share top.A by leaf count: A π, ds 4 and a first child with ds
			// 1 gives π/4.
			top.son.r_local_weighted_offdraw(top.F,top.ds,top.A,top.A*top.son.ds/top.ds,pt);
		}
		if(bottom.next != null)
		    bottom.next.r_local_weighted_offdraw(bottom.F+bottom.A,superleaf,totalA,totalA*bottom.next.ds/superleaf,pt);
	}

	
	
	/* ============= ノードからノードへ調整していく ============*/	

	boolean r_recalc(GT target, PTCanvas pt, boolean draw){
		// Global radial version of r_local_recalc: R is recomputed from step on every visit, even
		// when draw is false, and the position comes from the stored T.
		GTStack s = new GTStack(this, GTStack.NIL);
		GT top;
		boolean mode = true;

		while(s != GTStack.NIL){
		    top = s.hd;
		    if(mode){
			top.R = step*top.gene;
			if(draw){
			    top.y = (float)(top.R*Math.sin(top.T) + pt.cvw_height/2.0);	
			    top.x = (float)(top.R*Math.cos(top.T) + pt.cvw_width/2.0);
		    	if(top.born_n == 0){
				    if (top.gene >= 2)
					pt.rad_drawBranch(top.x,top.y,top.R,top.T,top.A,top.bros,top.par.x,top.par.y);
				    else if(top.gene == 1)
					pt.rad_drawBranch(top.x,top.y,top.R,top.T,top.A,top.bros,rootGT.x,rootGT.y);
			    }
		    	pt.drawNode(top);
			}
			    if(top.son != null){
			    	if(top.son == target)
						return true;
				s = new GTStack(s.hd.son, s);
			    }else{
				if(top.next == null){
				    mode = false;
				    s = s.tl;
				}else{
			    	if(top.next == target)
						return true;
			    	mode = true;
				    s = new GTStack(s.hd.next, s.tl);
				}			
			    }
			}else{
			    if(top.next == null)
				s = s.tl;
			    else{
				if(top.next == target)
				    return true;
				mode = true;
				s = new GTStack(s.hd.next, s.tl);
			    }	
			}
		    }
		return false;
	}

        /* ============= 局所ラジアル推論の展開 ============*/   

       void rad_local_position_calc(float f, float a, int height, PTCanvas pt, GT target) throws DispModeException{
       	// Animated local radial layout; the stepping, replay and exception handling match
       	// position_calc, with 'l' as the expected mode.
       	GTStack s = new GTStack(this, GTStack.NIL);
		GT top;
		boolean mode = true;

		while(s != GTStack.NIL){
		    top = s.hd;
		    if(mode){
			try{
			    if(max_gene < top.gene){
			        max_gene = pt.ptv.max_gene = top.gene;
			        // Local radial fits while gene*step stays within the height less the top
			        // margin.
			        if((height-PTCanvas.top_margin) < top.gene*step){
			            step = (float)(height*PTCanvas.step_adjust/(top.gene+2.0));
						pt.og.dispose();	
						pt.coordinate_offScr(rootGT);
						rootGT.r_local_recalc(top,pt,true);
						pt.flush();
			        }
			    }
			    top.F = f;
			    top.A = a;
			    // F, A and T are stored before positioning, so r_local_recalc can later reposition
			    // the node from T.
			    top.T = top.F + top.A/(float)2.0;
		    	if(top.gene >= 2){
					top.y = top.par.y + (float)(step*Math.sin(top.T));	
				    top.x = top.par.x + (float)(step*Math.cos(top.T));
		    		if(top.born_n == 0)
						pt.rad_local_drawBranch(top.x,top.y,step,top.T,top.A,top.bros,top.par.x,top.par.y);
				}
		    	else if(top.gene == 1){
					top.y = rootGT.y + (float)(step*Math.sin(top.T));
					top.x = rootGT.x + (float)(step*Math.cos(top.T));
		    		if(top.born_n == 0)
				    	pt.rad_local_drawBranch(top.x,top.y,step,top.T,top.A,top.bros,rootGT.x,rootGT.y);
				}
		    	else if(top.gene == 0){
		    		top.y = (float)(pt.cvw_height/2.0);
					top.x = (float)(pt.cvw_width/2.0);
				}	
			    pt.drawNode_count(top);
			    if(redraw_flag){
				if(target == top){
				    redraw_flag = false;
				    pt.ptv.dspMenu.setEnabled(true);
				    pt.flush();
				    if(pt.gtc.redraw){
						pt.gtc.end_redraw();
						pt.gtc.dec(top);
						// Any mode other than local radial aborts so that the caller can switch
						// layouts.
						if(pt.ptv.disp_mode != 'l'){
						    redraw_flag = true;
						    throw new DispModeException(top);
						}
						else if(pt.ptv.resized_while_run){
						    pt.ptv.drawpt_susp();
						    pt.ptv.resized_while_run = false;
						}
				    }
				}
			    }
			    else {
				pt.curGT = top;
				if(pt.zoom_redraw){
				    pt.ZoomRedraw();
				    pt.zoom_redraw = false;
				}
				pt.gtc.dec(top);
				if(pt.ptv.disp_mode != 'l'){
				    redraw_flag = true;
				    throw new DispModeException(top);
				}
				else if(pt.ptv.resized_while_run){
				    pt.ptv.drawpt_susp();
				    pt.ptv.resized_while_run = false;
				}
			    }
			}catch(DispModeException e){
			    throw e;
			}
			if(s.hd.son != null){
			    f = top.F;
			    // Children split the wedge evenly; a sibling starts at F + A.
			    a = top.A/top.son.bros;
			    s = new GTStack(s.hd.son, s);
			}else{
			    if(s.hd.next == null){
				mode = false;
				s = s.tl;
			    }else{
				f = top.F + top.A ;
				a = top.A;
				s = new GTStack(s.hd.next, s.tl);
			    }			
			}
		    }else{
			if(s.hd.next == null)
			    s = s.tl;
			else{
			    f = top.F + top.A;
			    a = top.A;
			    mode = true;
			    s = new GTStack(s.hd.next, s.tl);
			}	
		    }
		}
	}

	/* ============= レベル指定推論の局所ラジアル描画 ============*/	

	void rad_local_position_calc0(float f, float a, int height, PTCanvas pt, GT target){
		// Lays out local radial nodes up to and including target without stepping or mode checks,
		// drawing them with drawNode.
		GTStack s = new GTStack(this, GTStack.NIL);
		GT top;
		boolean mode = true;

		while(s != GTStack.NIL){
		    top = s.hd;
		    if(mode){
		    	top.F = f;
			    top.A = a;
			    top.T = top.F + top.A/(float)2.0;
		    	if(top.gene >= 2){
					top.y = top.par.y + (float)(step*Math.sin(top.T));	
				    top.x = top.par.x + (float)(step*Math.cos(top.T));
		    		if(top.born_n == 0)
						pt.rad_local_drawBranch(top.x,top.y,step,top.T,top.A,top.bros,top.par.x,top.par.y);
				}
		    	else if(top.gene == 1){
					top.y = rootGT.y + (float)(step*Math.sin(top.T));
					top.x = rootGT.x + (float)(step*Math.cos(top.T));
		    		if(top.born_n == 0)
				    	pt.rad_local_drawBranch(top.x,top.y,step,top.T,top.A,top.bros,rootGT.x,rootGT.y);
				}
		    	else if(top.gene == 0){
		    		top.y = (float)(pt.cvw_height/2.0);
					top.x = (float)(pt.cvw_width/2.0);
				}	
			    pt.drawNode(top);
			    if(target == top)
						break;

			    if(s.hd.son != null){
			    	f = top.F;
			    	a = top.A/top.son.bros;
			    	s = new GTStack(s.hd.son, s);
			    }else{
					if(s.hd.next == null){
				    	mode = false;
				    	s = s.tl;
					}else{
						f = top.F + top.A ;
					    a = top.A;
					    s = new GTStack(s.hd.next, s.tl);
					}			
			    }
			}else{
				if(s.hd.next == null)
			    	s = s.tl;
				else{
					f = top.F + top.A;
					a = top.A;
					mode = true;
					s = new GTStack(s.hd.next, s.tl);
		    	}	
			}
	    }
	}
	
	/* ============= 葉重み付け ============*/	

		void r_weighted_offdraw(float f, int superleaf, final float totalA, float a, PTCanvas pt){
		// Global radial layout weighted by leaf count; it needs leaf_calc and divides each
		// parent's wedge in proportion to its children's ds.
		GT top, bottom;

		top = this;
		bottom = this;
		for(;top != null; top = top.son){
		    
			top.R = step*top.gene;
			top.F = f;
			top.A = a;
			top.T = top.F + top.A/(float)2.0;
			top.y = (float)(top.R*Math.sin(top.T) + pt.cvw_height/2.0);	
			top.x = (float)(top.R*Math.cos(top.T) + pt.cvw_width/2.0);
			if(top.gene >= 2)
			    pt.PTdrawLine(pt.og,top.x,top.y,top.par.x,top.par.y);
			else if(top.gene == 1)
			    pt.PTdrawLine(pt.og,top.x,top.y,rootGT.x,rootGT.y);
			pt.drawNode_count(top);
			if((top.son == null) || (top.son.bros != 1))
			    break;
			f = top.F;
			// An only child has son.ds equal to top.ds, so the wedge is unchanged.
			a = top.A*top.son.ds/top.ds;
		}
		if(top.son != null){
			top.son.r_weighted_offdraw(top.F,top.ds,top.A,top.A*top.son.ds/top.ds,pt);
		}
		if(bottom.next != null)
		    bottom.next.r_weighted_offdraw(bottom.F+bottom.A,superleaf,totalA,totalA*bottom.next.ds/superleaf,pt);
	}
	
	/* ============= ラジアル推論の展開 ============*/	

	void radial_position_calc(float f, float a, int height, PTCanvas pt, GT target) throws DispModeException{
		// Animated global radial layout: the same stepping and replay as position_calc, with 'r'
		// as the expected mode and r_recalc repainting after step shrinks.
		GTStack s = new GTStack(this, GTStack.NIL);
		GT top;
		boolean mode = true;

		while(s != GTStack.NIL){
		    top = s.hd;
		    if(mode){
			try{
			    if(max_gene < top.gene){
			        max_gene = pt.ptv.max_gene = top.gene;
			        // Rings need gene*step within the height less the top margin.
			        if((height-PTCanvas.top_margin) < top.gene*step){
			            step = (float)(height*PTCanvas.step_adjust/(top.gene+2.0));
						pt.og.dispose();	
						pt.coordinate_offScr(rootGT);
						rootGT.r_recalc(top,pt,true);
						pt.flush();
			        }
			    }
			    top.R = step*top.gene;
			    top.F = f;
			    top.A = a;
			    top.T = top.F + top.A/(float)2.0;
			    top.y = (float)(top.R*Math.sin(top.T) + pt.cvw_height/2.0);
			    top.x = (float)(top.R*Math.cos(top.T) + pt.cvw_width/2.0);
			    if (top.born_n == 0) {  //兄弟の中で最初に生まれたノードのときのみ折れ線生成
		    		if(top.gene >= 2)
				    	pt.rad_drawBranch(top.x,top.y,top.R,top.T,top.A,top.bros,top.par.x,top.par.y);
					else if(top.gene == 1)
					pt.rad_drawBranch(top.x,top.y,top.R,top.T,top.A,top.bros,rootGT.x,rootGT.y);
			    }
			    pt.drawNode_count(top);
			    if(redraw_flag){
				if(target == top){
				    redraw_flag = false;
				    pt.ptv.dspMenu.setEnabled(true);
				    pt.flush();
				    if(pt.gtc.redraw){
						pt.gtc.end_redraw();
						pt.gtc.dec(top);
						if(pt.ptv.disp_mode != 'r'){
						    redraw_flag = true;
						    throw new DispModeException(top);
						}
						else if(pt.ptv.resized_while_run){
						    pt.ptv.drawpt_susp();
						    pt.ptv.resized_while_run = false;
						}
				    }
				}
			    }
			    else {
				pt.curGT = top;
				if(pt.zoom_redraw){
				    pt.ZoomRedraw();
				    pt.zoom_redraw = false;
				}
				pt.gtc.dec(top);
				if(pt.ptv.disp_mode != 'r'){
				    redraw_flag = true;
				    throw new DispModeException(top);
				}
				else if(pt.ptv.resized_while_run){
				    pt.ptv.drawpt_susp();
				    pt.ptv.resized_while_run = false;
				}
			    }
			}catch(DispModeException e){
			    throw e;
			}
			if(s.hd.son != null){
			    f = top.F;
			    a = top.A/top.son.bros;
			    s = new GTStack(s.hd.son, s);
			}else{
			    if(s.hd.next == null){
				mode = false;
				s = s.tl;
			    }else{
				f = top.F + top.A ;
				a = top.A;
				s = new GTStack(s.hd.next, s.tl);
			    }			
			}
		    }else{
			if(s.hd.next == null)
			    s = s.tl;
			else{
			    f = top.F + top.A;
			    a = top.A;
			    mode = true;
			    s = new GTStack(s.hd.next, s.tl);
			}	
		    }
		}
	}

	/* ============= レベル指定推論のラジアル描画 ============*/	

	void radial_position_calc0(float f, float a, int height, PTCanvas pt, GT target){
		// Lays out global radial nodes up to and including target without stepping or mode checks.
		GTStack s = new GTStack(this, GTStack.NIL);
		GT top;
		boolean mode = true;

		while(s != GTStack.NIL){
		    top = s.hd;
		    if(mode){
		    	top.R = step*top.gene;
			    top.F = f;
			    top.A = a;
			    top.T = top.F + top.A/(float)2.0;
			    top.y = (float)((top.R*Math.sin(top.T)) + pt.cvw_height/2.0);
			    top.x = (float)((top.R*Math.cos(top.T)) + pt.cvw_width/2.0);
			    if (top.born_n == 0) {  //兄弟の中で最初に生まれたノードのときのみ折れ線生成
		    		if(top.gene >= 2)
				    	pt.rad_drawBranch(top.x,top.y,top.R,top.T,top.A,top.bros,top.par.x,top.par.y);
					else if(top.gene == 1)
					pt.rad_drawBranch(top.x,top.y,top.R,top.T,top.A,top.bros,rootGT.x,rootGT.y);
			    }
			    pt.drawNode_count(top);
			    if(target == top)
				break;

			    if(s.hd.son != null){
					f = top.F;
					a = top.A/top.son.bros;
					s = new GTStack(s.hd.son, s);
			    }else{
					if(s.hd.next == null){
					    mode = false;
			    		s = s.tl;
					}else{
						f = top.F + top.A ;
						a = top.A;
						s = new GTStack(s.hd.next, s.tl);
					}			
			    }
			}else{
			    if(s.hd.next == null)
					s = s.tl;
			    else{
					f = top.F + top.A;
					a = top.A;
					mode = true;
					s = new GTStack(s.hd.next, s.tl);
			    }	
			}
	    }
	}

	/* ============= ここから表示系 ============*/

	public String toStr(){
	    // Text of the held literal.
	    return String.valueOf(lit.toStr());
	}
	/**
	 * Indents by n spaces and appends depth, group size, one-based birth order and leaf count: n
	 * 2, gene 3, bros 2, born_n 0 and ds 5 give the text of lit indented by 2, then " : gn=3,
	 * br=2, bn=1, lf=5".
	 */
	public String unparseS_txtF(int n) {
		String ss = "";
		int j = 0;
		while( j < n ) {
			ss += " ";
			j++;
		}
		ss += this.toStr()+" : gn="+this.gene+", br="+this.bros +", bn="+
		      (this.born_n + 1) +", lf=" + this.ds;
		return ss;
	}

/* ============= GTの展開（葉重み付き） ============*/     
    
    void weighted_offdraw(float l, int superleaf, float totalW,float w, PTCanvas pt){
    	// Top-down layout in which each child's width is proportional to its leaf count: W 400, ds
    	// 4 and children with ds 1 and 3 give widths 100 and 300.
    	GT top, bottom;

    	top = this;
    	bottom = this;
    	for(;top != null; top = top.son){
    		if(top == rootGT){
    			if(step < PTCanvas.top_margin)
    			    top.y = PTCanvas.top_margin;
    			else
    			    top.y = step;
    		}
    		else
    		    top.y = rootGT.y + step * (top.gene);					
    		top.L = l;
    		top.x = top.L + w/(float)2.0;
    		top.W = w;
    		if (top.gene >= 2)
    		    pt.PTdrawLine(pt.og, top.x, top.y, top.par.x, top.par.y);
    		else if(top.gene == 1)
    		    pt.PTdrawLine(pt.og, top.x, top.y, rootGT.x, rootGT.y);
    		pt.drawNode_count(top);
    		if((top.son == null) || (top.son.bros != 1))
    		    break;
    		l = top.L;
    		w = top.W*top.son.ds/top.ds;
    	}
    	if(top.son != null){
    		top.son.weighted_offdraw(top.L,top.ds,top.W,top.W*top.son.ds/top.ds,pt);
    	}
    	if(bottom.next != null)
    	    bottom.next.weighted_offdraw(bottom.L+bottom.W, superleaf,totalW,totalW*bottom.next.ds/superleaf,pt);
    }
       
	
	/* ============= ノードからノードまで調整 ============*/	      

     boolean y_recalc(GT target, PTCanvas pt, boolean draw){
	 // Recomputes only y at the current step and repaints nodes in pre-order, stopping before
	 // target with true or returning false when the walk ends.
	 GTStack s = new GTStack(this, GTStack.NIL);
	GT top;
	boolean mode = true;

	while(s != GTStack.NIL){
	    top = s.hd;
	    if(mode){
			if(top == rootGT){
	   			if(step < PTCanvas.top_margin)
	   			    top.y = PTCanvas.top_margin;
	   			else
	   			    top.y =step;
	   		}
	   		else
	   		    top.y = rootGT.y + step * (top.gene);	
	   		// x and W keep their values from the earlier placement, so only the vertical spacing
	   		// changes.
	   		if(draw){
				if (top.born_n == 0) {  //兄弟の中で最初に生まれたノードのときのみ折れ線生成
			    	if(top.gene >= 2)
						pt.drawBranch(top.x,top.y,top.W,top.bros,top.par.x,top.par.y);
					else if(top.gene == 1)
						pt.drawBranch(top.x,top.y,top.W,top.bros,rootGT.x,rootGT.y);
			    }
			    pt.drawNode(top);
			}
			    if(top.son != null){
				if(top.son == target)
				    return true;
				    s = new GTStack(s.hd.son, s);
			    }else{
				if(top.next == null){
				    mode = false;
				    s = s.tl;
				}else{
			    		if(top.next == target)
				    		return true;
				    mode = true;
				    s = new GTStack(s.hd.next, s.tl);
				}			
			    }
			}else{
			    if(top.next == null)
				s = s.tl;
			    else{
				if(top.next == target)
				    return true;
				mode = true;
				s = new GTStack(s.hd.next, s.tl);
			    }	
			}
		    }
		return false;
	}
	
	///////////////////////////////////////////////////////////////////////////////////

	/* ============= 推論の表示展開 ============*/

    void zoom_Redraw(PTCanvas pt){

	// Repaints the whole subtree and its later siblings from stored coordinates, drawing a
	// straight line to par for every node below the root.
	GT top, bottom;

	top = this;
	bottom = this;


	for(;top != null; top = top.son){

	    // Every gene-1-or-deeper node uses par here, so par must be set on every linked node.
	    if(top.gene >= 1)//親が存在する場合にのみ折れ線生成
		pt.PTdrawLine(pt.og, top.x, top.y, top.par.x, top.par.y);
	    pt.drawNode(top);
	    if((top.son == null) || (top.son.bros != 1))
		break;
	}
	if(top.son != null)
	    top.son.zoom_Redraw(pt);
	if(bottom.next != null)
	    bottom.next.zoom_Redraw(pt);
    }

     /**
      * Stops and returns true once target has been drawn, so that zoomed redraw covers only nodes
      * placed so far. Branches are drawn in the style of the current disp_mode.
      */
     boolean zoom_Redraw(PTCanvas pt, GT target){
	GT top, bottom;

	top = this;
	bottom = this;


	for(;top != null; top = top.son){

	    if(top.gene >= 1 && top.born_n == 0){//親が存在する場合にのみ折れ線生成

		if(pt.ptv.disp_mode == 't'){
                    pt.drawBranch(top.x,top.y,top.W,top.bros,top.par.x,top.par.y);
		}else if(pt.ptv.disp_mode == 'r'){
		    pt.rad_drawBranch(top.x,top.y,top.R,top.T,top.A,top.bros,top.par.x,top.par.y);
		}else if(pt.ptv.disp_mode == 'l'){
		    // Local radial branches use step as their length, because that is each node's distance
		    // from its parent.
		    pt.rad_local_drawBranch(top.x,top.y,step,top.T,top.A,top.bros,top.par.x,top.par.y);
		}
	    }
	    pt.drawNode(top);
	    if(top == target)
		return true;
	    if((top.son == null) || (top.son.bros != 1))
		break;
	}
	// A true result from a subtree stops the walk before any sibling is painted.
	if(top.son != null)
	    if(top.son.zoom_Redraw(pt,target))
		return true;
	if(bottom.next != null)
	    if(bottom.next.zoom_Redraw(pt,target))
		return true;
	return false;
    }
    
    /**
     * Same as zoom_Redraw, but nodes are drawn with drawNode_count.
     */
    void zoom_Reset(PTCanvas pt){
	
	GT top, bottom;

	top = this;
	bottom = this;


	for(;top != null; top = top.son){

	    if(top.gene >= 1)//親が存在する場合にのみ折れ線生成
		pt.PTdrawLine(pt.og, top.x, top.y, top.par.x, top.par.y);
	    pt.drawNode_count(top);
	    if((top.son == null) || (top.son.bros != 1))
		break;
	}
	if(top.son != null)
	    top.son.zoom_Reset(pt);
	if(bottom.next != null)
	    bottom.next.zoom_Reset(pt);
    }

     /**
      * Same as the targeted zoom_Redraw, but nodes are drawn with drawNode_count; it returns true
      * once target is drawn.
      */
     boolean zoom_Reset(PTCanvas pt, GT target){
	GT top, bottom;

	top = this;
	bottom = this;


	for(;top != null; top = top.son){

	    if(top.gene >= 1 && top.born_n == 0){//親が存在する場合にのみ折れ線生成

		if(pt.ptv.disp_mode == 't'){
                    pt.drawBranch(top.x,top.y,top.W,top.bros,top.par.x,top.par.y);
		}else if(pt.ptv.disp_mode == 'r'){
		    pt.rad_drawBranch(top.x,top.y,top.R,top.T,top.A,top.bros,top.par.x,top.par.y);
		}else if(pt.ptv.disp_mode == 'l'){
		    pt.rad_local_drawBranch(top.x,top.y,step,top.T,top.A,top.bros,top.par.x,top.par.y);
		}
	    }
	    pt.drawNode_count(top);
	    if(top == target)
		return true;
	    if((top.son == null) || (top.son.bros != 1))
		break;
	} 
	if(top.son != null)
	    if(top.son.zoom_Reset(pt,target))
		return true;
	if(bottom.next != null)
	    if(bottom.next.zoom_Reset(pt,target))
		return true;
	return false;
    }

}
