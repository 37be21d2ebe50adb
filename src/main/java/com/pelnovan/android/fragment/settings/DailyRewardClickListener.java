/*
 * Shows the daily coins dialog from settings, filling its bundle under the extra keys defined on
 * BaseActivity.
 */
package com.pelnovan.android.fragment.settings;

import android.os.Bundle;
import android.view.View;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.fragment.DailyCoinsDialog;

class DailyRewardClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    DailyRewardClickListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Title, message, sound name and image file name are fixed strings, so only the streak
        // differs between taps.
        bundle.putString(BaseActivity.DAILY_COINS_TITLE_EXTRA, "Daily Reward");
        bundle.putString(BaseActivity.DAILY_COINS_MESSAGE_EXTRA, "Your daily coins are available in the Bulletin. Claim them NOW!");
        bundle.putString(BaseActivity.DAILY_COINS_SOUND_EXTRA, "earn-coins");
        bundle.putString(BaseActivity.DAILY_COINS_IMAGE_EXTRA, "icon-big-coin.png");
        // Requires the profile that ProfileLoaderCallbacks stores on the fragment; the streak is
        // read from it when the tap happens.
        bundle.putInt(BaseActivity.DAILY_COINS_STREAK_EXTRA, fragment.profile.getDailyStreak());
        DailyCoinsDialog.newInstance(fragment.getActivity(), bundle).showIn(fragment.getActivity());
    }

}
