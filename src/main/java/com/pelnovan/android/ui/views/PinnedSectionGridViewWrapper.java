/*
 * A subclass of c that overrides a(int) to build a header view for a given adapter position, and
 * lets the skip flag turn both a(int) and a() into no-ops. a(int) reuses the object held in c only
 * when the position matches the one it last built for. It then measures and lays out the adapter's
 * view across the grid width, stores the view, position and item id in that object, and assigns it
 * to d.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import dev.dworks.libs.astickyheader.ui.HeaderLayout;

/**
 * Pinned section grid view that can skip creating the pinned section and
 * rebuilds the pinned view when the pinned position changes.
 */
public class PinnedSectionGridViewWrapper extends dev.dworks.libs.astickyheader.ui.c {
		
		/**
		 * The position passed to the last a(int) call that ran; 0 before any call.
		 */
		private int currPosition;

    public PinnedSectionGridViewWrapper(Context context, AttributeSet attrs) {
			super(context, attrs);
    }

    public PinnedSectionGridViewWrapper(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
    }

	  /**
	   * Public, and also set through setSkipCreatePinnedSection. While it is true, a(int) and a()
	   * do nothing.
	   */
	  public boolean skipCreatePinnedSection = false;

	  @Override
    public void a(int position) {
        if (!skipCreatePinnedSection) {
						// The held object is taken out of c before deciding whether to reuse it,
						// so c ends up null either way.
						dev.dworks.libs.astickyheader.ui.g pinnedSection = c;
            c = null;

						//If currPosition != position, the pinned header currently
						//being displayed doesn't correspond to the first visible position.
						//Do not use the old view.
						if (pinnedSection == null || currPosition != position) {
								pinnedSection = new dev.dworks.libs.astickyheader.ui.g();
						}

						currPosition = position;

            // pinnedSection.a goes to getView as the view to recycle.
            View pinnedView = getAdapter().getView(position, pinnedSection.a, PinnedSectionGridViewWrapper.this);

            HeaderLayout header = (HeaderLayout) pinnedView.findViewById(getPinnedAdapter().c());
            header.setHeaderWidth(1);
            header.setAlpha(1);

            ViewGroup.LayoutParams layoutParams = pinnedView.getLayoutParams();

            // Casting null succeeds in Java, so the null check can follow the cast. A view with no
            // params is measured at full width with wrap-content height.
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) layoutParams;
            if (layoutParams == null) {
                lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            int heightMode = MeasureSpec.getMode(lp.height);
            int heightSize = MeasureSpec.getSize(lp.height);

            if (heightMode == MeasureSpec.UNSPECIFIED) heightMode = MeasureSpec.EXACTLY;

            int maxHeight = getHeight() - getListPaddingTop() - getListPaddingBottom();
            // Caps the height at the space inside the list padding.
            if (heightSize > maxHeight) heightSize = maxHeight;

            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

            pinnedView.measure(widthMeasureSpec, heightMeasureSpec);
            // Placed at the left padding and top 0, at its measured size.
            pinnedView.layout(getPaddingLeft(), 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            e = 0;
            pinnedSection.a = pinnedView;
            pinnedSection.b = position;
            pinnedSection.c = getAdapter().getItemId(position);
            d = pinnedSection;

            setShadowVisible(false);
        }
    }

	  @Override
    public void a() {
        if (!skipCreatePinnedSection) {
            super.a();
        }
    }

	  public void setSkipCreatePinnedSection(boolean skipCreatePinnedSection) {
        this.skipCreatePinnedSection = skipCreatePinnedSection;

    }

		public int getCurrPosition() {
				return currPosition;
		}
}
