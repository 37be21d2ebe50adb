/*
 * Lists classifications for selection, sorted by their team's sort order, then their own sort
 * order, then name. Each row shows its team name, a logo loaded through ImageLoadHelper and a
 * check mark on the selected entry. The selection is held as a classification id plus the group id
 * derived from it. Both are set in the constructor, changed through setSelectedId and written to a
 * Bundle by saveState. Team data for rows and for sorting comes from Team.getTeamById, using each
 * classification's group id.
 */
package com.pelnovan.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnovan.android.database.Classification;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An {@link BaseAdapter} for selecting a classification, sorted by team.
 */
public class TeamSelectAdapter extends BaseAdapter implements SelectionCallbacks, Keyed {

    private ArrayList<Classification> teams;
    private LayoutInflater inflater;
    /**
     * Id of the selected classification; when it is null or empty, getView leaves the check marks
     * untouched.
     */
    private String classId;
    /**
     * Group id of the selected classification, set together with classId.
     */
    private String teamId;

    public TeamSelectAdapter(Context context, List<Classification> teams, String classId) {
        this.classId = classId;
        String team = null;

        // With no classId, or an id that Classification.getById does not find, teamId stays null.
        if (classId == null)
            teamId = team;
        else {
            Classification classObj = Classification.getById(classId);
            teamId = classObj != null ? classObj.getGroupId() : team;
        }
        inflater = LayoutInflater.from(context);

        // Sorting a copy leaves the caller's list in its original order.
        this.teams = new ArrayList<Classification>(teams);
        Collections.sort(this.teams, new TeamComparator());
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return getClassification(position);
    }

    public Classification getClassification(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Classification item = getClassification(position);

        View row = convertView;

        // Recycled rows keep their earlier state, so each view below is set again.
        if (convertView == null)
            row = inflater.inflate(R.layout.item_select_team, parent, false);

        ((TextView)row.findViewById(R.id.grid_team_name_text)).setText(Team.getTeamById(item.getGroupId()).getName());

        row.findViewById(R.id.team_logo_image).setVisibility(View.VISIBLE);
        row.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

        // When nothing is selected, the check mark keeps whatever visibility the layout or a
        // previous bind left.
        if (!TextUtils.isEmpty(classId)) {
            row.findViewById(R.id.grid_team_checked).setVisibility(item.getId().equals(classId) ? View.VISIBLE : View.INVISIBLE);
        }

        Team team = Team.getTeamById(getClassification(position).getGroupId());

        // The logo is requested on every bind, keyed by team id; the listener clears the old logo
        // as loading starts.
        ImageLoadHelper.loadImage(
                (ImageView)row.findViewById(R.id.team_logo_image),
                UrlHelper.teamLogoUrl(team.getIfn()), team.getId(),
                ImageLoadHelper.defaultDisplayOptionsBuilder().build(),
                new TeamLogoLoadListener());

        return row;
    }

    @Override public void setSelectedId(String id) {
        classId = id;
        // Both fields change together; the group id is read from the newly selected
        // classification.
        teamId = Classification.getById(classId).getGroupId();
    }

    @Override public String getKey() { return ""; }

    @Override public String getTeamIdAt(int position) {
        // Returns the classification id at this position, which is the value setSelectedId takes.
        return getClassification(position).getId();
    }

    @Override public void saveState(Bundle b) {
        // Stores both parts of the selection under ARG_TEAM and ARG_CLASS; either may be null.
        b.putString("ARG_TEAM", teamId);
        b.putString("ARG_CLASS", classId);
    }

    /** Orders by team sort order, then classification sort order, then name. */
    private class TeamComparator implements Comparator {

        @Override public int compare(Object o1, Object o2) {
            return compareEntries((Classification) o1, (Classification) o2);
        }

        public int compareEntries(Classification object1, Classification object2) {

            // Team order decides first: orders 1 and 2 put the first entry ahead at once. With
            // equal team orders, classification orders 5 and 3 put the second entry first. Only a
            // full tie falls back to natural name order.
            int aTeamSort = Team.getTeamById(object1.getGroupId()).getSortOrder();
            int bTeamSort = Team.getTeamById(object2.getGroupId()).getSortOrder();
            if(aTeamSort < bTeamSort)
                return -1;
            else if(aTeamSort > bTeamSort)
                return 1;
            else {
                int aSort = object1.getSortOrder();
                int bSort = object2.getSortOrder();
                if(aSort < bSort)
                    return -1;
                else if(aSort > bSort)
                    return 1;
                else {
                    String o1Sort = object1.getName();
                    String o2Sort = object2.getName();
                    return o1Sort.compareTo(o2Sort);

                }
            }
        }
    }

    /** Clears the previous logo before a new one is shown. */
    private class TeamLogoLoadListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // Clearing at the start stops a recycled row showing the previous team's logo while
            // the new one loads; the other callbacks do nothing.
            ImageView mark = (ImageView) view;
            mark.setImageDrawable(null);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

}
