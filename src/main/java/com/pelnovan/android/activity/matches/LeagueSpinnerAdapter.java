/*
 * Feeds the action bar's league drop-down from GameCenterActivity's sorted leagues list, so
 * spinner position n is leagues.get(n), the same index onNavigationItemSelected uses. The closed
 * spinner shows the selected name in white, and drop-down rows are restyled in grey with left
 * padding.
 */
package com.pelnovan.android.activity.matches;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pelnovan.android.database.League;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.walkingdead.R;

public class LeagueSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    final GameCenterActivity activity;

    public LeagueSpinnerAdapter(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return getLeague(position);
    }

    @Override
    public int getCount() {
        // Reads the activity's list each time, so it needs the list that onCreate builds in period
        // mode.
        return activity.leagues.size();
    }

    public League getLeague(int position) {
        return activity.leagues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter builds the drop-down row through getView, so this is the same text view,
        // then restyled for the open list.
        RobotoTextView view = (RobotoTextView) super.getDropDownView(position, convertView, parent);
        view.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.padding_small), 0, 0, 0);
        view.setTextColor(0xff666666);
        view.setTypeface(102);
        return view;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Reuses convertView when one is given and inflates item_text_spinner only otherwise.
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_text_spinner, parent, false);
        } else {
            view = convertView;
        }

        // Padding is zeroed each time, so a reused view starts bare and the drop-down path adds
        // its own left padding afterwards.
        view.setPadding(0, 0, 0, 0);

        ((TextView) view).setText(getLeague(position).getName());
        ((TextView) view).setTextColor(Color.WHITE);
        ((RobotoTextView) view).setTypeface(0);
        return view;
    }
}
