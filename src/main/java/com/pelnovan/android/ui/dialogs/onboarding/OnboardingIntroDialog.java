/*
 * Shows a full-screen intro that the user cannot cancel, fading four images in one after another
 * while an announcer sound plays. The fourth fade-in carries an IntroAnimationListener. When that
 * fade ends, the listener opens the deck activity and posts an IntroDismissTask on this dialog's
 * handler. That task dismisses the dialog and finishes onboarding. The handler field is the state
 * shared with those helpers, and it is cleared when the view is destroyed.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.walkingdead.R;

/**
 * Intro dialog shown to the user
 */
public class OnboardingIntroDialog extends DialogFragment {

    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs it;
     * IntroAnimationListener posts the delayed dismissal here.
     */
    Handler handler = new Handler();

    public static OnboardingIntroDialog newInstance() {
        OnboardingIntroDialog dialog = new OnboardingIntroDialog();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelnovan_Dialog_FullScreen);
        // Back presses and outside touches do not close the intro; the animation chain closes it
        // instead.
        setCancelable(false);
    }

    public int getLayoutResId() {
        return R.layout.onboarding2015_play_intro;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        final ImageView imageView1 = (ImageView) view.findViewById(R.id.image_view1);
        imageView1.setImageResource(R.drawable.ob15_video_image_1);
        // Each image fades from 20% to full opacity over 1500 ms.
        AlphaAnimation fadeIn = new AlphaAnimation(0.2f, 1.0f);
        fadeIn.setDuration(1500);

        final ImageView imageView2 = (ImageView) view.findViewById(R.id.image_view2);
        imageView2.setImageResource(R.drawable.ob15_video_image_2);
        AlphaAnimation fadeIn2 = new AlphaAnimation(0.2f, 1.0f);
        fadeIn2.setDuration(1500);
        // Start offsets step by the 1500 ms duration, so the images play back to back: 0–1500,
        // 1500–3000, 3000–4500 and 4500–6000 ms.
        fadeIn2.setStartOffset(1500);

        final ImageView imageView3 = (ImageView) view.findViewById(R.id.image_view3);
        imageView3.setImageResource(R.drawable.ob15_video_image_3);
        AlphaAnimation fadeIn3 = new AlphaAnimation(0.2f, 1.0f);
        fadeIn3.setDuration(1500);
        fadeIn3.setStartOffset(3000);

        final ImageView imageView4 = (ImageView) view.findViewById(R.id.image_view4);
        imageView4.setImageResource(R.drawable.ob15_video_image_4);
        AlphaAnimation fadeIn4 = new AlphaAnimation(0.2f, 1.0f);
        fadeIn4.setDuration(1500);
        fadeIn4.setStartOffset(4500);
        // The listener sits on the last fade alone, so the next screen opens at about 6000 ms,
        // once every image is fully shown.
        fadeIn4.setAnimationListener(new IntroAnimationListener(this));

        SoundPlayer.getInstance().playAsset("ob15/announcer.wav");
        imageView1.startAnimation(fadeIn);
        imageView2.startAnimation(fadeIn2);
        imageView3.startAnimation(fadeIn3);
        imageView4.startAnimation(fadeIn4);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
        window.getAttributes().windowAnimations = R.style.Onboarding2015_Anims_Slide;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onDestroyView() {
        Logger.log("Intro", "DestroyView - Clear Handler");
        super.onDestroyView();
        if (handler != null)
            handler = null;
    }

}
