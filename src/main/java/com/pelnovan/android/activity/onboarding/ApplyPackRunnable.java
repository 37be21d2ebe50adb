/*
 * Picks the pack dialog to show once the fan's player ids have loaded: the default pack for a
 * non-empty list, and the special pack chooser otherwise.
 */
package com.pelnovan.android.activity.onboarding;

import java.util.ArrayList;

class ApplyPackRunnable implements Runnable {

	final PackLoaderCallbacks owner;
	final ArrayList list;

	ApplyPackRunnable(PackLoaderCallbacks owner, ArrayList list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {

		if (list != null && list.size() > 0) {

			// Three hops reach the fragment: from these loader callbacks to the dismiss listener,
			// then to the fragment.
			owner.owner.owner.showDefaultPackDialog(list);

		} else {

			owner.owner.owner.showSpecialPackDialog();
		}
	}
}
