/*
 * A sheet for joining a contest, titled with the contest's name. showJoinDialog installs a
 * JoinOptionHandler and shows the sheet. A row tap goes through JoinOptionClickListener to that
 * handler. Choosing JOIN opens a confirmation dialog whose right button starts JoinContestTask,
 * and after a successful join the task calls openContestDetail. openContestDetail looks up stored
 * contests through the ORMLite DAO and opens the detail screen at the joined contest.
 */
package com.pelnovan.android.ui.options;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.stmt.QueryBuilder;
import com.pelnovan.android.activity.contests.ContestsDetailActivity;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.enums.ContestStatus;
import com.pelnovan.android.enums.JoinActionSheetOption;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.Logger;
import com.pelnovan.walkingdead.R;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 
 * 
 * Join contest sheet showing the contest name and the actions available for
 * joining it
 * 
 */
public class JoinContestSheet extends BaseActionSheet {

  /**
   * This stays null until setListener runs. Without it, row taps only dismiss the sheet.
   */
  JoinOptionListener listener;

  public static JoinContestSheet newInstance(String name) {
    Bundle bundle = new Bundle();
    // onViewCreated reads the name back from the arguments under this key.
    bundle.putString("contest_name", name);

    JoinContestSheet jag = new JoinContestSheet();
    jag.setArguments(bundle);
    return jag;
  }

  public JoinContestSheet setListener(JoinOptionListener listener) {
    this.listener = listener;
    return this;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The base class first sets the title from getTitleResId, and this line then replaces that
    // text with the contest name.
    super.onViewCreated(view, savedInstanceState);
    ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("contest_name"));
  }

  @Override
  public int getTitleResId() {
    // Returning a real id rather than View.NO_ID keeps the title visible. Only the text from
    // onViewCreated is shown.
    return R.string.contest_join_actionsheet_join;
  }

  @Override
  public void populateItems(LayoutInflater inflater, ViewGroup items) {
    // There is one row for each JoinActionSheetOption, in declaration order.
    for (JoinActionSheetOption option : JoinActionSheetOption.values()) {
      TextView textView = (TextView) inflater.inflate(R.layout.item_registration_action, items, false);
      textView.setText(option.getTextResourceId());
      textView.setOnClickListener(new JoinOptionClickListener(this, option));
      items.addView(textView);
    }
  }

  public void showJoinDialog(final FragmentActivity activity,final Contest contest) {
    // The handler must be installed before showing, because the rows report only to the listener
    // field.
    setListener(new JoinOptionHandler(JoinContestSheet.this, contest));
    showIn(activity);
  }

  void showJoinConfirmation(Contest contest) {
    // show confirmation dialog and submit contest for join
    String message = "Joining this Leagues cost " + Integer.toString(contest.getJoinCost()) + " coins, are you sure?";
    // The activity context is captured here and passed on to the task, which uses it for the
    // request and to start the detail screen.
    Context context = getActivity();

    BaseMessageDialog.createWithRightButton(getString(R.string.confirm_purchase), message, getString(R.string.yes)).withButtonListener(new JoinConfirmListener(this, context, contest))
        .showIn(getActivity());
  }

  /** 
   * Opens the contest detail page together with the ids of all contests up to the
   * given status, so the user can page through them.
   * @return true if open successfully, false if open failed
   */
  final boolean openContestDetail(ContestStatus status, String contestId, Context context){
    PelnovanDatabaseHelper helper = PelnovanDatabaseHelper.getInstance();
    ArrayList<Contest> contestList = new ArrayList<Contest>();
    ArrayList<String> contestIdList = new ArrayList<String>();
    
    QueryBuilder<Contest, String> qBuilder;
    
    int currentIndex = 0;
    boolean delivered = false;
    
    try {
      qBuilder = helper.getContestDao().queryBuilder();
      // The filter compares ordinals, so it returns every contest whose status comes at or before
      // the given status in the ContestStatus declaration order.
      qBuilder.where().le("contestStatus", status.ordinal());
      qBuilder.prepare();

      // If the query throws, the list stays empty. The loop then leaves currentIndex at 0, which
      // equals the size, and the method returns false.
      contestList = (ArrayList<Contest>) qBuilder.query();

    } catch (SQLException e) {
      Logger.log("Error querying contest table.", e.getMessage());
    }     
    
    // Ids are collected up to and including the match, and the loop stops there. Example: with
    // contests A, B, C and a target of B, the id list is [A, B] and the index is 1. If nothing
    // matches, the list holds all three ids and the index is 3.
    for(Contest con : contestList){
      contestIdList.add(con.getId());
      
      if(contestId.equals(con.getId()))
        break;
      
      currentIndex++;
    }
    
    // An index equal to the size means the contest was not found, so nothing is started.
    if(currentIndex != contestList.size()){
      // FLAG_ACTIVITY_CLEAR_TOP brings back an existing detail activity in the task and closes the
      // activities above it.
      context.startActivity(ContestsDetailActivity.newIntent(context, contestList.get(currentIndex).getId(), contestIdList, currentIndex ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
      ((FragmentActivity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
      delivered  = true;
    }

    return delivered;
  }
}
