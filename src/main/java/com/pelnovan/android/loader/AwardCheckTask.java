/*
 * Queued by FanProfileLoader when the fan owns every player of an award; run passes the loader's
 * context and an AwardCheckedCommand for that award id to b.
 */
package com.pelnovan.android.loader;

import com.pelnovan.android.command.awards.AwardCheckedCommand;
import com.pelnovan.android.database.Award;

class AwardCheckTask implements Runnable {
	final FanProfileLoader owner;
	final Award award;

	AwardCheckTask(FanProfileLoader owner, Award award) {
		this.owner = owner;
		this.award = award;
	}

	@Override
	public void run() {
        co.touchlab.android.superbus.a.d.b(owner.getContext(), new AwardCheckedCommand(award.getAwardId()));
	}
}
