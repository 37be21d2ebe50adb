/*
 * Shows the header of a fan profile: it reads the fan's name from its arguments, decides whether
 * the signed-in user is viewing their own profile, and wires image, credit and button views for
 * that case. Fan data arrives later through onResult, which stores it and redraws header, team and
 * level views. While resumed, two receivers refresh the unseen bulletin count and the team views.
 * A host that implements ItemActionListener is notified in onCreate, onResume and onPause.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.listener.ItemActionListener;
import com.pelnovan.android.listener.ResultCallback;
import com.pelnovan.android.ui.LevelProgressController;
import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.android.ui.views.roboto.BulletinCountRobotoTextView;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.UrlHelper.IconSize;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;

public class FanProfileHeaderFragment extends ToolTipFragment implements ResultCallback {

  /**
   * Read from FAN_NAME_ARG in onCreate; package-visible because the click listeners read it.
   */
  String fanName;
  private String currentUserName;

  private ImageView profileBackground, teamLogo;
  private CircleImageView fanImage;
  private TextView noImageText, teamNameText, fanNameText, creditText;
  private LevelProgressController levelProgress;
  BulletinCountRobotoTextView bulletinCount;

  private boolean isOwnProfile;
  /**
   * Set from the session's friend list in setupButtons on other fans' profiles, then flipped by
   * FanFriendToggleListener on each click.
   */
  boolean isFriend;

  private CircleImageLoadListener imageOptions;
  /**
   * Null until onResult; the update methods do nothing while it is null.
   */
  public Fan fanProfile;
  /**
   * Both receivers are made anew in each onResume and unregistered in onPause.
   */
  private BroadcastReceiver profileReceiver;
  private BroadcastReceiver bulletinReceiver;

  /**
   * Null when the activity does not implement ItemActionListener; every use is null-checked.
   */
  private ItemActionListener host;


  /**
   * Arguments survive fragment recreation, so onCreate can read the name back from FAN_NAME_ARG.
   */
  public static FanProfileHeaderFragment newInstance(String fanName) {
    FanProfileHeaderFragment mf = new FanProfileHeaderFragment();
    Bundle args = new Bundle();
    args.putString("FAN_NAME_ARG", fanName);
    mf.setArguments(args);
    return mf;
  }

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    if (context instanceof ItemActionListener) {
      host = (ItemActionListener) context;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Requires creation through newInstance; without arguments getArguments() returns null and
    // this line throws.
    fanName = getArguments().getString("FAN_NAME_ARG");
    currentUserName = UserSession.getInstance().getUserName();
    // Needs a signed-in user and an exact, case-sensitive match: "Sam" viewing "sam" counts as
    // another fan's profile, as does any profile when no user is signed in.
    isOwnProfile = currentUserName != null && currentUserName.equals(fanName);
    if (host != null) {
      fanProfile = null;
      host.onToggle(fanName, false);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Undoes both registrations from onResume, so a paused fragment gets no broadcasts.
    BroadcastHelper.unregisterReceivers(getActivity(), profileReceiver, bulletinReceiver);
    if (host != null) {
      host.onRemove("FanProfileHeaderFragment");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshed here because broadcasts sent while paused were not received.
    if (bulletinCount != null) bulletinCount.refreshUnseenCount();
    profileReceiver = new FanRefreshReceiver(this);
    bulletinReceiver = new BulletinCountReceiver(this);
    if (host != null) {
      host.onActionSelected(this, "FanProfileHeaderFragment");
    }
    BroadcastHelper.registerReceiver(getActivity(), bulletinReceiver, "BULLETIN_BROADCAST");
    BroadcastHelper.registerReceiver(getActivity(), profileReceiver, "CARD_ALL_BROADCAST");
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // retrieve views
    View view = getView();
    RelativeLayout progressLayout = (RelativeLayout) view.findViewById(R.id.level_progress);
    levelProgress = new LevelProgressController(progressLayout);
    profileBackground = (ImageView) view.findViewById(R.id.home_fan_profile_bg);
    fanImage = (CircleImageView) view.findViewById(R.id.home_fan_image);
    noImageText = (TextView) view.findViewById(R.id.no_image_text);
    teamNameText = (TextView) view.findViewById(R.id.home_fav_team_text);
    fanNameText = (TextView) view.findViewById(R.id.home_fan_name_text);
    teamLogo = (ImageView) view.findViewById(R.id.home_fan_team_image);
    creditText = (TextView) view.findViewById(R.id.home_credit_text);
    imageOptions = new CircleImageLoadListener();
    bulletinCount = (BulletinCountRobotoTextView) view.findViewById(R.id.bulletin_count);
    // setupFanInfo and setupButtons depend on isOwnProfile from onCreate and on the view fields
    // assigned above.
    updateLevelProgress();
    setupFanInfo(view);
    setupButtons(view);
  }

  private void updateLevelProgress() {
    // Always hides the level bar, here and on every refreshAll.
    levelProgress.setContainerVisibility(View.GONE);
  }

  private void setupFanInfo(View containerView) {
    if (isOwnProfile) {
      // Credits show "0" until updateHeaderViews writes the session figure; the placeholder and
      // no-image hint stay until an image loads.
      getView().findViewById(R.id.profile_click_area).setOnClickListener(new OpenHomeProfileListener(this));
      creditText.setText("0");
      fanImage.applyPlaceholder(false);
      noImageText.setVisibility(View.VISIBLE);
    } else {
      creditText.setVisibility(View.INVISIBLE);
      noImageText.setVisibility(View.INVISIBLE);
    }
  }

  private void setupButtons(View containerView) {
    RobotoTextView button1 = (RobotoTextView) containerView.findViewById(R.id.store_button);
    RobotoTextView button2 = (RobotoTextView) containerView.findViewById(R.id.trades_button);
    RobotoTextView button3 = (RobotoTextView) containerView.findViewById(R.id.play_button);
    RobotoTextView button4 = (RobotoTextView) containerView.findViewById(R.id.cards_button);
    RelativeLayout bulletinButton = (RelativeLayout) containerView.findViewById(R.id.bulletin_button);
    RobotoTextView melderStoreButton = (RobotoTextView)  containerView.findViewById(R.id.melder_store_button);
    // Own profile: store, trades, card sheet, bulletin and all-cards buttons, and no play button;
    // other fans: only trades and a friend toggle.
    if (isOwnProfile) {
      button1.setOnClickListener(new OpenStoreListener(this));
      button2.setOnClickListener(new BuildTradeDefaultListener(this));
      button4.setOnClickListener(new OpenCardSheetListener(this));
      bulletinButton.setOnClickListener(new OpenBulletinFromHeaderListener(this));
      melderStoreButton.setVisibility(View.VISIBLE);
      melderStoreButton.setOnClickListener(new OpenMyCardsListener(this));
      button3.setVisibility(View.GONE);
    } else {
      bulletinButton.setVisibility(View.GONE);
      button1.setVisibility(View.GONE);
      button4.setVisibility(View.GONE);
      melderStoreButton.setVisibility(View.GONE);
      button2.setOnClickListener(new BuildTradeWithFanListener(this));
      // Example: if getFriends() contains "sam" and fanName is "sam", button3 starts as the
      // remove-friend action and the toggle next switches it to add.
      isFriend = UserSession.getInstance().getFriends().contains(fanName);
      if (isFriend) {
        button3.setText(R.string.action_remove_friend);
        button3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_header_remove_friend, 0, 0);
      } else {
        button3.setText(getString(R.string.action_add_friend));
        button3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_header_add_friend, 0, 0);
      }
      button3.setOnClickListener(new FanFriendToggleListener(this, button3));
    }
  }

  private void updateHeaderViews() {
    if (fanProfile != null) {

      // update fan image
      String currentTag = (String) fanImage.getTag(R.id.tag_image_id);
      String newImageUrl = UrlHelper.fanImageUrl(fanProfile.getFanName(), fanProfile.getImage());
      boolean showImage = fanProfile.hasImage() ? true : false;
      if (showImage && !TextUtils.equals(currentTag, newImageUrl)) {
        String imgID = fanProfile.getFanName() + fanProfile.getImage();
        ImageLoadHelper.loadImage(fanImage, newImageUrl, imgID, ImageLoadHelper.defaultDisplayOptionsBuilder().build(), imageOptions);
        noImageText.setVisibility(View.INVISIBLE);
      } else if (!showImage) {
        // Passes true for other fans and false for one's own profile, where the no-image hint
        // shows instead.
        fanImage.applyPlaceholder(isOwnProfile ? false : true);
        if (isOwnProfile) {
          noImageText.setVisibility(View.VISIBLE);
        }
      }

      // update credits
      if (isOwnProfile) {
        // Credits come from the session, not fanProfile, with locale grouping: 12345 becomes
        // "12,345" in an English locale.
        NumberFormat nf = NumberFormat.getIntegerInstance();
        String credit = nf.format(UserSession.getInstance().getCredits());
        creditText.setText(credit);
        creditText.setVisibility(View.VISIBLE);
        // Any host other than a BaseNavigationDrawerActivity throws ClassCastException here, on
        // own profiles only.
        BaseNavigationDrawerActivity nda = (BaseNavigationDrawerActivity) getActivity();
        nda.updateFanCredits();
      } else {
        creditText.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Package-visible for FanRefreshReceiver, which calls it on each broadcast; does nothing until
   * fanProfile is set.
   */
  final void updateTeamViews() {
    // update team text
    if (fanProfile != null) {
      // An unknown favourite team id gives null and takes the else branch: logo and name hidden,
      // white plate.
      Team team = Team.getTeamById(fanProfile.getFavTeamId());
      if (team != null) {
        String imgUrl = UrlHelper.teamLogoUrlBySize(team, IconSize.SMALL, true);
        ImageLoader.getInstance().displayImage(imgUrl, teamLogo);
        Log.d("devlog", "team logo url is: " + imgUrl);
        // also setup the background image
        imgUrl = UrlHelper.teamFanHeaderUrl(team);
        String imgID = team.getIfn();
        ImageLoadHelper.loadImage(profileBackground, imgUrl, imgID, ImageLoadHelper.defaultDisplayOptionsBuilder().build());

        String teamName = team.getNicknameOrName();
        teamNameText.setText(teamName);
        // Own profile shows the session display name, others show fanName.
        if (fanNameText != null) fanNameText.setText(isOwnProfile ? UserSession.getInstance().getDisplayName() : fanName);
        fanImage.setBackgroundPlateColor(team.getColor());
      } else {
        teamLogo.setVisibility(View.GONE);
        teamNameText.setVisibility(View.GONE);
        fanImage.setBackgroundPlateColor(Color.WHITE);
      }
    }
  }

  private void refreshAll() {
    updateHeaderViews();
    updateTeamViews();
    updateLevelProgress();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_fan_profile_header;
  }

  @Override
  public void onResult(Fan result) {
    // A null result clears fanProfile, so later redraws only hide the level bar.
    fanProfile = result;
    refreshAll();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
