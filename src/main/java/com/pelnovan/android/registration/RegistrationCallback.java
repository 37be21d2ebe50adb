/*
 * Feeds a provider's registration outcome into RegistrationManager. On success it copies the id,
 * account name and display name into both the manager and the session, then starts a sign-in or a
 * user-name check depending on the manager's type.
 */
package com.pelnovan.android.registration;

import com.pelnovan.android.activity.ReloginActivity;
import com.pelnovan.android.util.UserSession;

class RegistrationCallback implements RegistrationListener {
    final RegistrationManager manager;

    RegistrationCallback(RegistrationManager owner)
    {
        manager = owner;
    }

    @Override
    public void onRegistered(String id, String accountName, String displayName, String birthday, String token) {
        manager.firstName = id;
        // The account name goes into authToken; the sign-in and sign-up tasks send that as the
        // token for providers other than pelnovan.
        manager.authToken = accountName;
        manager.lastName = displayName;
        manager.setBirthday(birthday);
        UserSession session = UserSession.getInstance();
        session.setFirstName(id);
        session.setAuthToken(accountName);
        session.setLastName(displayName);
        String provider = session.getProvider();

        if (manager.type.isSignIn()) {
            manager.startSignInTask(provider, ReloginActivity.isLaunching);
        } else {
            manager.checkUserName(provider);
        }

        // Both callbacks mark signingIn and signInDone; only signInSuccess tells success from
        // cancellation.
        manager.signingIn = true;
        manager.signInSuccess = true;
        manager.signInDone = true;
    }

    @Override
    public void onCancelled() {
        manager.signingIn = true;
        manager.signInSuccess = false;
        manager.signInDone = true;
    }
}
