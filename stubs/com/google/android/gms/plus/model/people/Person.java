// Stand-in for a Google+ person: the profile of a signed-in user (the stand-in never has one).
package com.google.android.gms.plus.model.people;

public interface Person {

    interface Image {

        boolean hasUrl();

        String getUrl();
    }

    String getId();

    String getDisplayName();

    String getBirthday();

    boolean hasImage();

    Image getImage();
}
