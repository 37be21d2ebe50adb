/*
 * Sends the follow request for a comma-joined list of names off the UI thread behind a progress
 * dialog, then reports the outcome. The background step maps the request onto a three-state
 * Boolean: true on success, null on a transient failure, false on a permanent one. onPostExecute
 * reads that value to pick a network-error toast, a retry toast, or a success dialog whose right
 * button closes the activity.
 */
package com.pelnovan.android.fragment.findfriends;

import android.content.Context;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.Logger;
import com.pelnovan.walkingdead.R;

class AddFriendsTask extends ProgressDialogTask<Void, Void, Boolean> {
    final BaseFindFriendsFragment fragment;
    final String friendNames;

    AddFriendsTask(BaseFindFriendsFragment fragment, Context context, String friendNames) {
        super(context);
        this.fragment = fragment;
        this.friendNames = friendNames;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A null return is the only way the UI step can tell a network failure apart from other
        // errors.
        Boolean success;
        try {
            fragment.createRequest(getContext(), friendNames).execute();
            success = true;
        } catch (TransientException e) {
            Logger.log(BaseFindFriendsFragment.class, e.toString());
            // Network error
            success = null;
        } catch (PermanentException e) {
            Logger.log(BaseFindFriendsFragment.class, e.toString());
            success = false;
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The base class's post-execute work runs before any toast or dialog is shown.
        super.onPostExecute(result);

        // Only update the UI if we were not removed from our activity
        if (fragment.isAdded()) {

            // result == null must be tested before !result, because unboxing a null Boolean throws
            // NullPointerException.
            if (result == null) {
                // Network error
                Toast.makeText(fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
            } else if (!result) {
                // Generic error
                Toast.makeText(fragment.getActivity(), R.string.error_toast_try_again, Toast.LENGTH_SHORT)
                    .show();
            } else if (fragment.isAdded()) {
                // Show success dialog
                BaseMessageDialog.createWithMessage(fragment.getString(R.string.success),
                    fragment.getString(R.string.friends_updated))
                    .withLeftButton(false)
                    .withButtonListener(new FinishOnButtonListener(this))
                    .showIn(fragment.getActivity());
            }
        }
    }}
