/*
 * Parcelable.Creator for ScrollDatePicker.SavedState: the untyped interface methods forward to
 * typed helpers that rebuild a state from a Parcel or allocate an array of the requested size with
 * null entries.
 */
package com.pelnovan.android.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return createState(in);
	}

	public ScrollDatePicker.SavedState createState(Parcel parcel) {
		return new ScrollDatePicker.SavedState(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newStateArray(size);
	}

	public ScrollDatePicker.SavedState[] newStateArray(int size) {
		return new ScrollDatePicker.SavedState[size];
	}
}
