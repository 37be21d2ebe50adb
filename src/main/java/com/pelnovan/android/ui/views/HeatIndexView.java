/*
 * Draws a horizontal row of outlined boxes and fills some of them from the left with a translucent
 * color chosen by a temperature level from 0 to 3. The constructor takes sizes from resources or
 * from styled attributes. onMeasure turns the box count, width, gap and stroke into the view
 * width. onSizeChanged fixes the rectangle of the first box, and onDraw repeats it across the row.
 * After construction, setTemperature is the only way to change the level, and it schedules a
 * redraw.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelnovan.android.AttrStyleables;
import com.pelnovan.walkingdead.R;

public class HeatIndexView extends View {

	// =========================================
	// Private Members
	// =========================================
	
	private Paint paint;
	/**
	 * temperature is a level rather than degrees: 0 fills every box and each step up fills one
	 * fewer. Only 0 to 3 draw any fill. boxGap, boxWidth and strokeWidth are in pixels.
	 */
	private int temperature, boxCount, boxGap, boxWidth, strokeColor, strokeWidth;
	/**
	 * Holds only the first box's rectangle, inside its stroke; onDraw shifts it right for each
	 * later box.
	 */
	private Rect boxBounds;

	// =========================================
	// Constructors
	// =========================================
    
    public HeatIndexView(Context context) {
        this(context, null);
    }

    public HeatIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public HeatIndexView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	paint = new Paint();
    	boxBounds = new Rect();
    	
    	int localBoxCount = context.getResources().getInteger(R.integer.default_boxes);
    	int localBoxGap = context.getResources().getDimensionPixelSize(R.dimen.default_box_gap);
    	int localBoxWidth = context.getResources().getDimensionPixelSize(R.dimen.default_box_width);
    	int localTemperature = context.getResources().getInteger(R.integer.default_temperature);
    	int localStrokeColor = context.getResources().getColor(R.color.default_stroke_color);
    	int localStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.default_stroke_width);
    	
    	// Styled attributes are read whenever an attribute set is given; without one, the
    	// resource defaults are used.
    	if (attrs == null) {
    		boxCount = localBoxCount;
    		boxGap = localBoxGap;
    		boxWidth = localBoxWidth;
    		temperature = localTemperature;
    		strokeWidth = localStrokeWidth;
    		strokeColor = localStrokeColor;
    	} else {
    		// Indices follow the AttrStyleables.HeatIndexView array: 0 temperature, 1 stroke
    		// color, 2 stroke width, 3 box count, 4 gap, 5 box width. Each absent attribute keeps
    		// its resource default.
    		TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.HeatIndexView, defStyle, 0);
    		boxCount = a.getInteger(3, localBoxCount);
    		boxGap = a.getInteger(4, localBoxGap);
    		boxWidth = a.getInteger(5, localBoxWidth);
    		temperature = a.getInteger(0, localTemperature);
    		strokeWidth = a.getInteger(2, localStrokeWidth);
    		strokeColor = a.getInteger(1, localStrokeColor);
    	}
    }

	// =========================================
	// Inherited Methods
	// =========================================
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Find the width and height by the size we set up
		int pddWidthSize = getPaddingLeft() + getPaddingRight();
		// Each box takes its width plus a stroke on both sides, and gaps go only between boxes.
		// For example, 3 boxes of 20 px with a 2 px stroke and a 5 px gap give 3 × 24 + 2 × 5 = 82
		// px plus padding. The parent's width spec is not consulted.
		for (int i = 0; i < boxCount; i++) {
			pddWidthSize += boxWidth + 2 * strokeWidth;
			if (i != boxCount - 1) pddWidthSize += boxGap;
		}
		
		// getDefaultSize keeps the suggested minimum only when the height spec is UNSPECIFIED;
		// otherwise it uses the spec's size.
		int pddHeightSize = getSuggestedMinimumHeight();
		setMeasuredDimension(pddWidthSize, getDefaultSize(pddHeightSize, heightMeasureSpec));
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Insetting by strokeWidth leaves room for the outline around the box, matching the 2 ×
		// strokeWidth per box counted in onMeasure.
		int left = getPaddingLeft() + strokeWidth;
		int top = getPaddingTop() + strokeWidth;
		int right = left + boxWidth;
		// The box spans the full height the view was given, minus padding and stroke.
		int bottom = h - getPaddingBottom() - strokeWidth;
		
		// Draw a rectangle according to the size we set up
		boxBounds.set(left, top, right, bottom);
		ViewCompat.postInvalidateOnAnimation(this);
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	// Draw filled hot color box by temperature value
    	paint.setStrokeWidth(0);
    	paint.setColor(temperatureColor(temperature));
    	// Alpha 191 of 255 keeps the fill partly see-through. It must come after setColor, which
    	// replaces the alpha along with the color.
    	paint.setAlpha(191);
    	paint.setStyle(Paint.Style.FILL);
    	if (temperature >= 0 && temperature <= 3) {
	    	// Fills boxCount − temperature boxes from the left, so 4 boxes at temperature 1 leave
	    	// three filled. m steps by boxWidth + boxGap + 2 × strokeWidth, the same slot width
	    	// that onMeasure uses.
	    	for(int i = 0, m = 0; i < boxCount - temperature; i++) {
	    		canvas.drawRect(boxBounds.left + m, 
	    				boxBounds.top, boxBounds.right + m, 
	    				boxBounds.bottom, paint);
	    		m += boxBounds.width() + (int)(boxGap + 2.0f * strokeWidth);
	    	}
    	}
    	
    	// Draw outline boxes based on the setup
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(strokeColor);
		paint.setAlpha(255);
		paint.setStyle(Paint.Style.STROKE);
		for(int i = 0, m = 0; i < boxCount; i++) {
			canvas.drawRect(boxBounds.left + m,
					boxBounds.top, boxBounds.right + m,
					boxBounds.bottom, paint);
			m += boxBounds.width() + (int)(boxGap + 2.0f * strokeWidth);
		}
    }
    
    // =========================================
	// Private Methods
	// =========================================
    
    private int temperatureColor(int temperature) {
    	// Levels 0 to 3 map to red, orange, cyan and blue, and any other value gives black. onDraw
    	// only fills for 0 to 3, though.
    	switch (temperature) {		// full red for very hot
    		case 0: return Color.rgb(255, 0, 0);
    		case 1: return Color.rgb(255, 115, 0);
    		case 2: return Color.rgb(0, 255, 255);
    		case 3: return Color.rgb(0, 0, 255);
    		default: return Color.rgb(0, 0, 0);
    	}
    }
    
    // =========================================
	// Public Methods
	// =========================================
    
    public void setTemperature(int temperature) {
    	// There is no range check, so a value outside 0 to 3 leaves every box unfilled on the next
    	// draw.
    	this.temperature = temperature;
    	ViewCompat.postInvalidateOnAnimation(this);
    }
}
