/*
 * Callback that receives the trophy id of an award the user selects.
 */
package com.pelnovan.android.activity.awards;

public interface AwardSelectionListener {

    void onAwardSelected(String trophyId);
}
