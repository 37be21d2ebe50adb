/*
 * Queued command that sends one of two profile updates: an image timestamp, or the email, sound
 * and language settings. On success it broadcasts the fan profile for the session's fan id.
 */
package com.pelnovan.android.command;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.request.ProfileUpdateRequest;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.UserSession;

public class UpdateProfileCommand extends BasePelnovanCommand {

    /**
     * A null value selects the settings update in callCommand; a non-null timestamp selects the
     * image update.
     */
    private String imageTimestamp = null;
    private boolean emailOn;
    private boolean soundOn;
    private String lang;

    public UpdateProfileCommand() {
    }

    /**
     * For an image update the settings fields keep their false and null defaults and are not sent.
     */
    public UpdateProfileCommand(String timestamp) {
        imageTimestamp = timestamp;
    }

    public UpdateProfileCommand(boolean emailOn, boolean soundOn, String lang) {
        this.emailOn = emailOn;
        this.soundOn = soundOn;
        this.lang = lang;
    }

    @Override
    public String logSummary() {
        return "UpdateProfileCommand";
    }

    @Override
    public boolean same(Command command) {
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        // The no-argument constructor also takes this branch, sending false, false and a null
        // language.
        if (imageTimestamp == null) {
            new ProfileUpdateRequest(context, emailOn, soundOn, lang).execute();
        } else {
            new ProfileUpdateRequest(context, imageTimestamp).execute();
        }
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendFanProfileBroadcast(UserSession.getInstance().getFanId());
    }
}
