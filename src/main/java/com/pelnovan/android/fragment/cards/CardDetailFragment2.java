/*
 * Shows one player's card as a two-sided view inside a CardFlipper, with the front art and name on
 * one face and the stats, game points chart and destiny cards on the other. onActivityCreated
 * reads the arguments, converts dp sizes to pixels, finds every view and hides the back regions,
 * showing a spinner. When onPlayerLoaded receives the Player, styleFront and styleBack dress each
 * face by its template, and the flipper is then revealed. Images load through ImageLoader, and
 * view tags record the requested URL so repeat requests are skipped. Build-frame fronts load
 * stacked layers that finishLayers counts down before it applies masks and starts a gyroscope
 * listener. Receivers, sensor and effect follow onResume and onPause.
 */
package com.pelnovan.android.fragment.cards;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardRelativeLayout;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.database.Classification;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.PlayerGame;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.effectSystem.EffectSystem;
import com.pelnovan.android.ui.views.DynamicImageView;
import com.pelnovan.android.ui.views.PelnovanCardStatsView;
import com.pelnovan.android.ui.views.barstat.StatPointerView;
import com.pelnovan.android.ui.views.roboto.RobotoFonts;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import it.sephiroth.android.library.widget.DestinyCardsHListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CardDetailFragment2 extends BasePlayerFragment {
    /**
     * Opaque ARGB text colors for the front name and description; the 0xff top byte is full alpha.
     */
    private static int colorDark  = 0xff333333;
    private static int colorWhite = 0xffffffff;
    /**
     * Same color as the chart's selected color set in onPlayerLoaded, Color.argb(255,255,255,132),
     * since 0x84 is 132.
     */
    private static int colorWhiteNameGray = 0xffffff84;
    private static int colorSchematic = 0xffcfd5d9;
    /**
     * Games for the points chart, in display order; the last entry is the one shown in the points
     * text and selected in the chart.
     */
    ArrayList<PlayerGame> playerGames;
    /**
     * Shared static formatter for the collected card count; it uses the default locale's grouping.
     */
    private static final NumberFormat integerFormat = NumberFormat.getIntegerInstance();
    CardFlipper cardFlipper;
    /**
     * Shared face-up state for all cards. It is set only by newInstance and is not kept in the
     * arguments bundle, and onDestroy clears it.
     */
    private CardFlipControl cardListener;
    /**
     * Read from the BOUNCE argument; playBounce does nothing when false.
     */
    private boolean bounce;
    /**
     * Both receivers are built in onActivityCreated, registered in onResume and unregistered in
     * onPause.
     */
    private BroadcastReceiver lockReceiver             = null;
    private BroadcastReceiver playerInfoReceiver       = null;
    /**
     * Set by markFlipPending when a flip is asked for before the views exist; onActivityCreated
     * replays it.
     */
    boolean flipPending = false;
    boolean showParallax;

    /**
     * When true, flipCard ignores taps.
     */
    public boolean flipDisabled;
    private Player currentCard = null;
    /**
     * Declared as an ImageView but cast to DynamicImageView when build-frame layers load, so the
     * layout must supply that type for those cards.
     */
    ImageView parallaxBack = null;
    /**
     * These three stay null until finishLayers first completes; onResume and onPause skip sensor
     * work while sensorManager is null.
     */
    SensorManager sensorManager = null;
    SensorEventListener sensorListener = null;
    Sensor sensor = null;
    View frontOfCardWithoutOverlays;
    View cardFrontView;
    float tilt = 0;

    /**
     * Number of layer loads still outstanding; loadBuildFrameLayers sets it to 2 or 3 and
     * finishLayers decrements it, finishing the card at zero or below.
     */
    private int layerLoadCount = 0;
    /**
     * True only on the no-mask build path; it makes finishLayers add the static frame drawable as
     * layer 2.
     */
    private boolean hasBuildFrame = false;


    /**
     * Started in onResume and paused in onPause when not null.
     */
    EffectSystem effect = null;

    /**
     * Pixel sizes set in onActivityCreated as density times dp, truncated by the int cast; at
     * density 2.625, oneDp is 2 and tenDp is 26.
     */
    private int oneDp;
    int tenDp;
    private int fifteenDp;
    int twentyDp;
    private int twentyFiveDp;
    ProgressBar progressBar;

    /**
     * Width over height of the template art, taken from the sizes CardViewHolder.CardFrontTemplate
     * reports.
     */
    final float swEpisode7Aspect = CardViewHolder.CardFrontTemplate.getSwEpisode7TeaserWidth() / CardViewHolder.CardFrontTemplate.getSwEpisode7TeaserHeight();
    final float swEpisode7TeaserAspect = CardViewHolder.CardFrontTemplate.getSwEpisode7TeaserWidth() / CardViewHolder.CardFrontTemplate.getSwEpisode7TeaserHeight();
    final float twdBorderlessAspect = CardViewHolder.CardFrontTemplate.getTwdBoarderlessstaticWidth() / CardViewHolder.CardFrontTemplate.getTwdBoarderlessstaticHeight();
    final float twdBorderlessTeaserAspect = CardViewHolder.CardFrontTemplate.getTwdBoarderlessstaticWidth() / CardViewHolder.CardFrontTemplate.getTwdBoarderlessstaticHeight();


    /**
     * The id, ownership flag, parallax and bounce flags go into the arguments so they survive
     * recreation; the flip listener is set on the field directly and does not.
     */
    public static CardDetailFragment2 newInstance(String playerUUID, boolean isMyCard, CardFlipControl flipListener, boolean showParallax,  boolean bounce) {
        CardDetailFragment2 fragment = new CardDetailFragment2();
        Bundle args = new Bundle();
        args.putString("PLAYER_ID_TAG", playerUUID);
        args.putBoolean("IS_MY_CARD_TAG", isMyCard);
        args.putBoolean("SHOW_PARALLAX",showParallax);
        args.putBoolean("BOUNCE", bounce);
        fragment.setArguments(args);
        fragment.cardListener = flipListener;
        return fragment;
    }

    /**
     * Stores an empty player id, so onActivityCreated does not call setPlayerId for this instance.
     */
    public static CardDetailFragment2 newInstance(boolean isMyCard, CardFlipControl flipListener, boolean showParallax,  boolean b) {
        CardDetailFragment2 fragment = new CardDetailFragment2();
        Bundle args = new Bundle();
        args.putString("PLAYER_ID_TAG", "");
        args.putBoolean("IS_MY_CARD_TAG", isMyCard);
        args.putBoolean("SHOW_PARALLAX",showParallax);
        args.putBoolean("BOUNCE", b);
        fragment.setArguments(args);
        fragment.cardListener = flipListener;
        return fragment;
    }

    @Override
    protected void onPlayerLoaded(Player player) {
        // Lock overlays are set first, before styling, so the lock state shows as soon as the
        // faces are drawn.
        updateLockOverlays();

        Logger.log(CardDetailFragment2.class, "Before style front");
        styleFront(player);
        Logger.log(CardDetailFragment2.class, "After style front");
        Logger.log(CardDetailFragment2.class, "Before style back");
        styleBack(player);
        Logger.log(CardDetailFragment2.class, "After style back");
        // Check lifecycle status and set Coming Soon etc.
        String lifecycleStatus = null;
        // Only the codes "cs" and "so" produce a banner; any other status leaves both banner views
        // as they were.
        if (TextUtils.equals(player.getLifecycleStatus(), "cs")){
            lifecycleStatus = getString(R.string.coming_soon).toUpperCase();
        } else if (TextUtils.equals(player.getLifecycleStatus(), "so")) {
            lifecycleStatus = getString(R.string.sold_out_caps);
        }

        if (!TextUtils.isEmpty(lifecycleStatus)) {
            soldOutFront.setText(lifecycleStatus);
            soldOutFront.setVisibility(View.VISIBLE);
            soldOutBack.setText(lifecycleStatus);
            soldOutBack.setVisibility(View.VISIBLE);
        }
        // The last game in this list drives both the headline text and the chart selection.
        playerGames = new ArrayList<>(player.getPlayerGamesForCardDetailDisplay());
        if (playerGames.size() > 0) {
            final PlayerGame playerGame = playerGames.get(playerGames.size() - 1);
            int truncatedValue = playerGame.getPoints();

            // Non-negative points get a "+" prefix and negatives already carry "-": 12 gives
            // "+12", 0 gives "+0", -3 gives "-3".
            gamePointsText.setText(((truncatedValue > -1) ?  "+" : "" ) + truncatedValue + "");
            gameDateText.setText(DateTimeUtil.formatDate(playerGame.getGameStartTime()) + " PTS");

            // Maps chart index to points and finds the largest magnitude; for points 5, -9, 3 the
            // map is {0:5, 1:-9, 2:3} and absMaxValue is 9.
            final SparseIntArray gamePoints = new SparseIntArray();
            int absMaxValue = Integer.MIN_VALUE;
            for (int i = 0, playerGamesSize = playerGames.size(); i < playerGamesSize; i++) {
                PlayerGame plGame = playerGames.get(i);
                int gameTruncatedValue = plGame.getPoints();
                gamePoints.put(i, gameTruncatedValue);
                absMaxValue = Math.max(absMaxValue, Math.abs(gameTruncatedValue));
            }

            gamePtsRegion.setAbsMaxValue(absMaxValue);
            gamePtsRegion.setItems(gamePoints);
            // Selects the last chart item, the same game whose points and date are shown above.
            gamePtsRegion.setSelected(gamePtsRegion.getItemCount() - 1);
        } else {
            // With no games the text shows "+0" and the date is hidden, and the chart gets no
            // items.
            gamePointsText.setText("+0");
            gameDateText.setVisibility(View.INVISIBLE);
        }
        gamePtsRegion.setSelectedColor(Color.argb(255,255,255,132));
        // The flipper stays hidden until both faces are styled, so partly styled content is never
        // seen.
        cardFlipper.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A tap on a destiny card goes to the host that can open that card.
        if (activity instanceof SelectionListener) {
            // If the host is not a SelectionListener, stateHolder stays null.
            stateHolder = (SelectionListener) activity;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Never null when the fragment comes from either newInstance, since both set arguments.
        final Bundle args = getArguments();
        bounce = args.getBoolean("BOUNCE");
        // The receivers and the listeners below each hold this fragment to call back into it.
        lockReceiver = new LockedCardReceiver(this);
        playerInfoReceiver = new RefreshReceiver(this);
        this.showParallax = args.getBoolean("SHOW_PARALLAX",false);

        // Dimensions are computed once here, so styleFront must run after this method.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        oneDp = (int)(1 * metrics.density);
        tenDp = (int)(10 * metrics.density);
        fifteenDp = (int)(15 * metrics.density);
        twentyDp = (int)(20 * metrics.density);
        twentyFiveDp = (int)(25 * metrics.density);

        final String playerId = args.getString("PLAYER_ID_TAG");
        // An empty id, as from the second newInstance, skips setPlayerId.
        if (!TextUtils.isEmpty(playerId)) {
            setPlayerId(playerId);
        }
        // getView must already be inflated from getLayoutId; every lookup below would fail on a
        // null view.
        View view = getView();
        cardFlipper = (CardFlipper) view.findViewById(R.id.cardController);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_circle);
        // The spinner stays up and the card hidden until onPlayerLoaded swaps them.
        progressBar.setVisibility(View.VISIBLE);
        cardFlipper.setVisibility(View.INVISIBLE);

        // Syncs the flipper to the shared face-up state, showing the back when it is false. A flip
        // requested before the view existed, through markFlipPending, is replayed here.
        if (cardListener != null) {
            cardFlipper.setFlipped(!cardListener.isFlipped());
            if (flipPending)
                cardFlipper.flipNow();
        }

        // The front-only views are looked up inside the front subtree.
        cardFrontView = view.findViewById(R.id.cardFront);
        this.frontOfCardWithoutOverlays = cardFrontView.findViewById(R.id.front_of_card_without_overlays);

        frontNameFull = (TextView) view.findViewById(R.id.card_front_name_full);
        // ORing keeps the view's current paint flags and adds anti-aliasing, device kerning and
        // subpixel text; the same is done for each text view below.
        frontNameFull.setPaintFlags(frontNameFull.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        frontDescription = (TextView) view.findViewById(R.id.card_front_description);
        frontDescription.setPaintFlags(frontDescription.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        parallaxBack = (ImageView) view.findViewById(R.id.card_parallax_back);
        frontPicFull = (ImageView) view.findViewById(R.id.card_front_pic_full);
        // Runs after layout, once the front picture has measured sizes.
        frontPicFull.getViewTreeObserver().addOnGlobalLayoutListener(new CardSizeLayoutListener(this));

        cardBackLayout = (RelativeLayout) view.findViewById(R.id.cardBack);
        this.cardBackContent = (CardRelativeLayout) cardBackLayout.findViewById(R.id.back_of_card_without_overlays);
        backTopRegion = cardBackLayout.findViewById(R.id.top_region);
        backCardsRegion = cardBackLayout.findViewById(R.id.cards_region);

        gamePtsRegion = (PelnovanCardStatsView) view.findViewById(R.id.game_pts_region);
        gamePtsRegion.setOnClickListener(new ActionClickListener(this));
        gamePtsRegion.setScrollListener(new GameSelectListener(this));
        destinyProgressBar = view.findViewById(R.id.destiny_progress_bar);
        destinyCards = (DestinyCardsHListView) view.findViewById(R.id.destiny_cards);
        destinyCards.setOnScrollListener(new HListScrollListener(this));
        destinyCards.setOnItemClickListener(new ItemClickListener(this));
        destinyCards.setOnItemLongClickListener(new ItemLongClickListener(this));


        backNameFull = (TextView) view.findViewById(R.id.card_back_name_full);
        backNameFull.setPaintFlags(backNameFull.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        backDescription = (TextView) view.findViewById(R.id.card_back_description);
        backDescription.setPaintFlags(backDescription.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        this.backFactionName = (TextView) view.findViewById(R.id.card_back_faction_name);
        backFactionName.setPaintFlags(backFactionName.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        backCardsAreaDescription = (TextView) view.findViewById(R.id.card_back_cards_area_description);
        backCardsAreaDescription.setPaintFlags(backCardsAreaDescription.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        this.backFactionIcon = (ImageView) view.findViewById(R.id.card_back_faction_icon);
        gamePointsText = (RobotoTextView) view.findViewById(R.id.game_points_text);
        gamePointsText.setPaintFlags(gamePointsText.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        gameDateText = (RobotoTextView) view.findViewById(R.id.game_date_text);
        gameDateText.setPaintFlags(gameDateText.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        backParallelCheckbox = (TextView) view.findViewById(R.id.card_back_parallel_and_collected_checkbox);
        backParallelCheckbox.setPaintFlags(backParallelCheckbox.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        gameScrollerPointer = (StatPointerView) view.findViewById(R.id.gameScrollerPointer);

        statsPts = (TextView) view.findViewById(R.id.stats_region_pts);
        statsPts.setPaintFlags(statsPts.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        statsPtsRank = (TextView) view.findViewById(R.id.stats_region_pts_rank);
        statsPtsRank.setPaintFlags(statsPtsRank.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        statsHeat = (TextView) view.findViewById(R.id.stats_region_heat);
        statsHeat.setPaintFlags(statsHeat.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        statsHeatRank = (TextView) view.findViewById(R.id.stats_region_heat_rank);
        statsHeatRank.setPaintFlags(statsHeatRank.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        cardDetail = (TextView) view.findViewById(R.id.card_detail);
        cardDetail.setPaintFlags(cardDetail.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        backImage = (ImageView) view.findViewById(R.id.backImage);
        soldOutFront = (TextView) view.findViewById(R.id.soldOutFront);
        soldOutBack = (TextView) view.findViewById(R.id.soldOutBack);
        frontOverlay = (ImageView) view.findViewById(R.id.card_lock_front);
        backOverlay = (ImageView) view.findViewById(R.id.card_lock_back);
        parallelSeparator = (ImageView) view.findViewById(R.id.parallel_separator);
        playerStatsRegion = (LinearLayout) view.findViewById(R.id.player_stats_region);
        backEditionText = (RobotoTextView) view.findViewById(R.id.backEditionText);
        backYearText = (RobotoTextView) view.findViewById(R.id.backYearText);

        // The back regions start hidden; styleBack makes some of them visible again, depending on
        // the back template.
        backCardsRegion.setVisibility(View.INVISIBLE);
        playerStatsRegion.setVisibility(View.INVISIBLE);
        gamePtsRegion.setVisibility(View.INVISIBLE);
        gameScrollerPointer.setVisibility(View.INVISIBLE);
        cardBackLayout.findViewById(R.id.top_to_games_separator).setVisibility(View.INVISIBLE);
        cardBackLayout.findViewById(R.id.games_to_stats_separator).setVisibility(View.INVISIBLE);
        cardBackLayout.findViewById(R.id.stats_to_cards_separator).setVisibility(View.INVISIBLE);
        cardBackLayout.findViewById(R.id.cards_to_bottom_separator).setVisibility(View.INVISIBLE);
        backYearText.setVisibility(View.INVISIBLE);
        backEditionText.setVisibility(View.INVISIBLE);
        backParallelCheckbox.setVisibility(View.INVISIBLE);
        gameDateText.setVisibility(View.INVISIBLE);
        gamePointsText.setVisibility(View.INVISIBLE);

        // Clears any horizontal offset left on the back banner.
        soldOutBack.setTranslationX(0f);

    }

    /**
     * A flip is ignored while a flip is running, while flipDisabled is set, or before the flipper
     * exists. The flipper's flipped state means the back is showing, so a flipped card turns to
     * the front. cardListener must be non-null here, because toggleAllFlips is called without a
     * check.
     */
    final void flipCard() {
        if (cardFlipper != null && !cardFlipper.isFlipping() && !flipDisabled) {
            if (cardFlipper.isFlipped()) {
                cardFlipper.showFront();
            } else {
                cardFlipper.showBack();
            }
            cardListener.toggleAllFlips();
            SoundPlayer.getInstance().playAsset("card-flip.wav");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The decor view's handler exists only while the window is attached; posting defers card
        // setup until after the current message, and setup is skipped when the handler is null.
        final Handler handler = getActivity().getWindow().getDecorView().getHandler();
        if (handler != null) {
            handler.post(new CardSetupRunnable(this));
        }

        // The action includes the player id, so this receiver gets only refresh broadcasts for its
        // own player.
        BroadcastHelper.registerReceiver(getActivity(), this.playerInfoReceiver, "PLAYER_INFO_BROADCAST" + getPlayerId());
        BroadcastHelper.registerReceiver(getActivity(), this.lockReceiver, "INTENT_FILTER_CARD_LOCK");

        // The listener is re-registered here only once finishLayers has created it.
        if (this.sensorManager != null){
            this.sensorManager.registerListener(this.sensorListener,this.sensor, SensorManager.SENSOR_DELAY_UI);
        }

        if (this.effect != null){
            this.effect.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so the receivers, sensor and effect are not active while the fragment
        // is paused.
        BroadcastHelper.unregisterReceivers(getActivity(), this.playerInfoReceiver, this.lockReceiver);

        if (this.sensorManager != null){
            this.sensorManager.unregisterListener(this.sensorListener, this.sensor);
        }

        if (this.effect != null){
            this.effect.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending image loads so they do not complete into the views of a destroyed
        // fragment.
        ImageLoader.getInstance().cancelDisplayTask(frontPicFull);
        ImageLoader.getInstance().cancelDisplayTask(backImage);
        ImageLoader.getInstance().cancelDisplayTask(this.parallaxBack);
        // Drops references to the shared flip listener and the host.
        cardListener = null;
        stateHolder = null;
    }

    private void loadImage(ImageView imageView, String picUrl) {
        loadImageWithListener(imageView, picUrl, null);
    }

    /**
     * The R.id.tag_image_url tag holds the last requested URL. A non-empty tag equal to picUrl
     * skips the load: tag "a" with request "a" does nothing, while a null tag or "a" with request
     * "b" loads. The tag is set when the request is made, not when it succeeds.
     */
    void loadImageWithListener(ImageView imageView, String picUrl, ImageLoadingListener listener) {
        String currPiURL = (String) imageView.getTag(R.id.tag_image_url);

        if (!(!TextUtils.isEmpty(currPiURL) && currPiURL.equals(picUrl))) {


            ImageLoader.getInstance().displayImage(picUrl, imageView, listener);

            imageView.setTag(R.id.tag_image_url, picUrl);
        }

    }

    /**
     * Same skip rule as loadImageWithListener, keyed by any tag string such as "buildframe", so
     * the drawable is set only once per tag.
     */
    private void setImageIfChanged(ImageView imageView, Drawable drawable, String tag){

        String currPiURL = (String) imageView.getTag(R.id.tag_image_url);

        if (!(!TextUtils.isEmpty(currPiURL) && currPiURL.equals(tag))) {

            imageView.setImageDrawable(drawable);

            imageView.setTag(R.id.tag_image_url, tag);
        }


    }


    /**
     * The front template decides the layout and how the image loads. loadFrontImage defaults to
     * true. DieCut loads its own image and turns it off, and Build switches to layered loading. A
     * template with no case here changes no layout and still loads the large front image.
     */
    public void styleFront( final  Player player) {
        String remoteImageUrlSpecial = null;
        boolean loadFrontImage = true;
        boolean buildFrontImages = false;

        CardViewHolder.CardFrontTemplate currentFrontType = CardViewHolder.CardFrontTemplate.getType(player.getFrontTemplate());

        switch (currentFrontType){

            case CardFront_2014_DieCut:
                // Clears the front background so only the die-cut art shows.
                frontOfCardWithoutOverlays.setBackgroundDrawable(null);
                remoteImageUrlSpecial = UrlHelper.playerFrontDcUrl(player);
                loadImage(frontPicFull, remoteImageUrlSpecial);

                frontNameFull.setVisibility(View.GONE);

                // Zero margins, and addRule with 0 clears the ABOVE anchor, so the picture fills
                // its container.
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams)frontPicFull.getLayoutParams();
                params.leftMargin = 0;
                params.topMargin = 0;
                params.rightMargin = 0;
                params.bottomMargin = 0;

                params.addRule(RelativeLayout.ABOVE, 0);

                loadFrontImage = false;

                break;

            case CardFront_2014_BorderlessStatic:
                frontNameFull.setVisibility(View.GONE);
                // Scaling for borderless art happens after layout, in ViewScaleLayoutListener; the
                // image still loads through loadFrontImage.
                this.frontPicFull.getViewTreeObserver().addOnGlobalLayoutListener(new ViewScaleLayoutListener(this));

                break;

            case CardFront_2015_WalkingDead_Base:

                frontOfCardWithoutOverlays.setBackgroundDrawable(null);

                RelativeLayout.LayoutParams buildFrameParams =
                        (RelativeLayout.LayoutParams) frontPicFull.getLayoutParams();
                buildFrameParams.leftMargin = 0;
                buildFrameParams.topMargin = 0;
                buildFrameParams.rightMargin = 0;
                buildFrameParams.bottomMargin = 0;

                buildFrameParams.addRule(RelativeLayout.ABOVE, 0);

                this.frontNameFull.setVisibility(View.VISIBLE);
                // At density 2 the padding below is 40, 0, 40 and 50 pixels.
                this.frontNameFull.setTextColor(player.useWhiteName() ? colorWhiteNameGray : colorDark);
                frontNameFull.setText(player.getFullName());

                this.frontNameFull.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                this.frontNameFull.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                this.frontNameFull.setPadding((twentyDp), 0, twentyDp, twentyFiveDp);
                this.frontNameFull.setTextSize(22f);
                this.frontNameFull.setTranslationX(0f);
                this.frontNameFull.setTranslationY(0f);
                this.frontNameFull.requestLayout();

                this.frontDescription.setVisibility(View.VISIBLE);
                this.frontDescription.setTextColor(player.useWhiteName() ? colorWhite : colorDark);
                frontDescription.setText(player.getTitle());

                this.frontDescription.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                this.frontDescription.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                this.frontDescription.setPadding((twentyDp), 0, twentyDp, tenDp);
                this.frontDescription.setTextSize(18f);
                this.frontDescription.setTranslationX(0f);
                this.frontDescription.setTranslationY(0f);
                this.frontDescription.requestLayout();

                break;

            case CardFront_2015_SW_Episode_7_Teaser:

                frontOfCardWithoutOverlays.setBackgroundDrawable(null);
                frontNameFull.setVisibility(View.GONE);
                this.frontDescription.setVisibility(View.GONE);
                // Teaser art is sized after layout by TabletScaleLayoutListener and loaded by
                // loadFrontImage.
                this.frontPicFull.getViewTreeObserver().addOnGlobalLayoutListener(new TabletScaleLayoutListener(this));
                break;


            case CardFront_2015_Resources:
                frontOfCardWithoutOverlays.setBackgroundDrawable(null);
                frontNameFull.setVisibility(View.GONE);
                RelativeLayout.LayoutParams resourcesParams =
                        (RelativeLayout.LayoutParams)frontPicFull.getLayoutParams();
                resourcesParams.leftMargin = 0;
                resourcesParams.topMargin = 0;
                resourcesParams.rightMargin = 0;
                resourcesParams.bottomMargin = 0;

                resourcesParams.addRule(RelativeLayout.ABOVE, 0);

                break;

            // The schematic front shows a fixed caption in the description instead of the player's
            // title.
            case CardFront_2015_Schematic:
                frontOfCardWithoutOverlays.setBackgroundDrawable(null);
                RelativeLayout.LayoutParams schematicParams =
                        (RelativeLayout.LayoutParams)frontPicFull.getLayoutParams();
                schematicParams.leftMargin = 0;
                schematicParams.topMargin = 0;
                schematicParams.rightMargin = 0;
                schematicParams.bottomMargin = 0;

                schematicParams.addRule(RelativeLayout.ABOVE, 0);

                this.frontNameFull.setVisibility(View.VISIBLE);
                this.frontNameFull.setTextColor(player.useWhiteName() ? colorSchematic : colorDark);
                frontNameFull.setText(player.getFullName());

                this.frontNameFull.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                this.frontNameFull.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                this.frontNameFull.setPadding((twentyDp), 0, twentyDp, twentyFiveDp);
                this.frontNameFull.setTextSize(22f);
                this.frontNameFull.setTranslationX(0f);
                this.frontNameFull.setTranslationY(0f);
                this.frontNameFull.requestLayout();

                this.frontDescription.setVisibility(View.VISIBLE);
                this.frontDescription.setTextColor(player.useWhiteName() ? colorSchematic : colorDark);
                frontDescription.setText(getString(R.string.schematic_caps));

                this.frontDescription.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                this.frontDescription.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                this.frontDescription.setPadding((twentyDp), 0, twentyDp, tenDp);
                this.frontDescription.setTextSize(18f);
                this.frontDescription.setTranslationX(0f);
                this.frontDescription.setTranslationY(0f);
                this.frontDescription.requestLayout();

                break;

            case CardFront_2015_Build:

                frontOfCardWithoutOverlays.setBackgroundDrawable(null);

                RelativeLayout.LayoutParams buildParams =
                        (RelativeLayout.LayoutParams)frontPicFull.getLayoutParams();
                buildParams.leftMargin = 0;
                buildParams.topMargin = 0;
                buildParams.rightMargin = 0;
                buildParams.bottomMargin = 0;

                buildParams.addRule(RelativeLayout.ABOVE, 0);

                this.frontNameFull.setVisibility(View.VISIBLE);
                this.frontNameFull.setTextColor(player.useWhiteName() ? colorWhite : colorDark);
                // Doubled padding: at density 2 it is 80, 0, 80 and 100 pixels, with the name
                // centered.
                this.frontNameFull.setTypeface(RobotoFonts.getTypeface(PelnovanApplication.appContext, 40));
                frontNameFull.setText(player.getFullName());

                this.frontNameFull.setGravity(Gravity.CENTER);
                this.frontNameFull.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                this.frontNameFull.setPadding((twentyDp*2), 0, twentyDp*2, (twentyFiveDp*2) );
                this.frontNameFull.setTextSize(22f);
                this.frontNameFull.setTranslationX(0f);
                this.frontNameFull.setTranslationY(0f);
                this.frontNameFull.requestLayout();

                // Build cards load stacked layers through loadBuildFrameLayers instead of a single
                // front image.
                buildFrontImages = true;
                break;


        }


        // At most one loading path runs; DieCut takes neither, having loaded its image above.
        if (buildFrontImages) {
            loadBuildFrameLayers(player);
        } else if (loadFrontImage) {
            loadFrontImage(player);
        }

    }

    /**
     * A mask template id of 0 or more sends loading through a loader with id 16 that also carries
     * the URL. Otherwise the image loads directly. initLoader reuses an existing loader with the
     * same id, which loadBuildFrameLayers also uses.
     */
    private void loadFrontImage( final Player player){
        final String remoteUrl = UrlHelper.playerFrontLargeUrl(player);

        if (player.getCardMaskTemplateId() >= 0) {
            getLoaderManager().initLoader(16, null, new CardMaskLoaderCallbacks(this, player, remoteUrl));
        } else {
            // Uses the view's plain tag, a separate slot from the R.id.tag_image_url tag that
            // loadImageWithListener keeps.
            final String currPiURL = (String) frontPicFull.getTag();
            final boolean shouldLoadTeaserPhoto = TextUtils.isEmpty(currPiURL) || !remoteUrl.equals(currPiURL);

            if (shouldLoadTeaserPhoto) {
                Logger.log(CardDetailFragment2.class, "Calling Display Image");
                ImageLoader.getInstance().displayImage(remoteUrl, frontPicFull, new ImageLoadListener(this, player));
                frontPicFull.setTag(remoteUrl);

            }

        }
    }


    /**
     * Before layout the measured size is 0, so the full placeholder resource is set. After layout
     * it is decoded down to the measured size. The background becomes the team color adjusted by
     * -0.14.
     */
    final void placeholderFront(Player player){

        int width = frontPicFull.getMeasuredWidth();
        int height = frontPicFull.getMeasuredHeight();

        if ((width == 0) || (height == 0) ){
            frontPicFull.setImageResource(R.drawable.placeholder_front_player_large);
        } else {
            frontPicFull.setImageBitmap(ImageLoadHelper.decodeSampledBitmapFromResource(getResources(), R.drawable.placeholder_front_player_large,
                    frontPicFull.getMeasuredWidth(),
                    frontPicFull.getMeasuredHeight()));

        }
        frontPicFull.setBackgroundColor(player.getTeam().getModifiedColorBrightness(-0.14f));

    }

    final void playBounce(){
        // isAdded guards calls that arrive after the fragment has been detached.
        if (bounce && isAdded()){
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
            getView().startAnimation(animation);
        }
    }

    /**
     * Masks go on the front first, then the bounce plays and the masks-applied broadcast is sent,
     * then the back gets the same masks with the flag true.
     */
    void applyCardMasks(ArrayList<CardMaskTemplate> masks){
        ((CardRelativeLayout)this.frontOfCardWithoutOverlays).applyMasks(masks, false);
        this.playBounce();
        BroadcastSender.sendMasksApplied();
        this.cardBackContent.applyMasks(masks, true);
    }

    /**
     * Only a mask id of exactly -1 takes the no-mask path here, while loadFrontImage treats any
     * negative id as no mask. That path waits for two image layers: layer 0 gets image index 2 and
     * layer 1 gets index 1. The mask path waits for three completions through the loader with id
     * 16.
     */
    private void loadBuildFrameLayers(Player player){

        if (player.getCardMaskTemplateId() == -1){
            this.layerLoadCount = 2;
            this.hasBuildFrame = true;

            loadImageWithListener(((DynamicImageView)parallaxBack).getLayerView(0), UrlHelper.playerImageUrl(player, 2),
            new CardImageListener(this, 0, null));

            loadImageWithListener(((DynamicImageView)parallaxBack).getLayerView(1), UrlHelper.playerImageUrl(player, 1),
             new CardImageListener(this, 1, null));

        } else {
            this.layerLoadCount = 3;

            getLoaderManager().initLoader(16, null, new CardImageLoaderCallbacks(this, player));

        }
    }

    /**
     * Each completion decrements the count. With two layers, 2 becomes 1 and then 0, and only the
     * second call finishes the card. Because the check is <= 0, any later call repeats the
     * finishing steps, which stay idempotent through the image tag and the null sensorManager
     * check.
     */
    private void finishLayers(ArrayList<CardMaskTemplate> masks){

        this.layerLoadCount--;

        if (this.layerLoadCount <= 0){
            if (hasBuildFrame) {

                ImageView imageView = ((DynamicImageView)parallaxBack).getLayerView(2);
                // The "buildframe" tag stops repeated finishes from resetting the frame drawable.
                setImageIfChanged(imageView, getResources().getDrawable(R.drawable.build_frame_full), "buildframe");

                imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                ((DynamicImageView) parallaxBack).setLayerState(2, DynamicImageView.LayerState.LOADED);
            }
            // Null masks, as on the no-mask path, leave both faces unmasked.
            if (masks != null) {
                ((CardRelativeLayout) this.frontOfCardWithoutOverlays).applyMasks(masks, false);
                this.cardBackContent.applyMasks(masks, true);
            }

            // The gyroscope listener is created and registered once, here; from then on onResume
            // and onPause manage it. getDefaultSensor returns null on devices without a gyroscope.
            if (this.sensorManager == null) {
                this.sensorListener = new TiltSensorListener(this);
                this.sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
                this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                this.sensorManager.registerListener(this.sensorListener, this.sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * The back template sets which back regions and images show. The text, team, rarity, stats and
     * destiny sections after the switch run for every template.
     */
    public void styleBack(Player player) {
        CardViewHolder.CardBackTemplate currentBackType = CardViewHolder.CardBackTemplate.getType(player.getBackTemplate());


        switch (currentBackType) {

            case CardBack_2014_DieCut:
                gamePtsRegion.setVisibility(View.INVISIBLE);
                backTopRegion.setVisibility(View.INVISIBLE);
                gameScrollerPointer.setVisibility(View.INVISIBLE);
                backImage.setVisibility(View.VISIBLE);
                backImage.setEnabled(true);
                // The placeholder shows until the remote die-cut back image replaces it.
                backImage.setImageDrawable(getResources().getDrawable(R.drawable.card_back_placeholder));
                backImage.setBackgroundResource(0);
                String remoteImageUrlSpecial = UrlHelper.playerBackDcUrl(player);
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(remoteImageUrlSpecial, backImage);
                backParallelCheckbox.setVisibility(View.VISIBLE);
                backParallelCheckbox.setGravity(Gravity.LEFT);
                break;
            case CardBack_2015_SW_Episode_7_Teaser:
                // Teaser backs are art only; the text views below are removed from layout and
                // scaling waits for layout.
                this.backImage.getViewTreeObserver().addOnGlobalLayoutListener(new SecondaryViewLayoutListener(this));
                String remoteUrl = UrlHelper.playerBackLargeUrl(player);
                ImageLoader.getInstance().displayImage(remoteUrl, backImage);
                backParallelCheckbox.setVisibility(View.VISIBLE);
                backParallelCheckbox.setGravity(Gravity.LEFT);
                ((LinearLayout.LayoutParams)backParallelCheckbox.getLayoutParams()).topMargin = oneDp;
                this.cardDetail.setVisibility(View.GONE);
                backNameFull.setVisibility(View.GONE);
                backEditionText.setVisibility(View.GONE);
                backYearText.setVisibility(View.GONE);
                backFactionName.setVisibility(View.GONE);
                backCardsAreaDescription.setVisibility(View.GONE);
                break;

            case CardBack_2014_BorderlessStatic:
                this.backImage.getViewTreeObserver().addOnGlobalLayoutListener(new MainViewLayoutListener(this));
                ImageLoader loader = ImageLoader.getInstance();
                this.gamePtsRegion.setVisibility(View.INVISIBLE);
                this.backTopRegion.setVisibility(View.INVISIBLE);
                this.gameScrollerPointer.setVisibility(View.INVISIBLE);
                this.backImage.setVisibility(View.VISIBLE);
                this.backImage.setEnabled(true);
                this.backImage.setImageDrawable(getResources().getDrawable(R.drawable.card_back_placeholder));
                // Assigns the remoteUrl variable declared in the teaser case, which Java scopes to
                // the whole switch.
                remoteUrl = UrlHelper.playerBackLargeUrl(player);

                loader.displayImage(remoteUrl, backImage);

                backEditionText.setVisibility(View.INVISIBLE);

                backYearText.setVisibility(View.INVISIBLE);

                backParallelCheckbox.setVisibility(View.VISIBLE);
                backParallelCheckbox.setGravity(Gravity.LEFT);
                break;
            case CardBack_2015_WalkingDead_Base:

                // The separator image is chosen by rarity, and the detail text is rendered from
                // HTML.
                String parallelUrl = UrlHelper.parallelUrl(player.getRarityId());
                ImageLoader.getInstance().displayImage(parallelUrl, this.parallelSeparator);
                this.cardDetail.setText(Html.fromHtml(player.getDetail()));
                this.cardDetail.setVisibility(View.VISIBLE);
                backEditionText.setVisibility(View.VISIBLE);
                backYearText.setVisibility(View.VISIBLE);
                backParallelCheckbox.setVisibility(View.VISIBLE);
                break;


        }

        // First and last names go on separate lines.
        this.backNameFull.setText(player.getFirstName() + "\n" + player.getLastName());
        Classification.getById(player.getClassificationId());
        this.backDescription.setText(player.getTitle());


        Team backTeam = Team.getTeamById(player.getTeamId());
        backFactionName.setText(backTeam.getName());

        ImageLoadHelper.loadImage(backFactionIcon, UrlHelper.teamLogoColorUrl(player.getTeamIfn()), player.getTeamIfn(), ImageLoadHelper.defaultDisplayOptionsBuilder().build());


        // Grouped by locale, for example 1234 becomes "1,234", giving "<rarity name> (1,234)".
        String collected = integerFormat.format(player.getCardCount());

        backParallelCheckbox.setText(player.getRarity().getName() + " (" + collected + ")");
        // The rarity line is enabled only when the fan card count is above zero.
        backParallelCheckbox.setEnabled(player.getFanCardCount() > 0);

        statsPts.setText("+" + player.getAvgPtsPerGame());
        statsPtsRank.setText("Overall PTS | Rank #" + player.getAvgPtsRank());

        Heat heat = player.getHeat();

        // A player with no heat shows "TEMPERATE".
        if (heat == null) {
            statsHeat.setText("TEMPERATE");
        } else {
            statsHeat.setText(heat.getName());
        }

        statsHeatRank.setText("Strength Meter | Rank #" + player.getHeatRank());

        final String destinyDictionary = player.getDestinyDictionary();

        if (!TextUtils.isEmpty(destinyDictionary)) {
            // Entries look like "id:probability", separated by commas
            List<String> parts = new ArrayList<String>(Arrays.asList(destinyDictionary.split(",")));
            HashMap<String, Double> params = new HashMap<String, Double>();

            for (String plId : parts) {

                // Each entry is split at its first colon, so every entry must contain one; without
                // it indexOf returns -1 and substring throws. The id is wrapped in single quotes
                // for the key. "abc:0.25,def:0.75" gives {'abc'=0.25, 'def'=0.75}.
                int idx = plId.indexOf(":");
                String id = plId.substring(0, idx);
                Double prob = Double.valueOf(plId.replace(id+":", ""));
                id = "'" + id + "'";

                params.put(id, prob);
            }

            // Loader 0 loads the destiny cards from these ids and probabilities.
            getLoaderManager().initLoader(0, null, new CardListLoaderCallbacks(this, params));
        } else {
            // With no destiny data the destiny spinner is removed from layout.
            destinyProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout resource the fragment's view is built from.
        return R.layout.item_card_container_large;
    }

    /**
     * The framework recreates fragments through this constructor, which is why the settings live
     * in the arguments bundle.
     */
    public CardDetailFragment2() {
        // Required empty public constructor
    }

    /**
     * The host activity must implement CardActions or the cast throws. Both lock overlays show
     * together when the card is locked for this player id and ownership.
     */
    public void updateLockOverlays(){
        if (((CardActions)getActivity()).isCardLockedFor(this.getPlayerId(), isOwned())){
            frontOverlay.setVisibility(View.VISIBLE);
            backOverlay.setVisibility(View.VISIBLE);
        } else {
            frontOverlay.setVisibility(View.INVISIBLE);
            backOverlay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * View references filled in onActivityCreated.
     */
    ImageView frontOverlay;
    ImageView backOverlay;
    TextView soldOutFront;
    TextView soldOutBack;
    MiniCardAdapter cardAdapter;
    LinearLayout playerStatsRegion;
    DestinyCardsHListView destinyCards;
    ImageView backImage;
    ImageView backFactionIcon;

    View backTopRegion;
    ImageView parallelSeparator;
    View backCardsRegion;


    View destinyProgressBar;
    TextView backNameFull;
    TextView backDescription;
    TextView backFactionName;
    TextView backCardsAreaDescription;
    RobotoTextView backEditionText;
    RobotoTextView backYearText;

    TextView gamePointsText;
    TextView gameDateText;

    TextView backParallelCheckbox;

    TextView statsPts;
    TextView statsPtsRank;
    TextView statsHeat;
    TextView statsHeatRank;
    PelnovanCardStatsView gamePtsRegion;
    StatPointerView gameScrollerPointer;
    TextView cardDetail;

    /**
     * Visibilities saved by setOverlaysHidden; they default to VISIBLE, so a restore without a
     * prior hide shows the views.
     */
    int savedSoldOutFrontVisibility = View.VISIBLE;
    int savedOverlayVisibility = View.VISIBLE;
    int savedSoldOutBackVisibility = View.VISIBLE;
    int savedBackOverlayVisibility = View.VISIBLE;

    /**
     * Hiding saves the current visibility of one face's banner and lock overlay, then hides them;
     * showing restores the saved values. Two hides in a row save INVISIBLE the second time, so the
     * next restore leaves both hidden.
     */
    public void setOverlaysHidden(boolean front, boolean hidden) {
        if (front) {
            if (hidden) {
                this.savedSoldOutFrontVisibility = this.soldOutFront.getVisibility();
                this.savedOverlayVisibility = this.frontOverlay.getVisibility();
                soldOutFront.setVisibility(View.INVISIBLE);
                frontOverlay.setVisibility(View.INVISIBLE);
            } else {
                soldOutFront.setVisibility(this.savedSoldOutFrontVisibility);
                frontOverlay.setVisibility(this.savedOverlayVisibility);
            }
        } else {
            if (hidden) {
                this.savedSoldOutBackVisibility = this.soldOutBack.getVisibility();
                this.savedBackOverlayVisibility = this.backOverlay.getVisibility();
                soldOutBack.setVisibility(View.INVISIBLE);
                backOverlay.setVisibility(View.INVISIBLE);
            } else {
                soldOutBack.setVisibility(this.savedSoldOutBackVisibility);
                backOverlay.setVisibility(this.savedBackOverlayVisibility);
            }
        }
    }

    /**
     * The host as a SelectionListener, set in onAttach when it matches and cleared in onDestroy.
     */
    SelectionListener stateHolder;
    RelativeLayout cardBackLayout;
    CardRelativeLayout cardBackContent;


    TextView frontNameFull;
    TextView frontDescription;
    ImageView frontPicFull;

    /**
     * The flipper's front view or back layout, for callers that animate or measure one face.
     */
    public View getCardView(boolean isFront) {
        return isFront ? cardFrontView : cardBackLayout;
    }

    /**
     * Sends a local, in-process broadcast whose action matches the filter lockReceiver is
     * registered for, with the player id under LOCKED_CARD_PIDS.
     */
    public static void sendCardLock(Context context, String pid){
        Intent intent = new Intent("INTENT_FILTER_CARD_LOCK");
        intent.putExtra("LOCKED_CARD_PIDS", pid);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Only sets the flag; the flip runs when onActivityCreated finds a cardListener.
     */
    public void markFlipPending() {
        this.flipPending = true;
    }
}
