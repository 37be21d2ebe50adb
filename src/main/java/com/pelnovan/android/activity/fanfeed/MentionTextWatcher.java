/*
 * Deletes a whole @mention when an edit removes part of it, and does so only while the activity is
 * in reply mode. beforeTextChanged works out the leftover range and sets mentionPending, and
 * afterTextChanged then deletes that range. The two callbacks share the three fields, so they rely
 * on the platform calling them in that order for each edit.
 */
package com.pelnovan.android.activity.fanfeed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelnovan.android.util.MentionMatch;
import com.pelnovan.android.util.PlaceholderResolver;

/* package */class MentionTextWatcher implements TextWatcher {

	private int mentionStart;
	private int mentionEnd;
	private boolean mentionPending;

	/* package */final CommentsActivity activity;

	/* package */MentionTextWatcher(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (!activity.replyMode) {
			return;
		}

		mentionPending = false;
		// On empty text, or when the edit inserts more than it removes (count < after), this is
		// not a deletion and nothing is left pending.
		if (1 > s.length() || count < after) {
			return;
		}

		// Finds the word at the edit start in the text as it stood before the change.
		MentionMatch mentionMatch = PlaceholderResolver.wordAt(s.toString(), start);

		if (TextUtils.isEmpty(mentionMatch.getWord()) || !mentionMatch.getWord().startsWith("@")) {
			return;
		}

		// When characters of a mention are removed, the rest of the mention is removed as a whole.
		mentionStart = mentionMatch.getStart();
		// For example, suppose a mention spans 5 to 12 and one character at 11 is deleted (start
		// 11, count 1, after 0). The end becomes max(11, 12 - 1) = 11, so afterwards 5 to 11 is
		// removed, which is the rest of the mention. The max keeps the end from falling before the
		// edit point.
		mentionEnd = Math.max(start, mentionMatch.getEnd() - (count - after));
		mentionPending = true;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// unused.
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mentionPending) {
			s.delete(mentionStart, mentionEnd);
		}
	}
}
