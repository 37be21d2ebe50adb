/*
 * Maps a chosen PhotoOption to its action. Pick starts the gallery picker and Take starts the
 * camera, both for a result that uses the option's code as request code. Clear runs an
 * UpdateProfileRunnable on BackgroundExecutor, and ChangeTeam opens SelectTeamActivity with a
 * sideways slide.
 */
package com.pelnovan.android.activity;

import android.content.Intent;
import android.provider.MediaStore;

import com.pelnovan.android.enums.PhotoOption;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.walkingdead.R;

class PhotoOptionHandler implements com.pelnovan.android.ui.options.PhotoOptionListener
{
  final BaseNavigationDrawerActivity activity;

  PhotoOptionHandler(final BaseNavigationDrawerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPhotoOptionSelected(PhotoOption option)
  {
    Intent intent;
    // The switch has no default case, so any other option has no effect.
    switch (option)
    {
      case Pick:
        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The option's code comes back as the request code in the activity's onActivityResult,
        // which lets that method tell a Pick result from a Take result.
        this.activity.startActivityForResult(intent, option.getCode());
        break;

      case Take:
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        this.activity.startActivityForResult(intent, option.getCode());
        break;

      case Clear:
        BackgroundExecutor.execute(new UpdateProfileRunnable(this));
        break;
      case ChangeTeam:
        SelectTeamActivity.start(this.activity);
        this.activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
        break;
    }
  }
}
