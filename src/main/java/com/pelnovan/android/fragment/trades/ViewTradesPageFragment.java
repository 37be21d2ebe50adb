/*
 * Shows one page of trades: a list of trade summaries backed by a TradesListAdapter, plus static
 * binders that fill a trade view with its header, status, both card mats and rating stars. The
 * page reads its TradeViewType ordinal from its arguments in onActivityCreated. Pending and
 * ignored pages also start a one-second timer running a RefreshTask, and onDestroy cancels that
 * timer. While the page is resumed, a LockedCardsReceiver listens for trade and card-lock
 * broadcasts. setTrades swaps the adapter's list and updates the empty view and progress bar, and
 * updateCardSelection walks the visible rows to set the locked state of the fan's cards.
 */
package com.pelnovan.android.fragment.trades;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.adapter.CardFlipHolder;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.ui.StarsCollection;
import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.android.ui.views.actionbar.ShadowDrawable;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * getSwipeableChildId names the trades list as the swipeable child that SwipeRefreshFragment works
 * with.
 */
public class ViewTradesPageFragment extends SwipeRefreshFragment {
  private static float cardAspectRatio = 1.2916666F;
  /**
   * Argument key under which newInstance stores the TradeViewType ordinal and onActivityCreated
   * reads it back.
   */
  public static String TRADE_VIEW_TYPE_TAG_KEY = "TRADE_VIEW_TYPE_TAG";
  /**
   * One instance is shared by every fragment and every bindFanProfile call, and it is passed to
   * ImageLoadHelper.loadImage with each fan image load.
   */
  static CircleImageLoadListener imageCache = new CircleImageLoadListener();
  /** The list view used to display the trades */
  ListView listView;
  /**
   * A new receiver is created in each onResume and unregistered in the matching onPause, so one is
   * registered only while the page is resumed.
   */
  BroadcastReceiver tradeReceiver;
  /**
   * Created only for pending and ignored pages and null otherwise, which is why onDestroy checks
   * it before cancelling.
   */
  private Timer refreshTimer;
  /**
   * Both emptyView and progressBar stay null until onActivityCreated, and setTrades checks them so
   * it can run before the views exist.
   */
  private View emptyView;
  private ProgressBar progressBar;
  /**
   * Holds a TradeViewType ordinal, for example 0 for PENDING or 4 for IGNORED. It stays 0 until
   * onActivityCreated reads the arguments.
   */
  private int tradeViewType;
  // Initialize the adapter
  TradesListAdapter adapter = new TradesListAdapter(this);

  /**
   * The view type is stored as its enum ordinal, so IGNORED is saved as 4 and the page can be
   * rebuilt from its arguments alone.
   */
  public static ViewTradesPageFragment newInstance(TradeViewType tradeViewType) {
    final ViewTradesPageFragment pageFragment = new ViewTradesPageFragment();
    final Bundle args = new Bundle();
    args.putInt(TRADE_VIEW_TYPE_TAG_KEY, tradeViewType.ordinal());
    pageFragment.setArguments(args);
    return pageFragment;
  }

  /**
   * @return the tradeViewType
   */
  public int getTradeViewType() {
    return tradeViewType;
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);

    // getView() must be non-null here, so the layout from getLayoutId has to contain
    // tradesListView, an empty view with title and desc, and progressBar.
    final View view = getView();

    // Set up the list view
    listView = (ListView) view.findViewById(R.id.tradesListView);
    // The adapter exists from construction, so any list already passed to setTrades appears as
    // soon as it is attached.
    listView.setAdapter(adapter);
    // The empty view keeps the visibility it has in the layout until the first setTrades call sets
    // it.
    emptyView = view.findViewById(R.id.empty);
    ((TextView) emptyView.findViewById(R.id.title)).setText(R.string.no_trades);
    ((TextView) emptyView.findViewById(R.id.desc)).setText(R.string.where_to_trade);

    // need a handle to the progress bar to set visibility
    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

    // Retrieve tag key argument
    tradeViewType = getArguments().getInt(TRADE_VIEW_TYPE_TAG_KEY);

    // Schedule a refresh timer if we are on the pending or ignored tab
    if ((tradeViewType == TradeViewType.PENDING.ordinal())
        || tradeViewType == TradeViewType.IGNORED.ordinal()) {
      // java.util.Timer runs RefreshTask on its own background thread, first after 1000 ms and
      // then every 1000 ms, until onDestroy cancels it.
      refreshTimer = new Timer();
      refreshTimer.schedule(new RefreshTask(this), 1000, 1000);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The six action strings cover trade accept, cancel and rate, fan ignore and unignore, and
    // card locks, and all of them go to the same receiver.
    tradeReceiver = new LockedCardsReceiver(this);
    BroadcastHelper.registerReceiver(getActivity(), tradeReceiver,
        "ACCEPT_TRADE_BROADCAST", "CANCEL_TRADE_BROADCAST", "RATE_TRADE_BROADCAST",
        "IGNORE_FAN_BROADCAST", "UNIGNORE_FAN_BROADCAST", "INTENT_FILTER_CARD_LOCK");
  }

  @Override
  protected int getSwipeableChildId() {
    return R.id.tradesListView;
  }

  /**
   * Notifies the hosting activity, if there is one.
   */
  final void notifyActivity() {
    // The cast is unchecked, so the host must be a ViewTradesActivity. getActivity() returns null
    // once the fragment is detached, and the null check covers that case.
    final ViewTradesActivity listener = (ViewTradesActivity) getActivity();
    if (listener != null) {
      listener.getNewsAdapter();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregisters the receiver that the matching onResume created.
    BroadcastHelper.unregisterReceivers(getActivity(),
        tradeReceiver);
  }

  /**
   * Sets the list of card trades and their Fan owners to be represented in the list
   * 
   * @param trades the initial list of trades to display
   */
  public void setTrades(ArrayList<TradeSummary> trades) {
    // Delegates without forcing, so passing the same list instance again changes nothing.
    setTrades(trades, false);
  }

  /**
   * Sets the list of card trades and their Fan owners to be represented in the list
   * 
   * @param trades the initial list of trades to display
   * @param forceGC whether to update the adapter even if the list is unchanged
   */
  public void setTrades(ArrayList<TradeSummary> trades, boolean forceGC) {
    // The check compares references, not contents. If a list is changed in place and passed again,
    // it is ignored unless forceGC is true; for example, calling setTrades(list) twice with the
    // same object updates the adapter only once.
    if (forceGC || adapter.items != trades) {
      adapter.items = trades;
      adapter.notifyDataSetChanged();
      // reload after a short delay when the list can scroll up
      if (canChildScrollUp()) {
        // new Handler() binds to the calling thread's looper, so this call needs a thread with a
        // looper, normally the UI thread. ReloadRunnable runs 300 ms later.
        new Handler().postDelayed(new ReloadRunnable(this), 300);
      }
      if (emptyView != null) {
        // Both a null and an empty list show the empty view, and any item hides it.
        emptyView.setVisibility(trades != null && !trades.isEmpty() ? View.GONE : View.VISIBLE);
      }

      if (progressBar != null) {
        // Any real update hides the progress bar, and nothing in this class shows it again.
        progressBar.setVisibility(View.GONE);
      }
    }

  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_view_trades_page;
  }

  /**
   * Sets up a fan profile view.
   */
  public static void bindFanProfile(Context context, TradeSummary trade, View convertView,
      NumberFormat format) {
    // Set the fan name
    ((TextView) convertView.findViewById(R.id.fan_name)).setText(trade.getFanName());

    // hide the rating fields when the collection score is negative
    if (trade.collectionScore < 0) {
      // Any negative score hides the whole rating block. INVISIBLE keeps the space, so the rest of
      // the row does not move.
      convertView.findViewById(R.id.traderRatingCountTextView).setVisibility(View.INVISIBLE);
      convertView.findViewById(R.id.collectionScoreTextView).setVisibility(View.INVISIBLE);
      convertView.findViewById(R.id.traderRatingView).setVisibility(View.INVISIBLE);
    } else {
      // Set the count of the trader rating count in parentheses
      final String countText = "(" + Integer.toString(trade.getTraderRatingCount()) + ")";
      ((TextView) convertView.findViewById(R.id.traderRatingCountTextView)).setText(countText);

      // Set collection score view
      final String collectionScoreText = format.format(trade.getCollectionScore());
      ((TextView) convertView.findViewById(R.id.collectionScoreTextView))
          .setText(collectionScoreText);

      // Set the trader rating stars
      ((StarsCollection) convertView.findViewById(R.id.traderRatingView))
          .setNumFilledStars(trade.getTraderRating());
    }

    final CircleImageView fanProfileImageView =
        (CircleImageView) convertView.findViewById(R.id.fanProfileImage);
    fanProfileImageView
        .setBackgroundDrawable(new ShadowDrawable(fanProfileImageView.getResources()));

    fanProfileImageView.setBackgroundPlateColor(trade.getListPosition());

    // The tag_image_id tag is compared with the new image id, and a load starts only when they
    // differ. A null tag never matches, so a fresh view always loads.
    final String imageTag =
        (String) fanProfileImageView.getTag(R.id.tag_image_id);
    final String imageId = UrlHelper.fanImageUrl(trade.getFanName(), trade.getImage());

    if (!TextUtils.equals(imageTag, imageId)) {
      ImageLoadHelper.loadImage(fanProfileImageView, imageId, trade.getFanName(),
          ImageLoadHelper.defaultDisplayOptionsBuilder().build(), imageCache);
    }
  }

  /**
   * Same binding with card and count clicks enabled.
   */
  public static void bindTradeView(Context context, CardActions cardActions, TradeSummary trade,
      View view, TradeViewType tradeViewType, ViewGroup root) {
    bindTradeView(context, cardActions, trade, view, tradeViewType, root, false);
  }

  /**
   * Fills one trade view with the header, card count, countdown or status, both card mats and the
   * rating stars. readOnlyCards only controls whether click listeners are attached.
   */
  public static void bindTradeView(Context context, CardActions cardActions, TradeSummary trade,
      View view, TradeViewType tradeViewType, ViewGroup root, boolean readOnlyCards) {
    // Set the To/From header
    final RobotoTextView headerType = ((RobotoTextView) view.findViewById(R.id.headerTextView));
    headerType
        .setText(trade.isModifying() ? context.getString(R.string.to_header) : context
            .getString(R.string.from_header));

    final RobotoTextView numTraded = (RobotoTextView) view.findViewById(R.id.commentCountTextView);
    numTraded.setText(Integer.toString(trade.getCardCount()));
    // In read-only mode the count gets no ViewTradeClickListener.
    if (!readOnlyCards) {
      numTraded.setOnClickListener(new ViewTradeClickListener(context, trade));
    }

    final RobotoTextView expirationTimestamp =
        (RobotoTextView) view.findViewById(R.id.expirationTimeStampTextView);
    if (tradeViewType == TradeViewType.PENDING) {
      // The timestamp is treated as seconds and turned into milliseconds. The long literal keeps
      // the product out of int range limits, so 2,000,000,000 s becomes 2,000,000,000,000 ms
      // instead of overflowing.
      expirationTimestamp.setText(DateTimeUtil.formatCountdown(trade.getTimestamp() * 1000L));
      expirationTimestamp.setTextColor(context.getResources().getColor(R.color.app_text));
    } else {
      // A status other than declined, canceled or accepted leaves the text and colour unchanged,
      // so a reused view keeps what it showed before.
      final String tradeStatus = trade.getStatus();
      if (tradeStatus.equals("declined")) {
        expirationTimestamp.setText(R.string.status_declined);
        expirationTimestamp.setTextColor(context.getResources().getColor(R.color.declined_red));
      } else if (tradeStatus.equals("canceled")) {
        expirationTimestamp.setText(R.string.status_canceled);
        expirationTimestamp.setTextColor(context.getResources().getColor(R.color.declined_red));
      } else if (tradeStatus.equals("accepted")) {
        expirationTimestamp.setText(R.string.status_accepted);
        expirationTimestamp.setTextColor(context.getResources().getColor(R.color.pelnovan_green));
      }
    }

    final ArrayList<PlayerData> myCards = trade.getFanPlayers();
    final ArrayList<PlayerData> theirCards = trade.getTradePlayers();

    // Combine the two arrays into a playerIds array
    final ArrayList<String> playerIds = new ArrayList<String>();

    // Create a second array with flags that tell us whether the given card is the current fan's
    final ArrayList<Boolean> fanIds = new ArrayList<Boolean>();

    // Their cards come first and the fan's cards after, and nulls are skipped in both lists.
    // fanIds marks each index false or true: their [A, null, B] and my [C] give playerIds [A, B,
    // C] and fanIds [false, false, true].
    for (PlayerData theirCard : theirCards) {
      if (theirCard != null) {
        playerIds.add(theirCard.getPlayerId());
        fanIds.add(false);
      }
    }

    for (PlayerData myCard : myCards) {
      if (myCard != null) {
        playerIds.add(myCard.getPlayerId());
        fanIds.add(true);
      }
    }

    // cardCounts may be null, and getOwnedCount then falls back to each player's own fan card
    // count.
    final HashMap<String, Integer> cardCounts = trade.cardCounts;

    // Bind the other card mat
    final LinearLayout theirCardMat = (LinearLayout) view.findViewById(R.id.their_card_mat);
    // Both mats get the same combined playerIds and fanIds lists, so each card's click listener
    // holds an index into the whole trade rather than into one side.
    bindTheirCards(context, cardActions, trade, root, theirCards, playerIds, fanIds, cardCounts,
        theirCardMat, readOnlyCards);

    // Bind the fan's card mat
    final LinearLayout myCardMat = (LinearLayout) view.findViewById(R.id.my_card_mat);
    bindMyCards(myCards, theirCards, myCardMat, context, root, cardActions, trade, cardCounts,
        playerIds, fanIds, readOnlyCards);

    final StarsCollection tradeRating = (StarsCollection) view.findViewById(R.id.tradeRatingView);
    // Stars appear only when every one of these conditions holds: the view is neither pending nor
    // a new offer, the trade can no longer be rated, the status is neither canceled nor declined,
    // and modifying is set. Any other case hides them.
    if ((tradeViewType != TradeViewType.PENDING) && (tradeViewType != TradeViewType.NEW_OFFER)
        && !trade.canRate()
        && !trade.getStatus().equals("canceled") && !trade.getStatus().equals("declined")
        && trade.modifying) {
      tradeRating.setVisibility(View.VISIBLE);
      tradeRating.setNumFilledStars(trade.getRatingState());
    } else {
      tradeRating.setVisibility(View.GONE);
    }
  }

  /**
   * Places each non-null card of the other side into a mat made of rows with three CardFlipper
   * slots each, then passes the remaining slots to hideUnusedSlots.
   */
  private static void bindTheirCards(Context context, CardActions cardActions, TradeSummary trade,
      ViewGroup root, ArrayList<PlayerData> theirCards, ArrayList<String> playerIds,
      ArrayList<Boolean> fanIds, HashMap<String, Integer> cardCounts,
      LinearLayout theirCardMat,
      boolean readOnlyCards) {
    // playerIndex advances only for non-null players, so it is both the slot position and the
    // card's index in playerIds, where their cards start at 0.
    int playerIndex = 0;
    for (PlayerData player : theirCards) {
      if (player == null) {
        Logger.log(ViewTradesPageFragment.class,
            "Tried to add null player to otherCardMat");
        continue;
      }
      // Go through each card mat row
      final int rowIndex = playerIndex / 3;
      // Three slots per row, so index 4 lands in row 1, slot 1. The mat must have enough rows for
      // the card count, or getChildAt returns null.
      final int playerIndexInRow = playerIndex % 3;

      final CardFlipper cardFlipper = (CardFlipper) ((LinearLayout) theirCardMat.getChildAt(rowIndex))
          .getChildAt(playerIndexInRow);
      // A new holder wraps the flipper on every bind.
      final CardFlipHolder cardFlipHolder = new CardFlipHolder(cardFlipper);
      final String frontImageUrl = UrlHelper.cardFrontSmallUrl(player);

      final CharSequence frontImageTag =
          (CharSequence) cardFlipHolder.frontImage
              .getTag(R.id.tag_image_url);

      // The front image tag holds the URL of the last bound front. When it already equals this
      // card's small front URL, the front, back, visibility and player-id tag are left as they
      // are, so only a changed card is rebound.
      if (TextUtils.isEmpty(frontImageTag)
          || !TextUtils.equals(frontImageTag, frontImageUrl)) {
        // bind the image
        cardFlipHolder.bindFront(player);
        cardFlipHolder.bindBack(player);
        cardFlipper.setVisibility(View.VISIBLE);

        // tag the card with its player id
        cardFlipper.setTag(R.id.tag_player_id, player.getPlayerId());
      }
      // This checks the trade's own tradeViewType field, not the type passed to bindTradeView.
      // Accepted and canceled trades hide the owned-count labels.
      if ((trade.tradeViewType == TradeViewType.ACCEPTED)
          || (trade.tradeViewType == TradeViewType.CANCELED)) {
        cardFlipHolder.frontTradeNumber.setVisibility(View.GONE);
        cardFlipHolder.backTradeNumber.setVisibility(View.GONE);
      } else {
        // A positive count shows the x_count string, for example with 3, and a count of zero or
        // less shows need_it. The front and back get the same text so both faces agree.
        final int ownedCount = getOwnedCount(player, cardCounts);
        cardFlipHolder.frontTradeNumber.setVisibility(View.VISIBLE);
        cardFlipHolder.frontTradeNumber
            .setText(ownedCount > 0 ? (context.getString(R.string.x_count, ownedCount)) : context
                .getString(R.string.need_it));
        cardFlipHolder.backTradeNumber.setVisibility(View.VISIBLE);
        cardFlipHolder.backTradeNumber
            .setText(ownedCount > 0 ? (context.getString(R.string.x_count, ownedCount)) : context
                .getString(R.string.need_it));
      }

      if (!readOnlyCards) {
        final PlayerTagClickListener listener =
            new PlayerTagClickListener(context, cardActions,
                playerIds,
                playerIndex,
                fanIds);
        // Their cards use playerIndex directly, because they occupy the start of playerIds.
        cardFlipper.setOnClickListener(listener);
      }

      // A mask is loaded only when the template id is zero or more.
      if (player.getCardMaskTemplateId() >= 0) {
        MiniCardAdapter.loadCardMaskTemplate(player
            .getCardMaskTemplateId(), cardFlipper, context);
      }
      playerIndex++;
    }
    // Uses theirCards.size(), nulls included, as the number of filled slots.
    hideUnusedSlots(theirCards, theirCardMat);
  }

  /**
   * Binds the fan's own cards with the same slot layout as bindTheirCards, with two differences:
   * the count labels also get the tool-tip text colour, and click indexes are shifted past the
   * other side's cards.
   */
  private static void bindMyCards(ArrayList<PlayerData> myCards, ArrayList<PlayerData> theirCards,
      LinearLayout myCardMat, Context context, ViewGroup root,
      CardActions cardActions, TradeSummary trade, HashMap<String, Integer> cardCounts,
      ArrayList<String> playerIds, ArrayList<Boolean> fanIds,
      boolean readOnlyCards) {
    // Worked offset: with fanIds [false, false, true, true], indexOf(true) is 2, so the fan's
    // second card (playerIndex 1) clicks as index 3. When a non-null card reaches that line,
    // fanIds holds at least one true, so indexOf never gives -1 there.
    int playerIndex = 0;
    for (final PlayerData player : myCards) {
      if (player == null) {
        Logger.log(ViewTradesPageFragment.class,
            "Tried to add null player to myCardMat");
        continue;
      }

      // My cards come after theirs in playerIds, so the click index is offset by the number of
      // their non-null cards, which is where the first of my flags sits.
      final int playersIndexBasedOnViewSizeForClickListener = playerIndex + fanIds.indexOf(true);
      final int rowIndex = playerIndex / 3;
      final int playerIndexInRow = playerIndex % 3;

      // Same row and slot mapping as their mat, so the fan's mat also needs enough rows of three
      // for its card count.
      final CardFlipper cardFlipper = (CardFlipper) ((LinearLayout) myCardMat.getChildAt(rowIndex))
          .getChildAt(playerIndexInRow);
      final CardFlipHolder cardFlipHolder = new CardFlipHolder(cardFlipper);
      final String frontImageUrl = UrlHelper.cardFrontSmallUrl(player);

      final CharSequence frontImageTag =
          (CharSequence) cardFlipHolder.frontImage
              .getTag(R.id.tag_image_url);

      if (TextUtils.isEmpty(frontImageTag)
          || !TextUtils.equals(frontImageTag, frontImageUrl)) {
        // bind the image
        cardFlipHolder.bindFront(player);
        cardFlipHolder.bindBack(player);
        cardFlipper.setVisibility(View.VISIBLE);

        // tag the card with its player id
        cardFlipper.setTag(R.id.tag_player_id, player.getPlayerId());
      }
      if ((trade.tradeViewType == TradeViewType.ACCEPTED)
          || (trade.tradeViewType == TradeViewType.CANCELED)) {
        cardFlipHolder.frontTradeNumber.setVisibility(View.GONE);
        cardFlipHolder.backTradeNumber.setVisibility(View.GONE);
      } else {
        final int ownedCount = getOwnedCount(player, cardCounts);
        cardFlipHolder.frontTradeNumber.setVisibility(View.VISIBLE);
        cardFlipHolder.frontTradeNumber
            .setText(ownedCount > 0 ? (context.getString(R.string.x_count, ownedCount)) : context
                .getString(R.string.need_it));
        cardFlipHolder.frontTradeNumber.setTextColor(context.getResources()
            .getColor(R.color.tool_tip_text));
        cardFlipHolder.backTradeNumber.setVisibility(View.VISIBLE);
        cardFlipHolder.backTradeNumber
            .setText(ownedCount > 0 ? (context.getString(R.string.x_count, ownedCount)) : context
                .getString(R.string.need_it));
        cardFlipHolder.backTradeNumber
            .setTextColor(context.getResources().getColor(R.color.tool_tip_text));
      }

      if (!readOnlyCards) {
        // PlayerTagClickListenerAlt receives the shifted index into the combined playerIds list.
        cardFlipper.setOnClickListener(new PlayerTagClickListenerAlt(context,
            cardActions, playerIds,
            playersIndexBasedOnViewSizeForClickListener,
            fanIds));
      }

      if (player.getCardMaskTemplateId() >= 0) {

        MiniCardAdapter.loadCardMaskTemplate(player.getCardMaskTemplateId(), cardFlipper, context);
      }

      playerIndex++;
    }
    // Like the other mat, this passes the list size, nulls included, as the filled count.
    hideUnusedSlots(myCards, myCardMat);
  }

  /**
   * Hides every slot from index cards.size() onward, with three slots per row. In the row holding
   * the first unused slot, the trailing slots become INVISIBLE and lose their click listener,
   * which keeps the row's width. Every later row becomes GONE. For example, with 4 cards, row 1
   * slots 1 and 2 turn INVISIBLE and rows 2 and on turn GONE. With 3 or 0 cards, no row is partly
   * filled, so whole rows from 1 or 0 go GONE.
   */
  private static void hideUnusedSlots(ArrayList<PlayerData> myCards, LinearLayout myCardMat) {
    int playerIndex = myCards.size();
    int rowIndex = playerIndex / 3;
    int playerIndexInRow = playerIndex % 3;
    // hide unused slots
    for (; rowIndex < myCardMat.getChildCount(); rowIndex++) {
      final LinearLayout row = (LinearLayout) myCardMat.getChildAt(rowIndex);

      // Only the first row checked can pass this test, and only when the count is not a multiple
      // of three. Every later row falls to the GONE branch.
      if (playerIndex > (rowIndex * 3)) {
        // Counts down from 3 to just past the last used slot and reads child slot - 1, so with one
        // used slot in the row, children 2 and 1 are hidden.
        for (int slot = 3; slot > playerIndexInRow; slot--) {
          final CardFlipper unusedCardFlipper = (CardFlipper) row.getChildAt(slot - 1);
          final CardFlipHolder unusedHolder = new CardFlipHolder(unusedCardFlipper);

          // Recycle the holder
          unusedHolder.recycle();

          // Reset the onClickListener
          unusedCardFlipper.setOnClickListener(null);

          // Hide the view
          unusedCardFlipper.setVisibility(View.INVISIBLE);
        }
      } else {
        for (int slot = 0; slot < 3; slot++) {
          final CardFlipper unusedCardFlipper = (CardFlipper) row.getChildAt(slot);
          final CardFlipHolder unusedHolder = new CardFlipHolder(unusedCardFlipper);

          // Recycle the holder
          unusedHolder.recycle();

          // GONE rows take no clicks and no space, so their slots are only recycled and hidden.
          unusedCardFlipper.setVisibility(View.GONE);

        }
      }
    }
  }

  /**
   * With a cardCounts map, the count is the map entry for the player id, or 0 when the id is
   * absent. Only a null map falls back to the player's own fan card count; for example, the map
   * {p1=2} gives 2 for p1 and 0 for p2, even if p2's fan card count is 5.
   */
  private static int getOwnedCount(PlayerData player, HashMap<String, Integer> cardCounts) {
    int ownedCount = 0;
    if (cardCounts != null) {
      if (cardCounts.containsKey(player.getPlayerId())) {
        ownedCount = cardCounts.get(player.getPlayerId()).intValue();
      }
    } else {
      ownedCount = player.getFanCardCount();
    }

    return ownedCount;
  }

  /**
   * Updates the locked state of the cards in the fan's card mats
   * 
   * @param playerId the player ids to lock
   */
  public void updateCardSelection(String playerId) {

    // Only rows currently attached to the list are walked, and each row's fan mat must hold three
    // rows of three slots.
    if (listView != null) {
      final int count = listView.getChildCount();
      for (int i = 0; i < count; i++) {
        final View trade = listView.getChildAt(i);
        final LinearLayout myCardMat = (LinearLayout) trade.findViewById(R.id.my_card_mat);

        if (myCardMat != null) {
          for (int j = 0; j < 3; j++) {
            final LinearLayout row = (LinearLayout) myCardMat.getChildAt(j);
            for (int k = 0; k < 3; k++) {
              final View cardLayout = row.getChildAt(k);
              // Only visible CardFlipper slots are updated, so hidden slots keep their previous
              // lock state.
              if ((cardLayout instanceof CardFlipper) && (cardLayout.getVisibility() == View.VISIBLE)) {
                // playerId is a single String, and contains does a substring test on it. A card is
                // locked when its tagged id appears anywhere inside it, so "12,34" locks both "12"
                // and "34".
                final boolean locked = playerId.contains((String) cardLayout
                    .getTag(R.id.tag_player_id));
                final CardViewHolder holder =
                    (CardViewHolder) cardLayout
                        .getTag(R.id.tag_holder_cardview);
                // Cards with no holder tag are skipped.
                if (holder != null) {
                  holder.setLocked(locked);
                }
              }
            }
          }
        }
      }
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Cancelling stops any further RefreshTask runs. A run already in progress finishes first.
    if (refreshTimer != null) {
      refreshTimer.cancel();
    }
  }

  /**
   * Order matters: fragments store and compare ordinals, so reordering these constants changes the
   * meaning of saved arguments and which pages start the refresh timer.
   */
  public enum TradeViewType {
    PENDING, ACCEPTED, CANCELED, RATEABLE, IGNORED, NEW_OFFER
  }

}
