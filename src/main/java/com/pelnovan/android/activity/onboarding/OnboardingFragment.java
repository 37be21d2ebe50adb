/*
 * Runs the last onboarding step on the trade-confirm screen as a chain of dialogs. Sending opens a
 * first pack dialog. If that dialog is dismissed without confirming, the fan's player ids are
 * loaded and either a default pack (ids found) or a special pack chooser (none) is shown. Closing
 * either pack dialog opens a closing question dialog. The background bitmap captured on send is
 * shared with that last dialog, while cancel and fan-profile opening do nothing and the comment
 * input is made inert.
 */
package com.pelnovan.android.activity.onboarding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.fragment.trades.TradeConfirmFragment;
import com.pelnovan.android.ui.dialogs.onboarding.OnboardingCardDialog;
import com.pelnovan.android.ui.dialogs.onboarding.Pack01Dialog;
import com.pelnovan.android.ui.dialogs.onboarding.Pack02Dialog;
import com.pelnovan.android.ui.dialogs.onboarding.StorePackChooserDialog;
import com.pelnovan.android.util.ImageLoadHelper;

import java.util.ArrayList;

public class OnboardingFragment extends TradeConfirmFragment {

	private Bitmap backgroundBitmap;

	// lets the pack chooser listener reach the private showPackDialog
	static void openPackDialog(OnboardingFragment fragment, StoreProduct product, ArrayList playerIds) {
		fragment.showPackDialog(product, playerIds);
	}

	public static OnboardingFragment newInstance(ArrayList<TradePartner> pids) {
		OnboardingFragment f = new OnboardingFragment();
		Bundle b = new Bundle();
		b.putSerializable("KEY_MY_CARDS_PIDS", pids);
		b.putBoolean("ONBOARDING", true);
		f.setArguments(b);
		return f;
	}

	@Override
	protected void setupCancelButton(View v) {
		// Both listeners go on the comment input: clicks do nothing and every touch is consumed.
		commentInput.setOnClickListener(new OnboardingClickListener(this));
		commentInput.setOnTouchListener(new OnboardingTouchListener(this));
	}

	/**
	 * In onboarding, cancel should do nothing
	 */
	@Override
	protected void onCancelRequested() {

	}

	@Override
	protected void onSendRequested() {
		// Every dialog step checks callback, so nothing is shown once the fragment has no
		// callback.
		if (callback != null) {
			OnboardingSequence.requestTradeData(getActivity());
			// Kept in a field because showQuestionDialog reuses it later in the chain as the blur
			// background.
			backgroundBitmap = ImageLoadHelper.captureActivityBitmap(getActivity());

			Pack01Dialog dialog = Pack01Dialog.newInstance();
			dialog.setBlurBitmap(backgroundBitmap);
			// The listener holds the dialog so it can ask, on dismissal, whether it was confirmed.
			dialog.setDismissListener(new PackDismissListener(this, dialog));
			dialog.show(getActivity().getFragmentManager(), "Onboarding");
		}
	}

	public void showSpecialPackDialog() {
		StorePackChooserDialog dialog = StorePackChooserDialog.newInstance("Choose your Special\nOnboarding Pack");
		// Captures a fresh screenshot rather than reusing backgroundBitmap.
		dialog.setBackground(ImageLoadHelper.captureActivityBitmap(getActivity()));
		dialog.setPackListener(new PackSelectionListener(this));
		dialog.show(getActivity().getFragmentManager(), "dialog");
	}

	private void showPackDialog(StoreProduct product, ArrayList<String> playerIds) {
		if (callback != null) {
			// Uses the purchased product's image and its getA value, with demo mode off.
			OnboardingCardDialog packDialog = OnboardingCardDialog.newInstance2(playerIds, 0, product.getImg(), true, product.getA());
			packDialog.setOnDismissListener(new PackDialogDismissListener(this)); // triggers showQuestionDialog
			packDialog.setDemoMode(false);

			((BaseActivity)getActivity()).showDialogFragment(packDialog);
		}
	}

	final void showDefaultPackDialog(ArrayList<String> playerIds) {

		if (callback != null) {
			// make sure pack has at least two cards
			if (playerIds.size() < 2) {
				// Needs at least one id, which ApplyPackRunnable guarantees. A single id is
				// duplicated in place, e.g. [p1] becomes [p1, p1].
				playerIds.add(playerIds.get(0));
			}
			OnboardingSequence.requestCardsData(PelnovanApplication.appContext);

			// The default pack uses a fixed image key and 0 as its last argument, and runs in demo
			// mode.
			OnboardingCardDialog packDialog = OnboardingCardDialog.newInstance2(
					playerIds, 0, "DEFAULT_PACK_IMAGE",
					true, 0);

			packDialog.setOnDismissListener(new PackDialogRetryListener(this));  // triggers showQuestionDialog
			packDialog.setDemoMode(true);
			((BaseActivity) getActivity()).showDialogFragment(packDialog);
		}
	}

	final void showQuestionDialog() {
		if (callback != null) {
			OnboardingSequence.requestFinishData(getActivity());
			Pack02Dialog dialog = Pack02Dialog.newInstance();
			// backgroundBitmap is set only in onSendRequested, which starts every path that leads
			// here.
			dialog.setBlurBitmap(backgroundBitmap);
			dialog.setDismissListener(new FinishDismissListener(this));
			dialog.show(getActivity().getFragmentManager(), "Onboarding");
		}
	}

	@Override
	protected void openFanProfile(String fanId) {
		// Do nothing
	}

	public View getPackView() {
		// The pack view handed out is the superclass's counterButton.
		return counterButton;
	}

}
