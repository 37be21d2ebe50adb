// Stand-in for a Tapjoy placement (an offer wall or video slot): a named slot whose content is
// never loaded.
package com.tapjoy;

public class TJPlacement {

    private final String name;

    public TJPlacement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Asks for content; the stand-in has none to load.
     */
    public void requestContent() {
    }
}
