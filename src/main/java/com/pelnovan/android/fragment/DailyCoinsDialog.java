/*
 * Daily-reward dialog built from an extras bundle. newInstance copies the title and message into
 * the base dialog's argument keys and labels the left button for rating the app. onCreate keeps
 * that left button, with RateAppButtonListener, only when the streak is at least 4 and the user
 * has not rated the app; otherwise it removes the button. fillMessage loads the reward icon from a
 * URL built from an image key, and onResume plays the reward sound once.
 */
package com.pelnovan.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

public class DailyCoinsDialog extends BaseMessageDialog {

    /**
     * Kept in this instance only, so later onResume calls, for example after returning from
     * another app, don't replay the sound.
     */
    private boolean soundPlayed = false;

    public static DailyCoinsDialog newInstance(Context context, Bundle extras) {
        DailyCoinsDialog dialog = new DailyCoinsDialog();
        
        // Writes into the caller's extras bundle and then uses that same bundle as the arguments.
        extras.putString("ARG_TITLE", extras.getString(BaseActivity.DAILY_COINS_TITLE_EXTRA));
        extras.putString("ARG_MSG", extras.getString(BaseActivity.DAILY_COINS_MESSAGE_EXTRA));
        extras.putString("ARG_LEFT_TEXT", context.getString(R.string.rate_app));

        dialog.setArguments(extras);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int dailyCoinsStreak = getArguments().getInt(BaseActivity.DAILY_COINS_STREAK_EXTRA);
        // A streak of 4 on a user who has not rated shows the rate button; a streak of 3, or any
        // user who has rated, hides it.
        boolean showRateApp = dailyCoinsStreak >= 4 && !UserSession.getInstance().hasRatedApp();

        if (showRateApp) {
            withButtonListener(new RateAppButtonListener(this));
        } else {
            withLeftButton(false);
        }
    }

    @Override
    public void fillMessage(View v) {
        super.fillMessage(v);
        ImageView icon = (ImageView) v.findViewById(R.id.icon);
        String imageKey = getArguments().getString(BaseActivity.DAILY_COINS_IMAGE_EXTRA);
        // The stored image key is turned into a full address by UrlHelper before loading.
        String secureUrl = UrlHelper.coinS3Url(imageKey);
        ImageLoader.getInstance().displayImage(secureUrl, icon);
    }

    @Override
    public void onResume() {
    	super.onResume();
    	
    	if(!soundPlayed ){
    		soundPlayed = true;
    		// The extra holds the asset name without its extension, so ".wav" is appended; a
    		// missing extra gives "null.wav".
    		String soundPath = getArguments().getString(BaseActivity.DAILY_COINS_SOUND_EXTRA) + ".wav";
    		SoundPlayer.getInstance().playAsset(soundPath);
    	}
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_daily_coins;
    }
    
}
