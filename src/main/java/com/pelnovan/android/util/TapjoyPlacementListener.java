/*
 * Logs each Tapjoy placement callback with the placement's name under the TapjoyHelper tag. When
 * content is dismissed, it immediately requests fresh content for the same placement. Purchase and
 * reward requests are left empty.
 */
package com.pelnovan.android.util;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

class TapjoyPlacementListener implements TJPlacementListener
{
	final TapjoyHelper helper;

	TapjoyPlacementListener(TapjoyHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onRequestSuccess(TJPlacement placement) {
		Logger.log(TapjoyHelper.class, placement.getName() + " onRequestSuccess.");
    }
	
	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
		Logger.log(TapjoyHelper.class, placement.getName() + " onRequestFailure.");
	}
	
	@Override
	public void onContentReady(TJPlacement placement) {
		Logger.log(TapjoyHelper.class, placement.getName() + " onContentReady.");
	}
	
	@Override
	public void onContentShow(TJPlacement placement) {
		Logger.log(TapjoyHelper.class, placement.getName() + " onContentShow.");
	}
	
	@Override
	public void onContentDismiss(TJPlacement placement) {
		Logger.log(TapjoyHelper.class, placement.getName() + " onContentDismiss.");
		
		// Each dismissal starts a new request, whose outcome comes back through onRequestSuccess
		// or onRequestFailure of whatever listener that placement has.
		placement.requestContent();
	}
	
	@Override
	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
	}
	
	@Override
	public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
	}
}
