/*
 * Holds the views of one card's two faces and fills them from a PlayerData. The constructor takes
 * face 0 and face 1 of a CardFlipper, finds their child views once and, on first use, loads shared
 * padding sizes into statics. bindFront and bindBack resolve the player's template ids through the
 * two nested enums, set margins, visibility and text for that layout, and start image loads.
 * setLocked, setPlayNumber and setPlayAnimating switch overlays on both faces together. A holder
 * can be rebound to other players: the front image keeps its url in view tags, so an unchanged url
 * is not loaded again.
 */
package com.pelnovan.android.adapter;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.ui.views.barstat.MiniStatView;
import com.pelnovan.android.ui.views.roboto.RobotoFonts;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

public class CardViewHolder {
    /**
     * Pixel sizes shared by every holder and read once per process by the first constructor; 0
     * means not loaded yet, so a dimension that really is 0 is simply read again next time.
     */
    private static int paddingWedge;
    private static int paddingTiny;
    private static int paddingDensity;
    private static int paddingMicro;

    /**
     * Opaque ARGB name colors; bindFront uses darkTextColor unless player.useWhiteName() is true,
     * and then the template's light color.
     */
    private static int darkTextColor = 0xFF333333;
    private static int whiteTextColor = 0xFFffffff;
    private static int lightNameColor = 0xFFFFFF84;
    private static int schematicTextColor = 0xFFCFD5D9;

    /**
     * Front face views, looked up once in the constructor and reused by every bind.
     */
    public View frontView;
    public ImageView frontImage;
    public ImageViewAware frontImageAware;
    public TextView frontName;
    public ImageView frontLogo;
    public TextView frontTag;
    public View frontLock;
    public View frontPlayOverlay;
    public TextView frontPlayNumber;
    public ImageView frontPlayingNow;

    /**
     * Back face views, found and reused the same way.
     */
    public View backView;
    public ImageView backImage;
    public ImageView backParallel;
    public TextView backName;
    public TextView backDescription;
    public TextView backPtsRange;
    public MiniStatView backStatView;
    public ImageView backFactionIcon;
    public View backLock;
    public View backPlayOverlay;
    public TextView backPlayNumber;
    public ImageView backPlayingNow;

    /**
     * Requires a CardFlipper whose child 0 is the front face and child 1 the back, each holding
     * the ids looked up below; a missing name, description or points view throws at its
     * setPaintFlags call.
     */
    public CardViewHolder(final CardFlipper cardFlipper) {
        if (paddingWedge == 0) {
            paddingWedge = cardFlipper.getResources().getDimensionPixelSize(R.dimen.padding_wedge);
        }

        if (paddingTiny == 0) {
            paddingTiny = cardFlipper.getResources().getDimensionPixelSize(R.dimen.padding_tiny);
        }

        if (paddingMicro == 0) {
            paddingMicro = cardFlipper.getResources().getDimensionPixelSize(R.dimen.padding_micro);
        }

        if (paddingDensity == 0) {
            final float density = cardFlipper.getResources().getDisplayMetrics().density;
            // 3.5 dp in pixels, truncated: density 2.0 gives 7, and density 1.5 gives 5.25 and so
            // 5.
            paddingDensity = (int) (3.5 * density);
        }

        frontView = cardFlipper.getChildAt(0);
        frontImage = (ImageView) frontView.findViewById(R.id.card_front_image);
        // Wraps frontImage for the image loader; true asks the loader to check the view's actual
        // size.
        frontImageAware = new ImageViewAware(frontImage, true);
        frontName = (TextView) frontView.findViewById(R.id.card_front_name_last);
        // ORs antialiasing, kerning and subpixel text into the existing flags, so flags set by the
        // layout stay on; the back texts get the same treatment.
        frontName.setPaintFlags(frontName.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        frontLogo = (ImageView) frontView.findViewById(R.id.card_front_logo);
        frontTag = (TextView) frontView.findViewById(R.id.card_front_tag);
        frontLock = frontView.findViewById(R.id.card_lock_front);
        frontPlayOverlay = frontView.findViewById(R.id.card_play_animation_overlay_front);
        frontPlayNumber = (TextView) frontView.findViewById(R.id.card_play_number_text_front);
        frontPlayingNow = (ImageView) frontView.findViewById(R.id.frontPlayingNow);

        backView = cardFlipper.getChildAt(1);
        backImage = (ImageView) backView.findViewById(R.id.card_back_image);
        backParallel = (ImageView) backView.findViewById(R.id.card_back_parallel);
        backName = (TextView) backView.findViewById(R.id.card_back_name_full);
        backName.setPaintFlags(backName.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        backDescription = (TextView) backView.findViewById(R.id.card_back_description);
        backDescription.setPaintFlags(backDescription.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        backPtsRange = (TextView) backView.findViewById(R.id.card_back_pts_range);
        backPtsRange.setPaintFlags(backPtsRange.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        backStatView = (MiniStatView) backView.findViewById(R.id.card_back_statview);
        backFactionIcon = (ImageView) backView.findViewById(R.id.card_back_faction_icon);
        backLock = backView.findViewById(R.id.card_lock_back);
        backPlayOverlay = backView.findViewById(R.id.card_play_animation_overlay_back);
        backPlayNumber = (TextView) backView.findViewById(R.id.card_play_number_text_back);
        backPlayingNow = (ImageView) backView.findViewById(R.id.backPlayingNow);
    }

    /**
     * Lays out the front face for the player's front template, loads the small front image unless
     * its url is unchanged, and sets the playing-now icon and the coming-soon or sold-out tag.
     */
    public void bindFront(PlayerData player) {
        String url;
        String oldUrl;
        Boolean hasImage;
        boolean diecut = false;
        String tradingStatusText;

        CardFrontTemplate cft = CardFrontTemplate.getType(player.getFrontTemplate());
        // Only the DieCut template itself sets this; BorderlessStatic shares its layout below but
        // still loads the normal small front url.
        if (cft == CardFrontTemplate.CardFront_2014_DieCut) {
            diecut = true;
        }

        // The teaser registers CardFrontLayoutListener and, since it is not BorderlessStatic, also
        // gets the center-crop and zero-padding reset below.
        if (cft == CardFrontTemplate.CardFront_2015_SW_Episode_7_Teaser) {
            frontView.getViewTreeObserver().addOnGlobalLayoutListener(new CardFrontLayoutListener(this));
        }

        // BorderlessStatic leaves scaling and padding to CardFrontTemplateLayoutListener, which
        // runs on the next global layout; every other template resets them here.
        if (cft == CardFrontTemplate.CardFront_2014_BorderlessStatic) {
            frontView.getViewTreeObserver().addOnGlobalLayoutListener(new CardFrontTemplateLayoutListener(this));
        } else {
            frontImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frontView.setPadding(0, 0, 0, 0);
        }

        RelativeLayout.LayoutParams layoutParams;

        // Cases change only what their layout needs, so a view a case does not touch keeps the
        // state the holder's previous bind gave it.
        switch (cft) {
        // No break: BorderlessStatic falls through and gets every DieCut change as well.
        case CardFront_2014_BorderlessStatic:
            frontName.setVisibility(View.GONE);
        case CardFront_2014_DieCut:
            frontView.setBackgroundDrawable(null);
            frontLogo.setVisibility(View.GONE);
            // Params are edited in place, hence the requestLayout below; the other cases get the
            // new layout through setLayoutParams instead.
            layoutParams = (RelativeLayout.LayoutParams) frontImage.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            // Anchor 0 clears the ABOVE rule, so the image no longer sits above another view.
            layoutParams.addRule(RelativeLayout.ABOVE, 0);
            frontImage.requestLayout();
            frontImage.setBackgroundColor(0x00000000);
            frontName.setVisibility(View.GONE);
            break;

        case CardFront_2015_Resources:
            frontView.setBackgroundDrawable(null);
            frontLogo.setVisibility(View.GONE);
            layoutParams = (RelativeLayout.LayoutParams) frontImage.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.addRule(RelativeLayout.ABOVE, 0);
            frontImage.setLayoutParams(layoutParams);
            frontName.setVisibility(View.GONE);
            break;

        // Name at 11sp, left aligned on a transparent background, with tiny padding on the sides
        // and bottom; the light color here is lightNameColor.
        case CardFront_2015_WalkingDead_Base:
            frontView.setBackgroundDrawable(null);
            frontLogo.setVisibility(View.GONE);
            layoutParams = (RelativeLayout.LayoutParams) frontImage.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.addRule(RelativeLayout.ABOVE, 0);
            frontImage.setLayoutParams(layoutParams);
            frontName.setTextSize(11f);
            frontName.setTextColor(player.useWhiteName() ? lightNameColor : darkTextColor);
            frontName.setText(player.getDisplayName());
            frontName.setVisibility(View.VISIBLE);
            frontName.setBackgroundDrawable(new ColorDrawable(frontName.getResources().getColor(android.R.color.transparent)));
            frontName.setPadding(paddingTiny, 0, paddingTiny, paddingTiny);
            frontName.setGravity(Gravity.LEFT);
            break;

        // Same as WalkingDead_Base, but with schematicTextColor as the light color.
        case CardFront_2015_Schematic:
            frontView.setBackgroundDrawable(null);
            frontLogo.setVisibility(View.GONE);
            layoutParams = (RelativeLayout.LayoutParams) frontImage.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.addRule(RelativeLayout.ABOVE, 0);
            frontImage.setLayoutParams(layoutParams);
            frontName.setTextSize(11f);
            frontName.setTextColor(player.useWhiteName() ? schematicTextColor : darkTextColor);
            frontName.setText(player.getDisplayName());
            frontName.setVisibility(View.VISIBLE);
            frontName.setBackgroundDrawable(new ColorDrawable(frontName.getResources().getColor(android.R.color.transparent)));
            frontName.setPadding(paddingTiny, 0, paddingTiny, paddingTiny);
            frontName.setGravity(Gravity.LEFT);
            break;

        // Smaller 9sp centered name with wedge padding, one pixel less at the bottom,
        // whiteTextColor as the light color and a RobotoFonts typeface.
        case CardFront_2015_Build:
            frontView.setBackgroundDrawable(null);
            frontLogo.setVisibility(View.GONE);
            layoutParams = (RelativeLayout.LayoutParams) frontImage.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.addRule(RelativeLayout.ABOVE, 0);
            frontImage.setLayoutParams(layoutParams);
            frontName.setTextSize(9f);
            frontName.setTextColor(player.useWhiteName() ? whiteTextColor : darkTextColor);
            frontName.setText(player.getDisplayName());
            frontName.setVisibility(View.VISIBLE);
            frontName.setBackgroundDrawable(new ColorDrawable(frontName.getResources().getColor(android.R.color.transparent)));
            frontName.setPadding(paddingWedge, 0, paddingWedge, paddingWedge - 1);
            frontName.setGravity(Gravity.CENTER);
            frontName.setTypeface(RobotoFonts.getTypeface(PelnovanApplication.appContext, 40));
            break;

        // Unlike the cases above, the frame background and the ABOVE rule are kept; only the image
        // margins are cleared and the name hidden.
        case CardFront_2015_SW_Episode_7_Teaser:
            frontLogo.setVisibility(View.GONE);
            layoutParams = (RelativeLayout.LayoutParams) frontImage.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            frontName.setVisibility(View.GONE);
            frontImage.setLayoutParams(layoutParams);
            break;

        default:
            break;
        }

        // With no IFN there is nothing to load; otherwise the small front url is built, with
        // die-cut cards using their own variant.
        if (!TextUtils.isEmpty(player.getIFN())) {
            if (diecut) {
                url = UrlHelper.cardFrontDcSmallUrl(player);
            } else {
                url = UrlHelper.cardFrontSmallUrl(player);
            }
            // The url and has-image flag of the last load are kept as tags on the image view.
            oldUrl = (String) frontImage.getTag(R.id.tag_image_url);
            hasImage = (Boolean) frontImage.getTag(R.id.tag_has_image);

            // Reload only when no image was set yet or the url changed
            if (hasImage == null || !hasImage || !TextUtils.equals(oldUrl, url)) {

                // The placeholder replaces the previous card's image at once. Example: a first
                // bind with url X finds no tags and loads X, a rebind with X skips this block, and
                // a bind with Y shows the placeholder and loads Y.
                frontImage.setImageResource(R.drawable.placeholder_front_player);

                // Tags are set before the load finishes, so a rebind with the same url is skipped
                // even while that load is still running.
                frontImage.setTag(R.id.tag_image_url, url);
                frontImage.setTag(R.id.tag_has_image, true);

                // Cancelling first stops a pending load of an earlier url from landing on this
                // view later.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(frontImage);
                // The placeholder also covers the loading, empty-url and failed cases; EXACTLY
                // scales the decoded image down to the target size.
                final com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.placeholder_front_player)
                    .showImageForEmptyUri(R.drawable.placeholder_front_player)
                    .showImageOnFail(R.drawable.placeholder_front_player)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY).build();
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, frontImage, options);
            }
        } else {
            // Clearing both tags makes the next bind that has an IFN load its image, whatever the
            // url.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(frontImage);
            frontImage.setImageResource(R.drawable.placeholder_front_player);
            frontImage.setTag(R.id.tag_image_url, null);
            frontImage.setTag(R.id.tag_has_image, null);
        }
        
        frontPlayingNow.setVisibility(player.isPlayingNow() ? View.VISIBLE : View.GONE);

        // Status "cs" gives the upper-cased coming-soon text and "so" the sold-out text; any other
        // status, null included, hides the tag.
        tradingStatusText = null;
        if (TextUtils.equals(player.getLifecycleStatus(), "cs")) {
            tradingStatusText = frontTag.getResources().getString(R.string.coming_soon).toUpperCase();
        } else if (TextUtils.equals(player.getLifecycleStatus(), "so")) {
            tradingStatusText = frontTag.getResources().getString(R.string.sold_out_caps);
        }
        if (TextUtils.isEmpty(tradingStatusText)) {
            frontTag.setVisibility(View.GONE);
        } else {
            frontTag.setText(tradingStatusText);
            frontTag.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Lays out the back face for the player's back template; DieCut, Schematic, Build and
     * Resources backs have no case and get only the reset image, padding and playing-now steps.
     */
    public void bindBack(PlayerData player) {
        // Reset the back image before applying the template
        backImage.setImageResource(R.drawable.card_back_small);

        // The teaser gets CardBackLayoutListener and, not being BorderlessStatic, the zero padding
        // below as well.
        if (CardBackTemplate.getType(player.getBackTemplate()) == CardBackTemplate.CardBack_2015_SW_Episode_7_Teaser) {
            backView.getViewTreeObserver().addOnGlobalLayoutListener(new CardBackLayoutListener(this));

        }

        // BorderlessStatic padding is left to CardBackTemplateLayoutListener, which runs after
        // layout.
        if (CardBackTemplate.getType(player.getBackTemplate()) == CardBackTemplate.CardBack_2014_BorderlessStatic) {
            backView.getViewTreeObserver().addOnGlobalLayoutListener(new CardBackTemplateLayoutListener(this));
        } else {
            backView.setPadding(0, 0, 0, 0);
        }

        switch (CardBackTemplate.getType(player.getBackTemplate())) {
        case CardBack_2014_BorderlessStatic:

            backImage.setEnabled(true);

            // Set background image
            final String imageUrl = UrlHelper.cardBackSmallUrl(player);
            // Loads the template's back art over the reset image, using the image loader's default
            // display options.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, backImage);
            // Only the horizontal margins are cleared; top and bottom stay as laid out.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backImage.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            backImage.setLayoutParams(layoutParams);

            // INVISIBLE, not GONE, so these views still hold their space in the layout.
            backParallel.setVisibility(View.INVISIBLE);
            backName.setVisibility(View.INVISIBLE);
            backDescription.setVisibility(View.INVISIBLE);
            backFactionIcon.setVisibility(View.INVISIBLE);
            break;

        case CardBack_2015_WalkingDead_Base:
            backView.setBackgroundDrawable(null);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) backPlayOverlay.getLayoutParams();
            marginParams.setMargins(0, 0, 0, 0);
            backPlayOverlay.setLayoutParams(marginParams);

            // Cancelling keeps a back image load from an earlier bind from replacing the plain
            // card back that this template shows.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(backImage);
            backImage.setImageResource(R.drawable.card_back_small);
            backImage.setEnabled(true);

            ((RelativeLayout.LayoutParams) backImage.getLayoutParams()).leftMargin = 0;
            ((RelativeLayout.LayoutParams) backImage.getLayoutParams()).rightMargin = 0;
            // The margins were changed in place above; passing the same params back makes the view
            // lay out again.
            backImage.setLayoutParams(backImage.getLayoutParams());
            // getTeamById must find a team for the player's team id, since getIfn is called
            // without a null check; the IFN picks the colored team logo.
            Team team = Team.getTeamById(player.getTeamId());
            String ifn = team.getIfn();
            ImageLoadHelper.loadImage(backFactionIcon, UrlHelper.teamLogoColorUrl(ifn), ifn, ImageLoadHelper.defaultDisplayOptionsBuilder().build());

            backFactionIcon.setVisibility(View.VISIBLE);

            String url = UrlHelper.parallelUrl(player.getRarity().getId());
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, backParallel);
            backParallel.setVisibility(View.VISIBLE);
            // Spaces become line breaks, so a two-word name shows one word per line.
            backName.setText(player.getDisplayName().replace(" ", "\n"));
            backName.setVisibility(View.VISIBLE);
            backDescription.setText(player.getTitle());
            backDescription.setVisibility(View.VISIBLE);

            // The stats and points range keep their space but are hidden.
            backStatView.setVisibility(View.INVISIBLE);
            backPtsRange.setVisibility(View.INVISIBLE);
            break;
            
        // Shows only the back art: overlays, icon, texts and stats are GONE, so they free their
        // space.
        case CardBack_2015_SW_Episode_7_Teaser:
            backView.setBackgroundDrawable(null);

            final String teaserBackImageUrl = UrlHelper.cardBackSmallUrl(player);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(teaserBackImageUrl, backImage);
            backImage.setEnabled(true);
            
            backPlayOverlay.setVisibility(View.GONE);
            backFactionIcon.setVisibility(View.GONE);
            backParallel.setVisibility(View.GONE);
            backName.setVisibility(View.GONE);
            backDescription.setVisibility(View.GONE);
            backStatView.setVisibility(View.GONE);
            backPtsRange.setVisibility(View.GONE);
            break;

        default:
            break;
        }

        // Runs after every template, using the same isPlayingNow check as bindFront.
        backPlayingNow.setVisibility(player.isPlayingNow() ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE keeps the lock's space; both faces get the same state, so flipping the card does
     * not change it.
     */
    public void setLocked(boolean locked) {
        frontLock.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
        backLock.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
    }
    
    /**
     * The text is set even when hidden, and only counts above 1 show: 1 stays hidden, while 3
     * shows "3" on both faces.
     */
    public void setPlayNumber(int number) {
        boolean visible = number > 1;
        String numStr = Integer.toString(number);

        frontPlayNumber.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        frontPlayNumber.setText(numStr);

        backPlayNumber.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        backPlayNumber.setText(numStr);
    }

    public void clearPlayNumber(int number) {
    }

    /**
     * Both play overlays switch together; INVISIBLE keeps their space.
     */
    public void setPlayAnimating(boolean animating) {
        frontPlayOverlay.setVisibility(animating ? View.VISIBLE : View.INVISIBLE);
        backPlayOverlay.setVisibility(animating ? View.VISIBLE : View.INVISIBLE);
    }
    
    /**
     * GONE frees the icon's space; a later bindBack with the WalkingDead_Base template makes it
     * visible again.
     */
    public void hideBackFactionIcon() {
        backFactionIcon.setVisibility(View.GONE);
    }

    /**
     * Front layouts, chosen from the numeric front template id.
     */
    public enum CardFrontTemplate {
        CardFront_2014_BorderlessStatic,

        CardFront_2014_DieCut,

        CardFront_2015_WalkingDead_Base,

        CardFront_2015_Schematic,

        CardFront_2015_Build,

        CardFront_2015_Resources,

        CardFront_2015_SW_Episode_7_Teaser;

        /**
         * Maps ids 4, 9, 10, 11, 12, 13 and 16; any other id, such as 0 or 5, falls back to the
         * teaser template, so the result is never null.
         */
        public static CardFrontTemplate getType(int id) {
            switch (id) {
            case 4:
                return CardFront_2014_BorderlessStatic;

            case 9:
                return CardFront_2014_DieCut;

            case 10:
                return CardFront_2015_WalkingDead_Base;

            case 11:
                return CardFront_2015_Schematic;

            case 12:
                return CardFront_2015_Build;

            case 13:
                return CardFront_2015_Resources;

            case 16:
                return CardFront_2015_SW_Episode_7_Teaser;
            }

            return CardFront_2015_SW_Episode_7_Teaser;
        }

        static int lastUsedWidth = 1;

        /**
         * Fixed full-size and thumbnail dimensions; the width-to-height ratio is 794/1104, about
         * 0.719, at full size and 177/248, about 0.714, as a thumbnail.
         */
        public static float getTwdBoarderlessstaticWidth() {
            return 794;
        }

        public static float getTwdBoarderlessstaticHeight() {
            return 1104;
        }

        public static float getTwdBoarderlessstaticWidthThumb() {
            return 177;
        }

        public static float getTwdBoarderlessstaticHeightThumb() {
            return 248;
        }

        /**
         * Teaser size, with a ratio of 790/1104, about 0.716.
         */
        public static float getSwEpisode7TeaserWidth() {
            return 790;
        }

        public static float getSwEpisode7TeaserHeight() {
            return 1104;
        }

    }

    /**
     * Back layouts, chosen from the numeric back template id.
     */
    public enum CardBackTemplate {
        CardBack_2014_BorderlessStatic,

        CardBack_2014_DieCut,

        CardBack_2015_WalkingDead_Base,

        CardBack_2015_Schematic,

        CardBack_2015_Build,

        CardBack_2015_Resources,

        CardBack_2015_SW_Episode_7_Teaser;

        /**
         * Back ids differ from front ids: 9 means Resources here but DieCut on the front. Ids 3
         * and 5 to 10 are mapped; any other id, such as 4, gives the teaser template.
         */
        public static CardBackTemplate getType(int id) {
            switch (id) {
            case 3:
                return CardBack_2014_BorderlessStatic;

            case 5:
                return CardBack_2014_DieCut;

            case 6:
                return CardBack_2015_WalkingDead_Base;

            case 7:
                return CardBack_2015_Schematic;

            case 8:
                return CardBack_2015_Build;

            case 9:
                return CardBack_2015_Resources;

            case 10:
                return CardBack_2015_SW_Episode_7_Teaser;
            }

            return CardBack_2015_SW_Episode_7_Teaser;
        }

    }

}
