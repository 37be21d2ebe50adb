/*
 * Validates and sends a fan report when the report button is pressed. It reads the six check boxes
 * of ReportFanFragment. If none is checked, or if other is checked with no text, it shows a toast
 * and stops. Otherwise it passes every flag and the text to the host listener and shows a
 * confirmation toast.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

class ReportSubmitListener implements View.OnClickListener {
	final ReportFanFragment fragment;

	ReportSubmitListener(ReportFanFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		boolean hateSpeech = fragment.hateSpeechCheckBox.isChecked();
		boolean scamTalk = fragment.scamTalkCheckBox.isChecked();
		boolean spamSpeech = fragment.spamSpeechCheckBox.isChecked();
		boolean bullying = fragment.bullyingCheckBox.isChecked();
		boolean fanImageSpeech = fragment.fanImageSpeechCheckBox.isChecked();
		boolean other = fragment.otherCheckBox.isChecked();

		if (!hateSpeech && !scamTalk && !spamSpeech && !bullying && !fanImageSpeech && !other) {
			// user has not checked any of the boxes
			ToastHelper.showToast(R.string.toast_report_reason, Toast.LENGTH_SHORT);
			return;
		}

		// if other was checked, and no comments are entered, scold the user
		if (other && TextUtils.isEmpty(fragment.otherCommentsField.getText())) {
			ToastHelper.showToast(R.string.toast_other_comment, Toast.LENGTH_SHORT);
			return;
		}

		// The text is sent whether or not other is checked, so it may be empty or left over from
		// an earlier time other was checked.
		fragment.listener.submitReport(fragment.comment, hateSpeech, scamTalk, spamSpeech, bullying,
				fanImageSpeech, other, fragment.otherCommentsField.getText().toString());

		ToastHelper.showToast(R.string.toast_fan_reported, Toast.LENGTH_SHORT);
	}
}
