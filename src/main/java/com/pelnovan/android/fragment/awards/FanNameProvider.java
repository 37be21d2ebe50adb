/*
 * Supplies a fan name; AwardListFragment implements it from its activity.
 */
package com.pelnovan.android.fragment.awards;

public interface FanNameProvider {
    public String getFanName();
}
