/*
 * Called by the reset tasks when their request succeeds.
 */
package com.pelnovan.android.fragment;

public interface ResetCallback {
    public void onResetComplete();
}
