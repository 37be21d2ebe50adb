/*
 * Feeds a sticky-header list of awards, grouping rows under a header for each award kind. Each row
 * shows the title, details, status with availability time, player ownership progress and coin
 * count. The constructor copies the given awards into its own list. getView fills rows through a
 * cached AwardRowHolder, while getHeaderView and getHeaderId let the sticky header library label
 * and group runs of the same kind.
 */
package com.pelnovan.android.adapter.awards;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnovan.android.database.Award;
import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AwardsListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater inflater;

    private NumberFormat numberFormat;

    private ArrayList<Award> items = new ArrayList<Award>();

    public AwardsListAdapter(Context context, List<Award> items) {
        this.items.addAll(items);
        inflater = LayoutInflater.from(context);
        // The US number format is fixed so coin counts get comma grouping whatever the device
        // locale, e.g. 12345 shows as "12,345".
        numberFormat = NumberFormat.getNumberInstance(Locale.US);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Award getAward(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getAward(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Award item = getAward(position);
        AwardRowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_all_awards_row, parent, false);
            holder = new AwardRowHolder(convertView);
            convertView.setTag(R.id.tag_holder_allawards, holder);
        } else {
            holder = (AwardRowHolder) convertView.getTag(R.id.tag_holder_allawards);
        }
        holder.titleView.setText(item.getTitle());
        holder.descriptionView.setText(item.getDetails());

        // The localized status and the availability time share one view, separated by a space; the
        // epoch seconds are passed to the formatter as a string.
        holder.timestampView.setText(item.getStatusLocalized(convertView.getContext()) + " "
                + DateTimeUtil.formatEpochSeconds(item.getAvailable() + ""));

        // Ids are split on commas and the whitespace around them is dropped, so "a, b ,c" gives
        // three ids; an empty string gives one empty entry, which the check below treats as no
        // players.
        List<String> playerIds = Arrays.asList(item.getPlayerIds().split("\\s*,\\s*"));
        if (playerIds.size() > 0 && !TextUtils.isEmpty(playerIds.get(0))) {
            holder.statusView.setVisibility(View.VISIBLE);
            // Shows owned over total, e.g. 2 owned out of 3 ids reads "2/3".
            holder.statusView.setText(item.getNumPlayersOwned() + "/" + playerIds.size());
            holder.progressCircle.setProgressAndMax(playerIds.size(), item.getNumPlayersOwned());
            holder.progressCircle.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
            holder.progressCircle.setVisibility(View.INVISIBLE);
            holder.statusView.setVisibility(View.INVISIBLE);
        }

        // Zero coins hides the points view entirely.
        if (TextUtils.isEmpty(Integer.toString(item.getCoins())) || item.getCoins() == 0) {
            holder.pointsView.setVisibility(View.GONE);
        } else {
            holder.pointsView.setVisibility(View.VISIBLE);
            holder.pointsView.setText(numberFormat.format(item.getCoins()));
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_award_header, parent, false);
        }
        TextView categoryView = (TextView) convertView;
        categoryView.setText(getAward(position).getAwardKind());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose kind strings are equal get the same header id, so adjacent rows of one kind
        // share a single sticky header.
        return getAward(position).getAwardKind().hashCode();
    }
}
