/*
 * Passes a tap on the rules button to the host's showRules through the report fragment's listener.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

class ReportRulesClickListener implements View.OnClickListener {
	final ReportFanFragment fragment;

	ReportRulesClickListener(ReportFanFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.showRules();
	}
}
