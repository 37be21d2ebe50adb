/*
 * Draws one dot per ViewPager page and marks the current one, either filling it or, with more than
 * ten pages, ringing a dot held at the middle while the rest slide and fade. setViewPager
 * registers the view as the pager's page listener; onPageSelected and moveToPage update
 * currentPage, and onDraw lays the dots out from it. Touch drags on the indicator become fake
 * drags of the pager, and they shift the drawn dots by up to one slot through dragOffset. Other
 * code must register its page listener with this view, not with the pager, because the view
 * forwards each callback to it.
 */
package com.pelnovan.android.ui.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelnovan.android.AttrStyleables;
import com.pelnovan.walkingdead.R;

/**
 * Draws a dot for each item in the ViewPager and highlights the current one.
 * 
 */
public class LinePageIndicator extends View implements PageIndicatorListener, View.OnTouchListener
{
    /**
     * Each setter that changes these paints calls invalidate, and setStrokeWidth updates both
     * paints together.
     */
    private final Paint unselectedPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Last x seen during a drag; each MOVE event passes the step from here to fakeDragBy.
     */
    private float       lastMotionX      = -1;
    /**
     * Holds -1 when no gesture is active, so MOVE events that come without a DOWN are ignored.
     */
    private int         activePointerId  = INVALID_POINTER;
    private int         currentPage;
    /**
     * X of the ACTION_DOWN, used to work out how far the whole gesture has moved.
     */
    private float       downX            = 0;
    
    private float       gapWidth;
    private float       lineWidth;
    /**
     * Always within -1..1, in units of one dot-plus-gap slot; it is reset to 0 when the finger
     * lifts.
     */
    private float       dragOffset       = 0f;
	private boolean		centered;

    private ViewPager             viewPager;
    private ViewPager.OnPageChangeListener pageListener;

    private static final int INVALID_POINTER = -1;
	
	/**
	 * Above this many dots, the layout switches to the centred, faded style with a ring.
	 */
	private int maxVisibleDots = 10;
	
	/**
	 * Set from outside the class; when true, the last adapter page gets no dot (see getCount).
	 */
	boolean hasExtraPage;

    public LinePageIndicator(Context context, AttributeSet attrs)
    {
        // Uses R.attr.CirclePageIndicatorStyle as the default style attribute, so a theme can
        // style every indicator.
        this(context, attrs, R.attr.CirclePageIndicatorStyle);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // The layout editor stops here, so colours and sizes stay at their Java defaults there.
        if (isInEditMode()) { return; }

        Resources res = getResources();
        int defaultSelectedColor = res.getColor(R.color.default_line_indicator_selected_color);
        int defaultUnselectedColor = res.getColor(R.color.default_line_indicator_unselected_color);
        float defaultLineWidth = res.getDimension(R.dimen.default_line_indicator_line_width);
        float defaultGapWidth = res.getDimension(R.dimen.default_line_indicator_gap_width);
        float defaultStrokeWidth = res.getDimension(R.dimen.default_line_indicator_stroke_width);
        boolean defaultCentered = res.getBoolean(R.bool.default_line_indicator_centered);

        // Attributes are read by index: 0 background, 1 centered, 2 unselected colour, 3 selected
        // colour, 4 line width, 5 stroke width, 6 gap width.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.CirclePageIndicator, defStyle, 0);
        this.centered = a.getBoolean(1, defaultCentered);
        this.lineWidth = a.getDimension(4, defaultLineWidth);
        this.gapWidth = a.getDimension(6, defaultGapWidth);
        setStrokeWidth(a.getDimension(5, defaultStrokeWidth));
        this.unselectedPaint.setColor(a.getColor(2, defaultUnselectedColor));
        this.selectedPaint.setColor(a.getColor(3, defaultSelectedColor));

        Drawable background = a.getDrawable(0);
        if (background != null)
        {
            setBackgroundDrawable(background);
        }
        a.recycle();
    }

    public LinePageIndicator(Context context)
    {
        this(context, null);
    }

    public void setCentered(boolean centered)
    {
        this.centered = centered;
        invalidate();
    }

    public void setUnselectedColor(int unselectedColor)
    {
        unselectedPaint.setColor(unselectedColor);
        invalidate();
    }

    public int getUnselectedColor()
    {
        return unselectedPaint.getColor();
    }

    public void setSelectedColor(int selectedColor)
    {
        selectedPaint.setColor(selectedColor);
        invalidate();
    }

    public int getSelectedColor()
    {
        return selectedPaint.getColor();
    }

    public void setLineWidth(float lineWidth)
    {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public float getLineWidth()
    {
        return lineWidth;
    }

    public void setStrokeWidth(float lineHeight)
    {
        selectedPaint.setStrokeWidth(lineHeight);
        unselectedPaint.setStrokeWidth(lineHeight);
        invalidate();
    }

    public float getStrokeWidth()
    {
        return selectedPaint.getStrokeWidth();
    }

    public void setGapWidth(float gapWidth)
    {
        this.gapWidth = gapWidth;
        invalidate();
    }

    public float getGapWidth()
    {
        return gapWidth;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (viewPager == null) { return; }
        // count is the raw adapter size, and realCount leaves out the extra page when there is
        // one.
        final int count = viewPager.getAdapter().getCount();
        final int realCount = getCount();
        if (count == 0) { return; }

        final float lineAndGapWidth = lineWidth + gapWidth;
        // For example, 3 dots with lineWidth 10 and gapWidth 5 give 3*15-5 = 40 px, since there is
        // no gap after the last dot.
        final float indicatorWidth = (realCount * lineAndGapWidth) - gapWidth;
        final float paddingTop = getPaddingTop();
        final float paddingLeft = getPaddingLeft();
        final float paddingRight = getPaddingRight();

        final float verticalOffset = paddingTop + ((getHeight() - paddingTop - getPaddingBottom()) / 2.0f);
        float horizontalOffset = paddingLeft;
        if (centered)
        {
            horizontalOffset += ((getWidth() - paddingLeft - paddingRight) / 2.0f) - (indicatorWidth / 2.0f);
        }

        // Dots are circles, so each dot's diameter equals lineWidth.
        final float radius = lineWidth / 2;
        
        float centerItem = 0;
        float alphaDifference = 0;
        int unselectedAlpha = unselectedPaint.getAlpha();
        int halfVisibleDots = maxVisibleDots / 2;
        
        if(realCount > maxVisibleDots)
        {
        	// Moves the row so the current page sits at the centre of the strip: with 20 dots,
        	// page 9 lands at slot 9 - 10 + 0.5 + ... = slot 9.5, the middle of 20 slots.
        	centerItem = currentPage - (realCount / 2.0f) + 0.5f;
        	// Spreads the full alpha over five fade steps, so at alpha 255 each step removes 51.
        	alphaDifference = unselectedAlpha / (float)halfVisibleDots;
        }
        
        //Draw the dots
        selectedPaint.setStyle(Paint.Style.FILL);
        for (int iLoop = 0; iLoop < realCount; iLoop++)
        {
        	int distanceFromCurrent = Math.abs(iLoop - currentPage);
        	// This uses a fixed 10 rather than maxVisibleDots, so up to 21 dots can be drawn
        	// around the current page.
        	if(distanceFromCurrent > 10) //Skip items too far from the "center"
        		continue;
    		float drawLong = (iLoop - centerItem) * lineAndGapWidth + (horizontalOffset + radius);
    		
        	boolean currentCond = (realCount <= maxVisibleDots && iLoop == currentPage);
        	// When the extra page is showing, currentPage is past the last dot, so the last dot is
        	// drawn as selected instead.
        	currentCond = currentCond || (currentPage >= realCount && (iLoop == realCount - 1));
        	if(realCount > maxVisibleDots)
        	{
        		// Dots up to five away keep full alpha; farther dots fade. At alpha 255, distance
        		// 8 gives step 3 and alpha 102, and distance 10 is capped at step 4 and gives
        		// alpha 51.
        		int difference = Math.min(distanceFromCurrent - halfVisibleDots, halfVisibleDots - 1);
        		if(difference > 0)
        		{
        			int alpha = unselectedAlpha - (int) (difference * alphaDifference);
        			unselectedPaint.setAlpha(alpha);
        		}
        		else
        		{
        			unselectedPaint.setAlpha(unselectedAlpha);
        		}
        	}
        	// Every dot moves by dragOffset slots, so the row follows the finger by up to one slot
        	// either way.
        	canvas.drawCircle(drawLong + dragOffset * lineAndGapWidth, verticalOffset, radius, currentCond ? selectedPaint : unselectedPaint);
        }
        
        //Draw selected
        if(realCount > maxVisibleDots)
        {
        	// Puts the alpha back, because the next onDraw reads unselectedAlpha from this paint,
        	// and a leftover faded value would fade the dots more on each frame.
        	unselectedPaint.setAlpha(unselectedAlpha);
        	float drawSelected = horizontalOffset + radius;
        	// The ring ignores dragOffset, so it stays fixed at the centre while the dots slide
        	// under it.
        	drawSelected += (currentPage - centerItem) * lineAndGapWidth;
        	float presetStroke = selectedPaint.getStrokeWidth();
        	// Draws the ring with a 2 px stroke and restores the stroke width afterwards; the
        	// style is left as STROKE, and the loop sets it back to FILL on the next draw.
        	selectedPaint.setStrokeWidth(2f);
        	selectedPaint.setStyle(Paint.Style.STROKE);
        	canvas.drawCircle(drawSelected, verticalOffset, radius, selectedPaint);
        	selectedPaint.setStrokeWidth(presetStroke);
        }
    }
    
    public int getCount()
    {
    	// Needs a bound pager. For example, 5 pages with hasExtraPage give 4 dots, while a single
    	// page always keeps its one dot.
    	final int count = viewPager.getAdapter().getCount();
    	if(count > 1 && hasExtraPage)
    		return count - 1;
    	else
    		return count;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Lets the base View consume the event first, for example through click handling.
        if (super.onTouchEvent(ev)) { return true; }
        if ((viewPager == null) || (viewPager.getAdapter().getCount() == 0)) { return false; }

        switch (ev.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer is followed; other fingers are ignored until the next
                // DOWN.
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                lastMotionX = ev.getX();
                downX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
            {
                if (activePointerId != INVALID_POINTER)
                {
                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                    // findPointerIndex returns -1 when the followed pointer is no longer in the
                    // event, and that matches INVALID_POINTER.
                    if (pointerIndex != INVALID_POINTER)
                    {
                        final float x = MotionEventCompat.getX(ev, pointerIndex);
                        final float deltaX = x - lastMotionX;
                        final float touchR = getWidth() / 3.0f;
                        lastMotionX = x;
                        // Total travel since DOWN, scaled by a third of the view width. On a 300
                        // px view, a 150 px move gives 1.5, which is clamped to 1.
                        dragOffset = (x - downX) / touchR;
                        if (dragOffset < -1) dragOffset = -1;
                        else if (dragOffset > 1) dragOffset = 1;
                        // Starts a fake drag on the first move and reuses it after that; if
                        // beginFakeDrag refuses, only the dots move.
                        if (viewPager.isFakeDragging() || viewPager.beginFakeDrag())
                        {
                            viewPager.fakeDragBy(deltaX);
                        }
                        invalidate();
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
            	dragOffset = 0f;
                activePointerId = INVALID_POINTER;
                // Ends the fake drag so the pager settles on a page, and that page then comes back
                // through onPageSelected.
                if (viewPager.isFakeDragging())
                {
                    viewPager.endFakeDrag();
                }
                invalidate();
                break;
            }
        }

        // Returns true so the view keeps getting the rest of the gesture.
        return true;
    }

    public void setViewPager(ViewPager view)
    {
        if (viewPager == view) { return; }
        if (viewPager != null)
        {
            // Unhooks this view from the old pager before binding the new one.
            viewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) { throw new IllegalStateException("ViewPager does not have adapter instance."); }

        viewPager = view;
        // setOnPageChangeListener replaces the pager's listener, which is why other listeners go
        // through pageListener.
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    public void setCurrentItem(int item)
    {
        moveToPage(item, true);
    }
    
	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Only passes the event on; the dots react to page selection, not to scroll state.
		if (pageListener != null)
		{
			pageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		if (pageListener != null)
		{
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		// This is the only place pager-driven page changes update currentPage.
		currentPage = position;
        invalidate();
        if (pageListener != null)
        {
            pageListener.onPageSelected(position);
        }
	}

    public void moveToPage(int page, boolean animated)
    {
    	if(viewPager == null) { throw new IllegalStateException("ViewPager has not been bound."); }
        viewPager.setCurrentItem(page, animated);
        // Sets currentPage at once instead of waiting for onPageSelected, so the dots redraw even
        // if the pager sends no callback.
        currentPage = page;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        pageListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec)
    {
        float result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // With no pager bound, the dot count is unknown, so the offered size is used.
        if ((specMode == MeasureSpec.EXACTLY) || (viewPager == null))
        {
            result = specSize;
        }
        else
        {
            final int count = getCount();
            result = getPaddingLeft() + getPaddingRight()
                            + (count * lineWidth) 
                            + (count * gapWidth) - gapWidth; 
            switch (specMode)
            {
                case MeasureSpec.AT_MOST:
                    result = Math.min(result, specSize);
                    break;
            }
        }
        return (int) Math.ceil(result);
    }

    private int measureHeight(int measureSpec)
    {
        float result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY)
        {
            result = specSize;
        }
        else
        {
            // Leaves room for whichever is larger, the dot diameter or the stroke width.
            result = Math.max(selectedPaint.getStrokeWidth(), lineWidth) + getPaddingTop() + getPaddingBottom();
            switch (specMode)
            {
                case MeasureSpec.AT_MOST:
                    result = Math.min(result, specSize);
                    break;
            }
        }
        return (int) Math.ceil(result);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // Assumes the state came from onSaveInstanceState, since any other Parcelable fails the
        // cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        // Requests a layout so the restored page is measured and drawn again.
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = currentPage;
        return savedState;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Lets the indicator be set as the touch listener of another view, which then drives the
		// pager through the same drag logic.
		return onTouchEvent(event);
	}

	public int getStyleSwapPoint()
	{
		// The dot count above which the faded, ring-marked style takes over.
		return maxVisibleDots;
	}
}
