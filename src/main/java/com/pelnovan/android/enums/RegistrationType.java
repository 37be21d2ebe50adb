/*
 * Sign-up and sign-in sheets, each with a title string resource and an ordered list of
 * registration items built in the constructor. The list is created once per constant, and
 * getSheetItems returns that same list object. Changes made by one caller are therefore seen by
 * every later caller.
 */
package com.pelnovan.android.enums;

import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public enum RegistrationType
{
    SIGN_UP_AMAZON(R.string.signup, RegistrationItem.Facebook, RegistrationItem.Anonymous),
    SIGN_IN_AMAZON(R.string.signin, RegistrationItem.Facebook, RegistrationItem.FanName),
    SIGN_UP(R.string.signup, RegistrationItem.Facebook, RegistrationItem.GooglePlus, RegistrationItem.Anonymous),
    SIGN_IN(R.string.signin, RegistrationItem.Facebook, RegistrationItem.GooglePlus, RegistrationItem.FanName);

    private ArrayList<RegistrationItem> mItems = new ArrayList<RegistrationItem>();
    private int mTitle;

    /**
     * Items keep their varargs order, except that Pelnovan is always dropped.
     */
    private RegistrationType(int title, RegistrationItem... items)
    {
        this.mTitle = title;

        // Pelnovan logins are never shown
        for (RegistrationItem item : items)
        {
            if (item == RegistrationItem.Anonymous)
            {
            }
            if (item == RegistrationItem.Pelnovan)
            {
                // Always hide this one
                continue;
            }
            this.mItems.add(item);
        }
    }

    public ArrayList<RegistrationItem> getSheetItems()
    {
        return this.mItems;
    }

    public int getTitle()
    {
        return this.mTitle;
    }

    /**
     * Sign-in is detected by the title resource alone, so both SIGN_IN and SIGN_IN_AMAZON return
     * true.
     */
    public boolean isSignIn()
    {
        return this.mTitle == R.string.signin;
    }

    /**
     * Returns false for any ordinal outside 0 to 3 instead of throwing. For example, 1 gives
     * SIGN_IN_AMAZON and true, while 4 gives false. values() builds a new array on each call.
     */
    public static boolean isSignInOrdinal(int ordinal)
    {
        return ordinal < values().length && ordinal >= 0 ? values()[ordinal].isSignIn() : false;
    }
}
