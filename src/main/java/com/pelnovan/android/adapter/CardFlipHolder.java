package com.pelnovan.android.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.adapter.CardViewHolder.CardBackTemplate;
import com.pelnovan.android.adapter.CardViewHolder.CardFrontTemplate;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.util.Locale;

/**
 * Holds the front and back views of one flippable card and fills them from a PlayerData; the
 * flipper's first child is the front face and its second is the back.
 */
public class CardFlipHolder {

    /**
     * These are shared by every holder and are resolved from resources the first time one is
     * built; a value of zero means not yet resolved.
     */
    private static int tinyPadding, microPadding;
    private static int darkNameColor = 0xff333333;
    private static int whiteNameColor = 0xffffff84;

    //region - Fields
    /** The front face of the card (first child of the flipper) */
    public View root;
    /** The image-aware wrapper around the front image */
    public ImageViewAware frontImageAware;
    /** The ImageView that holds the front image */
    public ImageView frontImage;
    /** The TextView for the name of the card front */
    public TextView frontName;
    /** The TextView shown for the card status ("Coming Soon" / SOLD OUT) */
    public TextView frontTag;
    /** The container that holds the trade number footer on the front of the card */
    public TextView frontTradeNumber;

    /** The back face of the card (second child of the flipper) */
    public View backRoot;
    /** The ImageView that holds the back image */
    public ImageView backImage;
    /** The TextView for the name of the card back */
    public TextView backName;
    /** The TextView shown on the back of select cards for the player's season points */
    public TextView backPoints;
    /** The TextView for the rarity of the card back for this card */
    public TextView backRarity;
    /** The container that holds the trade number footer on the back of the card */
    public TextView backTradeNumber;
    //endregion Fields

    //region - Constructors
    public CardFlipHolder(CardFlipper itemView) {
        if (tinyPadding == 0) tinyPadding = itemView.getResources().getDimensionPixelSize(R.dimen.padding_tiny);
        if (microPadding == 0) microPadding = itemView.getResources().getDimensionPixelSize(R.dimen.padding_micro);

        root = itemView.getChildAt(0);
        frontImage = (ImageView) root.findViewById(R.id.card_front_image);
        frontImageAware = new ImageViewAware(frontImage, true);
        frontName = (TextView) root.findViewById(R.id.card_front_name_last);
        frontTag = (TextView) root.findViewById(R.id.card_front_tag);
        frontTradeNumber = (TextView) root.findViewById(R.id.trade_number_text_front);

        backRoot = itemView.getChildAt(1);
        backImage = (ImageView) backRoot.findViewById(R.id.card_back_image);
        backName = (TextView) backRoot.findViewById(R.id.card_back_name_full);
        backPoints = (TextView) backRoot.findViewById(R.id.card_back_points);
        backRarity = (TextView) backRoot.findViewById(R.id.card_back_rarity);
        backTradeNumber = (TextView) backRoot.findViewById(R.id.trade_number_text_back);
    }
    //endregion Constructors

    //region - Bind
    public void bindFront(PlayerData player) {
        CardFrontTemplate template = CardFrontTemplate.getType(player.getFrontTemplate());
        if (template == CardFrontTemplate.CardFront_2014_DieCut) {
        }

        // This template is padded only after layout, because the padding depends on the measured
        // size of the card face.
        if (template == CardFrontTemplate.CardFront_2015_SW_Episode_7_Teaser) {
            // these cards fill only part of the image view, so the container
            // is padded once its size is known
            root.getViewTreeObserver().addOnGlobalLayoutListener(
                    new CardLayoutListener(this));
        } else {
            // Other templates reset the crop and padding a recycled view may still have from the
            // teaser template.
            frontImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frontImage.setPadding(0, 0, 0, 0);
        }

        // All templates clear the image margins and the ABOVE rule, but only the teaser and
        // default branches call setLayoutParams; the other branches depend on a later layout pass
        // to apply their changes.
        switch (CardFrontTemplate.getType(player.getFrontTemplate())) {
            case CardFront_2014_DieCut:
                root.setBackgroundDrawable(null);
                frontName.setVisibility(View.GONE);
                android.widget.RelativeLayout.LayoutParams params =
                        (android.widget.RelativeLayout.LayoutParams) frontImage.getLayoutParams();
                params.leftMargin = 0;
                params.topMargin = 0;
                params.rightMargin = 0;
                params.bottomMargin = 0;
                params.addRule(RelativeLayout.ABOVE, 0); // no longer laid out above the name
                frontImage.requestLayout();
                break;
            case CardFront_2014_BorderlessStatic:
                frontName.setVisibility(View.GONE);
                android.widget.RelativeLayout.LayoutParams params2 =
                        (android.widget.RelativeLayout.LayoutParams) frontImage.getLayoutParams();
                params2.leftMargin = 0;
                params2.topMargin = 0;
                params2.rightMargin = 0;
                params2.bottomMargin = 0;
                params2.addRule(RelativeLayout.ABOVE, 0); // no longer laid out above the name
                break;
            case CardFront_2015_Resources:
                root.setBackgroundDrawable(null);
                frontName.setVisibility(View.GONE);
                android.widget.RelativeLayout.LayoutParams params3 =
                        (android.widget.RelativeLayout.LayoutParams) frontImage.getLayoutParams();
                params3.leftMargin = 0;
                params3.topMargin = tinyPadding;
                params3.rightMargin = 0;
                params3.bottomMargin = 0;
                params3.addRule(RelativeLayout.ABOVE, 0); // no longer laid out above the name
                break;
            case CardFront_2015_SW_Episode_7_Teaser:
                // don't wait for layout to change these properties
                android.widget.RelativeLayout.LayoutParams params4 =
                        (android.widget.RelativeLayout.LayoutParams) frontImage.getLayoutParams();
                params4.leftMargin = 0;
                params4.topMargin = 0;
                params4.rightMargin = 0;
                params4.bottomMargin = 0;
                params4.addRule(RelativeLayout.ABOVE, 0); // no longer laid out above the name
                frontImage.setLayoutParams(params4);
                frontName.setVisibility(View.GONE);
                break;
            default:
                root.setBackgroundDrawable(null);
                android.widget.RelativeLayout.LayoutParams params5 =
                        (android.widget.RelativeLayout.LayoutParams) frontImage.getLayoutParams();
                params5.leftMargin = 0;
                params5.topMargin = 0;
                params5.rightMargin = 0;
                params5.bottomMargin = 0;
                params5.addRule(RelativeLayout.ABOVE, 0); // no longer laid out above the name
                frontImage.setLayoutParams(params5);
                // Only the default template shows the name on the front; the other templates hide
                // it.
                frontName.setTextSize(8);
                frontName.setTextColor(player.useWhiteName() ? whiteNameColor : darkNameColor);
                frontName.setText(player.getDisplayName());
                frontName.setVisibility(View.VISIBLE);
                frontName.setBackgroundDrawable(new ColorDrawable(frontName.getResources().getColor(
                        android.R.color.transparent)));
                frontName.setPadding(microPadding, microPadding * 5, microPadding, 0);
                frontName.setGravity(Gravity.LEFT);
                break;
        }

        if (!TextUtils.isEmpty(player.getIFN())) {
            // card has image
            String url = UrlHelper.cardFrontSmallUrl(player);
            String previousUrl = (String) frontImage.getTag(R.id.tag_image_url);
            Boolean hadImage = (Boolean) frontImage.getTag(R.id.tag_has_image);
            // don't use ImageLoader if already displaying this card
            if (hadImage == null || !hadImage || !TextUtils.equals(previousUrl, url)) {
                // team color and placeholder until the image is loaded
                frontImage.setBackgroundColor(player.getTeamColor());
                frontImage.setImageResource(R.drawable.placeholder_front_player);
                frontImage.setTag(R.id.tag_image_url, url);
                // The url and the has-image flag are set before loading starts, so an immediate
                // rebind with the same player is skipped.
                frontImage.setTag(R.id.tag_has_image, true);
                // next, call image loader
                DisplayImageOptions options = ImageLoadHelper.defaultDisplayOptionsBuilder()
                        .showImageOnLoading(R.drawable.placeholder_front_player)
                        .showImageForEmptyUri(R.drawable.placeholder_front_player).showImageOnFail(R.drawable.placeholder_front_player).build();
                ImageLoader.getInstance().displayImage(url, frontImage, options);
            }
        } else {
            // we have no image for the player so show a default image with the team color
            ImageLoader.getInstance().cancelDisplayTask(frontImage);
            frontImage.setImageResource(R.drawable.placeholder_front_player);
            frontImage.setBackgroundColor(player.getTeamColor());
            frontImage.setTag(R.id.tag_image_url, null);
            frontImage.setTag(R.id.tag_has_image, false);
        }

        String status = "";
        // Lifecycle code "cs" shows the coming soon label and "so" shows sold out; any other code
        // hides the tag.
        if (TextUtils.equals(player.getLifecycleStatus(), "cs")) {
            status = frontTag.getResources().getString(R.string.coming_soon).toUpperCase();
        } else if (TextUtils.equals(player.getLifecycleStatus(), "so")) {
            status = frontTag.getResources().getString(R.string.sold_out_caps);
        }
        if (TextUtils.isEmpty(status)) {
            frontTag.setVisibility(View.GONE);
        } else {
            frontTag.setText(status);
            frontTag.setVisibility(View.VISIBLE);
        }
    }

    public void bindBack(PlayerData player) {
        switch (CardBackTemplate.getType(player.getBackTemplate())) {
            case CardBack_2014_DieCut:
                // set background to transparent
                backRoot.setBackgroundColor(Color.TRANSPARENT);
                backRoot.setPadding(0, 0, 0, 0);
                backImage.setVisibility(View.VISIBLE);
                backName.setVisibility(View.GONE);
                backPoints.setVisibility(View.GONE);
                backImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                backImage.setBackgroundColor(Color.TRANSPARENT);
                String localizedBackUrlDc = UrlHelper.cardBackDcSmallUrl(player);
                ImageLoader.getInstance().displayImage(localizedBackUrlDc, backImage);
                break;
            case CardBack_2015_Resources:
                // set background to transparent
                backRoot.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                backRoot.setPadding(0, 0, 0, 0);
                backImage.setVisibility(View.VISIBLE);
                backName.setVisibility(View.GONE);
                backPoints.setVisibility(View.GONE);
                backRarity.setVisibility(View.GONE);
                // darkened team color until the image is loaded
                backImage.setImageDrawable(new ColorDrawable(player.getModifiedTeamColorBrightness(-.14f)));
                String localizedBackurl = UrlHelper.localizedCardBackUrl(player, Locale.getDefault().getLanguage());
                ImageLoader.getInstance().displayImage(localizedBackurl, backImage);
                break;
            default:
                // The default back clears the black background right after setting it, because the
                // colored image drawable replaces it.
                backRoot.setBackgroundDrawable(null);
                backRoot.setPadding(0, 0, 0, 0);
                backImage.setImageDrawable(null);
                backImage.setBackgroundColor(Color.BLACK);
                // set the name
                backName.setText(player.getDisplayName());
                backName.setVisibility(View.VISIBLE);
                backPoints.setVisibility(View.VISIBLE);
                backRarity.setVisibility(View.VISIBLE);
                // darkened team color until the image is loaded
                backImage.setImageDrawable(new ColorDrawable(player.getModifiedTeamColorBrightness(-.14f)));
                String localizedBackurl2 = UrlHelper.localizedCardBackUrl(player, Locale.getDefault().getLanguage());
                ImageLoader.getInstance().displayImage(localizedBackurl2, backImage);
                break;
        }
    }
    //endregion Bind

    public void recycle() {
        frontImage.setTag(R.id.tag_image_url, null);
        frontImage.setImageDrawable(null);
        backImage.setImageDrawable(null);
        frontImageAware.setImageDrawable((Drawable) null);
    }
}
