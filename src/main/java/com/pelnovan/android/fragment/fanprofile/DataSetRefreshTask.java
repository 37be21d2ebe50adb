/*
 * Runnable that tells the comment fragment's adapter that its data changed, reaching the adapter
 * through its owner task.
 */
package com.pelnovan.android.fragment.fanprofile;

class DataSetRefreshTask implements Runnable {
	final FragmentRefreshTask owner;

	DataSetRefreshTask(FragmentRefreshTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.adapter.notifyDataSetChanged();
	}
}
