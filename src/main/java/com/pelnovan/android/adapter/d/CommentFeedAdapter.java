/*
 * Renders fan-feed comments as list rows and routes taps on their parts to a
 * CommentActionListener. Each bind builds fresh click listeners that capture the row's Comment and
 * reach the callback through the adapter's listener field. The avatar, the name/rating/score
 * group, the like count, the reply button and the flags view each get their own listener class.
 * The tablet flag picks the row layout, and view lookups are cached in a CommentHolder stored as
 * the view tag.
 */
package com.pelnovan.android.adapter.d;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.listener.CommentActionListener;
import com.pelnovan.android.ui.views.actionbar.ShadowDrawable;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Populates list of comments on the fan feed
 */
public class CommentFeedAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	protected ArrayList<Comment> comments = new ArrayList<Comment>();
	private NumberFormat numberFormat;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;
	/**
	 * Package-private so the click listener classes in this package can call it; it is read when a
	 * click happens, not when the row is bound.
	 */
	CommentActionListener listener;
	private boolean isTablet;

	public CommentFeedAdapter(Context context, List<Comment> comments, CommentActionListener listener, boolean isTablet) {
		this.context = context;

		inflater = LayoutInflater.from(context);
		
		this.comments.addAll(comments);
		this.listener = listener;
		
		// Scores keep at least one integer digit and at most two decimals, so in an English locale
		// 1234.567 shows as "1,234.57" and 0.5 as "0.5".
		numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumIntegerDigits(1);
		numberFormat.setMaximumFractionDigits(2);    
		
		imageListener = new CircleImageLoadListener();
		
		this.isTablet = isTablet;
	}

	/**
	 * Replaces the list with a copy of the argument, or with an empty list for null, so the
	 * adapter never holds the caller's list.
	 */
	public void setComments(List<Comment> comments) {
		if (comments == null) {
			this.comments = new ArrayList<Comment>();
			notifyDataSetChanged();
		} else {
			this.comments = new ArrayList<Comment>(comments);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	public Comment getComment(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comment comment = getComment(position);

		CommentHolder holder = null;
		if (convertView == null) {
			int resource = R.layout.item_fan_feed_comment_row;
			// Only consulted on inflation; a recycled view keeps the layout it was first inflated
			// with.
			if (isTablet) {
				resource = R.layout.item_fan_feed_comment_row_tablet;
			}
			
			convertView = inflater.inflate(resource, parent, false);

			holder = new CommentHolder(convertView);
			holder.avatar.setBackgroundDrawable(new ShadowDrawable(context.getResources()));
			convertView.setTag(holder);
			convertView.setClickable(false);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}

		// One listener instance serves the name, stars, rating count and score, so a tap on any of
		// them reports the same comment.
		ProfileClickListener l = new ProfileClickListener(this, comment);
		String imageUrl = UrlHelper.getFanImageUrl(comment.getFanName(), comment.getImg());
		Team team = Team.getTeamById(comment.getFavTeamId());
		if (team != null) {
			holder.avatar.setBackgroundPlateColor(team.getColor());
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Decodes the avatar at a quarter of its width and height, one sixteenth of the pixels.
		o.inSampleSize = 4;
		DisplayImageOptions options = new DisplayImageOptions.Builder().decodingOptions(o).build();
		ImageLoadHelper.loadImage(holder.avatar, imageUrl, comment.getFanName(), options, imageListener);
		holder.avatar.setOnClickListener(new CommentClickListener(this, comment));
		
		holder.reportedText.setVisibility(comment.isFlaggedInappropriate() ? View.VISIBLE : View.INVISIBLE);
		holder.nameText.setText(comment.getFanName());
		holder.nameText.setOnClickListener(l);
		holder.ratingStars.setNumFilledStars((float)comment.getTraderRating());
		holder.ratingStars.setOnClickListener(l);
		holder.ratingCountText.setText("(" + comment.getTraderRatingCount() + ")");
		holder.ratingCountText.setOnClickListener(l);
		holder.scoreText.setText(numberFormat.format(comment.getCollectionScore()));
		holder.scoreText.setOnClickListener(l);
		
		
		holder.commentText.setText(comment.getText());
		// Comment timestamps are in seconds; the long literal makes the multiplication to
		// milliseconds run in long arithmetic.
		holder.timestampText.setText(DateTimeUtil.formatRelative(context, comment.getTimeStamp() * 1000L));
		holder.likeCountText.setCompoundDrawablesWithIntrinsicBounds((comment.isLiked() ? R.drawable.icon_like_selected : R.drawable.icon_like), 0, 0, 0);
		holder.likeCountText.setText(Integer.toString(comment.getLikeCount()));
		// Non-focusable so these clickable children do not take focus away from the list row.
		holder.likeCountText.setFocusable(false);
		holder.likeCountText.setOnClickListener(new LikeClickListener(this, comment));
		
		holder.replyButton.setFocusable(false);
		holder.replyButton.setOnClickListener(new ReplyClickListener(this, comment));
		
		holder.flagsView.setOnClickListener(new FlagClickListener(this, comment));
		
		return convertView;
	}

}
