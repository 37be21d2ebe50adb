/*
 * Runs on BackgroundExecutor when an award is opened, handing an AwardOpenedCommand for the
 * holder's awardId, with the application context, to the superbus call.
 */
package com.pelnovan.android.fragment.awards;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.awards.AwardOpenedCommand;

class AwardOpenedRunnable implements Runnable {

	final AwardHolderFragment holder;


	AwardOpenedRunnable(AwardHolderFragment holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		co.touchlab.android.superbus.a.d.b(PelnovanApplication.appContext, new AwardOpenedCommand(holder.awardId));
	}

}
