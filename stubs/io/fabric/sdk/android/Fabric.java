// Stand-in for the Fabric SDK entry point: starting kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    /**
     * Returns nothing, unlike Fabric, whose with returns the Fabric instance it set up with the
     * kits.
     */
    public static void with(Context context, Object... kits) {
    }
}
