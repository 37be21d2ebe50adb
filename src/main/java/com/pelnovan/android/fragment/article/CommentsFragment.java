/*
 * Lists the comments on the current article and lets the user write, answer or flag them. The host
 * activity, when it implements NewsScreen, supplies the news adapter that holds the comment data;
 * this fragment only renders the list it is handed and forwards refreshes and actions to that
 * adapter. Dialog callbacks live in CommentDialogListener and ReportCommentDialogListener, which
 * reach back into this fragment through its package-visible host field and its showComments
 * method.
 */
package com.pelnovan.android.fragment.article;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelnovan.android.activity.GuestConversionActivity;
import com.pelnovan.android.adapter.d.CommentFeedAdapter;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.fragment.CommentDialog;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.listener.CommentActionListener;
import com.pelnovan.android.listener.NewsScreen;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.options.FanActionFragment;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displaying a ListView of user comments on an article
 * and a button to post a comment.
 */
public class CommentsFragment extends SwipeRefreshFragment implements CommentActionListener {

    /**
     * Created in onActivityCreated, so showComments must not be called before then.
     */
    private CommentFeedAdapter commentAdapter;
    /**
     * Stays null when the activity does not implement NewsScreen; every use checks it first.
     */
    NewsScreen host;

    public static CommentsFragment newInstance() {
        CommentsFragment fragment = new CommentsFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	if (activity instanceof NewsScreen) {
    		host = (NewsScreen)activity;
    	}
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        setupList(root);
        setupButton(root);
        setToolTipsVisible(true);
    }

    private void setupList(View root) {
    	// The adapter starts with an empty list; real comments arrive later through showComments.
    	commentAdapter = new CommentFeedAdapter(getActivity(), new ArrayList<Comment>(), this, isTablet());
        ListView listView = (ListView) root.findViewById(R.id.listView);
        listView.setAdapter(commentAdapter);
    }
    
    private void setupButton(View root) {
    	Button actionButton = (Button) root.findViewById(R.id.action_button);
        actionButton.setText(R.string.action_add_comment);
        actionButton.setOnClickListener(new AddCommentClickListener(this));
    }

    void showCommentDialog(String commentText) {
        UserSession session = UserSession.getInstance(); 
        if (session.getUserId().equals("anon")) {
            GuestConversionActivity.start(getActivity());
            
        } else {
        	BaseMessageDialog dialog = CommentDialog.newInstance(null, commentText, "Send");
        	dialog.withButtonListener(new CommentDialogListener(this, commentText));
        	dialog.show(getFragmentManager(), "CommentDialog");
        }
    }
    
    public void showComments (List<Comment> comments) {
        // A null list is replaced with an empty one, so the adapter always receives a list.
        if (comments == null) {
            commentAdapter.setComments(new ArrayList<Comment>());
        } else {
            commentAdapter.setComments(comments);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void refreshData() {
    	// Without a host adapter nothing can be reloaded, so only the tooltips are hidden.
    	if ((host == null)||(host.getNewsAdapter() == null)){
    		setToolTipsVisible(false);
    	} else {
    		host.getNewsAdapter().refresh();
    	}
    }

    @Override
    protected int getSwipeableChildId() {
        return R.id.listView;
    }

    @Override
    public void onCommentAdded(Comment comment) {
    	// Open the FanActionFragment for another fan's comment.
    	if (!comment.getFanName().equals(UserSession.getInstance().getFanName())){
        	FanActionFragment.newInstance(comment).showIn(getActivity());    	
    	}
    }

    @Override
    public void onCommentUpdated(Comment comment) {
    	// Open the FanActionFragment for another fan's comment.
    	if (!comment.getFanName().equals(UserSession.getInstance().getFanName())){
        	FanActionFragment.newInstance(comment).showIn(getActivity());    	
    	}

    }

    @Override
    public void onCommentDeleted(Comment comment) {
    	// Needs the host, its adapter and the comment; if any is null the call does nothing, and
    	// afterwards the list is redrawn from the adapter's current comments.
    	if ((host != null)&&(host.getNewsAdapter() != null) && (comment != null)){
    		host.getNewsAdapter().likeComment(comment.getId());
    		showComments(host.getNewsAdapter().getComments());
    	}
    }

    @Override
    public void onCommentReported(Comment comment) {
    	if ((host != null)&&(host.getNewsAdapter() != null) && (comment != null)){
    		showCommentDialog("@"+comment.getFanName()+" ");
    	}
    }
    @Override
    public void onCommentLiked(Comment comment) {
    	// Asks for confirmation first; the report itself is sent by ReportCommentDialogListener
    	// only if the user presses Yes.
    	if ((host != null)&&(host.getNewsAdapter() != null) && (comment != null)){
	        BaseMessageDialog
	            .createWithRightButton(
	                getString(R.string.flag_comment_title),
	                getString(R.string.flag_comment_text),
	                getString(R.string.yes) )
	            .withButtonListener(new ReportCommentDialogListener(this, comment))
	            .showIn(getActivity());
    	}
    }
}
