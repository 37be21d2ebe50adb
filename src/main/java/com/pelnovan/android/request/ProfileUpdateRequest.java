/*
 * Posts one of two kinds of profile change to the profile update endpoint and mirrors it into the
 * local fan row. The constructor picks the kind: a non-null imageUrl sends only img, while a null
 * one sends the email, sound and language settings. buildParams and onDatabaseUpdate both branch
 * on imageUrl == null, so the two must stay in step.
 */
package com.pelnovan.android.request;

import android.content.Context;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;

public class ProfileUpdateRequest extends BasicHttpRequest {

    /**
     * Also serves as the mode flag; passing null to the image constructor falls into the settings
     * branch with emailOn and soundOn false and language null.
     */
    private String imageUrl = null;

    private boolean emailOn;
    private boolean soundOn;
    private String language;

    public ProfileUpdateRequest(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
    }

    public ProfileUpdateRequest(Context context, boolean emailOn,
                                boolean soundOn, String language) {
        super(context);
        this.emailOn = emailOn;
        this.soundOn = soundOn;
        this.language = language;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();

        if (imageUrl == null) {
            params.add("email_on", emailOn ? "yes" : "no");
            params.add("sound_on", soundOn ? "yes" : "no");
            params.add("lang", language);
        } else {
            params.add("img", imageUrl);
        }

        return params;
    }

    @Override
    protected String getPath() {
        return "/profile/update";
    }

    @Override
    protected void parseResponse(HttpResponse response) {
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper helper)
            throws SQLException {

        // The row is looked up by the session's fan id. In the settings branch only emailOn is
        // stored on the row, while sound and language go to the session alone.
        final Fan fan = helper.getFanDao().queryForId(
                UserSession.getInstance().getFanId());

        if (imageUrl == null) {
            fan.setEmailOn(emailOn);
            UserSession.getInstance().setEmailOn(emailOn);
            UserSession.getInstance().setSoundOn(soundOn);
            UserSession.getInstance().setLanguage(language);
        } else {
            fan.setImage(imageUrl);
        }

        helper.getFanDao().update(fan);
    }

}
