/*
 * Pull-to-refresh container that dims its content with a translucent overlay while refreshing and
 * keeps a refresh on screen for at least two seconds. addContent wraps the child together with the
 * overlay. The base class's refresh callback stays bound to a DynamicRefreshListener, while
 * setOnRefreshListener only stores the client listener that it forwards to. Show and hide requests
 * are posted as runnables that fade the overlay and then toggle the base spinner. Whether a pull
 * may start is decided by canChildScrollUp over views found by id.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicSwipeRefreshLayout extends SwipeRefreshLayout {
	
	/**
	 * Views whose scroll position can block a pull; rebuilt from swipeableIds.
	 */
	private List<View> swipeableViews;
	private Integer[] swipeableIds;
	/**
	 * When true, the views are searched again on every canChildScrollUp call, so children added
	 * after setSwipeableChildren are found.
	 */
	private boolean dynamic;
	private int touchSlop;
	private float downX;
	/**
	 * Wall-clock time of the last setRefreshing(true); it is 0 until then, so an early
	 * setRefreshing(false) hides at once.
	 */
	private long refreshStartTime;
	/**
	 * Minimum time a refresh stays visible, in milliseconds.
	 */
	private final int minRefreshTime = 2000;

	/**
	 * Dimming layer created by addContent; while it is null, overlay animations are skipped.
	 */
	View overlay;
	OnRefreshListener refreshListener;
	
	
	public DynamicSwipeRefreshLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.dynamic = false;
		// Calls super directly because this class's own override only stores the client listener.
		super.setOnRefreshListener(new DynamicRefreshListener(this));
	}
	
	void animateOverlay(boolean fadeIn){
		if(overlay != null) {
			float endAlpha = fadeIn ? 1 : 0;
			// Starts from the current alpha, so a fade that is interrupted midway continues
			// without a jump.
			float startAlpha = overlay.getAlpha();
			Animation fadeOut = new AlphaFadeAnimation(this, startAlpha, endAlpha);
			fadeOut.setDuration(500); //500 ms
			// Stops any earlier fade so only the new animation sets the alpha.
			overlay.clearAnimation();
			overlay.startAnimation(fadeOut);
		}
	}
	
	@Override
	public void setRefreshing(boolean refreshing) {
		if(refreshing){
			refreshStartTime = System.currentTimeMillis();
			// The overlay and spinner change on a later UI pass, not during this call.
			post(new ShowRefreshingRunnable(this));
		} else {
			// The elapsed time decides between hiding now and waiting out the remainder: a refresh
			// ended 500 ms after it started is hidden 1500 ms later.
			long time = System.currentTimeMillis() - refreshStartTime;
			if(time > minRefreshTime){
				post(new HideRefreshingRunnable(this));
			} else {
				postDelayed(new DelayedHideRunnable(this), minRefreshTime - time);
			}
		}
	}
	
	/**
	 * Path to the base spinner for the posted runnables, which bypasses the minimum-time logic in
	 * setRefreshing.
	 */
	void setRefreshingInternal(boolean refreshing) {
		super.setRefreshing(refreshing);
	}
	
	@Override
	public void setOnRefreshListener(OnRefreshListener listener){
		refreshListener = listener;
	}
	
	/**
	 * Wraps the child in a full-size FrameLayout with the overlay stacked above it, starting at
	 * alpha 0.
	 */
	public void addContent(View child) {
		FrameLayout root = new FrameLayout(getContext());
		android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
		overlay = new View(getContext());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		overlay.setLayoutParams(lp);
		overlay.setBackgroundColor(getResources().getColor(R.color.black_60));
		overlay.setVisibility(View.VISIBLE);
		overlay.setAlpha(0f);
		// While refreshing, the overlay consumes touches, so the content beneath does not receive
		// them.
		overlay.setOnTouchListener(new OverlayTouchListener(this));
		root.setLayoutParams(layoutParams);
		root.addView(child);
		root.addView(overlay);
		super.addView(root);
	}
	
	public void setDynamic(boolean dynamic){
		this.dynamic = dynamic; 
	}

	/**
	 * Horizontal drags past the touch slop are not intercepted
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float movedX = 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			movedX = ev.getX();
			// Example: with a touch slop of 8 px, a move 10 px sideways from the down point
			// returns false and leaves the gesture to the child.
			if(Math.abs(movedX - downX) > touchSlop) {
				return false;
			}
		}
		
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * True when any visible swipeable child can still scroll up
	 */
	@Override
	public boolean canChildScrollUp() {
		// Refreshes the list so views added since the last search are counted.
		if(dynamic) collectSwipeableViews(); 
		// With no swipeable views configured, a pull is always allowed.
		if(this.swipeableViews == null || this.swipeableViews.size() == 0) return false;
		for(View view : swipeableViews){
			if(isViewVisible(view)){
				if(canViewScrollUp(view)) return true;
			}
		}
		return false;
	}
	
	private boolean isViewVisible(View view){
		boolean visible = false;
		if(view != null && view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE && 
				view.isShown()){
			Rect rect = new Rect();
			getHitRect(rect);
			// The result comes from getLocalVisibleRect, which is true when some part of the view
			// is not clipped.
			visible = view.getLocalVisibleRect(rect);
		}
		return visible;
	}
	
	private boolean canViewScrollUp(View view){
		boolean result = false;
		if(view != null && view.getVisibility() != View.GONE) {
			if(view instanceof RecyclerView){
				RecyclerView rv = (RecyclerView) view;
				if(rv.getChildCount() != 0){
					if(rv.getAdapter() != null && rv.getAdapter().getItemCount() != 0){
						// The value -1 asks about scrolling toward the top.
						boolean canScrollUp = rv.canScrollVertically(-1);
						View firstChild = rv.getChildAt(0);
						// Amounts to canScrollUp, or a first child whose top is above the list's
						// top edge.
						result = ( !canScrollUp && firstChild != null && firstChild.getTop() < 0 )
										|| canScrollUp ;
					}
				}
			} else {
				// From ICS on, the view itself is asked; on older versions the code falls back to
				// list position or scrollY.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					return ViewCompat.canScrollVertically(view, -1);
				} else {
					if (view instanceof AbsListView) {
						final AbsListView absListView = (AbsListView) view;
						// An AbsListView can scroll up when its first visible item is not item 0,
						// or when item 0 is pushed above the top padding.
						return (absListView.getChildCount() != 0 && (absListView.getFirstVisiblePosition() != 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop()));
					} else {
						return view.getScrollY() > 0;
					}
				}
			}
		}
		return result;
	}
	
	private void collectSwipeableViews() {
		// Only a non-empty id list replaces the collected views; otherwise the previous list
		// stays.
		if(swipeableIds != null && swipeableIds.length >= 1) {
			swipeableViews = new ArrayList<View>();
			for(int i=0; i < swipeableIds.length; i++){
				findSwipeableViews(this, swipeableIds[i]);
			}
		}
	}
	
	/**
	 * Depth-first search that adds every descendant with the id. A matching view's own children
	 * are not searched, and an id listed twice adds the same view twice.
	 */
	private void findSwipeableViews(ViewGroup group, int childId){
		if(swipeableViews == null){
			swipeableViews = new ArrayList<View>();
		}
		if(group != null){
			int len = group.getChildCount();
			View child;
			for(int i=0; i< len; i++){
				child = group.getChildAt(i);
				if(child.getId() == childId){
					swipeableViews.add(child);
				} else if(child instanceof ViewGroup) {
					findSwipeableViews((ViewGroup)child, childId);
				}
			}
		}
	}
	
	/**
	 * Boxes the ids and collects matching views at once, so unless dynamic is on, it must be
	 * called after the content is added.
	 */
	public void setSwipeableChildren(int ... children){
		if(children != null){
			swipeableIds = new Integer[children.length];
			for(int i=0; i< children.length; i++){
				swipeableIds[i] = children[i];
			}
			collectSwipeableViews();
		}
	}

}
