/*
 * Posted by DefaultPackLoaderCallbacks to choose what the onboarding activity shows after the
 * default-pack load.
 */
package com.pelnovan.android.activity.onboarding;

import java.util.ArrayList;

class DefaultPackPostRunnable implements Runnable {
	final DefaultPackLoaderCallbacks loader;
	final ArrayList packs;

	DefaultPackPostRunnable(DefaultPackLoaderCallbacks defaultPackLoaderCallbacks, ArrayList packs) {
		loader = defaultPackLoaderCallbacks;
		this.packs = packs;
	}

	@Override
	public void run() {
		// A null or empty list falls back to the pack dialog; any ids open the card picker with
		// the DEFAULT_PACK_IMAGE key, 0 and true.
		if (packs != null && packs.size() > 0) {
			loader.activity.showCardPicker("DEFAULT_PACK_IMAGE", 0, packs, true);
		} else {
		    loader.activity.showPackDialog();
		}
	}
}
