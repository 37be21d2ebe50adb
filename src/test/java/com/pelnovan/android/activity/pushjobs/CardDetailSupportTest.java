/*
 * Opens the card sheet for a new fan with two starter cards and waits for the card detail dialog
 * to show one of them. It locks that card, then polls the server until the lock is recorded.
 * Finally it presses the trade button and checks the fan is sent to email verification.
 */
package com.pelnovan.android.activity.pushjobs;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.cards.CardSheetActivity;
import com.pelnovan.android.activity.settings.EmailVerificationActivity;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.walkingdead.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** A screen that asks for card detail support (the card sheet) shows, locks and trades its cards. */
public class CardDetailSupportTest extends ScreenTest {

    @Test
    public void theCardSheetShowsACardsDetailLocksItAndOffersItForTrade() throws Exception {
        String fan = newFan("Sheet");
        CardSheetActivity sheet = open(CardSheetActivity.class, CardSheetActivity.buildIntent(app, null));
        // With the list [p3, p4] and index 1, the detail shows p4, the card the lock check below
        // expects.
        sheet.setStarters(new ArrayList<>(Arrays.asList("p3", "p4")), 1, null);
        // The detail counts as shown only when the tagged fragment is a CardDetailFragment and has
        // a view.
        waitFor("the card detail", () -> {
            Fragment shown = sheet.getSupportFragmentManager().findFragmentByTag("dialog");
            return shown instanceof CardDetailFragment && shown.getView() != null;
        });
        CardDetailFragment detail = (CardDetailFragment) sheet.getSupportFragmentManager().findFragmentByTag("dialog");

        detail.getView().findViewById(R.id.lock_button).performClick();
        // Polls until the server's locked list is exactly ["p4"], with no other card.
        waitFor("the lock on the server", () -> server(fan, "/profile/show?fan_name=" + fan).getJSONObject("fan")
                .getJSONObject("profile").getJSONArray("locked_cards").toString().equals("[\"p4\"]"));

        detail.getView().findViewById(R.id.left_button).performClick();
        // a fan whose address is not verified yet is asked to verify it before trading
        assertEquals(EmailVerificationActivity.class.getName(), startedName());
    }
}
