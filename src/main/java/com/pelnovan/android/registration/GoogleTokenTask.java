/*
 * Fetches a Google OAuth2 token for an account name in the background, then finishes the
 * registration on the main thread. If any auth failure leaves the token null, the owner signs out
 * and reports cancellation. Otherwise the current person is read from the owner's still-connected
 * client, and the token, image URL and provider "google" are saved to the session when the owner
 * is enabled. The owner then signs out, and the listener receives the person's id, account name,
 * display name, birthday and the token.
 */
package com.pelnovan.android.registration;

import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;

import java.io.IOException;

// AsyncTask to fetch google token
class GoogleTokenTask extends AsyncTask {
    final GooglePlusRegistration owner;
    /**
     * Written by fetchToken on the background thread and later passed by handleToken to
     * onRegistered.
     */
    String accountName = "";

    GoogleTokenTask(GooglePlusRegistration owner)
    {
        super();
        this.owner = owner;
    }

	protected Object doInBackground(Object[] params) {
        return fetchToken((String[])params);
	};


    protected void onPostExecute(Object result) {
        handleToken((String)result);
    };

    /**
     * Failures do not throw; the returned string is either the token or null when the fetch
     * failed.
     */
    protected String fetchToken(String... params) {
        // The first parameter must be the account name; GooglePlusRegistration passes exactly that
        // one value.
        accountName = params[0];
        String token = "";
        String scopes = "oauth2:" + Scopes.PLUS_LOGIN;
        try {
            token = GoogleAuthUtil.getToken(
                    PelnovanApplication.appContext, accountName,
                    scopes);
        } catch (IOException e) {
            Logger.log(GooglePlusRegistration.class, e.getMessage());
            // No token is available; null tells handleToken that the fetch failed.
            token = null;
        } catch (UserRecoverableAuthException e) {
            Logger.log(GooglePlusRegistration.class, e.getMessage());
            token = null;
        } catch (GoogleAuthException e) {
            Logger.log(GooglePlusRegistration.class, e.getMessage());
            token = null;
        }
        return token;
    }

    protected void handleToken(String result)
    {
        super.onPostExecute(result);
        if (result == null) {
            owner.signOut();
            if (owner.getListener() != null) {
                owner.getListener().onCancelled();
            }
            return;
        }

        Logger.log(GooglePlusRegistration.class, "Token received");

		UserSession session = UserSession.getInstance();
		if (owner.enabled) {
			session.setToken(result);
		}
		// The person must be read before signOut below, which disconnects the client.
		Person person = Plus.PeopleApi.getCurrentPerson(owner.apiClient);

		String displayName = person.getDisplayName();

		if (person.hasImage()) {
			Person.Image image = person.getImage();
			if (image.hasUrl()) {
				String imageUrl = image.getUrl();
				if (owner.enabled) {
					session.setImageUrl(imageUrl);
				}
			}
		}
		owner.signOut();
		if (owner.enabled) {
			session.setProvider("google");
		}
		if (owner.getListener() != null) {
			owner.getListener().onRegistered(person.getId(), accountName, displayName,
					person.getBirthday(), result);
		}
        Logger.log(GooglePlusRegistration.class, person.toString());
    }
}
