/*
 * Loads a contest's details in the background and then either shows an error toast or opens the
 * contest detail screen. doInBackground runs a ContestDetailsRequest through executeRequest, which
 * turns the request's exceptions into a user-facing message, or null when the request succeeds.
 * onPostExecute passes that result to showResult on the main thread, which treats an empty or null
 * result as success.
 */
package com.pelnovan.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.contests.ContestsDetailActivity;
import com.pelnovan.android.request.BaseHttpRequest;
import com.pelnovan.android.network.contest.ContestDetailsRequest;
import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ContestDetailTask extends ProgressDialogTask<Void, Void, String>
{
	final String contestId;
	final BaseActivity activity;
	
	ContestDetailTask(Context context, BaseActivity activity, String contestId)
	{
		super(context);
		this.activity = activity;
		this.contestId = contestId;
	}
	
	@Override
	protected String doInBackground(Void... params)
	{
		return fetchContest(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		showResult(result);
	}
	
	/**
	 * Builds the request with the activity as context and the contest id given to the constructor.
	 */
	protected String fetchContest(Void... params)
	{
		return this.executeRequest(new ContestDetailsRequest(activity, contestId));
	}
	
	/**
	 * Runs the parent's post-execute step first, then branches on the message returned from
	 * executeRequest.
	 */
	protected void showResult(String error)
	{
		super.onPostExecute(error);
		
    	// Check for error
    	if (TextUtils.isEmpty(error) == false)
    	{
			// Error, show toast
			ToastHelper.showToast(error, Toast.LENGTH_LONG);
    	}
    	else
    	{
    		// Success, go to contest details
		    final ArrayList<String> contestList = new ArrayList<String>();
		    contestList.add(contestId);
			activity.startActivity(ContestsDetailActivity.newIntent(activity, contestId, contestList, 0));
			activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    	}
	}
	
	/**
	 * Returns null on success, the network error string for a TransientException, and the fatal
	 * error string for a PermanentException unless its message carries a better one. Other
	 * exceptions are not caught here.
	 */
	public String executeRequest(BaseHttpRequest request)
	{
		// Execute request
		String errorMessage = null;
		try
		{
			// Execute
			request.execute();
		}
		catch (TransientException e)
		{
			// Log exception
			Logger.log(activity.getClass(), e.getMessage());

			// Set error message
		    errorMessage = activity.getString(R.string.network_error);
		}
		catch (PermanentException e)
		{
			// Log exception
			Logger.log(activity.getClass(), e.getMessage());
			
			// Set error message
			errorMessage = activity.getString(R.string.fatal_error);
			
			// Try and extract good error message
			try
			{
				// The message is parsed as JSON and its "error" field is used when present; a
				// message of {"error":"Contest closed"} yields "Contest closed", while a JSON
				// object without that key keeps the fatal error text.
				JSONObject obj = new JSONObject(e.getMessage());
				errorMessage = obj.optString("error", errorMessage);
			}
			catch (JSONException f) 
			{ 
				// A message that is not JSON lands here and the generic fatal error text stays in
				// place.
				f.printStackTrace();
			}
		}
		
		// Return error message, or null if no error occurred
		return errorMessage;
	}
}
