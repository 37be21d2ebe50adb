/*
 * Handles the Send button of the comment dialog: it rejects empty or unchanged text, enforces a
 * wait between posts, and otherwise posts the comment through the host's news adapter. The
 * prefilled text given at construction is kept so the typed input can be compared against it. The
 * last post time lives in the shared UserSession, so the wait applies across every dialog and
 * fragment in the session.
 */
package com.pelnovan.android.fragment.article;

import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog.ButtonType;
import com.pelnovan.android.ui.dialogs.ButtonListener;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

class CommentDialogListener implements ButtonListener {

    final CommentsFragment fragment;
    final String text;
    
    CommentDialogListener(
            final CommentsFragment commentsFragment,
            final String txt) {
        fragment = commentsFragment;
        text = txt;
    }

    @Override
    public boolean onButtonClick(final ButtonType buttonType, final String tag,
            final String input) {

        // Only the right button sends; any other button falls through and returns true.
        if (buttonType == ButtonType.RIGHT_BUTTON) {
            if ((fragment.host != null)
                    && (fragment.host.getNewsAdapter() != null)) {
                // if comment is empty just close the dialog and return.
                if (TextUtils.isEmpty(input)) {
                    ToastHelper.showToast(R.string.toast_no_comment,
                            Toast.LENGTH_SHORT);
                } else if (!TextUtils.isEmpty(text)
                        && text.equalsIgnoreCase(input)) {
                    // if there is only pre-typed text or @username in box don't
                    // send it
                    ToastHelper.showToast(R.string.toast_no_comment,
                            Toast.LENGTH_SHORT);
                } else {
                    // Times come from SystemClock.elapsedRealtime, which counts milliseconds since
                    // boot, so they are only comparable within one boot.
                    UserSession session = UserSession.getInstance();
                    long now = session.getLastCommentTime();
                    long now2 = SystemClock.elapsedRealtime();
                    long MIN_COMMENT_WAIT_TIME = 30 * 1000;
                    // check that user is waiting a reasonable interval between
                    // comments.
                    if (now2 > now
                            && (now2 - now) < MIN_COMMENT_WAIT_TIME) {
                        ToastHelper.showToast(
                                R.string.toast_wait_between_comments,
                                Toast.LENGTH_LONG);
                        // This is the only path that returns false; every other outcome, including
                        // the empty-text toasts, returns true.
                        return false;
                    } else {
                        // The time is stored before posting, so a second tap straight after is
                        // blocked even while the first post is still in progress.
                        session.setLastCommentTime(now2);
                        fragment.host.getNewsAdapter().postComment(input);
                        SoundPlayer.getInstance()
                                .playAsset("chat-send-16.wav");
                    }
                }

            }
        }
        return true;
    }

}
