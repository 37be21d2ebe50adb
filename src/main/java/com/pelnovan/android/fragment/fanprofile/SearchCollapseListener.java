/*
 * Keeps the filter menu item out of the way while the search action view is open: expanding search
 * hides it, and collapsing shows it again unless the list is a trade or contest list.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;

import com.pelnovan.android.database.Comment.CommentType;

class SearchCollapseListener implements MenuItem.OnActionExpandListener {
	final FanFeedCommentFragment fragment;
	final MenuItem filterItem;

	SearchCollapseListener(FanFeedCommentFragment fragment, MenuItem filterItem) {
		super();
		this.fragment = fragment;
		this.filterItem = filterItem;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		// Both handlers return true so that the expand or collapse goes ahead.
		fragment.getActivity().getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
		filterItem.setVisible(false);
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		fragment.getActivity().getActionBar().setLogo(new ColorDrawable(Color.TRANSPARENT));
		// Same rule as onCreateOptionsMenu, which never shows the filter item for these two types.
		if (!fragment.commentType.equals(CommentType.TRADE.getType()) &&
				!fragment.commentType.equals(CommentType.CONTEST.getType())) {
			filterItem.setVisible(true);
		}
		return true;
	}
}
