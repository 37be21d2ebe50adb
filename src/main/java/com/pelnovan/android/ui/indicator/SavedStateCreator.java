/*
 * Rebuilds a SavedState by passing the parcel to its SavedState(Parcel) constructor, and makes
 * arrays of it for the platform's parcel code.
 */
package com.pelnovan.android.ui.indicator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds the indicator's SavedState.
 */
final class SavedStateCreator implements Parcelable.Creator<SavedState> {
	@Override
	public SavedState createFromParcel(Parcel in) {
		return new SavedState(in);
	}

	@Override
	public SavedState[] newArray(int size) {
		return new SavedState[size];
	}
}
