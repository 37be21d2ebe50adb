package com.pelnovan.android.activity.onboarding;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.activity.cards.CardFlipGroup;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardFrameLayout;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.database.PlayerDeckInfo;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.ui.InstructionBalloon;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Tutorial version of the deck screen: shows the deck in a grid, fills a row of card slots with
 * the cards in play and walks the user through a fixed sequence of steps shown with instruction
 * balloons.
 */
public class OnboardingDeckFragment extends ToolTipFragment {
    /**
     * Grid showing the cards supplied by the deck adapter
     */
    GridView playersGrid = null;

    /**
     * player ID of a selected card
     */
    String selectedCardId = null;

    /**
     * Adapter supplying the card data
     */
    Onboarding2015DeckAdapter deckAdapter = null;

    /**
     * Deck info taken from the adapter
     */
    ContestDeck playerDecks = null;

    /**
     * Info about the currently selected card
     */
    PlayerDeckInfo selectedDeckInfo = null;

    /**
     * Copy of the adapter's filtered ids, taken when a card is selected.
     */
    ArrayList<String> cardsBeforeSelect = null;

    /**
     * The fixed slots for the cards in play, each of which may hold a card flipper.
     */
    ArrayList<RelativeLayout> cardSlots = null;

    /**
     * Most cards that can be in play at once.
     */
    final static int maxNowPlaying = 10;

    /**
     * While set, touches on the grid are consumed.
     */
    boolean touchBlocked = false;

    /**
     * Handler for the delayed tutorial steps.
     */
    Handler handler = new Handler();

    /**
     * Unblocks touch.
     */
    Runnable unblockTouchRunnable = new UnblockTouchRunnable(this);

    /**
     * Group of the card flippers that are in play.
     */
    CardFlipGroup flipperPool;
    /**
     * Detects gestures on the flippers in the card slots; cardTouchListener is told which flipper
     * was touched before each event is passed in.
     */
    GestureDetector flipDetector;
    CardFlipGestureListener cardTouchListener;

    /**
     * Gesture listener for touches on the grid.
     */
    private CardsTapGestureListener gridGestureListener;
    /**
     * Detects taps on the grid; DeckTouchListener consumes any event this detector handles.
     */
    GestureDetector touchDetector;

    /**
     * Row that holds the card slots.
     */
    private LinearLayout cardsInPlayLayout;

    /**
     * Root view, to which the instruction balloons are added.
     */
    FrameLayout rootLayout = null;

    /**
     * Instruction balloons currently in use.
     */
    ArrayList<InstructionBalloon> balloons = new ArrayList<>();

    /**
     * Current step of the balloon sequence.
     */
    int tutorialStep = 0;

    /**
     * The one of the first two cards with fewer copies in the deck.
     */
    String secondCardId = "";

    /**
     * The one of the first two cards with more copies in the deck.
     */
    String firstCardId = "";

    /**
     * Steps of the tutorial.
     */
    OnboardingSequence tutorialSequence = new OnboardingSequence();

    /**
     * @return a new instance of the fragment
     */
    public static OnboardingDeckFragment newInstance() {
        OnboardingDeckFragment f = new OnboardingDeckFragment();
        return f;
    }

    @Override
    protected int getLayoutId() {
        // Layout shared with the regular deck screen; onActivityCreated hides the parts the
        // tutorial doesn't use.
        return R.layout.fragment_deck;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onActivityCreated, so that setDeckAdapter can hand it to the
        // adapter.
        flipperPool = new CardFlipGroup();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View rootView = getView();
        rootLayout = (FrameLayout) rootView;

        cardTouchListener = new CardFlipGestureListener(this);
        flipDetector = new GestureDetector(getActivity(), cardTouchListener);

        cardsInPlayLayout = (LinearLayout) getView().findViewById(R.id.cards_in_play_linear_layout);
        // Must run before createAdapter below, since the adapter callback ends in updateCardSlots,
        // which fills cardSlots.
        createCardSlots();
        cardsInPlayLayout.setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.selected_card_header).setVisibility(View.GONE);
        rootView.findViewById(R.id.deck_action_bar_bottom).setVisibility(View.GONE);
        RelativeLayout actionBar = (RelativeLayout) rootView.findViewById(R.id.deck_action_bar_top);
        actionBar.findViewById(R.id.remove_all_button).setVisibility(View.INVISIBLE);
        actionBar.findViewById(R.id.expand_button).setVisibility(View.INVISIBLE);
        actionBar.findViewById(R.id.search_view).setVisibility(View.INVISIBLE);
        actionBar.findViewById(R.id.filter_button).setVisibility(View.INVISIBLE);

        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        rootView.findViewById(R.id.add_max_button).setOnClickListener(new AddMaxClickListener(this));

        playersGrid = (GridView) rootView.findViewById(R.id.playersGridView);
        // A transparent selector so a touched grid item shows no highlight.
        playersGrid.setSelector(new ColorDrawable(0));
        playersGrid.setOnTouchListener(new DeckTouchListener(this));
        playersGrid.setOnItemClickListener(new NoOpItemClickListener(this));

        ImageLoader imageLoader = ImageLoader.getInstance();
        DeckScrollListener scrollListener = new DeckScrollListener(this, imageLoader, false, false);

        playersGrid.setOnScrollListener(scrollListener);

        gridGestureListener = new CardsTapGestureListener(this);
        touchDetector = new GestureDetector(getActivity(), gridGestureListener);

        ((Onboarding2015DeckActivity) getActivity()).createAdapter();

        // createAdapter is expected to call back into setDeckAdapter and set playerDecks; the deck
        // must hold at least two cards or get(1) throws.
        String firstId = playerDecks.getCards().get(0);
        String secondId = playerDecks.getCards().get(1);

        // On a tie in numInDeck the second card in the deck becomes firstCardId.
        if (playerDecks.getPlayerDeckInfo(firstId).numInDeck > playerDecks.getPlayerDeckInfo(secondId).numInDeck) {
            firstCardId = firstId;
            secondCardId = secondId;
        } else {
            firstCardId = secondId;
            secondCardId = firstId;
        }

        //Step one: no other actions allowed.
        OnboardingStep deckStepOne = new OnboardingStep();
        // Step one accepts nothing; ShowTutorialRunnable advances past it once the intro dialog is
        // shown.
        deckStepOne.setAllowOther(false);
        tutorialSequence.addStep(deckStepOne);

        //Step two: only a double tap on the second card is accepted.
        OnboardingStep deckStepTwo = new OnboardingStep();
        deckStepTwo.setAllowOther(false);
        deckStepTwo.setAllowDoubleTaps(true);
        HashSet<String> playerIdSet = new HashSet<>();
        // Only the card with fewer copies may be double tapped here.
        playerIdSet.add(secondCardId);
        deckStepTwo.setAcceptedIds(playerIdSet);
        deckStepTwo.setListener(new TutorialFlagCallback(this, deckStepTwo));
        deckStepTwo.setEnterCallback(new TutorialEndCallbackTwo(this));
        tutorialSequence.addStep(deckStepTwo);

        //Step three: only a tap on the first card is accepted.
        OnboardingStep deckStepThree = new OnboardingStep();
        deckStepThree.setAllowOther(false);
        deckStepThree.setAllowTaps(true);
        playerIdSet = new HashSet<>();
        playerIdSet.add(firstCardId);
        deckStepThree.setAcceptedIds(playerIdSet);
        deckStepThree.setListener(new BalloonsClearListener(this, deckStepThree));
        // Created before step three is added, because step three's enter callback needs this step
        // and the balloon shared with it.
        OnboardingStep deckStepFour = new OnboardingStep();
        InstructionBalloon balloon = new InstructionBalloon(getActivity());
        balloon.setMessage("Tap here.");
        deckStepThree.setEnterCallback(new BalloonShower(this, deckStepFour, balloon));
        tutorialSequence.addStep(deckStepThree);

        //Step four: taps on the views its listener points the balloon at.
        //On entering it goes back and shows the closing dialog.
        deckStepFour.setAllowOther(false);
        deckStepFour.setAllowTaps(true);
        // The accepted views are set by this listener one tap at a time: first the grid item at
        // position 2, then the add max button.
        deckStepFour.setListener(new DeckTutorialStepCallback(this, deckStepFour, balloon));
        deckStepFour.setEnterCallback(new TutorialEndCallback(this, deckStepFour));
        tutorialSequence.addStep(deckStepFour);

        scheduleTutorialStart();
    }

    /**
     * Shows the tutorial after a short delay; retried until the adapter has loaded the card.
     */
    final void scheduleTutorialStart() {
        // A 100 ms delay; ShowTutorialRunnable calls this again for as long as the second card has
        // no view.
        handler.postDelayed(new ShowTutorialRunnable(this), 100l);
    }

    public void setDeckAdapter(Onboarding2015DeckAdapter adapter) {
        deckAdapter = adapter;

        if (adapter != null) {
            playerDecks = adapter.getDeckInfo();
            int paddingSize = getResources().getDimensionPixelSize(R.dimen.padding_small);
            // Three columns; getViewAtPosition and the step four target at position 2 depend on
            // this grid layout.
            playersGrid.setNumColumns(3);
            playersGrid.setSelector(new ColorDrawable(0));
            playersGrid.setVerticalSpacing(paddingSize);
            playersGrid.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

            //Collect the flippers in play and hand the group to the adapter.
            if (flipperPool != null) {
                // Rebuilt from the children of cardsInPlayLayout, so the group holds only flippers
                // placed directly in that row.
                refreshCardFlippers();
                adapter.setFlipGroup(flipperPool);
            }

            playersGrid.setAdapter(adapter);
            updateCardSlots();
        }
    }

    private void refreshCardFlippers() {
        flipperPool.clear();
        if (cardsInPlayLayout != null) {
            int childNum = cardsInPlayLayout.getChildCount();

            for (int i = 0; i < childNum; i++) {
                View view = cardsInPlayLayout.getChildAt(i);

                if (view != null && view instanceof CardFlipper)
                    flipperPool.addFlipper((CardFlipper) view);
            }
        }
    }

    @Override
    public void onDestroy() {
        //Clear the lists where we set our adapter to prevent a memory leak.
        if (cardsInPlayLayout != null) cardsInPlayLayout.removeAllViews();
        // Drops the adapter so it no longer holds the grid and its views.
        if (playersGrid != null) playersGrid.setAdapter(null);
        if (flipperPool != null) flipperPool.release();
        playersGrid = null;
        cardsInPlayLayout = null;
        for (InstructionBalloon thisBalloon : balloons) {
            // rootLayout is set in onActivityCreated; this loop assumes that ran whenever balloons
            // is not empty.
            rootLayout.removeView(thisBalloon);
        }

        super.onDestroy();
    }

    /**
     * Returns the child showing an adapter position, or null when that position is scrolled out of
     * view. For example, with first visible position 3, position 5 is child 2.
     */
    public View getViewAtPosition(int position) {
        int lastChild = playersGrid.getChildCount();
        int firstVis = playersGrid.getFirstVisiblePosition();
        View posView = null;

        for (int count = 0; count < lastChild; count++) {
            int gridPosition = firstVis + count;

            if (gridPosition == position) {
                posView = playersGrid.getChildAt(count);
            }
        }

        return posView;
    }

    private void createCardSlots() {
        Point screenSize = ImageLoadHelper.getDisplaySize(getActivity());
        int slotsInRow = 10;
        int paddingSize = this.getResources().getDimensionPixelSize(R.dimen.padding_small);
        int microPadding = this.getResources().getDimensionPixelSize(R.dimen.padding_micro);
        // Ten slots share the screen width, less nine micro gaps and a small padding on each side.
        // For example, 1080 px wide, micro 4 and small 8 gives (1080 - 36 - 16) / 10 = 102.8 px
        // per slot.
        float slotWidth = (screenSize.x - microPadding * (slotsInRow - 1) - paddingSize * 2) / (float) slotsInRow;
        // The height keeps the card's aspect ratio.
        int slotHeight = (int) (slotWidth * CardFrameLayout.cardHeight / CardFrameLayout.cardWidth);
        cardSlots = new ArrayList<RelativeLayout>();

        for (int i = 0; i < slotsInRow; i++) {
            RelativeLayout layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) slotWidth, slotHeight);
            layout.setLayoutParams(params);
            layout.setBackgroundColor(getResources().getColor(R.color.gray_dark));
            cardsInPlayLayout.addView(layout);
            cardSlots.add(layout);
        }
    }

    //Fill the card slots with the cards in play.
    public void updateCardSlots() {
        // Slot i shows filtered id i; more than ten ids would run past the ten slots. An empty id
        // leaves its slot empty.
        ArrayList<String> playerSet = deckAdapter.getFilteredIds();

        for (int i = 0; i < playerSet.size(); i++) {
            RelativeLayout layout = cardSlots.get(i);
            layout.removeAllViews();
            String cardId = playerSet.get(i);
            if (!cardId.equals(""))
                showCardInSlot(i, cardId);
        }
    }

    void showCardInSlot(int slotNum, String cardId) {
        // Ids not in the adapter's player set get an empty slot.
        if (deckAdapter.getPlayerIdSet().contains(cardId)) {
            CardFlipper flipper = (CardFlipper) deckAdapter.createFilteredFlipper(getActivity(), cardId, true);
            flipper.setVisibility(View.VISIBLE);
            flipper.setOnTouchListener(new CardTouchListener(this));
            cardSlots.get(slotNum).addView(flipper);
        }
    }

    public void selectCard(String cardId) {
        selectedCardId = cardId;
        selectedDeckInfo = playerDecks.getPlayerDeckInfo(selectedCardId);
        // Copy of the filtered ids as they were before the filter is turned on.
        cardsBeforeSelect = new ArrayList<>(deckAdapter.getFilteredIds());
        deckAdapter.setFilterEnabled(true);

        View view = getView();

        //Hide the play strip and action bars, show the selected card header
        view.findViewById(R.id.cards_in_play_strip).setVisibility(View.GONE);
        view.findViewById(R.id.deck_action_bar_top).setVisibility(View.GONE);
        view.findViewById(R.id.deck_action_bar_bottom).setVisibility(View.GONE);
        View selectedCardHeader = view.findViewById(R.id.selected_card_header);
        selectedCardHeader.setVisibility(View.VISIBLE);

        selectedFlipper = (CardFlipper) deckAdapter.createCardFlipper(getActivity(), cardId, false);

        //Size the container like a grid item.
        RelativeLayout layout = (RelativeLayout) selectedCardHeader.findViewById(R.id.selected_card_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Takes its size from the first visible grid child, so the grid must have at least one
        // child when a card is selected.
        View thisChild = playersGrid.getChildAt(0);
        params.width = thisChild.getWidth();
        params.height = thisChild.getHeight();
        layout.setLayoutParams(params);

        updateSelectedCardCount();
        // updateSelectedCardCount runs first; it reads the holder tagged on selectedFlipper.
        layout.addView(selectedFlipper);
    }

    public void deselectCard() {
        selectedCardId = null;
        selectedDeckInfo = null;
        cardsBeforeSelect = null;

        View view = getView();
        //Show the play strip and top action bar again
        view.findViewById(R.id.cards_in_play_strip).setVisibility(View.VISIBLE);
        view.findViewById(R.id.deck_action_bar_top).setVisibility(View.VISIBLE);
        view.findViewById(R.id.deck_action_bar_bottom).setVisibility(View.GONE);
        View selectedCardHeader = view.findViewById(R.id.selected_card_header);

        RelativeLayout layout = (RelativeLayout) selectedCardHeader.findViewById(R.id.selected_card_container);
        // Must come before selectedFlipper is set to null, or the flipper stays in the container.
        layout.removeView(selectedFlipper);
        selectedCardHeader.setVisibility(View.GONE);
        selectedFlipper = null;
    }

    private CardFlipper selectedFlipper = null;

    final void updateSelectedCardCount() {
        // Copies left to play equal copies in the deck less those already placed. For example, 4
        // in the deck with 3 placed leaves 1; at 0 the play animation is turned on.
        int newToAdd = playerDecks.getPlayerDeckInfo(selectedCardId).numInDeck;
        newToAdd -= deckAdapter.countInView(selectedCardId);

        CardViewHolder holder = (CardViewHolder) selectedFlipper.getTag(R.id.tag_holder_cardview);
        holder.setPlayNumber(newToAdd);
        holder.setPlayAnimating(newToAdd == 0);
    }

    final void startAwardTask() {
        AwardLoadTask task = new AwardLoadTask(this);
        task.execute();
    }
}
