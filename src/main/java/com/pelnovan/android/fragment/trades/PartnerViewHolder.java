/*
 * Holds the subviews of one partner row, looked up once when the row is inflated.
 * TradePartnerAdapter stores it as the row's tag and fills it on each bind. ClearImagesRunnable
 * and PartnerSelectListener read it back to clear the avatar or to toggle the check icon.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.android.ui.StarsCollection;
import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.walkingdead.R;

public class PartnerViewHolder {
  public CircleImageView avatarImage;
  public TextView nameText;
  public StarsCollection ratingStars;
  public TextView ratingCountText;
  public TextView scoreText;

  public ImageView checkIcon;

  public PartnerViewHolder(View view) {
    avatarImage = (CircleImageView) view.findViewById(R.id.fanProfileImage);
    nameText = (TextView) view.findViewById(R.id.fan_name);
    ratingStars = (StarsCollection) view.findViewById(R.id.traderRatingView);
    ratingCountText = (TextView) view.findViewById(R.id.traderRatingCountTextView);
    scoreText = (TextView) view.findViewById(R.id.collectionScoreTextView);

    checkIcon = (ImageView) view.findViewById(R.id.check);
  }
}
