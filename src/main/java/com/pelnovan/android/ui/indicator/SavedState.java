/*
 * Carries the indicator's current page through view state saving and restoring, written after the
 * superclass state.
 */
package com.pelnovan.android.ui.indicator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState
{
    int currentPage;

    public SavedState(Parcelable superState)
    {
        super(superState);
    }

    SavedState(Parcel in)
    {
        super(in);
        // Must read the same fields, in the same order, as writeToParcel writes them.
        currentPage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeInt(currentPage);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
}
