/*
 * Shows ReportFanFragment for the comment passed in the intent and acts on its two callbacks.
 * submitReport hands the chosen categories and the free text to ReportFanRunnable on
 * BackgroundExecutor and closes the screen at once, without waiting for a reply. showRules opens a
 * web view.
 */
package com.pelnovan.android.activity.fanfeed;

import android.content.Context;
import android.content.Intent;

import com.pelnovan.android.activity.ConfigurableActionBarActivity;
import com.pelnovan.android.activity.PelnovanWebviewActivity;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.fanprofile.ReportActionListener;
import com.pelnovan.android.fragment.fanprofile.ReportFanFragment;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

/**
 * Form for reporting the fan who wrote a comment; the report is sent to the server and the screen
 * closes.
 */
public class ReportFanActivity extends ConfigurableActionBarActivity implements ReportActionListener {

	private static final String COMMENT_EXTRA = "fan_feed_comment_extra";

	public static Intent createIntent(Context context, Comment comment) {
		Intent intent = new Intent(context, ReportFanActivity.class);
		intent.putExtra(COMMENT_EXTRA, comment);
		return intent;
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		// The comment is read back with getSerializableExtra, so the screen must be started
		// through createIntent; otherwise the fragment gets null.
		return ReportFanFragment.newInstance((Comment) getIntent().getSerializableExtra(COMMENT_EXTRA));
	}

	@Override
	public int requestCardDetailLoader() {
		// Returns a string resource id. FindFriendsActivity and FriendListActivity override this
		// the same way with their own strings.
		return R.string.action_report_fan;
	}

	@Override
	public boolean isHomeButtonEnabled() {
		return true;
	}

	@Override
	public void submitReport(Comment comment, boolean hateSpeech, boolean scamTalk, boolean spamSpeech,
			boolean bullying, boolean fanImageSpeech, boolean other, String comments) {
		BackgroundExecutor.execute(new ReportFanRunnable(this, comment, comments, hateSpeech, scamTalk, spamSpeech,
				bullying, fanImageSpeech, other));
		finish();
	}

	/**
	 * Shows the terms of service, which hold the community rules.
	 */
	@Override
	public void showRules() {
		PelnovanWebviewActivity.start(this, UrlHelper.getTermsUrl(), getString(R.string.rules));
	}
}
