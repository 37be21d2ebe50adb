package com.pelnovan.android.ui.options;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.enums.ContestStatus;
import com.pelnovan.android.network.contest.JoinContestRequest;
import com.pelnovan.android.registration.RegistrationManager;
import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the join request off the main thread, then opens the contest detail, or shows the error.
 */
class JoinContestTask extends ProgressDialogTask<Void, Void, String> {
  final JoinConfirmListener joinConfirm;

  JoinContestTask(JoinConfirmListener sheet, Context context) {
    super(context); 
    joinConfirm = sheet;
  }

  @Override
  protected String doInBackground(Void... params) {
    return joinContest(params);
  }

  @Override
  protected void onPostExecute(String errorMessage) {
    onJoinResult(errorMessage);
  }

  /**
   * Joins the contest on the background thread
   * @return the error message, or an empty string on success
   */
  protected String joinContest(Void... params) {
    String errorMessage = "";

    try {
      new JoinContestRequest(joinConfirm.context ,joinConfirm.contest.getId()).execute();
    } catch (TransientException tex) {
      // A transient failure becomes a generic network error.
      Logger.log(RegistrationManager.class, "Joining Contest > TransientException :" + tex.getMessage());
      errorMessage = getContext().getString(R.string.network_error);
    } catch (PermanentException pex) {
      Logger.log(RegistrationManager.class, "Joining Contest > PermanentException :" + pex.getMessage());
      errorMessage = getContext().getString(R.string.contest_join_failure_message);
      // A permanent failure whose message is JSON with an error field shows that text instead of
      // the default.
      if (!TextUtils.isEmpty(pex.getMessage())) {
        try {
          JSONObject jObj = new JSONObject(pex.getMessage());
          if (jObj.has("error")) {
            errorMessage = jObj.getString("error");
          }
        } catch (JSONException e) {
          Logger.log(RegistrationManager.class, "Joining Contest > PermanentException > JSONException :" + e.getMessage());
        }
      }
    }

    return errorMessage;
  }

  /**
   * Called after the join request; opens the contest detail page
   * @param errorMessage
   */
  protected void onJoinResult(final String errorMessage) {
    super.onPostExecute(errorMessage);
    
    // An empty result means the join succeeded and the detail is opened; otherwise the error is
    // shown.
    if (TextUtils.isEmpty(errorMessage)) {      
        // The join cost left the server's balance; the fan's profile brings it back.
        co.touchlab.android.superbus.a.d.a(joinConfirm.context, new ShowFanProfileCommand(UserSession.getInstance().getFanName(), false, false));
        // Tries warmup contests first and falls back to active ones when the contest is not among
        // them.
        if(!joinConfirm.sheet.openContestDetail(ContestStatus.WARMUP, joinConfirm.contest.getId(), joinConfirm.context))
          joinConfirm.sheet.openContestDetail(ContestStatus.ACTIVE, joinConfirm.contest.getId(), joinConfirm.context);               
    } else {
        ToastHelper.showToast(errorMessage, Toast.LENGTH_LONG);
    }
  }
}
