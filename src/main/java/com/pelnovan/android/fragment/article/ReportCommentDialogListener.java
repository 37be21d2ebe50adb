/*
 * Reports a comment once the user confirms the flag dialog, then redraws the comment list from the
 * host adapter and shows a toast. It expects the fragment's host and its adapter to be present
 * when the button is pressed, which CommentsFragment checks before opening this dialog.
 */
package com.pelnovan.android.fragment.article;

import android.widget.Toast;

import com.pelnovan.android.database.Comment;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog.ButtonType;
import com.pelnovan.android.ui.dialogs.ButtonListener;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

class ReportCommentDialogListener implements ButtonListener {

    ReportCommentDialogListener(final CommentsFragment commentsFragment,
            final Comment _comment) {
        fragment = commentsFragment;
        comment = _comment;
    }

    final CommentsFragment fragment;
    final Comment comment;
    
    @Override
    public boolean onButtonClick(ButtonType buttonType, String tag,
            String input) {
        // Any button other than the right one just closes the dialog, since true is returned in
        // every case.
        if (buttonType == ButtonType.RIGHT_BUTTON) {
            fragment.host.getNewsAdapter().reportComment(comment.getId());
            // The list is rebuilt from the adapter right after reporting so the view shows its
            // current comments.
            fragment.showComments(fragment.host.getNewsAdapter().getComments());
            ToastHelper.showToast(R.string.toast_comment_reported, Toast.LENGTH_SHORT);
        }
        return true;
    }
}
