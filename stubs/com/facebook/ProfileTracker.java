// Stand-in for the Facebook profile tracker: tracks from creation until stopTracking, and is told
// of each change of Profile.setCurrentProfile.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {

    private static final List<ProfileTracker> tracking = new ArrayList<ProfileTracker>();

    protected ProfileTracker() {
        synchronized (tracking) {
            tracking.add(this);
        }
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        synchronized (tracking) {
            tracking.remove(this);
        }
    }

    /**
     * Runs on the setter's thread at once; the SDK delivers changes through a local broadcast.
     */
    static void profileChanged(Profile oldProfile, Profile currentProfile) {
        List<ProfileTracker> trackers;
        synchronized (tracking) {
            trackers = new ArrayList<ProfileTracker>(tracking);
        }
        for (ProfileTracker tracker : trackers) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
