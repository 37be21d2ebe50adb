/*
 * Runs one comment thread, chosen by the comment type extra: fan feed, contest or trade. The type
 * and related id read from the intent decide the fragment, the title, the drawer and which
 * runnable reloadComments starts. Every network step runs on BackgroundExecutor. Fragment
 * callbacks set replyMode, replyPrefix and targetId just before the comment dialog opens, and the
 * dialog's callback receives this activity. A receiver registered in onCreate reloads the thread
 * after a post and is unregistered in onDestroy.
 */
package com.pelnovan.android.activity.fanfeed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.activity.GuestConversionActivity;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.fragment.CommentDialog;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.fanprofile.CommentListener;
import com.pelnovan.android.fragment.fanprofile.FanFeedCommentFragment;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.options.FanActionFragment;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.BlacklistFilter;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

/**
 * Hosts a comment thread: the fan feed (from the drawer) or the comments of one trade. Posting,
 * replying, liking and reporting comments all start here.
 */
public class CommentsActivity extends BaseNavigationDrawerActivity implements CommentListener,
		FragmentClickListener {

	/**
	 * Extra keys shared by createIntent and start. When they are missing, readExtras falls back to
	 * the fan feed type and an empty id.
	 */
	protected static final String COMMENT_TYPE_EXTRA = "comment_type_extra";
	protected static final String RELATED_ID_EXTRA = "related_id_extra";

	/**
	 * Comments must be at least 30 seconds apart, measured in elapsed milliseconds since boot.
	 */
	private static final long MIN_COMMENT_WAIT_TIME = 30 * 1000;

	/**
	 * Fan feed source of the fan action sheet, for its analytics.
	 */
	private static final int FAN_FEED_SOURCE = 2;

	/* package */String commentType = Comment.CommentType.FAN_FEED.getType();

	/**
	 * Id the next comment is posted to; trade comments always post to the trade.
	 */
	/* package */String targetId;

	/* package */String tradeId;

	/* package */boolean replyMode;

	/**
	 * Never null after readExtras, because a missing extra becomes the empty string; that string
	 * is also the target for fan feed posts.
	 */
	private String relatedId;
	private String replyPrefix = "";
	/**
	 * The last filter the fan picked. reloadComments reuses it, so pull to refresh keeps the
	 * filter.
	 */
	private boolean friendsOnly = false;
	private BroadcastReceiver commentReceiver;

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, CommentsActivity.class);
		intent.putExtra(COMMENT_TYPE_EXTRA, Comment.CommentType.FAN_FEED.getType());
		return intent;
	}

	public static void start(Activity activity, String commentType, String relatedId) {
		Intent intent = new Intent(activity, CommentsActivity.class);
		intent.putExtra(COMMENT_TYPE_EXTRA, commentType);
		intent.putExtra(RELATED_ID_EXTRA, relatedId);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so commentType and relatedId already hold
		// their final values; getInitialFragment, getActivityTitle and hasNavigationDrawer all
		// read them.
		readExtras();
		super.onCreate(savedInstanceState);

		if (isFanFeed()) {
			// Paired with flushFanFeedTracker in onDestroy; other thread types are not tracked.
			AnalyticsTracker.trackFanFeedStart();
		}
		reloadComments();
		// Sent when a posted comment has reached the server, so the thread is fetched again.
		commentReceiver = new CommentPostedReceiver(this);
		BroadcastHelper.registerReceiver(this, commentReceiver, "CONTEST_COMMENT_BROADCAST");
	}

	private void readExtras() {
		Intent intent = getIntent();
		String type = intent.getStringExtra(COMMENT_TYPE_EXTRA);
		// An empty or missing type keeps the fan feed default.
		if (!TextUtils.isEmpty(type)) {
			commentType = type;
		}
		relatedId = intent.getStringExtra(RELATED_ID_EXTRA);
		if (relatedId == null) {
			relatedId = "";
		}
		targetId = relatedId;
		// Only a trade thread gets a tradeId; for the other types it stays null.
		if (commentType.equals(Comment.CommentType.TRADE.getType())) {
			tradeId = relatedId;
		}
	}

	private boolean isFanFeed() {
		return commentType.equals(Comment.CommentType.FAN_FEED.getType());
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		return FanFeedCommentFragment.newInstance(commentType, relatedId);
	}

	/**
	 * Only the fan feed is a drawer destination; a trade thread goes back to the trades.
	 */
	@Override
	protected boolean hasNavigationDrawer() {
		return isFanFeed();
	}

	@Override
	protected String getActivityTitle() {
		// Only the trade type is tested, so a contest thread gets the fan feed title.
		return getString(commentType.equals(Comment.CommentType.TRADE.getType()) ? R.string.trade_comments_title
				: R.string.fan_feed_title);
	}

	/**
	 * Fetches the thread from the server; the loader shows it once stored.
	 */
	/* package */void reloadComments() {
		// Unknown types fall through to the fan feed fetch, using the current friends filter.
		if (commentType.equals(Comment.CommentType.TRADE.getType())) {
			BackgroundExecutor.execute(new TradeDetailsRunnable(this));
		} else if (commentType.equals(Comment.CommentType.CONTEST.getType())) {
			BackgroundExecutor.execute(new ContestCommentRunnable(this, friendsOnly, relatedId));
		} else {
			BackgroundExecutor.execute(new FanFeedCommentRunnable(this, friendsOnly));
		}
	}

	@Override
	public void onViewClicked(SwipeRefreshFragment fragment, View view) {
		reloadComments();
	}

	/**
	 * Whether the text holds nothing but white space.
	 */
	/* package */boolean isEmptyComment(String text) {
		return ImageLoadHelper.isBlank(text);
	}

	/* package */String getReplyPrefix() {
		return replyPrefix;
	}

	/**
	 * Posts the comment unless the last one was sent less than 30 seconds ago.
	 *
	 * @return true to close the comment dialog, false to keep it open with its text
	 */
	/* package */boolean sendComment(String target, String text) {
		UserSession session = UserSession.getInstance();
		long last = session.getLastCommentTime();
		long now = SystemClock.elapsedRealtime();
		// Example: with last at 100000 and now at 120000 the gap is 20000 ms, under 30000, so the
		// toast shows and the text stays in the dialog. At 140000 the gap is 40000 and the post
		// goes ahead. When last is not below now, as after a reboot resets the elapsed clock, the
		// check is skipped and posting is allowed.
		if (now > last && (now - last) < MIN_COMMENT_WAIT_TIME) {
			ToastHelper.showToast(R.string.toast_wait_between_comments, Toast.LENGTH_LONG);
			return false;
		}
		// The time is stored before the background send starts, so it counts even if that send
		// later fails.
		session.setLastCommentTime(now);
		// Blacklisted words are censored on the device before the text is handed to the send task.
		String message = BlacklistFilter.censorBlacklistedWords(text);
		BackgroundExecutor.execute(new SendCommentRunnable(this, message, target));
		SoundPlayer.getInstance().playAsset("chat-send-16.wav");
		return true;
	}

	private void showCommentDialog(String text) {
		// Guests are sent to account conversion instead of the comment dialog.
		if (UserSession.getInstance().getUserType().equals("anon")) {
			GuestConversionActivity.start(this);
			overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
			return;
		}
		// The dialog has no title, the given text as its prefill (null for an empty field) and the
		// send label on its button; the callback and the mention watcher both receive this
		// activity.
		CommentDialog dialog = CommentDialog.newInstance(null, text, getString(R.string.send));
		dialog.setCallback(new CommentDialogCallback(this));
		dialog.setTextWatcher(new MentionTextWatcher(this));
		dialog.show(getSupportFragmentManager(), "CommentDialog");
	}

	/**
	 * The add comment button: a new comment, not a reply.
	 */
	@Override
	public void onCommentDelete(Comment comment) {
		// Clears any reply state left by an earlier onReply, so the new comment posts as a plain
		// comment to relatedId.
		replyMode = false;
		replyPrefix = "";
		targetId = relatedId;
		showCommentDialog(null);
	}

	@Override
	public void onCommentEdit(Comment comment) {
		onReply(comment);
	}

	/**
	 * A tapped row opens the fan action sheet for another fan's comment.
	 */
	@Override
	public void onCommentOpen(Comment comment) {
		// A fan's own comments, matched by fan name, open nothing, and a null comment is ignored.
		if (comment != null && !comment.getFanName().equals(UserSession.getInstance().getFanName())) {
			FanActionFragment actionFragment = FanActionFragment.newInstance(comment);
			actionFragment.setSource(FAN_FEED_SOURCE);
			actionFragment.showIn(this);
		}
	}

	@Override
	public void onCommentReport(Comment comment) {
		onFlag(comment);
	}

	/**
	 * The contest filter: reloads the contest thread for all fans or friends only.
	 */
	@Override
	public void onResult(boolean friendsOnly, String contestId) {
		this.friendsOnly = friendsOnly;
		// The contest id passed in is used only for this fetch; reloadComments keeps using
		// relatedId.
		BackgroundExecutor.execute(new ContestCommentRunnable(this, friendsOnly, contestId));
	}

	/**
	 * The fan feed filter: reloads the feed for all fans or friends only.
	 */
	@Override
	public void setLoading(boolean friendsOnly) {
		this.friendsOnly = friendsOnly;
		BackgroundExecutor.execute(new FanFeedCommentRunnable(this, friendsOnly));
	}

	/**
	 * Asks for confirmation, then reports the comment.
	 */
	@Override
	public void onFlag(Comment comment) {
		BaseMessageDialog
				.createWithRightButton(getString(R.string.flag_comment_title), getString(R.string.flag_comment_text),
						getString(R.string.yes))
				.withButtonListener(new ReportCommentDialogListener(this, comment))
				.showIn(this);
	}

	@Override
	public void onLike(Comment comment) {
		BackgroundExecutor.execute(new LikeCommentRunnable(this, comment));
	}

	/**
	 * Opens the comment dialog prefilled with an @mention of the comment's author.
	 */
	@Override
	public void onReply(Comment comment) {
		replyMode = true;
		// Example: a comment by Walker42 gives the prefix "@Walker42 ", which also prefills the
		// dialog.
		replyPrefix = "@" + comment.getFanName() + " ";
		// Replies still post to the thread's related id; the mention is only part of the text.
		targetId = relatedId;
		showCommentDialog(replyPrefix);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate.
		BroadcastHelper.unregisterReceivers(this, commentReceiver);
		if (isFanFeed()) {
			AnalyticsTracker.flushFanFeedTracker();
		}
	}
}
