/*
 * Declares one no-argument, no-result callback named getNewsAdapter.
 */
package com.pelnovan.android.fragment.fanprofile;

public interface Refreshable {
  void getNewsAdapter();
}
