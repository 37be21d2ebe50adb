/*
 * Onboarding activity that takes a user from the welcome page through the sign-in or sign-up
 * steps. A RegistrationManager holds the entered values and calls back through RegistrationView
 * and RegistrationSelectionListener; each callback stores what it receives in the manager and
 * swaps in the next fragment. WelcomeFragmentListener watches the back stack to set the title, the
 * button texts and the step bar. On a fresh start a splash image covers the window and is faded
 * out no sooner than 1.5 seconds after it appeared, and the flow ends by opening HomeActivity.
 */
package com.pelnovan.android.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.android.database.Classification;
import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.enums.RegistrationType;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.onboarding.BirthdayFragment;
import com.pelnovan.android.fragment.onboarding.FanNameFragment;
import com.pelnovan.android.fragment.onboarding.LoginFormFragment;
import com.pelnovan.android.fragment.onboarding.SelectConfirmFragment;
import com.pelnovan.android.fragment.onboarding.TeamFragment;
import com.pelnovan.android.fragment.onboarding.WelcomeFragment;
import com.pelnovan.android.registration.RegistrationManager;
import com.pelnovan.android.registration.RegistrationView;
import com.pelnovan.android.ui.options.RegistrationSelectionListener;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

public class WelcomeActivity extends BaseActivity implements RegistrationView, RegistrationSelectionListener {

    /**
     * The button and title views are package-private so WelcomeFragmentListener can fade new texts
     * into them; the tag on each holds the string id it shows.
     */
    TextView positiveButton;
    TextView negativeButton;
    /**
     * Created in setupViews and set to null in onDestroy, which is why most callbacks check it for
     * null.
     */
    protected RegistrationManager registrationManager;
    /**
     * Background under the onboarding steps. Its tag stays null until showStep or showEmailError
     * sets the first drawable, and ClearBackImageTask clears it again when the welcome page
     * returns.
     */
    protected ImageView backImage;
    TextView titleView;




    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running instance and clears the activities above it
     * instead of creating another instance.
     */
    public static void start(Context ctx) {
        Intent starter = new Intent(ctx, WelcomeActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews(savedInstanceState);
    }

    /**
     * Runs after super.onCreate and looks up its views by id in the content view, so the layout
     * must contain every id used here.
     */
    protected void setupViews(Bundle savedInstanceState) {
        configureActionBar(getActionBar());
        backImage = (ImageView) findViewById(R.id.backImage);
        registrationManager = new RegistrationManager(this);
        registrationManager.setListener(this);
        positiveButton = (TextView) findViewById(R.id.positive);
        positiveButton.setTag(R.string.empty);
        positiveButton.setText(R.string.empty);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setTag(R.string.welcome);
        titleView.setText(R.string.welcome);
        negativeButton = (TextView) findViewById(R.id.negative);
        negativeButton.setTag(R.string.signin);
        negativeButton.setText(R.string.signin);
        // The progress views start hidden and the bar starts at zero width, so updateProgress can
        // fade them in and grow the bar.
        progressBack = findViewById(R.id.progress_back);
        progressBack.setAlpha(0f);
        progressBar = findViewById(R.id.progress);
        // With the pivot at x 0 the bar scales from its left edge.
        progressBar.setPivotX(0);
        progressBar.setScaleX(0f);
        progressText = (TextView) findViewById(R.id.progress_text);
        progressText.setAlpha(0f);

        // From here on, every back stack change updates the title, the buttons and the progress.
        getSupportFragmentManager().addOnBackStackChangedListener(new WelcomeFragmentListener(this));

        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.black)));
        // The splash is added only on a fresh start. After a restore, splashScreen stays null, and
        // showSignUpForm then skips the fade.
        if (savedInstanceState == null) {
            ViewGroup root = (ViewGroup) getWindow().getDecorView();
            splashScreen = (ImageView) getLayoutInflater().inflate(R.layout.splash_screen, null);
            // the tag holds the time the splash was shown, to keep it visible for a minimum time
            splashScreen.setTag(System.currentTimeMillis());
            splashScreen.getViewTreeObserver().addOnGlobalLayoutListener(
                    new SplashLayoutListener(this));
            // It is added to the decor view, so it lies over the whole window, action bar
            // included.
            root.addView(splashScreen);
        }
    }

    private void configureActionBar(ActionBar bar) {
        if (bar != null) {
            bar.setTitle(R.string.welcome);
            bar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container_alt;
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        return WelcomeFragment.newInstance(UrlHelper.welcomeUrl());
    }

    private View progressBack;
    private View progressBar;
    private TextView progressText;

    /**
     * Animates the step indicator for steps 0 to 5. The bar's scale is step / 5, so step 3 gives
     * 0.6 of its width and the text "3 / 5". Step 0, and step 1 in sign-in mode, fade the
     * indicator out but still set the scale.
     */
    void updateProgress(int step) {
        // These views are null after onDestroy, so a late back stack change stops here.
        if (progressText == null || progressBack == null || progressBar == null) {
            return;
        }
        boolean signin = registrationManager.getType().isSignIn();
        if (step == 0 || (step == 1 && signin)) {
            progressText.animate().alpha(0f);
            progressBack.animate().alpha(0f);
            progressBar.animate().alpha(0f).scaleX(step / 5f);
        } else {
            progressText.animate().alpha(1f);
            progressBack.animate().alpha(1f);
            progressBar.animate().alpha(1f).scaleX(step / 5f);
            progressText.setText(step + " / 5");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager sees the result first; it is null after onDestroy.
        if (registrationManager != null) {
            registrationManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the keyboard, resets the manager and pops every back stack entry. Flag 1 is
     * POP_BACK_STACK_INCLUSIVE, and with a null name it empties the stack, which leaves the
     * initial welcome fragment.
     */
    @Override
    public void hide() {
        ImageLoadHelper.setKeyboardVisible(this, false);

        registrationManager.reset2();
        getSupportFragmentManager().popBackStack(null, 1);
    }


    /**
     * Package-private so SplashLayoutListener can reach it. Its tag is the Long time at which it
     * was shown; it is null after a restore and after onDestroy.
     */
    ImageView splashScreen;

    /**
     * The manager is destroyed, and the drawables and view references are dropped before
     * super.onDestroy, so listeners that still hold this activity find nulls and return early.
     */
    @Override
    public void onDestroy() {
        if (registrationManager != null) {
            registrationManager.destroy();
            registrationManager = null;
        }
        if (splashScreen != null) {
            splashScreen.setImageDrawable(null);
            splashScreen = null;

        }
        if (backImage != null) {
            backImage.setImageDrawable(null);
            backImage = null;
        }
        titleView = null;
        negativeButton = null;
        positiveButton = null;
        progressText = null;
        progressBar = null;
        progressBack = null;
        super.onDestroy();
    }

    /**
     * Looks up a Classification by the given id, gives its group id to setEmail and the raw id to
     * setPassword. It then opens the fan name step when the manager is editable and the confirm
     * step otherwise.
     */
    @Override
    public void showMessage(String message) {
        if (registrationManager != null) {
            registrationManager.setEmail(Classification.getById(message).getGroupId());
            registrationManager.setPassword(message);
            if (registrationManager.isEditable()) {
                replaceFragmentWithAnim(FanNameFragment.newInstance(registrationManager.getFanName()));
            } else {
                replaceFragmentWithAnim(SelectConfirmFragment.newInstance(registrationManager.getProfileFields()));
            }
        }
    }

    @Override
    public void onItemSelected(RegistrationType signup, RegistrationItem email) {
        // Email or FanName switches the manager to the chosen type and shows the login form for
        // that type's ordinal; any other item starts the manager's flow through begin.
        if (email == RegistrationItem.Email || email == RegistrationItem.FanName) {
            registrationManager.setType(signup);
            showStep(signup.ordinal());
        } else {
            if (registrationManager != null) {
                registrationManager.begin(signup, email);
            }
        }
    }

    /**
     * Fades the splash out through WelcomeFadeRunnable no sooner than 1500 ms after it was shown.
     * For example, a splash shown 400 ms ago gets a delay of 1100 ms, and one shown 2000 ms ago
     * gets 0. Nothing happens when there is no splash or it is already GONE.
     */
    @Override
    public void showSignUpForm() {
        if (splashScreen != null && splashScreen.getVisibility() != View.GONE) {
            // The tag is the Long set in setupViews, and the cast unboxes it.
            long start = (long) splashScreen.getTag();
            long diff = System.currentTimeMillis() - start;
            long delay = (diff < 1500) ? 1500 - diff : 0;
            splashScreen.postDelayed(new WelcomeFadeRunnable(this), delay);
        }
    }

    @Override
    public void showSignInResult(String result, String error, int state) {
        // The provider is recorded in the session before the manager is reset and given the two
        // strings as screen name and nickname.
        UserSession.getInstance().setLoginProvider("pelnovan");
        if (registrationManager != null) {
            registrationManager.reset2();
            registrationManager.setScreenName(result);
            registrationManager.setNickname(error);
            // state is tested as a sign-in ordinal: a match starts sign-in, anything else checks
            // the user name.
            if (RegistrationType.isSignInOrdinal(state)) {
                registrationManager.startSignIn("pelnovan");
            } else {
                registrationManager.checkUserName("pelnovan");
            }
        }
    }

    public void showStep(int type) {
        // The background is set once and the drawable id is kept in the tag; ClearBackImageTask
        // clears the tag when the welcome page returns, so it is set again here.
        if (backImage != null && backImage.getTag() == null) {
            backImage.setImageResource(R.drawable.onboarding_background_01);
            backImage.setTag(R.drawable.onboarding_background_01);
        }
        replaceFragmentAnim(LoginFormFragment.newInstance(type), android.R.anim.fade_in, 0, 0, android.R.anim.fade_out);
    }

    @Override
    public void showEmailError(String error) {
        if (backImage != null && backImage.getTag() == null) {
            backImage.setImageResource(R.drawable.onboarding_background_01);
            backImage.setTag(R.drawable.onboarding_background_01);
        }
        // The birthday step slides in when there is a back stack to return through, and fades in
        // when it would become the first entry.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            replaceFragmentAnim(BirthdayFragment.newInstance(error), R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        } else {
            replaceFragmentAnim(BirthdayFragment.newInstance(error), android.R.anim.fade_in, 0, 0, android.R.anim.fade_out);
        }
    }

    @Override
    public void showPasswordError(String error) {
        // The string goes to setBirthday, and the team step opens with the value getPassword
        // returns.
        if (registrationManager != null) {
            registrationManager.setBirthday(error);
            replaceFragmentWithAnim(TeamFragment.newInstance(registrationManager.getPassword()));
        }
    }

    @Override
    public void showNameError(String error) {
        // The string goes to setFanName, and the confirm step opens with the manager's profile
        // fields.
        if (registrationManager != null) {
            registrationManager.setFanName(error);
            replaceFragmentWithAnim(SelectConfirmFragment.newInstance(registrationManager.getProfileFields()));
        }
    }

    @Override
    public void setLoading(boolean isNew) {
        // The flag goes to setNewUser before the manager loads the fan info.
        if (registrationManager != null) {
            registrationManager.setNewUser(isNew);
            registrationManager.loadFanInfo();
        }
    }

    @Override
    public void showProfileForm() {
        // The broadcast uses the session's fan id. The extra added below makes HomeStartupTask
        // skip CardAllCommand for this launch.
        BroadcastSender.sendFanProfileBroadcast(UserSession.getInstance().getFanId());

        Intent startNext = HomeActivity.createIntent(this);
        startNext.putExtra("EXTRA_DO_NOT_DL_PLAYERS_AND_GAMES", true);
        startActivity(startNext);
        super.finish();
        // Called right after finish, so the slide transition replaces the default one.
        super.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }

    @Override
    public void showSuccess() {
        // Pops one entry, which goes back one step.
        getSupportFragmentManager().popBackStack();
    }
}
