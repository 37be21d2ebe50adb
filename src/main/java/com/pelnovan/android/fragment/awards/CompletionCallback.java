/*
 * Single-method callback invoked once some piece of work has finished.
 */
package com.pelnovan.android.fragment.awards;

public interface CompletionCallback {
    void onComplete();
}
