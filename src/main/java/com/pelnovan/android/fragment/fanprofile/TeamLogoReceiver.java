/*
 * Broadcast receiver that, once the FanProfileFragment has fan data, looks up the favourite team.
 * It tints the fan image plate with that team's colour and loads its logo into the
 * home_fan_team_image view.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

class TeamLogoReceiver extends BroadcastReceiver {
  final FanProfileFragment fragment;

  TeamLogoReceiver(FanProfileFragment parent) {
    fragment = parent;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // With no fan or an unknown team id nothing changes, so the previous logo and colour stay.
    if (fragment.fan != null) {
      Team team = Team.getTeamById(fragment.fan.getFavTeamId());
      if (team != null) {
        fragment.fanImage.setBackgroundPlateColor(team.getColor());
        String imgUrl = UrlHelper.teamLogoUrl(team);
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageView teamLogo = (ImageView) fragment.getView().findViewById(R.id.home_fan_team_image);
        // show the image
        imageLoader.displayImage(imgUrl, teamLogo);
      }
    }
  }

}
