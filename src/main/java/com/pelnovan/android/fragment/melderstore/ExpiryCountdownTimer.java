package com.pelnovan.android.fragment.melderstore;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.pelnovan.android.ui.views.roboto.RobotoButton;
import com.pelnovan.android.ui.views.roboto.RobotoSpanner;
import com.pelnovan.android.util.CountdownUpdater;
import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.walkingdead.R;

import java.util.Calendar;

/**
 * Counts down to a card's expiry and keeps the card's label, its available flag and its swap
 * button up to date. Each updateText call compares the event time with the current time, writes
 * the card's availability into the shared static melderCards list, chooses one of three texts, and
 * then lets the fragment recompute the button state. The button state therefore always sees the
 * availability computed in the same call.
 */
class ExpiryCountdownTimer extends CountdownUpdater {

    RobotoButton swapButton;
    /**
     * Position of this timer's card in MelderStoreFragment.melderCards.
     */
    int cardIndex = 0;

    final MelderStoreFragment fragment;
    
    public ExpiryCountdownTimer(final MelderStoreFragment melderStoreFragment,
            Activity activity, TextView txt, long expiryTime,
            RobotoButton button, int cardIndex) {
        super(activity, txt, expiryTime);
        fragment = melderStoreFragment;
        swapButton = button;
        this.cardIndex = cardIndex;
    }

    @Override
    public void updateText() {
        eventCalendar = Calendar.getInstance();
        eventCalendar.setTimeInMillis(eventTime);
        // return Calendar date in current timezone
        nowCalendar = Calendar.getInstance();
        // Both calendars are set from epoch milliseconds, so timeLeft is a plain millisecond
        // difference regardless of time zone.
        long timeLeft = eventCalendar.getTimeInMillis()
                - nowCalendar.getTimeInMillis();
        // Availability is only written while the card list has entries.
        if (MelderStoreFragment.melderCards.size() > 0) {
            MelderStoreFragment.melderCards.get(cardIndex).available = (timeLeft > 0);
        }

        if (timeLeft > 0) {

            // Within a day the expiry time of day is shown, otherwise the date. Example: two hours
            // left gives the expires text plus the time; three days left gives the available-until
            // text with the date; zero or less gives the expired text.
            if (timeLeft <= DateUtils.DAY_IN_MILLIS) {
                SpannableString s1 = RobotoSpanner.createSpannableFromResource(activity, R.string.meld_expires, 103);
                SpannableString s2 = RobotoSpanner.createSpannableFromText(activity, " "+DateTimeUtil.formatTime(eventTime), 0);
                SpannableStringBuilder str = new SpannableStringBuilder();
                str.append(s1);
                str.append(s2);
                textView.setText("[ " + str + " ]");
                
            } else {
                date.setTime(eventTime);
                // show Expiration.
                textView.setText(fragment.getString(R.string.melder_card_available_until,
                        DateTimeUtil.formatDate(eventTime)));
            }
        } else {
            textView.setText(R.string.meld_expired);
        }
        // Called on every tick, after available has been updated above.
        fragment.updateButtonState(swapButton, cardIndex);
    }
}
