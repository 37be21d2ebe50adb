/*
 * Fills the profile screen once a FanProfileLoader returns the fan. onCreateLoader builds the
 * loader for the fragment's fanName. onLoadFinished stores the result in fragment.fan and pushes
 * it into the header, trade, awards and collection views that the fragment bound in
 * onActivityCreated, attaching listeners that reach back through this object. On the user's own
 * profile it also shows credits and starts UnviewedAwardsTask. A null result changes nothing and
 * leaves the progress bar showing.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.ui.StarsCollection;
import com.pelnovan.android.ui.indicator.LinePageIndicator;
import com.pelnovan.android.ui.views.roboto.RobotoSpanner;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;

/**
 * Shared by ProfileImageClickListener, AwardsRowClickListener and UnviewedAwardsTask, which all
 * reach the fragment through its fragment field.
 */
class FanLoaderCallbacks implements LoaderManager.LoaderCallbacks<Fan> {
    /**
     * @param fragment FanProfileFragment that contains the loader callbacks
     * @param linePageIndicator Page indicator used in the FanProfileFragment
     */
    FanLoaderCallbacks(FanProfileFragment fragment, LinePageIndicator linePageIndicator) {
        this.fragment = fragment;
        this.indicator = linePageIndicator;
    }

    @Override
    public Loader<Fan> onCreateLoader(int arg, Bundle b) {
        // The fan name is read when the loader is created, so it must already be set by the
        // fragment's onCreate.
        return new com.pelnovan.android.loader.FanProfileLoader(
                fragment.getActivity(),
                fragment.fanName);
    }

    /**
     * Nothing is released here; fragment.fan keeps the last delivered fan after a reset.
     */
    @Override
    public void onLoaderReset(Loader<Fan> arg0) {
    }

    @Override
    public void onLoadFinished(Loader<Fan> loader, Fan fan) {
        // A null fan skips every update, including hiding the progress bar.
        if (fan != null) {
            fragment.fan = fan;
            // A null team skips the plate colour and header image here, and hides the team logo
            // and text further down.
            Team team = Team.getTeamById(fan.getFavTeamId());
            if (team != null) {
                // The avatar plate and the header background both follow the favourite team.
                fragment.fanImage.setBackgroundPlateColor(team.getColor());
                ImageView teamImage = (ImageView) fragment.headerArea.findViewById(R.id.home_fan_profile_bg);
                String ifn = team.getIfn();
                ImageLoadHelper.loadImage(teamImage, UrlHelper.teamFanHeaderUrl(team), ifn, ImageLoadHelper.defaultDisplayOptionsBuilder().build());
                Drawable fanHeader = fragment.getActivity().getResources().getDrawable(R.drawable.fan_header);
                ViewGroup.LayoutParams params = teamImage.getLayoutParams();
                // The header image height is taken from the fan_header drawable's intrinsic
                // height.
                params.height = fanHeader.getIntrinsicHeight();
            }

            // The URL is compared with the view's stored tag, so a reload of the same fan does not
            // fetch the same image again.
            String currentTag = (String) fragment.fanImage.getTag(R.id.tag_image_id);
            String url = UrlHelper.fanImageUrl(fan.getFanName(), fan.getImage());
            boolean hasImage = fan.hasImage();
            // Three cases: an image with a new URL loads; an image whose URL equals the tag is
            // left as is; no image shows the placeholder.
            if (hasImage && !TextUtils.equals(currentTag, url)) {
                String tag = fan.getFanName() + fan.getImage();
                ImageLoadHelper.loadImage(fragment.fanImage, url, tag, ImageLoadHelper.defaultDisplayOptionsBuilder().build(), fragment.imageLoader);
            } else if (!hasImage) {
                fragment.fanImage.showPlaceholder();
            }

            // Credits, the avatar tap and the awards badge apply only when viewing the user's own
            // profile.
            if (fragment.isOwnProfile) {
                fragment.fanImage.setOnClickListener(new ProfileImageClickListener(this));
                // Grouped per the default locale, e.g. 12345 credits show as "12,345" in a US
                // locale.
                String s = NumberFormat.getIntegerInstance().format(UserSession.getInstance().getCredits());
                ((TextView) fragment.headerArea.findViewById(R.id.home_credit_text)).setText(s);
                ((BaseNavigationDrawerActivity) fragment.getActivity()).updateFanCredits();
                // Counts unviewed awards off the main thread; the badge is set when it finishes.
                new UnviewedAwardsTask(this).execute(new Void[0]);
            }

            if (team != null) {
                // Small team logo for the header, loaded through the shared ImageLoader instance.
                String s2 = UrlHelper.teamLogoUrlBySize(team, UrlHelper.IconSize.SMALL, true);
                ImageLoader.getInstance().displayImage(s2, (ImageView) fragment.headerArea.findViewById(R.id.home_fan_team_image));
                // The team nickname, or its name, plus a space and the localized "fan" string.
                String nickName = team.getNicknameOrName() + " " + fragment.getString(R.string.fan);
                ((TextView) fragment.headerArea.findViewById(R.id.home_fav_team_text)).setText(nickName);
            } else {
                // Without a favourite team, both the logo and the text are removed from the
                // layout.
                fragment.headerArea.findViewById(R.id.home_fan_team_image).setVisibility(View.GONE);
                fragment.headerArea.findViewById(R.id.home_fav_team_text).setVisibility(View.GONE);
            }

            // The last format argument pluralizes the count: 1 rating gives "", 3 ratings give
            // "s".
            int traderCount = fan.getTraderRatingCount();
            ((TextView) fragment.tradeRow.findViewById(R.id.home_row_top_right_subhead)).setText(fragment.getString(
                    R.string.home_trade_row_top_subhead_format,
                    Integer.valueOf(traderCount),
                    traderCount == 1 ? "" : "s"));

            ((StarsCollection) fragment.tradeRow.findViewById(R.id.home_row_rating)).setNumFilledStars(fan.getTraderRating());
            ((TextView) fragment.tradeRow.findViewById(R.id.home_row_center_bold)).setText(Integer.toString(UserSession.getInstance().getTradeCount()));

            // The label and the count use different RobotoSpanner style arguments (102 and 0) and
            // are then joined.
            SpannableString awardsDescription = RobotoSpanner.createSpannableFromText(fragment.getActivity(), fragment.getString(R.string.home_awards_row_right_title), 102);
            SpannableString ss2 = RobotoSpanner.createSpannableFromText(fragment.getActivity(), " " + fan.getCountAwards(), 0);

            // The joined text fills the awards stat; the next lines put the available, closest and
            // to-open counts into the awards row and the card, super-rare and percent figures into
            // the collection row.
            SpannableStringBuilder awardsText = new SpannableStringBuilder();
            awardsText.append(awardsDescription);
            awardsText.append(ss2);

            ((TextView) fragment.awardsRow.findViewById(R.id.home_row_stat)).setText(awardsText);
            (fragment.awardsRow.findViewById(R.id.home_row_left_bold)).setOnClickListener(new AwardsRowClickListener(this));
            ((TextView) fragment.awardsRow.findViewById(R.id.home_row_left_bold)).setText(Integer.toString(fan.getAvailableAwards()));
            ((TextView) fragment.awardsRow.findViewById(R.id.home_row_center_bold)).setText(Integer.toString(fan.getClosestAwards()));
            ((TextView) fragment.awardsRow.findViewById(R.id.home_row_right_bold)).setText(Integer.toString(fan.getToOpenAwards()));
            ((TextView) fragment.collectionRow.findViewById(R.id.home_row_left_bold)).setText(Integer.toString(fan.getCountCards()));
            ((TextView) fragment.collectionRow.findViewById(R.id.home_row_right_bold)).setText(Integer.toString(fan.getSuperRareCount()));
            ((TextView) fragment.collectionRow.findViewById(R.id.home_row_center_bold)).setText(fan.getFormattedCollectedPercent());

            SpannableString scoreText = RobotoSpanner.createSpannableFromText(fragment.getActivity(), fragment.getString(R.string.home_collection_row_top_subhead), 102);
            SpannableString collectionScore;
            // Longer score strings are cut to five characters, e.g. 12.3456 shows as "12.34"; a
            // string of exactly five characters stays whole.
            if (Float.toString(fan.getCollectionScore()).length() > 4) {
                collectionScore = RobotoSpanner.createSpannableFromText(fragment.getActivity(), " " + Float.toString(fan.getCollectionScore()).substring(0, 5), 0);
            } else {
                collectionScore = RobotoSpanner.createSpannableFromText(fragment.getActivity(), " " + Float.toString(fan.getCollectionScore()), 0);
            }

            final SpannableStringBuilder ssbScoreText = new SpannableStringBuilder();
            ssbScoreText.append(scoreText);
            ssbScoreText.append(collectionScore);
            ((TextView) fragment.collectionRow.findViewById(R.id.home_row_stat)).setText(ssbScoreText);

            // The host is asked for its news adapter only when it implements Refreshable; the
            // returned value is discarded.
            if (fragment.callbacks != null) {
                fragment.callbacks.getNewsAdapter();
            }

            // Hidden only after every view above has been filled.
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    final FanProfileFragment fragment;

    final LinePageIndicator indicator;

}
