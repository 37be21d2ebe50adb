/*
 * Horizontal pager that settles at the start of a page. Pages are the children of a single inner
 * layout, set through setViews or read from the first child on the first layout. Touches pass
 * through onInterceptTouchEvent into the view's own handling, where a fling moves one page and any
 * other release snaps to the nearest page. Vertical moves beyond the touch slop are left to the
 * children. setLocked stops interception and settles on the nearest page.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SnapScrollView extends HorizontalScrollView {

	/**
	 * Page views in order; a page's offset is the sum of the measured widths before it.
	 */
	ArrayList<View> pageViews;
	private GestureDetector scrollDetector;
	private GestureDetector flingDetector;
	/**
	 * Index shared with FlingSnapListener, which moves it one step per fling.
	 */
	int currentPage = 0;
	/**
	 * While locked, this view does not intercept touches, so children receive them.
	 */
	private boolean locked = false;
	private int touchSlop;
	private float downY;


	public SnapScrollView(Context context) {
		super(context);
		initGestures();
	}

	public SnapScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures();
	}

	public SnapScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestures();
	}

	private void initGestures() {
		flingDetector = new GestureDetector(new FlingSnapListener(this));
		scrollDetector = new GestureDetector(new ScrollDirectionListener(this));
		locked = false;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		if(!locked){
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float curY = ev.getY();
				if( Math.abs(curY - downY) > touchSlop){
					return result;
				}
			}
			// Feeds every event to this view's own handling, so scrolling and fling tracking
			// follow the gesture even before it is intercepted.
			onTouchEvent(ev);
			// Intercepts once the detector reports a move at least as horizontal as it is
			// vertical.
			result = scrollDetector.onTouchEvent(ev);
		}
		return result;
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		boolean fling_res = flingDetector.onTouchEvent(ev);
		if(!fling_res) {
			// Without a qualifying fling, a release or cancel snaps to the page nearest the
			// current offset.
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
				currentPage = pageAtOffset(getScrollX());
				snapToPage(currentPage);
				return true; 
			}
		}
		// Claims the event so the rest of the gesture keeps coming to this view.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(changed) {
			// On a size change, the current page is scrolled back into alignment.
			snapToPage(getCurrentActiveView());
		}
		// Built only once: if the inner layout is empty at that point, the list stays empty and
		// later layouts do not rebuild it.
		if(pageViews == null){
			pageViews = new ArrayList<View>();
			if(getChildCount() != 0) {
				// The first child must be a ViewGroup that holds the pages.
				ViewGroup root = (ViewGroup) getChildAt(0);
				if(root.getChildCount() == 0){
					return; //we don't want to do anything here
				} else {
					for(int i = 0; i < root.getChildCount(); i++){
						pageViews.add(root.getChildAt(i));
					}
				}
			}
		}
	}

	/**
	 * Not calling super keeps a focused child from making the base class scroll to it.
	 */
	@Override
	public void requestChildFocus(View child, View focused) {
		// child focus requests are ignored
	}

	/**
	 * Replaces all pages and resets to the first; a null list clears pageViews but leaves the old
	 * children in the layout.
	 */
	public void setViews(ArrayList<View> children){
		currentPage = 0;
		pageViews = new ArrayList<View>();
		if(children != null) {
			LinearLayout root;
			if(getChildCount() == 0) {
				root = new LinearLayout(getContext());
				root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				root.setOrientation(LinearLayout.HORIZONTAL);
				addView(root);
			}
			// An existing first child must be a LinearLayout.
			root = (LinearLayout)getChildAt(0);
			root.removeAllViews();
			for(View child: children){
				root.addView(child);
				pageViews.add(child);
			}
		}
	}
	
	public void snapToPage(int page){
		scrollToPage(page, false);
	}
	

	public void scrollToPage(int page, boolean post){
		// Fewer than two pages or a negative page does nothing; a page past the end is clamped to
		// the last.
		if(pageViews == null || pageViews.size() < 2 || page < 0) return;
		if(page >= pageViews.size()) page = pageViews.size() - 1;
		int scrollX = 0;
		if(page > 0){
			// Example: pages 300 px wide and page 2 give an offset of 600.
			for(int i=0; i< page; i++){
				int cardWidth = pageViews.get(i).getMeasuredWidth();
				scrollX = scrollX + cardWidth;
			}
		} 
		Log.d("Scrolling", "Scolling to: " + scrollX);
		// Posting delays the scroll by 250 ms; otherwise it starts now.
		if(post) {
			postScrollTo(scrollX);
		} else {
			smoothScrollTo(scrollX, 0);
		}
	}
	
	/**
	 * Walks the pages, subtracting widths until the remaining offset falls inside one, then rounds
	 * to the nearer edge. With 300 px pages, an offset of 420 leaves 120 in page 1, under half, so
	 * the result is 1; an offset of 450 leaves 150, not under half, so the result is 2. The result
	 * may equal the page count, which scrollToPage clamps; an offset beyond all pages gives 0.
	 */
	private int pageAtOffset(int scrollX){
		if(pageViews == null || pageViews.size() == 0 ) return 0; 
		int cardWidth;
		for(int i=0; i< pageViews.size(); i++){
			cardWidth = pageViews.get(i).getMeasuredWidth();
			if(cardWidth >= scrollX) {
				return cardWidth/2 > scrollX ? i : i+1;
			} else {
				scrollX -= cardWidth;
			}
		}
		return 0;
	}

	
	private synchronized void postScrollTo(final int x){
		postDelayed(
				new SmoothScrollRunnable(this, x), 250
			);
	}

	
	public void setLocked(boolean locked) {
		this.locked = locked;
		// Locking settles on the nearest page after a 250 ms delay.
		if(this.locked){
			currentPage = pageAtOffset(getScrollX());
			scrollToPage(currentPage, true);
		}
	}
	
	public int getCurrentActiveView(){
		return currentPage;
	}

}
