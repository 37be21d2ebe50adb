/*
 * Timer task for a BulletinFragment. Because Timer runs tasks on its own thread, it posts a
 * DataSetRefreshTask to the UI thread, and does so only while the fragment has an activity.
 */
package com.pelnovan.android.fragment.fanprofile;

import java.util.TimerTask;

/**
 * Refresh Task
 */
class FragmentRefreshTask extends TimerTask {
	final BulletinFragment fragment;

	FragmentRefreshTask(BulletinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(new DataSetRefreshTask(this));
		}
	}
}
