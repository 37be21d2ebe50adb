/*
 * Two fixed constants, each with a lower-case tag. UserSession keys its enabled flags by the
 * constant name, not the tag, so CARDS is stored as server_enabled_CARDS.
 */
package com.pelnovan.android.util;

/**
 * The apps a fan's account can be enabled on. The extra-info "apps" names are matched against the
 * tags, ignoring case; each tag also names the analytics profile attribute "<tag>_profile".
 */
public enum ServerType {
    CARDS("cards"),
    WEB("web");

    private final String tag;

    ServerType(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
