/*
 * Coordinates sign-up and sign-in across Facebook, Google and anonymous providers, and keeps the
 * form values collected along the way. The constructor builds one handler per provider, all
 * reporting to the same listener. begin clears the form with reset2, then startFlow dispatches to
 * the chosen provider, whose Activity results must come back through onActivityResult. Server work
 * runs in ProgressDialogTask subclasses, with one sign-in task tracked at a time, and signInSync
 * wraps the asynchronous flow by polling a flag.
 */
package com.pelnovan.android.registration;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.enums.RegistrationType;
import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class RegistrationManager {


  static boolean debugMode = false;

  RegistrationType type;
  RegistrationItem item;
  FragmentActivity activity;
  String authToken;
  String fanName;
  String password;
  String email;
  String birthday;
  long birthdayMillis;
  String firstName;
  String lastName;
  String screenName;
  String nickname;
  /**
   * Guards setFanName; reset2 sets it back to true.
   */
  private boolean editable = true;

  boolean termsAccepted;

  boolean newUser;
  boolean hasProfile;
  boolean signingIn = false;
  boolean signInSuccess = false;
  boolean signInDone = false;

  RegistrationResultListener progressListener = null;

  private ProgressDialogTask<Void, Void, RegistrationResult> currentTask;
  private GooglePlusRegistration googleHandler;
  private FacebookRegistrationHandler facebookHandler;
  private AnonymousRegistrationHandler anonymousHandler;

  RegistrationView listener;

  public RegistrationManager(FragmentActivity activity) {
    this(activity, true);
  }

  public RegistrationManager(FragmentActivity activity, boolean showProgress) {
    this(activity, showProgress, null);
  }


  /**
   * Without a supplied callback, a RegistrationCallback bound to this manager handles every
   * provider's result. googleHandler exists only when the installer is Google and stays null
   * otherwise. showProgress also goes to the Google and Facebook handlers; for Facebook it becomes
   * the enabled flag, so with false the Facebook flow writes no login provider or token into the
   * session.
   */
  public RegistrationManager(FragmentActivity activity, boolean showProgress, RegistrationListener callback) {
    this.activity = activity;

    if (callback == null) {
      callback = new RegistrationCallback(this);
    }
    if (BaseActivity.getInstaller() == BaseActivity.INSTALLERS.Google) {
      googleHandler = new GooglePlusRegistration(activity, showProgress);
      googleHandler.setListener(callback);
    }

    facebookHandler = new FacebookRegistrationHandler(activity, showProgress);
    facebookHandler.setListener(callback);

    anonymousHandler = new AnonymousRegistrationHandler(activity);
    anonymousHandler.setListener(callback);
  }

  /**
   * Clears every form field and makes the fan name editable again; birthdayMillis restarts at the
   * current time, not zero. Flow flags, type and item are left as they are.
   */
  public void reset2() {
    screenName = null;
    nickname = null;
    authToken = null;
    lastName = null;
    firstName = null;
    newUser = false;
    fanName = null;
    password = null;
    email = null;
    birthday = null;
    birthdayMillis = System.currentTimeMillis();
    editable = true;
    termsAccepted = false;
    hasProfile = false;
  }

  public void begin(RegistrationType type, RegistrationItem item) {
    reset2();
    startFlow(type, item);
  }

  /**
   * Unlike begin, this keeps the form values between calls; only the two sign-in flags are reset.
   * Items other than the three handled cases start nothing.
   */
  public void startFlow(RegistrationType type, RegistrationItem item) {
    signingIn = false;
    signInSuccess = false;
    this.type = type;
    this.item = item;

    switch (item) {
      case Facebook:
        facebookHandler.signIn();
        break;

      case GooglePlus:
        googleHandler.connectIfNeeded();
        break;

      case Anonymous:
        anonymousHandler.signInAnonymously();
        break;
    }

  }

  /**
   * Every request code other than the Google one is forwarded to the Facebook callback manager.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // request code of the Google sign-in flow
    if (requestCode == 9000) {
      googleHandler.handleActivityResult(activity, requestCode, resultCode, data);
    } else {
      facebookHandler.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void startSignIn(String token) {
    startSignInTask(token, false);
  }

  /**
   * The previous task's progress is hidden before currentTask is replaced. Silent tasks go to the
   * thread-pool executor rather than execute()'s default serial executor, so they do not wait
   * behind other queued AsyncTasks.
   */
  public void startSignInTask(String token, boolean silent) {
    if (currentTask != null) {
      currentTask.hideProgress();
    }

    currentTask = new SignInTask(this, activity, token, silent);

    if (silent) {
      currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } else {
      currentTask.execute();
    }
  }

  public void cancelTask() {
    if (currentTask != null) {
      currentTask.hideProgress();
    }
  }


  public void checkUserName(String screenName) {
    SignUpTask task = new SignUpTask(this, activity, screenName);
    task.execute(new Void[0]);
  }

  public void loadFanInfo() {
    new CreateProfileTask(this, activity).execute(new Void[0]);
  }

  /**
   * Stores the text even when it fails to parse, in which case birthdayMillis keeps its previous
   * value. Parsing uses the default time zone and SimpleDateFormat's lenient default. So
   * "07/04/1990" gives local midnight of 4 July 1990, and "13/01/2000" rolls over to 1 January
   * 2001.
   */
  public void setBirthday(String birthday) {
    this.birthday = birthday;
    final String pattern = "MM/dd/yyyy";
    if (!TextUtils.isEmpty(this.birthday)) {
      try {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        this.birthdayMillis = sdf.parse(birthday).getTime();
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
  }

  public RegistrationType getType() {
    return type;
  }

  public void setType(RegistrationType type) {
    this.type = type;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getPassword() {
    return this.password;
  }

  /**
   * The name is upper-cased with the default locale before being stored here and in the session; a
   * null name throws NullPointerException.
   */
  public void setScreenName(String screenName) {
    this.screenName = screenName.toUpperCase();
    UserSession.getInstance().setScreenName(this.screenName);
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
    UserSession.getInstance().setNickname(this.nickname);
  }

  public void setNewUser(boolean isNew) {
    this.newUser = isNew;
  }

  /**
   * Order is fan name, birthday, email, password.
   */
  public String[] getProfileFields() {
    return new String[]{fanName, birthday, email, password};
  }

  void setEditable(boolean editable) {
    this.editable = editable;
  }

  public boolean isEditable() {
    return this.editable;
  }

  public void setFanName(String username) {
    if (!editable) {
      throw new IllegalStateException("Fan name not editable, please make sure to call reset() when executing a new signup/signin");
    }
    this.fanName = username;
  }

  public String getFanName() {
    return this.fanName;
  }

  public void setListener(RegistrationView listener) {
    this.listener = listener;
  }

  /**
   * Drops the activity and view references and releases each provider handler, which clears their
   * listeners and, for Facebook, logs out of the SDK session.
   */
  public void destroy() {
    this.activity = null;
    this.listener = null;

    if (this.facebookHandler != null) {
      this.facebookHandler.release();
    }

    if (this.googleHandler != null) {
      this.googleHandler.release();
    }

    if (this.anonymousHandler != null) {
      this.anonymousHandler.release();
    }
  }

  public void setProgressListener(RegistrationResultListener progressListener) {
    this.progressListener = progressListener;
  }

  /**
   * Blocks the calling thread, checking signInDone every 100 ms; startFlow does not reset that
   * flag, so the loop ends only once other code sets it true. An interrupt records its text on
   * Error_Toast and the wait goes on. On failure, Error_Toast is returned with a
   * connection-problem message that replaces any earlier one.
   */
  public RegistrationResult signInSync(RegistrationItem item) {

    startFlow(RegistrationType.SIGN_IN, item);
    while (!signInDone) {
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        RegistrationResult.Error_Toast.setMessage(e.toString());
      }
    }
    return signInSuccess ? RegistrationResult.SignIn_Success : RegistrationResult.Error_Toast.setMessage(activity.getString(R.string.error_toast_connection_problem));
  }

  public enum RegistrationResult {
    SignUp_Success,
    SignUp_Failed_AlreadyExists,
    SignIn_Success,
    SignIn_Success_NeedsProfile,
    SignIn_Failed_NeedsToSignUp, SignIn_Failed,
    Create_Failed,
    Create_Success, Error_Toast, None;

    /**
     * Each enum constant is a single shared instance, so a message set on one, such as
     * Error_Toast, is seen by every holder of that constant until the next setMessage.
     */
    private String error;

    public String getMessage() {
      return error;
    }

    /**
     * Returns this so the call can be used inline, as signInSync does.
     */
    public RegistrationResult setMessage(String error) {
      this.error = error;
      return this;
    }
  }
}
