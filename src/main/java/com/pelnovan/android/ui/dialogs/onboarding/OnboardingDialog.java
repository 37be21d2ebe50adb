/*
 * Base for the full-screen onboarding dialogs. Subclasses supply a layout id; onCreateView
 * inflates it, puts a blurred copy of a supplied bitmap behind it when one is set, and looks up
 * the circle image, balloon and balloon text that subclasses animate. The dialog cannot be
 * cancelled, and its window is made transparent and stretched to match its parent. show()
 * schedules a pop sound 1250 ms later unless that is turned off. The dismiss and cancel listeners
 * each fire at most once, and subclasses store the user's answer in confirmed, which isConfirmed()
 * returns.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.walkingdead.R;

public abstract class OnboardingDialog extends DialogFragment {

    /**
     * This must be set before onCreateView runs; while it is null no blur view is looked up and
     * blurImageView stays null.
     */
    protected Bitmap blurBitmap = null;

    protected CircleImageView circleImageView;
    protected ImageView blurImageView;
    protected RelativeLayout balloon;

    private DialogInterface.OnDismissListener dismissListener = null;
    private DialogInterface.OnCancelListener cancelListener = null;
    /**
     * Subclass listeners set this just before they call dismiss(); it starts out false.
     */
    protected boolean confirmed;

    /**
     * The handler is bound to the looper of the thread that creates the fragment; show() uses it
     * to post the delayed sound.
     */
    protected Handler handler = new Handler();
    private boolean popSoundEnabled = true;

    /**
     * Returns this, so the setters can be chained before show().
     */
    public OnboardingDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public OnboardingDialog setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public void setBlurBitmap(Bitmap bitmap) {
        blurBitmap = bitmap;
    }

    public void setPopSoundEnabled(boolean enabled) {
        this.popSoundEnabled = enabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelnovan_Dialog_FullScreen);
        // Because the dialog is not cancelable, back presses and touches outside it do not close
        // it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(this.getLayoutId(), container, false);

        if(blurBitmap != null) {
            blurImageView = (ImageView) v.findViewById(R.id.blur_image_view);
            ImageLoadHelper.blurBackground(getActivity(), blurBitmap, blurImageView);
        }

        circleImageView = (CircleImageView) v.findViewById(R.id.circle_image_view);

        balloon = (RelativeLayout) v.findViewById(R.id.balloon);

        // The layout must contain balloon_text; if the lookup returns null, the next call throws a
        // NullPointerException.
        TextView balloonText = (TextView) v.findViewById(R.id.balloon_text);
        balloonText.setPaintFlags(balloonText.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //make dialog itself transparent
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //remove dialog dimensions to go full screen
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(dismissListener != null) {
            dismissListener.onDismiss(dialog);
            // Clearing the field makes the listener run only once, even if onDismiss is called
            // again.
            dismissListener = null;
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(cancelListener != null) {
            cancelListener.onCancel(dialog);
            cancelListener = null;
        }

        super.onCancel(dialog);
    }

    @Override
    @TargetApi(17)
    public void onDestroyView() {
        super.onDestroyView();

        if(blurImageView != null) {
            // Clears the background of the blur view when the view hierarchy is torn down.
            blurImageView.setBackground(null);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);

        if(popSoundEnabled) {
            // The 1250 ms delay is counted from the show call, not from the end of any entry
            // animation.
            handler.postDelayed(new PopSoundRunnable(this), 1250);
        }
    }

    /**
     * This layout must contain circle_image_view, balloon and balloon_text, and also
     * blur_image_view whenever a blur bitmap is set.
     */
    public abstract int getLayoutId();

    public boolean isConfirmed() {
        return this.confirmed;
    }
}
