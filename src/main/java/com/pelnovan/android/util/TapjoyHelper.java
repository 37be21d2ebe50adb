/*
 * Wraps the Tapjoy SDK. connect is static and works on a context, while each instance keeps a map
 * of placements created for one activity. loadPlacements registers the activity with the SDK and
 * requests content for each name. showPlacement only works for names loaded earlier on the same
 * instance, and stopActivity closes the start made in loadPlacements.
 */
package com.pelnovan.android.util;

import android.app.Activity;
import android.content.Context;

import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Connects the offers SDK and keeps the placements (offer wall, watch to earn) an activity loads.
 */
public class TapjoyHelper {
    public enum TjPlacementName {
        OfferWall,
        WatchToEarn
    }

    private final HashMap<TjPlacementName, TJPlacement> placements = new HashMap<>();

    public static void connect(Context context) {
        Tapjoy.connect(context, new TapjoyConnectListener(context));
    }

    public void loadPlacements(Activity activity, HashSet<TjPlacementName> names) {
        Tapjoy.onActivityStart(activity);
        TapjoyPlacementListener listener = new TapjoyPlacementListener(this);
        for (TjPlacementName name : names) {
            // The enum constant's name, such as OfferWall, is the placement name sent to the SDK.
            // Loading the same name again replaces the earlier placement in the map. One listener
            // serves every placement of the call.
            TJPlacement placement = new TJPlacement(activity, name.name(), listener);
            placements.put(name, placement);
            placement.requestContent();
        }
    }

    /**
     * Shows the placement only once its content has loaded.
     */
    public void showPlacement(TjPlacementName name) {
        TJPlacement placement = placements.get(name);
        if (placement != null && placement.isContentReady()) {
            placement.showContent();
        }
    }

    public void stopActivity(Activity activity) {
        Tapjoy.onActivityStop(activity);
    }
}
