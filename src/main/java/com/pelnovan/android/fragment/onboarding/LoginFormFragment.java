package com.pelnovan.android.fragment.onboarding;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnovan.android.enums.RegistrationType;
import com.pelnovan.android.registration.RegistrationView;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

/**
 * Username and password form used for both sign-in and sign-up, depending on the login type
 * argument.
 */
public class LoginFormFragment extends OnboardingFragment {
  /** Arguments bundle key identifier for login type flag */
  private static final String ARG_LOGIN_TYPE = "ARG_LOGIN_TYPE";
  /** The form's username field */
  EditText usernameField;
  /** The form's password field */
  EditText passwordField;
  /** The registration controller listener */
  RegistrationView listener;
  /** Type of login being used */
  int loginType;
  /** Disallows editing of the username field */
  private boolean locked;
  /** The one pending submission */
  private final Runnable signIn = new SignInRunnable(this);

  {
    locked = false;
  }

  // Lets the form's listeners reach the private submit method
  static void submitForm(LoginFormFragment fragment, View view) {
    fragment.submit(view);
  }

  /**
   * Use this factory method to create a new instance of this fragment. This constructor allows
   * passing in some input to the fragment via the bundle object.
   * 
   * @param loginType the login type ordinal
   * @return new instance of this fragment
   */
  public static LoginFormFragment newInstance(int loginType) {
    final LoginFormFragment fragment = new LoginFormFragment();
    final Bundle args = new Bundle();
    args.putInt(ARG_LOGIN_TYPE, loginType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof RegistrationView) {
      listener = (RegistrationView) activity;
    } else {
      // Attaching to an activity without the listener interface is treated as a programming error.
      throw new RuntimeException("Activity must implement OnSheetItemClickListener");
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final UserSession session = UserSession.getInstance();
    // get login type information
    loginType =
        getArguments().getInt(ARG_LOGIN_TYPE, RegistrationType.SIGN_UP.ordinal());
    final boolean signInType = RegistrationType.isSignInOrdinal(loginType);
    // set password listeners
    passwordField = (EditText) view.findViewById(R.id.password);
    // The keyboard action submits the form whatever the action id, so Done, Next and Enter all
    // submit.
    passwordField.setOnEditorActionListener(new FormEditorActionListener(this));
    // set username listeners
    usernameField = (EditText) view.findViewById(R.id.username);
    usernameField.setHint(signInType ? R.string.fan_name_or_email : R.string.email_add);
    // lockFields must be called before the view is created for the locked state to take effect; it
    // fills the username from the session and stops it from being edited.
    if (locked) {
      usernameField.setText(session.getUserName());
      usernameField.setEnabled(false);
    } else {
      // Shows the keyboard after 400 ms, which gives the view time to be attached first.
      usernameField
          .postDelayed(
              new ShowProgressRunnable(this),
              400);
    }
    // set continue button listener
    view.findViewById(R.id.next).setOnClickListener(new NextClickListener2(this));
    // set cancel button listener
    final View cancelButton = view.findViewById(R.id.cancel);
    // A locked form cannot be cancelled, so the cancel button is removed from the layout.
    if (locked) {
      cancelButton.setVisibility(View.GONE);
    } else {
      cancelButton.setOnClickListener(new CancelClickListener2(this));
    }
    final RobotoTextView disclaimer = (RobotoTextView) view.findViewById(R.id.disclaimer);
    disclaimer.setText(signInType ? R.string.forgot_login_info : R.string.valid_email);
    final Resources resources = getResources();
    disclaimer
        .setTextColor(resources.getColor(signInType ? R.color.onboarding_theme_color
            : android.R.color.white));
    // Passes 0 for sign-in and 4 otherwise to the Roboto text view's setTypeface(int).
    disclaimer.setTypeface(signInType ? 0 : 4);
    disclaimer.setTextSize(signInType ? 14.0F : 16.0F);
    // set forgot your login information link
    if (signInType) {
      // On sign-in, the disclaimer text becomes the link for a forgotten login.
      disclaimer.setOnClickListener(new ForgotLoginClickListener(this));
      view.findViewById(R.id.sign_in_warning).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Submits and validates the registration form
   * 
   * @param view the view that triggered the submit
   */
  private void submit(View view) {
    if (isFormValid()) {
      // Clears the editor listener so a second keyboard action cannot submit the form twice; it is
      // not restored afterwards.
      passwordField.setOnEditorActionListener(null);
      // notify the listener with the collected data
      if (listener != null) {
        ImageLoadHelper.setKeyboardVisible(getActivity(), false);
        // Submits after the keyboard has been hidden, with a delay of 300 ms; a submission still
        // waiting is replaced, so the keyboard action and the button do not both send the form.
        view.removeCallbacks(signIn);
        view.postDelayed(signIn, 300);
      }
    } else {
      ToastHelper.showToast(R.string.toast_invalid_username_or_password, Toast.LENGTH_LONG);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_pelnovan_form;
  }

  /**
   * Returns a boolean value indicating if the form is completed and valid
   * 
   * @return true if both the username and the password are filled in
   */
  public boolean isFormValid() {
    final String username = usernameField.getText().toString();
    final String password = passwordField.getText().toString();
    // Both fields must contain at least one character that is not whitespace.
    return isNotBlank(username) && isNotBlank(password);
  }

  /**
   * Returns a boolean indicating if a string is not null, empty or contains only white space
   * 
   * @param target the target string to check
   * @return true if the string has non-whitespace content
   */
  public boolean isNotBlank(String target) {
    // Null and "" fail the first test, and "   " fails the trimmed-length test.
    return (!TextUtils.isEmpty(target) && TextUtils.getTrimmedLength(target) > 0);
  }

  /**
   * Must be called before onViewCreated, because the locked flag is only read there.
   */
  public void lockFields() {
    locked = true;
  }
}
