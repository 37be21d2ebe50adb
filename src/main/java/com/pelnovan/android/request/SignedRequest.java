/*
 * Builds a URL request that attaches headers for the fan, device, app and session when it is
 * constructed, along with an HMAC-SHA256 signature over a nonce, the fan id, a seconds timestamp,
 * the Android ID, the device model and the OS release. hmacSign is the shared signing step.
 * verifySignature checks a signature over the nonce, fan id and Android ID only, with no timestamp
 * or device fields. Each construction stores its timestamp in the static lastTimestamp, which all
 * instances share.
 */
package com.pelnovan.android.request;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;
import com.turbomanage.httpclient.RequestHandler;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignedRequest extends UrlRequest {

    private static final String SECRET = "YOUR_HMAC_SECRET";

    private static final String HMAC_SHA256 = "HmacSHA256";

    /**
     * Holds the seconds timestamp of the most recently constructed request, as a string; it is
     * empty until the first one.
     */
    public static String lastTimestamp = "";

    public SignedRequest(Context context, String url) {
        super(url);
        addHeaders(context);
    }

    public SignedRequest(Context context, String url, RequestHandler sslSocketFactory) {
        super(url, sslSocketFactory);
        addHeaders(context);
    }

    /**
     * A random UUID string, so two requests built in the same second still sign different
     * payloads.
     */
    public static String newNonce() {
        return UUID.randomUUID().toString();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the Base64 HMAC-SHA256 of s under the fixed key. Flag 0 is Base64.DEFAULT, which
     * adds a trailing newline; the header takes it trimmed, since a header value may not hold one.
     */
    public static String hmacSign(String s) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(
                    SECRET.getBytes(),
                    HMAC_SHA256);
            Mac mac = Mac.getInstance(HMAC_SHA256);
            mac.init(signingKey);
            byte[] hmacData = mac.doFinal(s.getBytes());
            return Base64.encodeToString(hmacData, 0);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }

    }

    public static boolean verifySignature(Context context, String fanId,
                                          String nonce, String signature) {
        // The concatenation order must match the one used to produce the signature; the comparison
        // is exact, so any difference in case or padding fails.
        String s = nonce + fanId + getAndroidId(context);
        String sig = hmacSign(s).trim();
        if (signature.equals(sig)) {
            return true;
        }
        return false;
    }

    /**
     * Adds the headers used to authenticate the request, validate the session
     * and identify the device.
     *
     * @param context
     */
    protected void addHeaders(Context context) {
        final UserSession session = UserSession.getInstance();

        String fanId = session.getFanId();
        // With no fan id in the session, the no_fan resource string is sent and signed in its
        // place.
        if (fanId == null) {
            fanId = context.getString(R.string.no_fan);
        }

        // Whole seconds since the epoch: 1234567 ms gives 1234.
        String ts = Long.toString(System.currentTimeMillis() / 1000);
        lastTimestamp = ts;

        String nonce = newNonce();
        String androidId = getAndroidId(context);
        String dmv = Build.MANUFACTURER + " " + Build.MODEL;
        String osv = Build.VERSION.RELEASE;

        String appName = getAppName();
        String language = UserSession.getInstance().getLanguage();
        String deviceLanguage = Locale.getDefault().getLanguage();
        String sessionId = session.getSessionId();
        String token = session.getAuthToken();

        // The fields are joined without separators, and the headers carry each part so the
        // receiver can rebuild the same string. Language, session id and token are sent but not
        // signed.
        String s = nonce + fanId + ts + androidId + dmv + osv;
        String sig = hmacSign(s);

        setHeader("X-DOH-SENDER", Uri.encode(fanId));
        setHeader("X-DOH-SIG", sig.trim());
        setHeader("X-DOH-TS", ts);
        setHeader("X-DOH-NONCE", nonce);
        setHeader("X-DOH-VER", "4.00.58");
        setHeader("X-DOH-UID", androidId);
        setHeader("X-DOH-DMV", dmv);
        setHeader("X-DOH-OSV", osv);
        setHeader("X-DOH-OS", "android");
        setHeader("X-DOH-LANG", language);
        setHeader("X-DOH-DEVICE_LANG", deviceLanguage);
        setHeader("X-DOH-APP-NAME", appName);
        setHeader("X-DOH-SID", sessionId);
        setHeader("AUTHORIZATION", "Bearer " + token);
    }

    private String getAppName() {
        return "walkingdead";
    }

}
