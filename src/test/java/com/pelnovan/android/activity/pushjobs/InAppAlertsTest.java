/*
 * Sends the in-app "ALERT" local broadcasts to open screens and checks the dialog or toast each
 * one shows. A test opens a screen into the shared screen field. It then either lets the home
 * screen fetch the daily coins itself or builds an intent with dailyCoins and delivers it through
 * alert. It then finds the resulting dialog by tag in that screen's fragment manager and flattens
 * its window into strings with texts.
 */
package com.pelnovan.android.activity.pushjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.settings.SettingsActivity;
import com.pelnovan.android.activity.store.StoreViewerActivity;
import com.pelnovan.android.fragment.awards.MyAwardsDialogFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.walkingdead.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The in-app alerts ("ALERT" broadcasts) a screen shows: daily coins, cards, lock limit, award, toast. */
public class InAppAlertsTest extends ScreenTest {
    /**
     * The activity the current test opened; dialog reads its fragment manager, so it must be
     * assigned before any alert is checked.
     */
    private BaseActivity screen;

    private void alert(Intent intent) throws Exception {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        // Without this pause the lookups that follow would run before the receiver has shown its
        // dialog.
        idle(300);
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static List<String> texts(DialogFragment dialog) {
        // Reads the decor view of the dialog's window, so getDialog() must already be non-null;
        // this is why the home test waits for it first.
        return texts(dialog.getDialog().getWindow().getDecorView());
    }

    /**
     * Every daily-coins field sits in a nested Bundle under DAILY_COINS_EXTRA_BUNDLE_EXTRA, not as
     * a top-level extra of the intent.
     */
    private static Intent dailyCoins(int streak) {
        Bundle coins = new Bundle();
        coins.putString(BaseActivity.DAILY_COINS_TITLE_EXTRA, "Daily coins");
        coins.putString(BaseActivity.DAILY_COINS_MESSAGE_EXTRA, "You get 25 coins for day " + streak);
        coins.putString(BaseActivity.DAILY_COINS_SOUND_EXTRA, "coins");
        coins.putString(BaseActivity.DAILY_COINS_IMAGE_EXTRA, "coins25");
        // The streak decides the rate offer: the tests expect it from day 4 on, so 3 gets none,
        // and 5 gets none once the app is rated.
        coins.putInt(BaseActivity.DAILY_COINS_STREAK_EXTRA, streak);
        return new Intent("ALERT").putExtra(BaseActivity.DAILY_COINS_EXTRA_BUNDLE_EXTRA, coins);
    }

    @Test
    public void homeShowsTheDaysCoinsFromTheServerAndOffersToRateTheApp() throws Exception {
        signIn("Daily", "daily-pass");
        session.setRatedApp(false);
        screen = open(HomeActivity.class, HomeActivity.createIntent(app));
        // Checks both the fragment and its Dialog, since the fragment is added before its dialog
        // is created and texts would fail on a null dialog.
        waitFor("the daily coins", () -> dialog("DailyCoinsDialog") != null && dialog("DailyCoinsDialog").getDialog() != null);
        DialogFragment coins = dialog("DailyCoinsDialog");
        assertTrue(texts(coins).toString(), texts(coins).containsAll(Arrays.asList("Daily coins",
                "Day 4: 25 coins for coming back", app.getString(R.string.rate_app))));
        coins.getDialog().findViewById(R.id.negative).performClick();
        idle(100);
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        assertTrue(session.hasRatedApp());
    }

    @Test
    public void theRateOfferComesFromTheFourthDayUntilRated() throws Exception {
        newFan("Coins");
        session.setRatedApp(false);
        screen = open(SettingsActivity.class, SettingsActivity.createIntent(app));
        alert(dailyCoins(3));
        assertTrue(texts(dialog("DailyCoinsDialog")).contains("You get 25 coins for day 3"));
        // Day 3 is below the fourth day, so even an unrated app gets no offer.
        assertFalse(texts(dialog("DailyCoinsDialog")).contains(app.getString(R.string.rate_app)));
        dialog("DailyCoinsDialog").dismiss();
        idle(100);

        session.setRatedApp(true);
        alert(dailyCoins(5));
        assertFalse(texts(dialog("DailyCoinsDialog")).contains(app.getString(R.string.rate_app)));
    }

    @Test
    public void cardsLockLimitAwardAndToastAlertsShowTheirDialogs() throws Exception {
        newFan("Alerts");
        // the store, where packs are opened
        screen = open(StoreViewerActivity.class, StoreViewerActivity.createIntent(app));

        alert(new Intent("ALERT").putStringArrayListExtra(BaseActivity.CARDS_EXTRA, new ArrayList<>(Arrays.asList("p1", "p2")))
                .putExtra(BaseActivity.IMAGE_EXTRA, "pk1"));
        assertTrue(dialog("dialog") instanceof CardDetailFragment);
        // Pops the cards dialog off the back stack so that the next alert's dialog, shown under
        // the same "dialog" tag, is the one the lookup finds.
        screen.getSupportFragmentManager().popBackStackImmediate();

        // Only the key carries meaning here; the value is left empty.
        alert(new Intent("ALERT").putExtra("LOCKED_CARDS_LIMIT", ""));
        List<String> limit = texts(dialog("dialog"));
        assertTrue(limit.toString(), limit.contains(app.getString(R.string.desc_unable_to_lock, session.getCardLockLimit())));
        screen.getSupportFragmentManager().popBackStackImmediate();

        alert(new Intent("ALERT").putExtra(BaseActivity.AWARD_ID_EXTRA, "a2"));
        DialogFragment award = dialog(MyAwardsDialogFragment.dialogTag);
        assertTrue(award.isAdded());
        award.dismiss();
        idle(100);

        // OPEN_PLAY_STORE_EXTRA makes one toast alert also open the store page, so both the toast
        // and the started market URI are checked.
        alert(new Intent("ALERT").putExtra(BaseActivity.TOAST_MESSAGE_EXTRA, "Please update the app")
                .putExtra(BaseActivity.OPEN_PLAY_STORE_EXTRA, true));
        assertEquals("Please update the app", toast());
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
    }
}
