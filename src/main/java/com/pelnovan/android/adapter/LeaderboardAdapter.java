/*
 * Feeds leaderboard rows into a list view. When no recycled view is offered it inflates a row
 * layout and stores a LeaderboardViewHolder as the view's tag. bindView fills the standing, fan
 * name, signed points, team nickname and colour, and the fan image or a placeholder. setRows
 * replaces the contents and refreshes the list.
 */
package com.pelnovan.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnovan.android.database.LeaderboardRow;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.ui.views.actionbar.ShadowDrawable;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class LeaderboardAdapter extends BaseAdapter {

    private final NumberFormat numberFormat;
    private CircleImageLoadListener imageLoader;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this initial list with the caller's own list, not a copy, so
     * setRows clears and refills that caller's list.
     */
    private List<LeaderboardRow> rows = new ArrayList<LeaderboardRow>();

    public LeaderboardAdapter(Context context, List<LeaderboardRow> rows) {
        numberFormat = NumberFormat.getNumberInstance();
        
        inflater = LayoutInflater.from(context);
        this.rows = rows;
        imageLoader = new CircleImageLoadListener();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaderboardRow row = getRow(position);

        LeaderboardViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_leaderboard_row, parent, false);
            holder = new LeaderboardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LeaderboardViewHolder) convertView.getTag();
        }

        bindView(holder, row, convertView);

        return convertView;
    }

    private void bindView(LeaderboardViewHolder holder, LeaderboardRow row, View convertView) {
        holder.standing.setText("#" + row.standing);



        holder.leaderboardImage.setBorderWidth(0);
        holder.leaderboardImage.setBackgroundDrawable(new ShadowDrawable(holder.leaderboardImage.getResources()));

        holder.fanName.setText(row.fanName);
        // Zero and positive points get a leading plus, while negatives keep the formatter's minus:
        // in an English locale 1500 shows as +1,500 and -20 as -20.
        holder.points.setText((row.points >= 0 ? "+" : "") + numberFormat.format(row.points));


        // The image fields "no" and "0" both mean no picture: the placeholder is shown and the URL
        // tag is cleared, so a later real image on this recycled view is not skipped by the check
        // below.
        if("no".equals(row.fanImageIfn) || "0".equals(row.fanImageIfn)) {
            holder.leaderboardImage.setIsPlaceholder(true);
            holder.leaderboardImage.setImageResource(R.drawable.fan_placeholder_m);
            holder.leaderboardImage.setTag(R.id.tag_image_id, null);
        } else {
            String oldUrl = (String) holder.leaderboardImage.getTag(R.id.tag_image_id);
            String newUrl = UrlHelper.fanImageUrl(row.fanName, row.fanImageIfn);
            // The load is skipped when the view's URL tag already matches, so rebinding a recycled
            // view for the same fan does not reload the image.
            if(!TextUtils.equals(oldUrl, newUrl))
                ImageLoadHelper.loadImage(holder.leaderboardImage, newUrl, row.fanImageIfn, ImageLoadHelper.defaultDisplayOptionsBuilder().build(), imageLoader);
        }

        Team team = Team.getTeamById(row.favTeamId);
        String nick = team.getNicknameOrName();
        holder.teamName.setText(nick);
        holder.leaderboardImage.setBackgroundPlateColor(team.getColor());

        // The background is reset to transparent on every bind, including recycled views.
        convertView.setBackgroundColor(convertView.getResources().getColor(android.R.color.transparent));
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow a row when setRows reorders the list.
        return position;
    }

    public void setRows(List<LeaderboardRow> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    public LeaderboardRow getRow(int position) {
        return rows.get(position);
    }
}
