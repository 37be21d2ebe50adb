/*
 * Turns a picked join option into an action on the join sheet. JOIN asks for confirmation through
 * the sheet, ELIGIBLE_CARDS opens the deck screen for the contest and every other option does
 * nothing.
 */
package com.pelnovan.android.ui.options;

import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.android.activity.deck.DeckActivity.DeckMode;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.enums.JoinActionSheetOption;
import com.pelnovan.walkingdead.R;

class JoinOptionHandler implements JoinOptionListener {
  final JoinContestSheet sheet;
  final Contest contest;

  JoinOptionHandler(JoinContestSheet sheet, Contest contest) {
    this.sheet = sheet;
    this.contest = contest;
  }

  @Override
  public void onOptionSelected(JoinActionSheetOption option) {
    switch (option) {
    case JOIN:
      // A negative join cost skips the confirmation, so nothing happens. Zero or more shows the
      // dialog.
      if (contest.getJoinCost() >= 0) {
        sheet.showJoinConfirmation(contest);
      }
      break;
    case ELIGIBLE_CARDS:
      // This opens DeckActivity in eligible-cards mode for this contest, with a slide-in
      // transition from the sheet's activity.
      DeckActivity.start(sheet.getActivity(), contest.getId(), DeckMode.ELIGIBLE_CARDS);
      sheet.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
      break;
    default:
      break;
    }
  }
}
