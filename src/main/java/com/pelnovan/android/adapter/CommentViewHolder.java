/*
 * Caches the child views of one fan-feed comment row, so each is looked up by id once when the row
 * view is created rather than on every bind.
 */
package com.pelnovan.android.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelnovan.android.ui.StarsCollection;
import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.walkingdead.R;

public class CommentViewHolder {

    TextView reported;
    CircleImageView profilePic;
    TextView fanName;
    StarsCollection fanRating;
    TextView numRatings;
    TextView collectionScore;
    TextView commentText;
    TextView timestamp;
    ImageButton replyButton;
    TextView numLikes;
    View flags;

    /**
     * Each field is read from the given row view by id, and an id absent from the inflated layout
     * leaves its field null; the comment body goes into commentText from the id comment.
     */
    public CommentViewHolder(View view) {
        reported = (TextView) view.findViewById(R.id.reported);
        profilePic = (CircleImageView) view.findViewById(R.id.profilePic);
        fanName = (TextView) view.findViewById(R.id.fanName);
        fanRating = (StarsCollection) view.findViewById(R.id.fanRating);
        numRatings = (TextView) view.findViewById(R.id.numRatings);
        collectionScore = (TextView) view.findViewById(R.id.collectionScore);
        commentText = (TextView) view.findViewById(R.id.comment);
        timestamp = (TextView) view.findViewById(R.id.timestamp);
        replyButton = (ImageButton) view.findViewById(R.id.replyButton);
        numLikes = (TextView) view.findViewById(R.id.numLikes);
        flags = view.findViewById(R.id.flags);
    }
}
