/*
 * Activity that shows the onboarding BirthdayFragment by itself, built with a fixed string, in the
 * same container layout and background WelcomeActivity uses. It implements RegistrationView and
 * RegistrationSelectionListener, but every callback body is empty, so selections and registration
 * events have no effect here.
 */
package com.pelnovan.android.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.enums.RegistrationType;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.onboarding.BirthdayFragment;
import com.pelnovan.android.registration.RegistrationView;
import com.pelnovan.android.ui.options.RegistrationSelectionListener;
import com.pelnovan.walkingdead.R;

public class TestSelectBirthdayActivity extends BaseActivity implements RegistrationView, RegistrationSelectionListener {

    /**
     * Comes from the shared layout; it stays null if the layout has no R.id.backImage, which
     * onCreate checks.
     */
    private ImageView birthdayImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configureActionBar(getActionBar());
        birthdayImage = (ImageView) findViewById(R.id.backImage);
        // The tag holds the drawable id once the image is set; a non-null tag means the background
        // is already there, so it is not loaded again.
        if (birthdayImage != null && birthdayImage.getTag() == null) {
            birthdayImage.setImageResource(R.drawable.onboarding_background_01);
            birthdayImage.setTag(R.drawable.onboarding_background_01);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container_alt;
    }

    private void configureActionBar(ActionBar bar) {
        if (bar != null) {
            bar.setTitle(R.string.welcome);
            bar.setDisplayHomeAsUpEnabled(false);
            // The transparent drawable replaces the icon, so only the welcome title shows.
            bar.setIcon(new ColorDrawable(Color.TRANSPARENT));
            bar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        // The fragment always starts from this fixed string rather than from any stored value.
        return BirthdayFragment.newInstance("01/15/1992");
    }


    /**
     * Returns a plain intent with no extras; the fragment's content comes from getInitialFragment,
     * not from the caller.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, TestSelectBirthdayActivity.class);
    }

    @Override
    public void onItemSelected(RegistrationType signup, RegistrationItem birthday) {

    }

    @Override
    public void showSignUpForm() {

    }

    @Override
    public void showSignInResult(String login, String errorText, int loginState) {

    }

    @Override
    public void showEmailError(String errorText) {

    }

    @Override
    public void showPasswordError(String errorText) {

    }

    @Override
    public void showNameError(String message) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void showProfileForm() {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void hide() {

    }
}
