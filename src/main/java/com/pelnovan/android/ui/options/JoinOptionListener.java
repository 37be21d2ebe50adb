/*
 * The callback that JoinContestSheet calls with the join option the user tapped.
 */
package com.pelnovan.android.ui.options;

import com.pelnovan.android.enums.JoinActionSheetOption;

public interface JoinOptionListener {
  public void onOptionSelected(JoinActionSheetOption option);
}
