/*
 * Caches the front and back child views of a card flipper once, then fills them from player data
 * on each bind. bindFront picks a die-cut or standard front image URL, colors the image
 * background, and loads the image asynchronously through the shared ImageLoader, using view tags
 * to avoid reloading an image already requested. bindBack either hides all back text for the
 * die-cut back template or shows team color, initials, last-game points, boost and position. The
 * two bind methods share no state and can run in either order after construction.
 */
package com.pelnovan.android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;

/**
 * Fun fact: view holder pattern is not just for adapters.
 */
public class CardFlipperHolder {

    public View      frontView;
    public ImageView frontImage;
    public ImageViewAware frontImageAware;

    public View      backView;
    public TextView  initialsView;
    public TextView  pointsView;
    public TextView  boostView;
    public TextView  positionView;

    /**
     * The flipper's child 0 must be the front layout and child 1 the back layout; a missing id
     * inside them leaves that field null.
     */
    public CardFlipperHolder(CardFlipper flipper) {

        frontView  = flipper.getChildAt(0);
        frontImage = (ImageView)frontView.findViewById(R.id.card_front_image);
        frontImageAware = new ImageViewAware(frontImage, true);
        backView      = flipper.getChildAt(1);
        initialsView  = (TextView) backView.findViewById(R.id.card_back_initials);
        pointsView    = (TextView) backView.findViewById(R.id.card_back_points);
        boostView     = (TextView) backView.findViewById(R.id.card_back_boost);
        positionView  = (TextView) backView.findViewById(R.id.card_back_position);
    }

    public void bindFront ( PlayerData player ) {

        // True only when the player's front template resolves to the 2014 die-cut type.
        boolean isDieCut = CardViewHolder.CardFrontTemplate.getType(player.getFrontTemplate()) == CardViewHolder.CardFrontTemplate.CardFront_2014_DieCut;

        CardViewHolder.CardFrontTemplate template = CardViewHolder.CardFrontTemplate.getType(player.getFrontTemplate());
        switch(template){
            default:
                break;
        }

        // Color 0 is fully transparent, so the front view itself draws no background.
        frontView.setBackgroundColor( 0 );

            // Die-cut fronts get a transparent image background; every other front is backed by
            // the team color.
            if (isDieCut) {
                frontImage.setBackgroundColor(Color.TRANSPARENT);
            } else {
                frontImage.setBackgroundColor(player.getTeamColor());
            }

        // A URL is built only when the player has a non-empty image name; otherwise the else
        // branch resets the view.
        if (!TextUtils.isEmpty ( player.getIFN() ) ) {

            String url;
            if ( isDieCut ) {
                url =  UrlHelper.cardFrontDcSmallUrl(player);
            } else {
                url = UrlHelper.cardFrontSmallUrl(player);
            }

            // A missing has-image tag counts as false. Example: binding the same player twice
            // finds has-image true and an equal URL, so skipSet is true and the image is not
            // reloaded.
            String previousUrl = (String)frontImage.getTag(R.id.tag_image_url);
            Boolean hasImage = (Boolean)frontImage.getTag( R.id.tag_has_image );
            final boolean hasCardImage = ( hasImage != null ) && hasImage;
            // skip reloading when the same image is already shown
            boolean skipSet      = hasCardImage && TextUtils.equals ( previousUrl, url);

            // The tags are written before the load starts, so a second bind for the same URL is
            // skipped even while this load is still running.
            if ( !skipSet ) {
                frontImage.setImageResource(R.drawable.placeholder_front_player);
                frontImage.setTag(R.id.tag_image_url, url);
                frontImage.setTag(R.id.tag_has_image, true);

                // The front placeholder is shown while loading, for an empty URL and when loading
                // fails.
                DisplayImageOptions defaultOptions = ImageLoadHelper.defaultDisplayOptionsBuilder()
                        .showImageOnLoading(R.drawable.placeholder_front_player)
                        .showImageForEmptyUri(R.drawable.placeholder_front_player)
                        .showImageOnFail(R.drawable.placeholder_front_player)
                        .build();

                ImageLoader.getInstance().displayImage(url, frontImage, defaultOptions);
            }
            } else {
                // Without an image name the placeholder is shown and the URL tags are cleared.
                frontImage.setImageResource(R.drawable.placeholder_front_player);
                // With has-image false, the next bind that has an image name always reloads,
                // whatever URL was stored before.
                frontImage.setTag(R.id.tag_image_url, null);
                frontImage.setTag(R.id.tag_has_image, false);
            }
    }

    /**
     * Each branch sets the visibility of all four text views, so a reused holder switching between
     * die-cut and other back templates shows the right set.
     */
    public void bindBack ( PlayerData playerData ) {

        switch(CardViewHolder.CardBackTemplate.getType(playerData.getBackTemplate())) {
            case CardBack_2014_DieCut:
                backView.setBackgroundColor(0);
                initialsView.setVisibility(View.GONE);
                pointsView.setVisibility(View.GONE);
                boostView.setVisibility(View.GONE);
                positionView.setVisibility(View.GONE);
                break;

            default:
                backView.setBackgroundColor(playerData.getTeamColor());
                initialsView.setVisibility(View.VISIBLE);
                initialsView.setText(buildInitials(playerData));

                pointsView.setVisibility(View.VISIBLE);
                int lastGamePoints = playerData.getLastGamePoints();
                // Non-negative values get a plus sign: 5 gives "+5", 0 gives "+0", -3 gives "-3".
                pointsView.setText((lastGamePoints >= 0 ? "+" : "") + Integer.toString(lastGamePoints));

                boostView.setVisibility(View.VISIBLE);
                // Uses the default-locale number format, which keeps up to three fraction digits:
                // a boost of 1.5 shows as "X1.5" in a US locale.
                boostView.setText(String.format( "X%s", NumberFormat.getInstance().format(playerData.getBoost())));

                positionView.setVisibility(View.VISIBLE);
                // No server answer fills the position table, so a card may have no position.
                positionView.setText(playerData.getPosition() == null ? "" : playerData.getPosition().getAbbreviation());
                break;

        }
    }

    /**
     * Takes the first character of the first and last name, skipping null or empty ones: "Ann" and
     * "Lee" give "AL", only "Lee" gives "L", neither gives "".
     */
    private String buildInitials ( PlayerData player ) {

        String initials = "";
        if ( ! TextUtils.isEmpty ( player.getFirstName() ) ) {
            initials += player.getFirstName().substring(0,1);
        }

        if ( ! TextUtils.isEmpty ( player.getLastName() ) ) {
            initials += player.getLastName().substring(0,1);
        }
        return initials;
    }
}
