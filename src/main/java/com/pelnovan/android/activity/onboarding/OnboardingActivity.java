/*
 * Runs a six-step intro screen that the user moves through with a next button.
 * requestCardDetailLoader either advances to the following step or, on the last step, marks
 * onboarding complete in the user session, opens the home screen and finishes. Advancing updates
 * the progress text and bar, cross-fades the two background images and slides in a new image
 * fragment. currentStep is the shared cursor, set first in onCreate and then by showStep. The
 * activity also offers helpers that open a card picker, a pack chooser dialog and a default pack
 * loader.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tapjoy.Tapjoy;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.ui.dialogs.onboarding.StorePackChooserDialog;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class OnboardingActivity extends BaseActivity {
    /**
     * The step now on screen; when it is Ready, the next advance completes onboarding instead of
     * moving on.
     */
    OnboardingStep currentStep;

    ImageView backgroundOne;
    ImageView backgroundTwo;
    private ArrayList<OnboardingStep> steps;
    private View progressBar;
    private TextView progressText;

    boolean animating;

    /**
     * Starts this activity from any context, with the card detail dialog extra set to true.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.putExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, true);
        context.startActivity(intent);
    }

    /**
     * Opens a card detail fragment in picker mode with its buttons hidden. loadAll switches it to
     * demo mode, and its dismissal goes to an OnboardingDismissListener.
     */
    final void showCardPicker(String title, int useId, ArrayList<String> lockedIds, boolean loadAll) {
        CardDetailFragment cardDetailFragment = CardDetailFragment.newInstance(lockedIds, 0, title, true, useId);
        cardDetailFragment.hideButtons();
        cardDetailFragment.setOnDismissListener(new OnboardingDismissListener(this));
        cardDetailFragment.setDemoMode(loadAll);
        showDialogFragment(cardDetailFragment);
    }

    final void showPackDialog() {
        StorePackChooserDialog packDialog = StorePackChooserDialog.newInstance("Choose your Special\nOnboarding Pack");
        // The dialog gets a capture of this activity's current screen as its background.
        packDialog.setBackground(ImageLoadHelper.captureActivityBitmap(this));
        packDialog.setPackListener(new PackPurchaseListener(this));
        packDialog.show(getFragmentManager(), "dialog");
    }

    final void startCardLoader() {
        // Uses loader id 100; initLoader reuses an existing loader with this id instead of
        // creating a second one.
        getSupportLoaderManager().initLoader(100, null, new DefaultPackLoaderCallbacks(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAlertsEnabled(false);

        // The order of this list is the walk order. showStep advances by index within it, and the
        // progress display is computed from its size.
        steps = new ArrayList<>();
        steps.add(OnboardingStep.Welcome);
        steps.add(OnboardingStep.Collect);
        steps.add(OnboardingStep.Trade);
        steps.add(OnboardingStep.Play);
        steps.add(OnboardingStep.Awards);
        steps.add(OnboardingStep.Ready);

        currentStep = OnboardingStep.Welcome;
        findViewById(R.id.next).setOnClickListener(new OnboardingStepClickListener(this));

        progressText = (TextView) findViewById(R.id.progress_text);
        // Shows "1/6" at start, since Welcome has ordinal 0.
        progressText.setText((currentStep.ordinal() + 1) + "/" + steps.size());

        progressBar = findViewById(R.id.progress);
        progressBar.setPivotX(0);
        // Pivot at the left edge so scaling grows the bar rightward; with six steps the Welcome
        // step shows 1/6 of the full width.
        progressBar.setScaleX((currentStep.ordinal() + 1) / (float) steps.size());

        backgroundOne = (ImageView) findViewById(R.id.bg_one);
        backgroundOne.setImageResource(currentStep.background);
        backgroundTwo = (ImageView) findViewById(R.id.bg_two);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each of three request codes schedules its own runnable 100 ms later on a new Handler;
        // other codes and results other than OK are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 343) {
                new Handler().postDelayed(new DismissOnboardingRunnable(this), 100);
            } else if (requestCode == 563) {
                new Handler().postDelayed(new DismissOnboardingRunnable2(this), 100);
            } else if (requestCode == 879) {
                new Handler().postDelayed(new DismissOnboardingRunnable3(this), 100);
            }
        }
    }

    /**
     * Back presses are swallowed, so the back button does not leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        return OnboardingImageFragment.newInstance(OnboardingStep.Welcome);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onboarding;
    }

    /**
     * On Ready this completes instead of advancing, so showStep is never reached with the last
     * step from here.
     */
    public void requestCardDetailLoader() {
        if (currentStep == OnboardingStep.Ready) {
            UserSession.getInstance().setOnboardingComplete(true);
            Tapjoy.trackEvent("Onboarding_Complete");
            HomeActivity.start(this);
            finish();
            return;
        }

        ToolTipFragment fragment = showStep(currentStep);
        if (fragment == null) {
            return;
        }
        replaceFragmentAnim(fragment, R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    private ToolTipFragment showStep(OnboardingStep step) {
        // Moves to the entry after step in steps; passing Ready would index past the end.
        int position = steps.indexOf(step) + 1;
        currentStep = steps.get(position);

        // position is zero-based, so moving from Collect (index 1) to Trade (index 2) shows "3/6"
        // and scales the bar to 0.5.
        progressText.setText((position + 1) + "/" + steps.size());
        progressBar.animate().scaleX((position + 1) / (float) steps.size());

        // Load the next background into whichever image is hidden, then cross-fade the two
        if (backgroundOne.getAlpha() == 0) {
            backgroundOne.setImageResource(currentStep.background);
        }
        if (backgroundTwo.getAlpha() == 0) {
            backgroundTwo.setImageResource(currentStep.background);
        }

        // Both target alphas are read before the animations change them. With backgroundOne at 1
        // and backgroundTwo at 0, backgroundTwo received the new image above, and over 400 ms the
        // two fade to 0 and 1, swapping roles for the next step.
        backgroundOne.animate().alpha(backgroundOne.getAlpha() == 0 ? 1 : 0).setDuration(400).setListener(new ImageFadeListener(this));
        backgroundTwo.animate().alpha(backgroundTwo.getAlpha() == 0 ? 1 : 0).setDuration(400).setListener(new ImageFadeOutListener(this));

        // The new fragment shows the step just made current, using the icon, title and body ids
        // the enum holds.
        return OnboardingImageFragment.newInstance(steps.get(position));
    }

    /**
     * Each constant holds resource ids for a background drawable, an icon drawable, a title string and
     * a body string. Welcome has no icon, so its id is 0.
     */
    enum OnboardingStep {
        Welcome(R.drawable.onboarding_background_01, 0, R.string.onboarding_welcome_title, R.string.onboarding_welcome_subtitle),
        Collect(R.drawable.onboarding_background_02, R.drawable.icon_onboarding_collection, R.string.onboarding_collect_title, R.string.onboarding_collect_subtitle),
        Trade(R.drawable.onboarding_background_03, R.drawable.icon_onboarding_trade, R.string.onboarding_trade_title, R.string.onboarding_trade_subtitle),
        Play(R.drawable.onboarding_background_04, R.drawable.icon_onboarding_score, R.string.onboarding_play_title, R.string.onboarding_play_subtitle),
        Awards(R.drawable.onboarding_background_05, R.drawable.icon_onboarding_award, R.string.onboarding_win_title, R.string.onboarding_win_subtitle),
        Ready(R.drawable.onboarding_background_06, R.drawable.icon_onboarding_ready, R.string.onboarding_finished_title, R.string.onboarding_finished_subtitle);

        public int background;
        public int icon;
        public int title;
        public int body;

        OnboardingStep(int background, int icon, int title, int body) {
            this.background = background;
            this.icon = icon;
            this.title = title;
            this.body = body;
        }
    }
}
