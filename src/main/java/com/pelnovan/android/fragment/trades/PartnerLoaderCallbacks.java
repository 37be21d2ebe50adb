/*
 * Loads the signed-in user's fan profile through a FanProfileLoader and writes it into the comment
 * header views that the fragment hands in: image, name, star rating, rating count and collection
 * score. The fragment builds one instance with those views and its shared number format and passes
 * it to initLoader. As a result, onCreateLoader runs only when no loader with that id exists yet,
 * while onLoadFinished can run again whenever the loader delivers.
 */
package com.pelnovan.android.fragment.trades;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.TextView;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.loader.FanProfileLoader;
import com.pelnovan.android.ui.StarsCollection;
import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.UserSession;

import java.text.NumberFormat;

class PartnerLoaderCallbacks implements LoaderManager.LoaderCallbacks<Fan> {

    final TradeConfirmFragment fragment;
    final CircleImageView profileImage;
    final TextView nameView;
    final StarsCollection ratingView;
    final TextView countView;
    final TextView scoreView;
    final NumberFormat formatter;

    PartnerLoaderCallbacks (TradeConfirmFragment fragment, CircleImageView profileImage,
            TextView nameView, StarsCollection ratingView, TextView countView, TextView scoreView, NumberFormat formatter) {
        this.fragment = fragment;
        this.profileImage = profileImage;
        this.nameView = nameView;
        this.ratingView = ratingView;
        this.countView = countView;
        this.scoreView = scoreView;
        this.formatter = formatter;
    }

    @Override
    public Loader<Fan> onCreateLoader(int id, Bundle args) {
        return new FanProfileLoader(fragment.getActivity(), UserSession.getInstance().getUserId());
    }

    @Override
    public void onLoadFinished(Loader<Fan> loader, Fan data) {
        // A null result leaves every view as it was.
        if (null != data) {
            // fill in the views...
            ImageLoadHelper.loadImage(profileImage,
                    UrlHelper.fanImageUrl(data.getFanName(), data.getImage()), data.getFanName(),
                    ImageLoadHelper.defaultDisplayOptionsBuilder().build(), new CircleImageLoadListener());
            nameView.setText(data.getFanName());
            ratingView.setNumFilledStars(data.getTraderRating());
            // The count is shown in brackets, so 12 ratings becomes "(12)".
            countView.setText("(" + Integer.toString(data.getTraderRatingCount()) + ")");
            scoreView.setText(formatter.format(data.getCollectionScore()));
            // The plate colour is set only when the favourite team id resolves to a known team;
            // otherwise the image keeps its current background.
            Team team = Team.getTeamById(data.getFavTeamId());
            if (null != team) {
                profileImage.setBackgroundPlateColor(team.getColor());
            }
        }
    }

    /**
     * Nothing is cleared on reset, so the views keep the last loaded profile.
     */
    @Override
    public void onLoaderReset(Loader<Fan> loader) {
    }
}
