/*
 * Registration methods, each pairing a title string resource with the auth type name that
 * getServerAuthTypeName returns. The names are lower case and differ from the constant names, e.g.
 * GooglePlus maps to google and Anonymous to anon, so name() cannot stand in for them.
 */
package com.pelnovan.android.enums;

import com.pelnovan.walkingdead.R;

/**
 * This enum represents the methods of registration.
 */
public enum RegistrationItem {
    Facebook(R.string.facebook, "facebook"),
    Twitter(R.string.twitter, "twitter"),
    Email(R.string.email, "email"),
    GooglePlus(R.string.google_plus, "google"),
    FanName(R.string.fan_name, "fanname"),
    Anonymous(R.string.anonymous, "anon"),
    Pelnovan(R.string.pelnovan, "pelnovan");

    private int titleResource;
    private String serverAuthTypeName;

    RegistrationItem(int titleResource, String serverAuthTypeName) {
        this.titleResource = titleResource;
        this.serverAuthTypeName = serverAuthTypeName;
    }

    public int getTitleResource() {
        return this.titleResource;
    }

    public String getServerAuthTypeName() {
        return this.serverAuthTypeName;
    }
}
