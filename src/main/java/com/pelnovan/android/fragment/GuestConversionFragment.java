/*
 * Turns a guest into a registered account: the form collects fan name, birthday, favorite, email
 * and password, and submitForm validates them before RegistrationTask sends them. onViewCreated
 * binds the views and attaches helper listeners, which call back into the package-visible fields
 * and validators. The fan profile is loaded in onActivityCreated through AccountLoaderCallbacks,
 * which sets user and only then enables sendButton, so the validators that read user run after
 * loading. prefill stores provider data that RegistrationTask sends along with the typed values.
 */
package com.pelnovan.android.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnovan.android.database.Classification;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.ui.OnDateChangedListener;
import com.pelnovan.android.ui.ScrollDatePicker;
import com.pelnovan.android.ui.links.LinkSpan;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class GuestConversionFragment extends ToolTipFragment implements OnDateChangedListener {

    /**
     * The chosen birthday as epoch millis. It starts at the current time, is changed by the date
     * picker and by prefill, and is what isOldEnough judges.
     */
    private long birthdayMillis;

    private SimpleDateFormat dateFormat;

    private TextView birthdayPrompt;

    private TextView useApiMessage;

    private TextView ageMessage;

    private View facebookButton;

    private View googlePlusButton;

    private ScrollDatePicker datePicker;

    /**
     * Package-visible so AccountLoaderCallbacks can enable it once user is loaded.
     */
    View sendButton;

    EditText fanNameField;

    private TextView favChoice;

    EditText emailField;

    EditText passwordField;

    EditText passwordConfirmField;

    /**
     * Set only by AccountLoaderCallbacks and null until the loader delivers; validateFavorite,
     * setFavoriteClass and RegistrationTask all dereference it.
     */
    Fan user;

    /**
     * Provider data stored by prefill and cleared by resetFields; all three stay empty for a plain
     * Pelnovan sign-up.
     */
    String providerUserId = "";
    String providerToken = "";
    String registrationPassword = "";
    /**
     * The active sign-up path. FacebookSignUpClickListener sets Facebook, resetFields restores
     * Pelnovan, and both prefill and RegistrationTask branch on it.
     */
    RegistrationItem registrationItem = RegistrationItem.Pelnovan;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guest_conversion;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Create the disclaimer text
        SpannableStringBuilder disclaimerString = new SpannableStringBuilder(
                getString(R.string.account_creation_disclamer_1)).append("\n");
        // Span offsets are taken from the builder's length around each append, so the terms link
        // covers exactly the second disclaimer string and the privacy link exactly the third; the
        // joining word and spaces stay unlinked.
        int start = disclaimerString.length();
        disclaimerString.append(getString(R.string.account_creation_disclamer_2));
        int end = disclaimerString.length();
        disclaimerString.append("  ").append(getString(R.string.and)).append("   ");
        int privacyStart = disclaimerString.length();
        disclaimerString.append(getString(R.string.account_creation_disclamer_3));
        int privacyEnd = disclaimerString.length();
        LinkSpan termsSpan = new LinkSpan(UrlHelper.termsOfServiceUrl());
        termsSpan.setColor(view.getResources().getColor(R.color.onboarding_theme_color));
        disclaimerString.setSpan(termsSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinkSpan privacySpan = new LinkSpan(UrlHelper.privacyPolicyUrl());
        privacySpan.setColor(view.getResources().getColor(R.color.onboarding_theme_color));
        disclaimerString.setSpan(privacySpan, privacyStart, privacyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView disclaimer = (TextView) view.findViewById(R.id.disclaimer);
        disclaimer.setText(disclaimerString);
        // Without LinkMovementMethod the TextView would draw the LinkSpans but would not pass taps
        // to them.
        disclaimer.setMovementMethod(LinkMovementMethod.getInstance());

        facebookButton = view.findViewById(R.id.facebook_button);
        facebookButton.setOnClickListener(new FacebookSignUpClickListener(this));
        googlePlusButton = view.findViewById(R.id.google_plus_button);
        // The Google+ button is hidden from the start and gets no click listener here, so Facebook
        // is the only provider button offered.
        googlePlusButton.setVisibility(View.GONE);

        // For Creating birthday
        ageMessage = (TextView) view.findViewById(R.id.age_message);
        birthdayPrompt = (TextView) view.findViewById(R.id.birthday_prompt);

        // Display format for the birthday prompt (full month name, day, year); prefill parses its
        // input with a different MM/dd/yyyy pattern.
        dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
        datePicker = (ScrollDatePicker) view.findViewById(R.id.date_picker);

        // updateBirthday uses dateFormat, datePicker, birthdayPrompt and ageMessage, so it can
        // only run after all four are set; the picker starts at today.
        birthdayMillis = System.currentTimeMillis();
        updateBirthday(birthdayMillis);

        fanNameField = (EditText) view.findViewById(R.id.fan_name);
        fanNameField.addTextChangedListener(new FanNameWatcher(this));
        fanNameField.setOnEditorActionListener(new RefreshEditorListener(this));
        AlphanumericInputFilter aif = new AlphanumericInputFilter(this);
        fanNameField.setFilters(new InputFilter[]{aif});

        // For Favorite
        favChoice = (TextView) view.findViewById(R.id.fav_choice);
        favChoice.setOnClickListener(new SelectTeamClickListener(this));

        // For Email
        emailField = (EditText) view.findViewById(R.id.email);
        emailField.addTextChangedListener(new EmailWatcher(this));
        emailField.setOnEditorActionListener(new SubmitEditorListener(this));

        // For Password
        passwordField = (EditText) view.findViewById(R.id.password);
        passwordField.addTextChangedListener(new PasswordWatcher(this));
        passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));

        passwordConfirmField = (EditText) view.findViewById(R.id.password_confirm);
        passwordConfirmField.addTextChangedListener(new PasswordConfirmWatcher(this));
        passwordConfirmField
                .setOnEditorActionListener(new PasswordConfirmEditorActionListener(this));

        sendButton = view.findViewById(R.id.send_button);
        // Stays disabled until AccountLoaderCallbacks receives a non-null fan, because validation
        // and registration read user.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new SubmitClickListener(this));
        useApiMessage = (TextView) view.findViewById(R.id.use_api_message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get user data
        UserSession dataSource = UserSession.getInstance();
        // Loader id 13 identifies this loader within the fragment's LoaderManager. initLoader
        // reuses an existing loader with that id, so after recreation the callbacks may receive
        // the already loaded fan.
        getLoaderManager().initLoader(13, null,
                new AccountLoaderCallbacks(this, dataSource));
    }

    @Override
    public void onDateChanged(ScrollDatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar.getInstance starts at now, so only year, month and day are replaced and the
        // time of day stays current; getAgeFromMillis ignores the time anyway.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        birthdayMillis = cal.getTimeInMillis();
        // Repeats updateBirthday's prompt and color logic, but does not re-initialise the picker
        // that sent this change.
        birthdayPrompt.setText(dateFormat.format(birthdayMillis) + "\n(Age "
                + getAgeFromMillis(birthdayMillis) + ")");
        birthdayPrompt.setTextColor(isOldEnough() ? 0xFFFFFFFF : getResources().getColor(
                R.color.declined_red));
        // Unlike updateBirthday, this guards ageMessage against null. The message fades in over
        // 150 ms when the fan is under 13 and fades out otherwise.
        if (ageMessage != null)
            ageMessage.animate().setDuration(150).alpha(isOldEnough() ? 0 : 1);
    }

    /**
     * Counts whole years: the difference in years, minus one if this year's birthday has not yet
     * come, judged by month, or by day within the same month. Example: a year difference of 14,
     * birth month index 5 day 20, and today month 5 day 10 gives 13. A birthday in the future
     * gives a negative age.
     */
    public int getAgeFromMillis(long milliSinceEpoch) {
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(milliSinceEpoch);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < bday.get(Calendar.MONTH)) {
            age--;
        } else if (today.get(Calendar.MONTH) == bday.get(Calendar.MONTH)) {
            if (today.get(Calendar.DAY_OF_MONTH) < bday.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
        }
        return age;
    }

    public boolean isOldEnough() {
        // Thirteen or older passes; someone whose thirteenth birthday is today passes, because the
        // day comparison uses strict less-than.
        return getAgeFromMillis(birthdayMillis) >= 13;
    }

    /**
     * Returns the provider fields and the sign-up path to the plain Pelnovan state; the form views
     * and the buttons that prefill changed are left untouched.
     */
    public void resetFields() {
        providerUserId = "";
        providerToken = "";
        registrationPassword = "";
        registrationItem = RegistrationItem.Pelnovan;
    }

    /**
     * Stores the provider id, token and password for RegistrationTask and locks any supplied email
     * and birthday into the form. It writes to views, so it needs onViewCreated to have run.
     */
    public void prefill(String providerUserId,
            String email, String password, String birthday, String providerToken) {
        this.providerUserId = providerUserId;
        this.providerToken = providerToken;
        this.registrationPassword = password;

        if (!TextUtils.isEmpty(email)) {
            emailField.setText(email);
            // A supplied email can no longer be edited; an empty one leaves the field as typed.
            emailField.setEnabled(false);
        }
        if (!TextUtils.isEmpty(birthday)) {
            try {
                // On a parse failure the stack trace is printed, and the birthday and picker keep
                // their previous values and stay editable.
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                Date date = format.parse(birthday);
                birthdayMillis = date.getTime();
                updateBirthday(birthdayMillis);
                datePicker.setEnabled(false);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Reads registrationItem as left by the sign-up click. For Pelnovan neither branch runs,
        // so both buttons keep their look and only lose their listeners below.
        switch (registrationItem) {
            case Facebook:
                googlePlusButton.setVisibility(View.GONE);
                facebookButton.setPadding(0, 0, 0, 0);
                facebookButton.setBackgroundResource(0);
                break;
            case GooglePlus:
                facebookButton.setVisibility(View.GONE);
                googlePlusButton.setPadding(0, 0, 0, 0);
                googlePlusButton.setBackgroundResource(0);
                break;
        }
        // Both buttons lose their click listeners, so a linked account cannot start another
        // sign-up from this form.
        facebookButton.setOnClickListener(null);
        googlePlusButton.setOnClickListener(null);
        useApiMessage.setText(getString(R.string.account_linked_message,
                getString(registrationItem.getTitleResource())));
    }

    /**
     * Moves the picker to the given time and refreshes the prompt, its color and the age message.
     * The prompt reads the birthdayMillis field, and both callers pass that field.
     */
    private void updateBirthday(long millis) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(millis);
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), this);
        birthdayPrompt.setText(dateFormat.format(birthdayMillis) + "\n(Age "
                + getAgeFromMillis(birthdayMillis) + ")");
        birthdayPrompt.setTextColor(isOldEnough() ? 0xFFFFFFFF : getResources().getColor(
                R.color.declined_red));
        ageMessage.animate().setDuration(150).alpha(isOldEnough() ? 0 : 1);
    }

    final void submitForm() {
        // The && chain stops at the first failing validator, so only that validator's toast
        // appears and later fields keep their color. The age check comes last, and its toast
        // blocks registration.
        if (validateUsername() && validateFavorite() && validateEmail() && validatePassword()
                && validatePasswordConfirm()) {
            if (isOldEnough()) {
                register(fanNameField.getText().toString(), emailField.getText()
                        .toString(), passwordField.getText().toString());
            } else {
                ToastHelper.showToast(getString(R.string.toast_age_restriction), Toast.LENGTH_LONG);
            }
        }
    }

    final boolean validateUsername() {
        boolean isValid = false;

        String name = fanNameField.getText().toString();
        if (TextUtils.isEmpty(name)) {
            fanNameField.setTextColor(getResources().getColor(R.color.declined_red));
            ToastHelper.showToast(getString(R.string.toast_invalid_username_length), Toast.LENGTH_LONG);
        } else if (name.length() < 3 || name.length() > 15) {
            fanNameField.setTextColor(getResources().getColor(R.color.declined_red));
            ToastHelper.showToast(getString(R.string.toast_invalid_username_length), Toast.LENGTH_LONG);
        } else {
            // Only need to check blacklisted words if valid (3 to 15
            // characters).
            try {
                StringBuilder buf = new StringBuilder();
                // The asset is read again on every call; an IOException is rethrown as an
                // unchecked exception with no message.
                InputStream json = getActivity().getAssets().open("blacklistwords-cs.txt");
                BufferedReader in =
                        new BufferedReader(new InputStreamReader(json));
                String str;

                while ((str = in.readLine()) != null) {
                    buf.append(str);
                }

                in.close();

                // The asset is one comma-separated list; its lines are joined with no separator.
                // The words are uppercased and four extra words are added, then matched as
                // substrings against the upper-cased name.
                str = buf.toString().toUpperCase() + ",BUNT,KICK,HUDDLE,PELNOVAN";
                String[] words = str.split(",");

                for (String word : words) {
                    if (name.toUpperCase().contains(word)) {
                        fanNameField.setTextColor(getResources().getColor(R.color.declined_red));
                        ToastHelper.showToast(getString(R.string.toast_invalid_username),
                                Toast.LENGTH_LONG);
                        return isValid;
                    }
                }
                isValid = true;
            } catch (IOException e) {
                throw new RuntimeException();
            }
        }

        return isValid;
    }

    private boolean validateFavorite() {
        boolean isValid = false;
        // Valid only when the fan has a classification id and that classification has a non-empty
        // group id; this reads user, so the fan must already be loaded.
        String classificationId = user.getFavClassificationId();
        String group =
                TextUtils.isEmpty(classificationId) ? "" : Classification.getById(classificationId)
                        .getGroupId();

        if (TextUtils.isEmpty(group)) {
            favChoice.setTextColor(getResources().getColor(R.color.declined_red));
            ToastHelper
                    .showToast(getString(R.string.toast_invalid_favorite_group), Toast.LENGTH_LONG);
        } else {
            isValid = true;
        }

        return isValid;
    }

    final boolean validateEmail() {
        boolean isValid = true;
        String email = emailField.getText().toString();
        // Only blank or whitespace-only input fails; unlike EmailSubmitClickListener, no
        // address-format check is made here.
        if (TextUtils.isEmpty(email) || TextUtils.getTrimmedLength(email) == 0) {
            emailField.setTextColor(getResources().getColor(R.color.declined_red));
            ToastHelper.showToast(getString(R.string.email_error_invalid), Toast.LENGTH_LONG);
            isValid = false;
        }

        return isValid;
    }

    final boolean validatePassword() {
        boolean isValid = true;
        String password = passwordField.getText().toString();
        // Same blank-only rule as validateEmail; no length or content rule applies.
        if (TextUtils.isEmpty(password) || TextUtils.getTrimmedLength(password) == 0) {
            passwordField.setTextColor(getResources().getColor(R.color.declined_red));
            ToastHelper.showToast(getString(R.string.invalid_password1), Toast.LENGTH_LONG);
            isValid = false;
        }

        return isValid;
    }

    final boolean validatePasswordConfirm() {
        boolean isValid = true;
        String password = passwordField.getText().toString();
        String confirmation = passwordConfirmField.getText().toString();
        // Exact string comparison, so a difference in case or in trailing spaces fails.
        if (!password.equals(confirmation)) {
            passwordConfirmField.setTextColor(getResources().getColor(R.color.declined_red));
            ToastHelper.showToast(getString(R.string.invalid_password2), Toast.LENGTH_LONG);
            isValid = false;
        }

        return isValid;
    }

    public void register(String displayName, String email, String password) {
        // Runs off the main thread through RegistrationTask, which expects the three strings in
        // this order: name, email, password.
        new RegistrationTask(this, getActivity()).execute(new String[]{displayName, email, password});
    }

    public void setFavoriteClass(String classId) {
        // The team id comes from the classification's group, and that team's name is shown; the
        // white color undoes the red set by validateFavorite.
        user.setFavTeamId(Classification.getById(classId).getGroupId());
        user.setFavClassId(classId);
        favChoice.setText(Team.getTeamById(user.getFavTeamId()).getName());
        favChoice.setTextColor(0xFFFFFFFF);
    }

}
