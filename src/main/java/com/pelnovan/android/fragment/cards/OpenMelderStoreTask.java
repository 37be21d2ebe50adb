/*
 * Sends the required-cards request for a store id in the background under a progress dialog, then
 * reports the outcome on the UI thread. The background step returns null on success or a message
 * on failure. The UI step toasts a message if there is one. On success it shows a dialog when no
 * meld items remain, and otherwise starts the store with the current player id and the full id
 * list.
 */
package com.pelnovan.android.fragment.cards;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.melderstore.MelderStoreActivity;
import com.pelnovan.android.api.meld.RequiredCardsRequest;
import com.pelnovan.android.fragment.melderstore.MelderStoreFragment;
import com.pelnovan.android.registration.RegistrationManager;
import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

import org.json.JSONException;
import org.json.JSONObject;

class OpenMelderStoreTask extends ProgressDialogTask
{
	final CardDetailFragment owner;
	
	final String storeId;

	OpenMelderStoreTask(CardDetailFragment fragment, Context context, ProgressDialog dialogIndeterminate, String _storeId)
	{
		super(context, dialogIndeterminate);
		owner = fragment;
		storeId = _storeId;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return meldStore((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		showMeldResult((String) result);
	}

	protected String meldStore(String... params)
	{
		dismissOnFinish = true;
		String message = null;
		try
		{
			new RequiredCardsRequest(PelnovanApplication.appContext, storeId).execute();
		}
		catch (TransientException e)
		{
			Logger.log(RegistrationManager.class, "Open Melder Store > TransientException :" + e.getMessage());
			message = getContext().getString(R.string.network_error);
		}
		catch (PermanentException e)
		{
			Logger.log(RegistrationManager.class, "Open Melder Store > PermanentException :" + e.getMessage());
			message = getContext().getString(R.string.meld_failure);
			// A permanent failure whose message is JSON with an "error" key shows that text; for
			// example {"error":"X"} shows X. Plain text, or JSON without the key, keeps the
			// generic meld failure text.
			if (!TextUtils.isEmpty(e.getMessage()))
			{
				try
				{
					JSONObject json = new JSONObject(e.getMessage());
					if (json.has("error"))
					{
						message = json.getString("error");
					}
				}
				catch (JSONException error)
				{
					Logger.log(RegistrationManager.class, "Open Melder Store > PermanentException > JSONException :" + error.getMessage());
				}
			}
		}
		return message;
	}

	protected void showMeldResult(String result)
	{
		super.onPostExecute(result);
		
		// A non-null result means the request failed, so only the toast is shown.
		if (result != null)
		{
			ToastHelper.showToast(result, Toast.LENGTH_LONG);
		}
		else 
        {	
			// Success with an empty meld item list shows a message dialog and plays a sound
			// instead of opening the store.
			if (MelderStoreFragment.getMeldItems().size() == 0)
			{
				BaseMessageDialog.createWithTitle(owner.getResources().getString(R.string.melder_deal_no_longer_available))
	                .withLeftButton(false)
	                .showIn(owner.getActivity());
				
				SoundPlayer.getInstance().playAsset("deal-not-available.mp3");
				hideProgress();
			}
			else
			{
				MelderStoreActivity.start(owner.getActivity(),
						owner.playerIds.get(owner.cardPager.getCurrentItem()), owner.playerIds);
			}
        }
	}
}
