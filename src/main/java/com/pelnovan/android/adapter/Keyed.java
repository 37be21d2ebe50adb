/*
 * Declares one method that returns an object's string key.
 */
package com.pelnovan.android.adapter;

public interface Keyed {
    public String getKey();
}
