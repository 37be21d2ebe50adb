/*
 * Drives a card's detail on the cards screen the way a fan does, and checks the result on the
 * screen, on the pager's adapter and in the intent a trade starts. Each test signs in, opens the
 * cards screen through the shared helpers of CardsJobs, and opens a card's detail with openCard.
 * That helper clicks the matching grid item and waits until the detail fragment has its view. The
 * tap helper sends a down and an up touch event and lets time pass, so each check reads the state
 * after the view has handled the tap.
 */
package com.pelnovan.android.activity.cardsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.activity.cards.CardsActivity.CardsNavigationItems;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.b.social.ProfileRequest;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.cards.CardPagerAdapter;
import com.pelnovan.walkingdead.R;

import dev.dworks.libs.astickyheader.ui.HeaderLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** A card's detail: paging, flipping, zooming, and starting a trade from it. */
public class CardDetailJobsTest extends CardsJobs {

    /** Taps the grid's card of the player and returns the card detail it opens. */
    private CardDetailFragment openCard(CardsActivity cards, String playerId) throws Exception {
        // The loop has no upper bound and ends only at a matching card, so the player must be in
        // the grid; header rows are skipped because they carry no player tag.
        GridView grid = (GridView) cards.findViewById(R.id.playersGridView);
        for (int position = 0; ; position++) {
            View view = grid.getAdapter().getView(position, null, grid);
            if (!(view instanceof HeaderLayout) && playerId.equals(view.getTag(R.id.tag_player_id))) {
                // Clicking through the adapter's item id goes through the grid's own item click
                // path, which is what opens the detail.
                grid.performItemClick(view, position, grid.getAdapter().getItemId(position));
                break;
            }
        }
        // The fragment is added before its view exists, so the wait asks for both the type and a
        // non-null view before anything looks inside it.
        waitFor("the card detail", () -> cards.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CardDetailFragment && f.getView() != null));
        // The first card's sound starts half a second after the detail opens.
        idle(600);
        // Only one detail is open at a time in these tests, so the first CardDetailFragment found
        // is the one just opened.
        return (CardDetailFragment) cards.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CardDetailFragment).findFirst().get();
    }

    private static void tap(View view) throws Exception {
        // Both events share one down time, and the up comes 50 ms after the down, which makes a
        // short press at (10, 10) in the view's own coordinates rather than a long press.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The 500 ms idle lets the view finish handling the tap before the caller reads the
        // flipped state.
        idle(500);
    }

    @Test
    public void pageFlipAndZoom() throws Exception {
        signIn("alice", "secret1");
        CardsActivity cards = openCards(null, CardsNavigationItems.MYCARDS.ordinal());
        ArrayList<String> ids = cards.getMiniCardAdapter().getPlayerIds();
        CardDetailFragment detail = openCard(cards, ids.get(0));
        ViewPager pager = (ViewPager) detail.getView().findViewById(R.id.card_details_view_pager);
        CardPagerAdapter pages = (CardPagerAdapter) pager.getAdapter();
        // The pager holds one page for each card the grid showed, in the same order, so the page
        // count equals the number of ids and page 0 is the tapped first card.
        assertEquals(ids.size(), pages.getCount());
        assertEquals(0, pager.getCurrentItem());

        // The next card.
        pager.setCurrentItem(1, true);
        // A smooth scroll builds the next page later, so the page view is null until the wait
        // passes.
        waitFor("the second card", () -> detail.getPageView(1) != null);
        assertEquals(ids.get(1), detail.getPageFragment(1).getPlayerId());

        // A tap turns every card over, a second one back.
        boolean before = pages.isFlipped();
        tap(detail.getPageView(1).findViewById(R.id.cardController));
        assertEquals(!before, pages.isFlipped());
        tap(detail.getPageView(1).findViewById(R.id.cardController));
        assertEquals(before, pages.isFlipped());

        // The zoom shows the card's picture on its own.
        Dialog detailDialog = ShadowDialog.getLatestDialog();
        detail.getView().findViewById(R.id.share_button).performClick();
        idle(200);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertNotSame(detailDialog, zoom);
        assertTrue(zoom.isShowing());
        // The zoom dialog's content holds the image as its only child, so its first child is cast
        // straight to ImageView.
        ImageView image = (ImageView) ((android.view.ViewGroup) zoom.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void aCardOfTheFansFavouriteTeamTakesTheTeamAnimationInPlaceOfItsSound() throws Exception {
        signIn("alice", "secret1");
        CardsActivity cards = openCards(null, CardsNavigationItems.MYCARDS.ordinal());
        // Her team is the Owls: her Owls card p1 takes the team's animation, her Bears card p5 keeps its sound.
        CardDetailFragment detail = openCard(cards, "p1");
        ViewPager pager = (ViewPager) detail.getView().findViewById(R.id.card_details_view_pager);
        // For a card of the fan's favourite team the page reports Integer.MAX_VALUE as its
        // animation and no sound file; p5 of another team keeps its file name.
        assertEquals(Integer.MAX_VALUE, detail.getPageFragment(pager.getCurrentItem()).getCardAnimation());
        assertNull(detail.getPageFragment(pager.getCurrentItem()).getSoundFileName());
        // The first detail is dismissed and given 200 ms to go, so the next openCard finds only
        // the new CardDetailFragment and not the old one.
        detail.dismiss();
        idle(200);
        detail = openCard(cards, "p5");
        pager = (ViewPager) detail.getView().findViewById(R.id.card_details_view_pager);
        assertEquals("snd-p5.wav", detail.getPageFragment(pager.getCurrentItem()).getSoundFileName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tradeFromACard() throws Exception {
        signIn("alice", "secret1");
        // Her profile, with her verified address, as the home screen loads it.
        new ProfileRequest(app, "alice", true, false).execute();
        CardsActivity cards = openCards("bob", CardsNavigationItems.MYCARDS.ordinal());
        // Bob's locks load after the screen opens; without this wait p12 could still look unlocked
        // when its detail opens.
        waitFor("bob's locks", () -> cards.isCardLockedFor("p12", true));
        // Bob's locked card can't be traded: the detail says so and stays.
        CardDetailFragment locked = openCard(cards, "p12");
        locked.getView().findViewById(R.id.left_button).performClick();
        idle(100);
        // A locked card turns the trade button into a toast naming the owner, and the detail stays
        // added instead of closing.
        assertEquals(cards.getString(R.string.toast_trade_card_locked, "bob"), toast());
        assertTrue(locked.isAdded());
        locked.dismiss();
        idle(200);

        CardDetailFragment detail = openCard(cards, "p8");
        assertReadable("the trade button", (TextView) detail.getView().findViewById(R.id.left_button));
        detail.getView().findViewById(R.id.left_button).performClick();
        // started() returns the intent the click asked to start, and the checks read its target
        // class and extras.
        Intent trade = started();
        assertEquals(BuildTradeActivity.class.getName(), trade.getComponent().getClassName());
        assertEquals("bob", trade.getStringExtra("OTHER_FAN_NAME_TAG"));
        // Only the tapped card p8 goes into the other fan's side of the trade, and her own side
        // starts out empty.
        assertEquals(Arrays.asList("p8"), trade.getStringArrayListExtra("OTHER_PLAYERS_TO_INCLUDE_TAG"));
        assertEquals(0, trade.getStringArrayListExtra("MY_PLAYERS_TO_INCLUDE_TAG").size());
    }

    /** The card of the page, to tell which face it shows. */
    private static CardFlipper card(CardDetailFragment detail, int page) {
        // The card controller view is itself the CardFlipper, so its face can be read directly.
        return (CardFlipper) detail.getPageView(page).findViewById(R.id.cardController);
    }

    @Test
    public void aTapTurnsTheOtherCardsAndTheCardsPagedToLater() throws Exception {
        signIn("alice", "secret1");
        CardsActivity cards = openCards(null, CardsNavigationItems.MYCARDS.ordinal());
        CardDetailFragment detail = openCard(cards, cards.getMiniCardAdapter().getPlayerIds().get(0));
        waitFor("the second card", () -> detail.getPageView(1) != null);
        // Every card starts face up before any tap.
        assertTrue(card(detail, 0).isShowingFront());

        // A tap on the first card turns it and the card next to it to their backs.
        tap(card(detail, 0));
        assertFalse(card(detail, 0).isShowingFront());
        assertFalse(card(detail, 1).isShowingFront());
        // A card first shown after the tap shows its back as well.
        ((ViewPager) detail.getView().findViewById(R.id.card_details_view_pager)).setCurrentItem(2, true);
        waitFor("the third card", () -> detail.getPageView(2) != null);
        assertFalse(card(detail, 2).isShowingFront());

        // A second tap turns them all back to their fronts.
        tap(card(detail, 2));
        assertTrue(card(detail, 1).isShowingFront());
        assertTrue(card(detail, 2).isShowingFront());
    }
}
