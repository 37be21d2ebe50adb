package com.pelnovan.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.fragment.fanprofile.CommentListener;
import com.pelnovan.android.ui.views.actionbar.ShadowDrawable;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Backs a list of fan comments; visibleComments is what the list shows and allComments is the
 * unfiltered set it can be reset to.
 */
public class FanFeedCommentAdapter extends BaseAdapter implements Filterable {

    private CommentFilter filter = null;

    private LayoutInflater inflater;
    CommentListener fanFeedListener;

    protected ArrayList<Comment> visibleComments;
    protected ArrayList<Comment> allComments;

    private String commentType;

    private NumberFormat scoreFormat;

    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayOptions;

    /**
     * Types of filters which can be applied to the list of comments.
     */
    public enum FilterType {
        ALL_FANS, FRIENDS_ONLY
    }

    /**
     * Instantiates a new fan feed comment adapter.
     *
     * @param context               the context
     * @param comments              the comments
     * @param fanFeedListener       the comment listener
     * @param type                  the comment type
     */
    public FanFeedCommentAdapter(final Context context,
                                 final ArrayList<Comment> comments,
                                 final CommentListener fanFeedListener,
                                 final String type) {

        this.inflater = LayoutInflater.from(context);
        // Both fields start as the same list object, so until a filter replaces visibleComments,
        // removing from one removes from the other.
        this.visibleComments = comments;
        this.allComments = comments;
        this.fanFeedListener = fanFeedListener;
        this.commentType = type;
        this.scoreFormat = NumberFormat.getInstance();
        // These settings make every score show exactly two decimals with at least one integer
        // digit, so 5 becomes "5.00" and 0.5 becomes "0.50".
        scoreFormat.setMinimumIntegerDigits(1);
        scoreFormat.setMinimumFractionDigits(2);
        scoreFormat.setMaximumFractionDigits(2);
        displayOptions = new CircleImageLoadListener();
    }

    @Override
    public int getCount() {
        return visibleComments.size();
    }

    /**
     * Get the Comment for the specified row.
     * @param position      The row for which the desired Comment should be returned.
     * @return              The requested Comment.
     */
    public Comment getComment(final int position) {
        return visibleComments.get(position);
    }

    @Override
    public Object getItem(final int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the row position, so ids change when comments are removed or filtered.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {

        View v = convertView;
        CommentViewHolder holder;
        Comment comment = getComment(position);

        if (v == null) {
            v = inflater.inflate(R.layout.item_fan_feed_comment_row, parent, false);
            holder = new CommentViewHolder(v);
            // The shadow background is set only when the row is first inflated; recycled rows keep
            // it.
            holder.profilePic.setBackgroundDrawable(new ShadowDrawable(PelnovanApplication.appContext.getResources()));
            v.setTag(holder);
        } else {
            holder = (CommentViewHolder)v.getTag();
        }

        final String profileImageUrl = UrlHelper.fanImageUrl(comment.getFanName(), comment.getImg());

        // set the profile picture background plate color to the fan's favorite team color
        String teamId = comment.getFavTeamId();
        // An empty or missing team id, or an unknown team, falls back to the primary app color.
        Team team = TextUtils.isEmpty(teamId) ? null : Team.getTeamById(teamId);
        int color = team == null ? PelnovanApplication.appContext.getResources().getColor(R.color.pelnovan_primary) : team.getColor();
        holder.profilePic.setBackgroundPlateColor(color);
        ImageLoadHelper.loadImage(holder.profilePic, profileImageUrl,
                comment.getFanName(), ImageLoadHelper.defaultDisplayOptionsBuilder().build(), displayOptions);

        // ensure visibility when an item is recycled.
        holder.reported.setVisibility(comment.isFlaggedInappropriate() ? View.VISIBLE : View.INVISIBLE );
        holder.fanName.setText(comment.getFanName());
        holder.fanRating.setNumFilledStars((float) comment.getTraderRating());
        holder.numRatings.setText("(" + comment.getTraderRatingCount() + ")");
        holder.collectionScore.setText(scoreFormat.format(comment.getCollectionScore()));
        holder.commentText.setText(comment.getText());
        // The comment timestamp is in seconds and the formatter takes milliseconds, so it is
        // multiplied by 1000; the long literal keeps the product from overflowing int.
        holder.timestamp.setText(DateTimeUtil.formatRelative(PelnovanApplication.appContext, comment.getTimeStamp()*1000L));

        // Trade comments hide reply and like controls; a recycled row from another type keeps
        // whatever visibility it had before.
        if (commentType.equals(Comment.CommentType.TRADE.getType())) {
            holder.replyButton.setVisibility(View.GONE);
            holder.numLikes.setVisibility(View.GONE);
        }
        else {
            holder.numLikes.setCompoundDrawablesWithIntrinsicBounds
            (
                 comment.isLiked() ? R.drawable.icon_like_selected : R.drawable.icon_like,
                 0, 0, 0
            );

            holder.numLikes.setText( Integer.toString(comment.getLikeCount()) );
            // Buttons inside a list row are made non-focusable so the row itself can still receive
            // item clicks.
            holder.numLikes.setFocusable(false);
            holder.numLikes.setOnClickListener(new LikeClickListener(this, comment));

            holder.replyButton.setFocusable(false);
            holder.replyButton.setOnClickListener(new ReplyClickListener(this, comment));
            holder.flags.setVisibility(View.VISIBLE);
        }

        // A new listener is bound on every getView call so it always refers to the comment now in
        // this row.
        holder.flags.setOnClickListener(new FlagClickListener(this, comment));

        return v;
    }

    /**
     * Start a LikeCommentTask for the given id.
     *
     * @param newsArticleId     The id passed to the task.
     */
    void loadComments(final String newsArticleId) {
        LikeCommentTask likeTask = new LikeCommentTask(this, newsArticleId);
        likeTask.execute();
    }

    /**
     * Remove a single comment from the visible and full lists of the adapter.
     *
     * @param comment   The Comment to remove.
     */
    public void removeComment(final Comment comment) {

        // Nothing happens if either list or the comment is null; when both fields hold the same
        // list, the second remove finds nothing.
        if ( visibleComments != null && allComments != null && comment != null ) {
            visibleComments.remove(comment);
            allComments.remove(comment);

            notifyDataSetChanged();
        }
    }

    /**
     * Return the list of visible comments to the full list.
     */
    public void resetVisible() {
        // This does not notify the list; the caller must call notifyDataSetChanged for the change
        // to show.
        visibleComments = allComments;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused, so its constraint survives across calls to
        // getFilter.
        if (filter == null) {
            filter = new CommentFilter(this);
        }
        return filter;
    }

    /**
     * Get the constraint filtering the visible list.
     *
     * @return      A character sequence representing the constraint.
     */
    public CharSequence getConstraint() {
        // Returns null until a filter has been created.
        return filter != null ? filter.oldConstraint : null;
    }

    private boolean notifyOnInvalidate = true;

    /**
     * Notifies a data change instead of an invalidation, while notifyOnInvalidate is set.
     */
    @Override
    public void notifyDataSetInvalidated() {
        // While notifyOnInvalidate is true an invalidation becomes a data-change notice, so the
        // list keeps its state instead of being treated as invalid.
        if (notifyOnInvalidate) super.notifyDataSetChanged();
    }
}
