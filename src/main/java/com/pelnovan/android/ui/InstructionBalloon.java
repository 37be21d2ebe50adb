/*
 * Draws a filled, rounded balloon of text next to a target view, optionally with a line and dot
 * pointing at the target's center and with extra arrows around the balloon. The setters store the
 * message, target, placement factor and clipping mode and request a redraw. onDraw recomputes the
 * whole layout each frame from the target's current window position. setMessage splits the text
 * into lines and caches the widest line width and the tallest line height, and onDraw uses these
 * to size the box. Both setMessage and setTargetView must be called before the first draw, because
 * onDraw reads lines and targetView without checks.
 */
package com.pelnovan.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class InstructionBalloon extends View {

    private View targetView;
    /**
     * Shifts the balloon by a fraction of its measured width and height; the default (0,-1) moves
     * it up by one height.
     */
    private PointF arrowFactor = new PointF(0,-1);
	
	int textWidth=0;
	int textHeight=0;

	private String[] lines;
	boolean clipToPadding=false;
	boolean clipToTargetParent=false;
	float arrowSize=100;
	
	RectF bounds = new RectF(0,0,0,0);
	
	Paint textPaint;
	private Paint paint = new Paint();
	
	private ArrayList<InstructionArrow> arrows;
	private boolean disableTargetDirectionLine;
	
	Activity activity;
	
	public InstructionBalloon(Context context) {
		this(context, null, 0);
	}
	
	public InstructionBalloon(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);

		paint.setColor(getResources().getColor(R.color.pelnovan_primary));
		paint.setAntiAlias(true);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.ballon_text_size));
		textPaint.setColor(0xffffffff);
		// The context must be an Activity, because onDraw uses its window to find the content
		// view's top.
		activity = (Activity) context;
		clipToPadding=false;
		arrowSize=getResources().getDimensionPixelSize(R.dimen.balloon_arrow_size);
	} 
	
	public void setMessage(String text) {
		Rect bounds = new Rect();
		textWidth=0;
		textHeight=0;
		
	    lines = text.split("\n");
		for (String line : lines) {
			textPaint.getTextBounds(line, 0, line.length(), bounds);
			// Width comes from measureText, which gives the advance width, while height comes from
			// each line's tight glyph bounds.
			textWidth = Math.max(textWidth, (int)textPaint.measureText(line));
			textHeight = Math.max(textHeight, bounds.height());
		}
		invalidate();
	}

	public void setDisableTargetDirectionLine(boolean disableTargetDirectionLine) {
		this.disableTargetDirectionLine = disableTargetDirectionLine;
		invalidate();
	}
	
	
	public void setTargetView(View targetView) {
		this.targetView = targetView;
		invalidate();
	}
	
	public void setArrowFactor(float x, float y) {
		arrowFactor.x=x;
		arrowFactor.y=y;
		invalidate();
	} 

	public void addArrow(float x, float y, float tipOffset, InstructionArrowDirection direction) {
		if (arrows==null) arrows=new ArrayList<InstructionArrow>();
		// Adding an arrow does not invalidate, so it appears on the next redraw.
		arrows.add(new InstructionArrow(this, x,y, tipOffset, direction));
	}
	
	public void setClipToPadding(boolean newState) {
		clipToPadding=newState;
		invalidate();
	}
	
	public void setClipToTargetParent(boolean newState) {
		clipToTargetParent=newState;
		invalidate();
		
	} 
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int location[] = new int[2];
		targetView.getLocationInWindow(location);
		int targetX = location[0]+targetView.getWidth()/2;
		// Subtracting the content view's top makes the target's y relative to the content area
		// rather than to the whole window.
		int targetY = location[1]-activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop()+targetView.getHeight()/2;
		
		int targetMinX=targetX-targetView.getWidth()/2;
		int targetMaxX=targetX+targetView.getWidth()/2;
		int targetMinY=targetY-targetView.getHeight()/2;
		int targetMaxY=targetY+targetView.getHeight()/2;
		
		int left = targetX-textWidth/2;
		int right = targetX+textWidth/2;
		int top =targetY-textHeight*lines.length/2;
		int bottom = targetY+textHeight*lines.length/2;
		
		// Offsets are measured from the target's top-left corner
		int width = right-targetMinX;
		int height = bottom-targetMinY;
		
		left = (int) (left+width*arrowFactor.x);
		right = (int) (right+width*arrowFactor.x);
		top = (int) (top+height*arrowFactor.y);
		bottom = (int) (bottom+height*arrowFactor.y);
		
		// Keeps at least 10 pixels from the left and top edges by sliding the box, which keeps its
		// size.
		if (left<10) {
			right+=(10-left);
			left=10;
		}
		
		if (top<10) {
			bottom+=(10-top);
			top=10;
		}
		
	    // Clipping to the parent takes precedence over clipToPadding. Each overflow moves the box
	    // by the overflow plus 10 when pushed right or down, and plus 20 when pushed left or up.
	    // 30 pixels are reserved at the parent's right and bottom.
	    if (clipToTargetParent) {
	    	ViewGroup parent = (ViewGroup) getParent();
	    	if (parent!=null) {
				int parentX[] = new int[2];
				parent.getLocationInWindow(parentX);
	    		int boundsLeft=parentX[0]+parent.getPaddingLeft();
	    		int boundsRight=parentX[0]+parent.getWidth()-parent.getPaddingRight()-30;
	    		int boundsTop=parentX[1]+parent.getPaddingTop();
	    		int boundsBottom=parentX[1]+parent.getHeight()-parent.getPaddingBottom()-30;
	    		
	    		int offset;
		    	if (left<boundsLeft) {
		    		offset=boundsLeft-left;
		        	left+=10+offset;
		        	right+=10+offset;
		    	}
		
		    	if (right>boundsRight) {
		    		offset=right-boundsRight;
		        	left-=20+offset;
		        	right-=20+offset;
		    	}

		    	if (top<boundsTop) {
		    		offset=boundsTop-top;
		        	top+=10+offset;
		        	bottom+=10+offset;
		    	}
		    	
		    	if (bottom>boundsBottom) {
		    		offset=bottom-boundsBottom;
		        	top-=20+offset;
		        	bottom-=20+offset;
		    	}
	    	}
	    } else
	    if (clipToPadding) {
	    	// Same nudging, but measured against the target's own bounds.
	    	int offset;
	    	if (left<targetMinX) {
	    		offset=targetMinX-left;
	        	left+=10+offset;
	        	right+=10+offset;
	    	}
	
	    	if (right>targetMaxX) {
	    		offset=right-targetMaxX;
	        	left-=20+offset;
	        	right-=20+offset;
	    	}

	    	if (top<targetMinY) {
	    		offset=targetMinY-top;
	        	top+=10+offset;
	        	bottom+=10+offset;
	    	}
	    	
	    	if (bottom>targetMaxY) {
	    		offset=bottom-targetMaxY;
	        	top-=20+offset;
	        	bottom-=20+offset;
	    	}
	    }
	    
		// The drawn box extends 10 pixels left of and above the text, and 15 right of and below
		// it.
		bounds.set(left-10,top-10,right+15,bottom+15);
	    
		// Saves the paint's stroke width so the 3-pixel line and arrows leave it unchanged for the
		// circle and later frames.
		float width2 = paint.getStrokeWidth();
		if (!disableTargetDirectionLine) {
			paint.setStrokeWidth(3);
			canvas.drawLine(targetX, targetY, bounds.centerX(), bounds.centerY(), paint);
			paint.setStrokeWidth(width2);
		    canvas.drawCircle(targetX, targetY, 6, paint);
		}
		
		paint.setStyle(Style.FILL);
		canvas.drawRoundRect(bounds, 10, 10, paint);
		
		for (int i=0;i<lines.length;i++) {
			// Baselines are spaced by the tallest line height, starting one line height below top.
			canvas.drawText(lines[i], left, top+textHeight*(i+1), textPaint);
		}

		if ((arrows!=null) && (arrows.size()!=0)) {
			paint.setStrokeWidth(3);
			paint.setStyle(Style.FILL_AND_STROKE);
			for (InstructionArrow instructionArrow : arrows) {
				// Arrows are positioned from the final box bounds each frame, so they follow the
				// balloon as it moves.
				instructionArrow.updateArrow(bounds);
		    	instructionArrow.drawArrow(canvas,paint);
		    }
	    	paint.setStrokeWidth(width2);
		}
	}

	public enum InstructionArrowDirection {
		UP, DOWN, LEFT, RIGHT;
	}

}
