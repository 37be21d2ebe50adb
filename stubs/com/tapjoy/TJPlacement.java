// Stand-in for a Tapjoy placement (an offer wall or video slot): a named slot whose content is
// never loaded.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    /**
     * Asks for content; the stand-in has none, so the request fails.
     */
    public void requestContent() {
        // Fails at once, on the calling thread; Tapjoy answers asynchronously.
        if (listener != null) {
            listener.onRequestFailure(this, new TJError());
        }
    }

    public boolean isContentReady() {
        return false;
    }

    public void showContent() {
    }
}
