/*
 * Runs one fan search for a debounced query and turns the JSON reply into list rows.
 * doInBackground fills a JsonObjectHolder with the response. onPostExecute, back on the UI thread,
 * reads the "fans" array from it, skips the logged-in user, picks each fan's team colour and hands
 * the rows to the fragment's adapter. A JSON or null-reference failure ends in an empty list
 * instead. Both of those paths hide the progress view.
 */
package com.pelnovan.android.fragment.findfriends;

import android.os.AsyncTask;
import android.view.View;

import com.pelnovan.android.activity.friends.FriendListActivity;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.api.search.FanSearchRequest;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonObjectHolder;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FanSearchTask extends AsyncTask<Void, Void, Boolean> {
    final DelayedSearch delayedSearch;
    /**
     * Written in doInBackground and read in onPostExecute. It stays null if the task was already
     * cancelled when the background step began.
     */
    JsonObjectHolder json;

    FanSearchTask(DelayedSearch delayedSearch) {
        this.delayedSearch = delayedSearch;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // A task cancelled before this point skips the request but still returns true.
            if (!isCancelled()) {
                json = new JsonObjectHolder();
                // Perform search
                new FanSearchRequest(delayedSearch.fragment.getActivity(), delayedSearch.query.toString(),
                    json).execute();
            }
            // true only means nothing was thrown. onPostExecute ignores the flag and relies on
            // what the holder contains.
            return true;
        } catch (Exception e) {
            // Any exception, a failed request included, is logged against FriendListActivity and
            // reported as false.
            Logger.log(FriendListActivity.class, e.toString());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Only update the UI if still attached and not cancelled
        if (delayedSearch.fragment.isAdded() && !isCancelled()) {
            try {
                ArrayList<InviteItem> results = new ArrayList<InviteItem>();
                JSONArray fans = json.json.getJSONArray("fans");
                // Read once per result set. Rows whose fan_name equals it are left out, so the
                // user never appears in their own search.
                String userName = UserSession.getInstance().getFanName();
                for (int i = 0; i < fans.length(); i++) {
                    JSONObject fan = (JSONObject) fans.get(i);
                    String fanName = fan.getString("fan_name");
                    // Skip logged in user
                    if (!fanName.equals(userName)) {
                        // Keys are read as they stand. getInt and getDouble throw JSONException
                        // when a key is missing or not numeric, which sends the whole reply to
                        // showNoResults.
                        int position = fan.getInt("trc");
                        float rank = (float) fan.getDouble("cs");
                        float score = (float) fan.getDouble("tr");
                        String image = fan.getString("img");

                        // populate a Team
                        Team fanTeam = Team.getTeamById(fan.optString("fav_team",
                            fan.optString("fav_id", fan.optString("group_id", ""))));
                        // fanTeam came from the first of fav_team, fav_id or group_id that is
                        // present, else "". When getTeamById returns null, the primary app colour
                        // is used.
                        final int teamColor;
                        if (fanTeam == null) {
                            teamColor = delayedSearch.fragment.getResources().getColor(R.color.pelnovan_primary);
                        } else {
                            teamColor = fanTeam.getColor();
                        }
                        results.add(new InviteItem(fanName, position, rank, score, image, teamColor));
                        // Check if cancelled
                        if (isCancelled()) {
                            // Returning here touches neither the adapter nor the progress view, so
                            // a cancelled search leaves the earlier rows and the spinner as they
                            // were.
                            return;
                        }
                    }
                }
                // These getters return null until the base fragment's onViewCreated has run.
                if (delayedSearch.fragment.getProgressView() != null) {
                    delayedSearch.fragment.getProgressView().setVisibility(View.GONE);
                }
                if (delayedSearch.fragment.getAdapter() != null) {
                    // setItems replaces the whole list, so rows from earlier queries are dropped.
                    delayedSearch.fragment.getAdapter().setItems(results);
                }
            } catch (JSONException e) {
                Logger.log(FriendListActivity.class, e.toString());
                showNoResults();
            } catch (NullPointerException e) {
                // A NullPointerException, as when json or its json field is null, takes the same
                // empty-result path as malformed JSON.
                Logger.log(FriendListActivity.class, e.toString());
                showNoResults();
            }
        }
    }

    /**
     * Used by both exception paths: hides the progress view and clears the list.
     */
    private void showNoResults() {
        if (delayedSearch.fragment.getProgressView() != null) {
            delayedSearch.fragment.getProgressView().setVisibility(View.GONE);
        }
        if (delayedSearch.fragment.getAdapter() != null) {
            delayedSearch.fragment.getAdapter().setItems(new ArrayList<InviteItem>());
        }
    }
}
