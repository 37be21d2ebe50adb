// Stand-in for the Facebook user profile. Nobody signs in here, so the current profile stays null
// unless set; setting a different one tells every tracking ProfileTracker.
package com.facebook;

public final class Profile {

    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old;
        synchronized (Profile.class) {
            old = current;
            current = profile;
        }
        // Checks for the same object; the SDK compares by equality and broadcasts the change.
        if (old != profile) {
            ProfileTracker.profileChanged(old, profile);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
