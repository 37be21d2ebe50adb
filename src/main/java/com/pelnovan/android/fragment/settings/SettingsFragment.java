/*
 * Shows the settings screen, binds each row to a small listener class in this package, and pushes
 * changes out when the view is torn down. onActivityCreated finds the views, seeds the switches
 * from UserSession and starts the profile loader. The listeners then toggle switches or open other
 * screens. onDestroyView calls saveSettings before nulling the view references. Fields without
 * private are package-visible so those listeners can read and write them directly, and a
 * team-change receiver is registered only between onResume and onPause.
 */
package com.pelnovan.android.fragment.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.enums.LanguageCode;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.task.DeviceRegistrationTask;
import com.pelnovan.android.ui.views.ImageSwitch;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

public class SettingsFragment extends ToolTipFragment {

    /**
     * Updated by LanguageSelectedListener, and null after onDestroyView.
     */
    TextView languageText;
    /**
     * Seeded from the session, replaced by LanguageSelectedListener, and sent with the profile
     * update in saveSettings.
     */
    String languageCode;
    /**
     * Set only when the session had a team at view creation; otherwise it stays null, and onResume
     * and TeamChangeReceiver skip it.
     */
    View changeTeamButton;
    private BroadcastReceiver teamChangeReceiver;
    /**
     * Notification state at view creation; saveSettings compares against it to decide whether to
     * re-register the device.
     */
    private boolean notifsAtStart;
    /**
     * Latest non-null profile delivered by ProfileLoaderCallbacks; DailyRewardClickListener reads
     * its streak.
     */
    Fan profile;
    ImageSwitch emailsSwitch;
    ImageSwitch soundSwitch;
    ImageSwitch vibrationSwitch;
    ImageSwitch notifsSwitch;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver on each resume, so onPause can unregister exactly this instance.
        teamChangeReceiver = new TeamChangeReceiver(SettingsFragment.this);
        if (changeTeamButton != null) {
            // Recomputed on every resume, so a team gained or lost while paused is reflected once
            // changeTeamButton exists.
            changeTeamButton.setVisibility(UserSession.getInstance().hasTeam() ? View.VISIBLE : View.GONE);
        }
        BroadcastHelper.registerReceiver(getActivity(), teamChangeReceiver, "ALERT");
    }

    @Override
    public void onPause() {
        // Runs before super.onPause, removing the receiver added in onResume so each resume and
        // pause pair adds and removes one.
        BroadcastHelper.unregisterReceivers(getActivity(), new BroadcastReceiver[]{teamChangeReceiver});
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Section Preferences
        emailsSwitch = (ImageSwitch) getView().findViewById(R.id.switch_recieve_emails);
        // The click listener sits on each switch's container, and the listener toggles the switch,
        // so the whole row is tappable; the other three switches follow the same pattern.
        getView().findViewById(R.id.switch_recieve_emails_container).setOnClickListener(new EmailsToggleListener(SettingsFragment.this));

        notifsSwitch = (ImageSwitch) getView().findViewById(R.id.switch_recieve_notifs);
        getView().findViewById(R.id.switch_recieve_notifs_container).setOnClickListener(new NotifsToggleListener(SettingsFragment.this));

        soundSwitch = (ImageSwitch) getView().findViewById(R.id.switch_sound_effects);
        getView().findViewById(R.id.switch_sound_effects_container).setOnClickListener(new SoundToggleListener(SettingsFragment.this));

        vibrationSwitch = (ImageSwitch) getView().findViewById(R.id.switch_vibration);
        getView().findViewById(R.id.switch_vibration_container).setOnClickListener(new VibrationToggleListener(SettingsFragment.this));

        //Grab user session
        final UserSession session = UserSession.getInstance();

        //Grab the latest profile copy for the UI
        getLoaderManager().initLoader(13, null, new ProfileLoaderCallbacks(SettingsFragment.this, session));

        //Set the defaults (if there are any)
        emailsSwitch.setChecked(session.isEmailsEnabled());
        // Switch states come from the session, while the profile loader only fills the profile
        // field.
        soundSwitch.setChecked(session.isSoundEnabled());
        vibrationSwitch.setChecked(session.isVibrationEnabled());
        notifsSwitch.setChecked(session.isNotifsEnabled());
        // Recorded after seeding, e.g. true here and false at save time triggers device
        // registration in saveSettings.
        notifsAtStart = session.isNotifsEnabled();

        // Support
        getView().findViewById(R.id.support_button).setOnClickListener(new SupportClickListener(SettingsFragment.this));

        // How to play
        View howToPlayButton = getView().findViewById(R.id.how_to_play_button);
        // The how-to-play row is hidden and gets no listener.
        howToPlayButton.setVisibility(View.GONE);

        // Review app
        getView().findViewById(R.id.review_app_button).setOnClickListener(new ReviewAppClickListener(SettingsFragment.this, session));

        // Credits
        getView().findViewById(R.id.app_credits_button).setOnClickListener(new CreditsClickListener(SettingsFragment.this));

        // Version name
        TextView versionText = (TextView) getView().findViewById(R.id.version);
        // The version label is a fixed string literal.
        versionText.setText("4.00.58");

        // Build code
        ((TextView) getView().findViewById(R.id.build)).setText(R.string.build_code);

        //Change Team
        if (session.hasTeam()) {
            // Looked up only for sessions that have a team; for teamless sessions changeTeamButton
            // stays null, and onResume leaves visibility alone.
            changeTeamButton = getView().findViewById(R.id.change_team);
            changeTeamButton.setVisibility(View.VISIBLE);
            changeTeamButton.setOnClickListener(new TeamSelectClickListener(SettingsFragment.this));
        }

        //Language Selection
        View languageButton = getView().findViewById(R.id.language_button);
        // The session's language seeds languageCode, and its LanguageCode entry supplies the
        // label's string resource.
        languageCode = session.getLanguageCode();
        languageText = (TextView) getView().findViewById(R.id.language);
        languageText.setText(LanguageCode.getLanguageForCode(languageCode).getStringResource());
        languageButton.setOnClickListener(new LanguageClickListener(SettingsFragment.this));
        languageButton.setVisibility(View.VISIBLE);

        //Practice App
        getView().findViewById(R.id.app_practice_button).setOnClickListener(new OnboardingClickListener(SettingsFragment.this));

        // Debug options are hidden
        getView().findViewById(R.id.debug_hasBeenWarned).setVisibility(View.GONE);
        getView().findViewById(R.id.debug_selectTeam).setVisibility(View.GONE);
        getView().findViewById(R.id.debug_hasRated).setVisibility(View.GONE);
        getView().findViewById(R.id.debug_showCoinAlert).setVisibility(View.GONE);
        getView().findViewById(R.id.debug_showBirthday).setVisibility(View.GONE);
        getView().findViewById(R.id.debug_invalidateAuthTokens).setVisibility(View.GONE);
    }


    /**
     * Reads the switch directly, so it is valid only while the view exists; onDestroyView nulls
     * the switches after saveSettings has used them.
     */
    public boolean isEmailsEnabled() {
        return emailsSwitch.isChecked();
    }

    public boolean isSoundEnabled() {
        return soundSwitch.isChecked();
    }

    public void updateProfile(final boolean isEmailsEnabled, final boolean isSoundEnabled, final String languageCode) {
        // Wraps the values in a ProfileUpdateTask and hands it to BackgroundExecutor.execute, so
        // the command is not built on the caller's path.
        BackgroundExecutor.execute(new ProfileUpdateTask(this, isEmailsEnabled, isSoundEnabled, languageCode));
    }

    /**
     * Notifications and vibration are stored in the session, while emails, sound and language go
     * only into the profile update.
     */
    private void saveSettings() {
        final UserSession session = UserSession.getInstance();
        session.setNotifsEnabled(notifsSwitch.isChecked());
        session.setVibrationEnabled(vibrationSwitch.isChecked());

        // A null or empty fan id means no profile update at all, though the session values above
        // are still saved.
        if (!TextUtils.isEmpty(session.getFanId())) {
            updateProfile(isEmailsEnabled(), isSoundEnabled(), languageCode);
        }

        // Device registration runs only when notifications changed since view creation; true at
        // start and true now skips it.
        if (session.isNotifsEnabled() != notifsAtStart) {
            new DeviceRegistrationTask().execute(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Must run before the switches are nulled, since saveSettings reads all four of them.
        saveSettings();
        emailsSwitch = null;
        soundSwitch = null;
        vibrationSwitch = null;
        notifsSwitch = null;
        languageText = null;
        profile = null;
        languageText = null;
        changeTeamButton = null;
        // onPause has already unregistered this receiver before onDestroyView runs, so only the
        // reference is dropped here.
        teamChangeReceiver = null;
        super.onDestroyView();
    }
}
