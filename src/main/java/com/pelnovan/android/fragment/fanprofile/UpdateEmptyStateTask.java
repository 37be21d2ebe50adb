/*
 * Runnable that sets BulletinFragment's views after a load: it hides tooltips when the list can
 * scroll up, hides the progress bar, and shows the empty view only for an empty list.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

class UpdateEmptyStateTask implements Runnable {
	final BulletinFragment fragment;

	UpdateEmptyStateTask(BulletinFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.canChildScrollUp()) {
			fragment.setToolTipsVisible(false);
		}
		fragment.progressBar.setVisibility(View.GONE);
		fragment.emptyView.setVisibility(fragment.listView.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
