// Stand-in for the Google+ API: no account is signed in, so there is no account name and no
// current person.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    /**
     * The API handed to GoogleApiClient.Builder.addApi.
     */
    public static final Object API = new Object();

    /**
     * Plain Strings here; the library's SCOPE_PLUS_LOGIN and SCOPE_PLUS_PROFILE are Scope objects
     * wrapping these strings.
     */
    public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
    public static final String SCOPE_PLUS_PROFILE = "https://www.googleapis.com/auth/plus.me";

    public static final Accounts AccountApi = new Accounts();
    public static final People PeopleApi = new People();

    public static final class Accounts {

        private Accounts() {
        }

        public String getAccountName(GoogleApiClient client) {
            return null;
        }

        public void clearDefaultAccount(GoogleApiClient client) {
        }
    }

    public static final class People {

        private People() {
        }

        public Person getCurrentPerson(GoogleApiClient client) {
            return null;
        }
    }

    private Plus() {
    }
}
