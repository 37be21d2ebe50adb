/*
 * Resends the verification email to the address stored in UserSession, or shows an error dialog
 * when there is no address.
 */
package com.pelnovan.android.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

/**
 * Click listener for Resend Email Button
 */

  class ResendEmailClickListener implements View.OnClickListener {
     final EmailVerificationFragment owner;

     ResendEmailClickListener(EmailVerificationFragment emailverificationfragment) {
         owner = emailverificationfragment;
     }

     @Override public void onClick(View v) {
         UserSession session = UserSession.getInstance();
         String emailAddress = session.getEmail();

         // TextUtils.isEmpty treats both null and "" as no address.
         if(TextUtils.isEmpty(emailAddress)){
             BaseMessageDialog.createWithTitle(owner.getString(R.string.email_error_nofound))
                     .show(owner.getFragmentManager(), BaseMessageDialog.TAG);
         }else{
             //send the email to the stored address in the background
             new ResetPasswordTask(this, owner.getActivity(), emailAddress)
                     .execute(new Void[0]);
         }
     }
 }
