/*
 * Started from AwardListFragment's setup on the background executor; it passes a new
 * AwardsViewedCommand, with the application context, to the superbus call.
 */
package com.pelnovan.android.fragment.awards;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.awards.AwardsViewedCommand;

class AwardsViewedRunnable implements Runnable {

	final AwardListFragment fragment;


	AwardsViewedRunnable(AwardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		AwardsViewedCommand command = new AwardsViewedCommand();
		co.touchlab.android.superbus.a.d.b(PelnovanApplication.appContext, command);
	}

}
