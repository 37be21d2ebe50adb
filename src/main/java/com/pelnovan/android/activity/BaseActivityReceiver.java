/*
 * Acts on each broadcast by the first matching extra, checked in a fixed order: cards, daily
 * coins, locked-card limit, team change, award, then toast. The checks form an else-if chain, so
 * an intent that carries both cards and a toast shows only the cards. The card, coin and lock
 * branches do nothing while the activity is finishing; the other branches run regardless. The
 * award branch attaches a dismiss listener that later sends the award commands through
 * AwardCommandRunnable.
 */
package com.pelnovan.android.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.pelnovan.android.fragment.DailyCoinsDialog;
import com.pelnovan.android.fragment.awards.MyAwardsDialogFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

/**
 * Broadcast receiver that shows cards, dialogs, toasts and store links on top of a BaseActivity.
 */
class BaseActivityReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  BaseActivityReceiver(final BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent.hasExtra(BaseActivity.CARDS_EXTRA))
    {
      if (!this.activity.isFinishing())
      {
        CardDetailFragment fragment;
        // A meld result extra selects the six-argument newInstance, which also receives the meld
        // result. In both variants the pack opening animation id defaults to 0 when it is absent.
        if (intent.hasExtra(BaseActivity.MELD_RESULT_EXTRA))
        {
          fragment =
              CardDetailFragment.newInstance(intent.getStringArrayListExtra(BaseActivity.CARDS_EXTRA), 0,
                  intent.getStringExtra(BaseActivity.IMAGE_EXTRA), true,
                  intent.getIntExtra(BaseActivity.PACK_OPENING_ANIMATION_ID_EXTRA, 0),
                  intent.getIntExtra(BaseActivity.MELD_RESULT_EXTRA, -1));
          this.activity.showDialogFragment(fragment);
        }
        else if (this.activity.multiFragmentPending)
        {
          // While multiFragmentPending is set, no dialog is shown. The image extra and pack id are
          // parked in pendingTitle and pendingCount, and the card list goes to setStarters at
          // position 0.
          this.activity.pendingTitle = intent.getStringExtra(BaseActivity.IMAGE_EXTRA);
          this.activity.pendingCount = intent.getIntExtra(BaseActivity.PACK_OPENING_ANIMATION_ID_EXTRA, 0);
          this.activity.setStarters(intent.getStringArrayListExtra(BaseActivity.CARDS_EXTRA), 0, null);
        }
        else
        {
          fragment =
              CardDetailFragment.newInstance(intent.getStringArrayListExtra(BaseActivity.CARDS_EXTRA), 0,
                  intent.getStringExtra(BaseActivity.IMAGE_EXTRA), true,
                  intent.getIntExtra(BaseActivity.PACK_OPENING_ANIMATION_ID_EXTRA, 0));
          this.activity.showDialogFragment(fragment);
        }
      }
    }
    else if (intent.hasExtra(BaseActivity.DAILY_COINS_EXTRA_BUNDLE_EXTRA))
    {
      if (!this.activity.isFinishing())
      {
        Bundle bundle = intent.getBundleExtra(BaseActivity.DAILY_COINS_EXTRA_BUNDLE_EXTRA);
        DailyCoinsDialog.newInstance(this.activity, bundle).showIn(this.activity);
      }
    }
    else if (intent.hasExtra("LOCKED_CARDS_LIMIT"))
    {
      if (!this.activity.isFinishing())
      {
        // The description string is formatted with the user's card lock limit, taken from
        // UserSession.
        BaseMessageDialog dialog =
            BaseMessageDialog.createWithMessage(this.activity.getString(R.string.unable_to_lock_card),
                this.activity.getString(R.string.desc_unable_to_lock, UserSession.getInstance().getCardLockLimit()));
        this.activity.showDialogFragment(dialog);
      }
    }
    else if (intent.hasExtra("CHANGE_TEAM_SUCCESS"))
    {
      String message = intent.getStringExtra("CHANGE_TEAM_SUCCESS");
      ToastHelper.showToast(this.activity.getString(R.string.new_team_toast, message), Toast.LENGTH_LONG);
      // The session's pending team change flag is cleared only after the toast naming the new team
      // has been shown.
      UserSession.getInstance().setChangeTeamPending(false);
    }
    else if (intent.hasExtra(BaseActivity.AWARD_ID_EXTRA))
    {
      String awardId = intent.getStringExtra(BaseActivity.AWARD_ID_EXTRA);
      MyAwardsDialogFragment fragment =
          MyAwardsDialogFragment.newInstance(awardId, UserSession.getInstance().getUserId(), 0, true);
      // The listener keeps the award id so that AwardCommandRunnable can build both award commands
      // once the dialog is dismissed.
      fragment.setDismissListener(new AwardDialogDismissListener(this, awardId));
      // The dialog is shown through the activity's support fragment manager under
      // MyAwardsDialogFragment.dialogTag.
      fragment.show(activity.getSupportFragmentManager(), MyAwardsDialogFragment.dialogTag);
    }
    else if (intent.hasExtra(BaseActivity.TOAST_MESSAGE_EXTRA))
    {
      ToastHelper.showToast(intent.getStringExtra(BaseActivity.TOAST_MESSAGE_EXTRA), Toast.LENGTH_LONG);
      // The store link opens only when the toast message extra is also present, because this check
      // sits inside the toast branch.
      if (intent.hasExtra(BaseActivity.OPEN_PLAY_STORE_EXTRA))
      {
        String appPackageName = this.activity.getPackageName();
        // The market: scheme is tried first. If no activity can handle it,
        // ActivityNotFoundException sends the user to the web store address for the same package
        // name instead.
        try
        {
          this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
              + appPackageName)));
        }
        catch (ActivityNotFoundException anfe)
        {
          this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
              .parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
      }
    }
  }
}
