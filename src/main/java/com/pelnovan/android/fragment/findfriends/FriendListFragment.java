/*
 * Shows the user's friends. When the hosting FriendListActivity is in invite mode, the list
 * becomes a sticky-header list where friends can be selected for a contest. onActivityCreated
 * picks the list and adapter, and loadFriends later fills the adapter from a JSON reply and hides
 * the progress bar. getSelectedNamesCsv and applyContest let the activity read the chosen names
 * and mark fans already invited. Both depend on the adapter created in onActivityCreated.
 */
package com.pelnovan.android.fragment.findfriends;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnovan.android.activity.friends.FriendListActivity;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FriendListFragment extends ToolTipFragment {
  ViewGroup listView;
  FriendsAdapter adapter;
  ProgressBar progressBar;
  private View emptyView;
  /**
   * Taken from the activity's invite mode. It decides the list type, the adapter class and what
   * FriendItemClickListener does on a tap.
   */
  boolean useStickyHeaders = false;

  public static FriendListFragment newInstance() {
    return new FriendListFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_friend_list;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The host must be a FriendListActivity, otherwise this cast throws.
    useStickyHeaders = ((FriendListActivity) getActivity()).isInviteMode();
    // Not null here, because onActivityCreated runs after the fragment's view has been created.
    View parentView = getView();
    progressBar = (ProgressBar) parentView.findViewById(R.id.progressBar);
    if (useStickyHeaders) {
      // We use a list with sticky headers this one will just be hidden
      parentView.findViewById(R.id.friendsListView).setVisibility(View.GONE);
      // Use sticky list headers
      listView = (StickyListHeadersListView) parentView.findViewById(R.id.stickyFriendsListView);
      listView.setVisibility(View.VISIBLE);

      // Invite mode needs an InviteAdapter, because applyContest casts the adapter to that class.
      adapter = new InviteAdapter(getActivity(), 0, new ArrayList<InviteItem>());
      ((StickyListHeadersListView) listView).setAdapter((InviteAdapter) adapter);
      ((StickyListHeadersListView) listView).setOnItemClickListener(createItemClickListener());
    } else {
      listView = (ListView) parentView.findViewById(R.id.friendsListView);
      adapter = new FriendsAdapter(getActivity(), 0, new ArrayList<InviteItem>());
      ((ListView) listView).setAdapter(adapter);
      ((ListView) listView).setOnItemClickListener(createItemClickListener());
    }

    // setup empty view
    emptyView = parentView.findViewById(R.id.empty);
    // Only found and titled here. loadFriends attaches it to the list when a reply has no rows.
    TextView emptyTitle = (TextView) emptyView.findViewById(R.id.title);
    emptyTitle.setText(R.string.add_some_friends);
  }

  private AdapterView.OnItemClickListener createItemClickListener() {
    return new FriendItemClickListener(this);
  }

  /**
   * Expects a "friends" array. A null json is ignored and leaves the progress bar showing. A
   * missing key throws JSONException to the caller before the progress bar or the adapter is
   * touched.
   */
  public void loadFriends(JSONObject json) throws JSONException {
    if (json != null) {
      JSONArray result = json.getJSONArray("friends");
      ArrayList<InviteItem> inviteItems = new ArrayList<InviteItem>();
      JSONObject fan;
      for (int i = 0; i < result.length(); i++) {
        fan = (JSONObject) result.get(i);
        // if the fan is logged-in user then skip it
        String playerId = fan.getString("fan_name");
        // Compared with the session's fan name for each row, so the logged-in user is never
        // listed.
        if (!playerId.equals(UserSession.getInstance().getFanName())) {
          String label = fan.getString("img");
          int position = fan.getInt("trc");
          float weight = (float) fan.getDouble("tr"); // Rating
          // stars
          float score = (float) fan.getDouble("cs");
          // populate a Team
          Team fanTeam = Team.getTeamById(fan.optString("fav_team", ""));
          // Only fav_team is consulted here. When no team is found, the primary app colour is
          // used.
          final int teamColor;
          if (fanTeam == null) {
            teamColor = getResources().getColor(R.color.pelnovan_primary);
          } else {
            teamColor = fanTeam.getColor();
          }
          inviteItems.add(new InviteItem(playerId, position, score, weight, label, teamColor));
        }
      }
      // dismiss progress bar
      progressBar.setVisibility(View.GONE);
      // setItems replaces earlier rows, so a second loadFriends does not duplicate friends.
      adapter.setItems(inviteItems);
      // The empty view is attached only when this reply is empty. Once attached, it stays set for
      // later loads.
      if (inviteItems.isEmpty()) {
        if (useStickyHeaders) {
          ((StickyListHeadersListView) listView).setEmptyView(emptyView);
        } else {
          ((ListView) listView).setEmptyView(emptyView);
        }
      }
    }
  }

  /**
   * Joins the selected names with commas and no spaces: a and b give "a,b", and no selection gives
   * "". Rows with a non-empty label contribute the label instead of the fan name.
   */
  public String getSelectedNamesCsv() {
    ArrayList<String> names = adapter.getSelectedNames();
    String result = "";
    for (String name : names) {
      if (result.length() > 0) {
        result += ",";
      }
      result += name;
    }
    return result;
  }

  /**
   * apply pre-invited contest fans
   */
  public void applyContest(Contest contest) {
    // Must run after onActivityCreated, which sets both the flag and the adapter. Outside invite
    // mode the adapter is a plain FriendsAdapter, so nothing is done.
    if (useStickyHeaders) {
      ((InviteAdapter) adapter).setInvitedIds(contest.getInvitedFans());
    }
  }

}
