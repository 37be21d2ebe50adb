/*
 * Signs a fan in either through a provider id (google or facebook) or through an identity and
 * password, and signs each call with a timestamp and the device id. buildParams picks the
 * credential fields and the signature input, and getPath picks the endpoint from the same provider
 * string. parseResponse stores the jwt and auth cookie in UserSession and keeps any parsed
 * profile. When a profile was parsed, the request counts as transactional, and onDatabaseUpdate
 * saves the profile and copies its fields into the session.
 */
package com.pelnovan.android.api.signin;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.request.SignedRequest;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInRequest extends BasicHttpRequest {

    private String providerId;
    private String identity;
    private String password;
    private String deviceUid;
    /**
     * This default is always overwritten by the private constructor, which both public
     * constructors call.
     */
    private String provider = "facebook";
    /**
     * Set only by parseResponse; it stays null until a response with both fan_name and profile
     * arrives.
     */
    private Fan profile = null;

    private SignInRequest(Context context, String provider) {
        super(context);
        this.provider = provider;
        this.deviceUid = SignedRequest.getAndroidId(context);
    }

    public SignInRequest(Context context, String providerId, String identity, String userName, String provider) {
        this(context, provider);
        this.providerId = providerId;
        this.identity = identity;
    }

    public SignInRequest(Context context, String identity, String password, String provider) {
        this(context, provider);
        this.identity = identity;
        this.password = password;
    }

    @Override 
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        // Seconds since the epoch: a currentTimeMillis of 12345678 gives "12345". The same string
        // is sent as ts and is also folded into the signed string.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        String stringToSign;
        // For google or facebook, the id is sent as google_id or facebook_id and the signature
        // covers providerId + ts + deviceUid. Any other provider sends identity and password and
        // signs identity + ts + deviceUid. Example: providerId "p", ts "12345" and deviceUid "d"
        // sign "p12345d".
        if ("google".equals(provider) || "facebook".equals(provider)) {
            params.put(provider + "_id", this.providerId);
            stringToSign = providerId + timestamp + deviceUid;
        } else {
            params.put("identity", this.identity);
            params.put("password", this.password);
            stringToSign = identity + timestamp + deviceUid;
        }

        params.put("deviceuid", this.deviceUid);
        params.add("ts", timestamp);
        params.add("sig", SignedRequest.hmacSign(stringToSign));
        params.add("token", UserSession.getInstance().getToken());
        return params;
    }

    @Override 
    protected String getPath() {
        // provider must be non-null here because equals is called on it, unlike the null-safe
        // checks in buildParams.
        return provider.equals("google") ? "/fan/google_check" : provider.equals("facebook") ? "/fan/fb_check" : "/fan/signin";
    }

    @Override 
    protected void parseResponse(HttpResponse response) throws JSONException {

        JSONObject dataObj = new JSONObject(response.getBodyAsString());

        // set the jwt token
        String jwt = dataObj.optString("jwt", "invalid");
        // A missing jwt stores the literal "invalid" instead of skipping the update.
        UserSession.getInstance().setJwt(jwt);

        // pull out the user
        JSONObject hashobj = dataObj.getJSONObject("fan");
        Logger.log(SignInRequest.class, "Received fan object");

        // set auth cookie
        if (hashobj != null && hashobj.has("pelnovan_auth")) { 
            UserSession.getInstance().setAuthCookie(hashobj.getString("pelnovan_auth"));
        }
        
        // A fan object with fan_name but no profile throws IllegalStateException carrying that
        // object's JSON. Without fan_name, parsing ends with profile still null.
        if(hashobj.has("fan_name")){
            if(hashobj.has("profile")){
                JSONObject profile = hashobj.getJSONObject("profile");
                this.profile = JsonDataParser.parseFanProfile(hashobj);
            }else {
                Logger.log(SignInRequest.class, "Profile does not exst, throwing Illegal State to handle in Registration Manager");
                throw new IllegalStateException(hashobj.toString());
            }
        }
    }

    @Override
    protected boolean isTransactional() {
        // True exactly when parseResponse has parsed a profile, which is the only case where
        // onDatabaseUpdate can use profile without it being null.
        return profile != null;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper helper) throws SQLException {
        // The row is saved before the session is updated, so setUserInfo runs only if
        // createOrUpdate does not throw SQLException.
        helper.getFanDao().createOrUpdate(profile);

        // set user info
        UserSession.getInstance().setUserInfo(
            profile.getFanName(),
            profile.getFavTeamId(),
            profile.getFavClassificationId(),
            profile.getBirthday()
        );
    }

}
