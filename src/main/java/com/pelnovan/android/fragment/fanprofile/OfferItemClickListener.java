/*
 * Handles taps on bulletin rows in BulletinFragment, passing the chosen action to the fragment's
 * listener.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.android.database.Bulletin;

class OfferItemClickListener implements AdapterView.OnItemClickListener {
	final BulletinFragment fragment;

	OfferItemClickListener(BulletinFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		Bulletin item = fragment.adapter.getBulletin(position);
		// Claimed items ignore taps entirely.
		if (!item.isClaimed()) {
			final String link = item.getLink();
			// The button text is lower-cased before comparing, so "Claim" or "CLAIM" calls
			// claimItem and any other text opens the link.
			if (TextUtils.equals(item.getButton().toLowerCase(), "claim")) {
				fragment.listener.claimItem(item);
			} else {
				fragment.listener.openLink(link);
			}
		}
	}
}
