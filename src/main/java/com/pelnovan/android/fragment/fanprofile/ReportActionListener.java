/*
 * Callbacks the host implements to submit a report about a comment, with one flag per reason plus
 * free text, and to show the reporting rules.
 */
package com.pelnovan.android.fragment.fanprofile;

import com.pelnovan.android.database.Comment;

public interface ReportActionListener {
	public void submitReport(Comment comment, boolean hateSpeech, boolean scamTalk,
			boolean spamSpeech, boolean bullying, boolean fanImageSpeech, boolean other,
			String comments);

	public void showRules();
}
