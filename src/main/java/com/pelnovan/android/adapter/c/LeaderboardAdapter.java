/*
 * Turns a list of ContestLeaderboard entries into leaderboard rows showing rank, name, signed
 * point total and a circular avatar. getView inflates a row only when no recycled view is offered
 * and caches its views in a LeaderboardHolder stored as the view tag. It then hands the holder and
 * the current entry to bindRow, which fills the row. Every read and replacement goes through the
 * one list the adapter holds, and setEntries refreshes the rows after refilling it.
 */
package com.pelnovan.android.adapter.c;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnovan.android.database.ContestLeaderboard;
import com.pelnovan.android.ui.views.actionbar.ShadowDrawable;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Populates list of leaderboard users
 */
public class LeaderboardAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;
	private List<ContestLeaderboard> entries = new ArrayList<ContestLeaderboard>();
	private final NumberFormat pointsFormat = NumberFormat.getNumberInstance();

	private CircleImageLoadListener imageListener;
	private String contestId;

	public LeaderboardAdapter(Context context, String contestId, List<ContestLeaderboard> entries) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.contestId = contestId;
		
		// Keeps the caller's list itself, not a copy, so setEntries and getEntries work on that
		// same list object.
		this.entries = entries;
		 
		imageListener = new CircleImageLoadListener();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContestLeaderboard entry = getEntry(position);

		LeaderboardHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_contest_leaderboard_row, parent, false);

			holder = new LeaderboardHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LeaderboardHolder) convertView.getTag();
		}

		bindRow(holder, entry, convertView);
		return convertView;
	}

	private void bindRow(LeaderboardHolder holder, final ContestLeaderboard entry, View convertView) {
		holder.rankText.setText("#" + entry.getRank());
		
		holder.avatar.setBorderWidth(0);
		holder.avatar.setBackgroundDrawable(new ShadowDrawable(holder.avatar.getResources()));
		holder.nameText.setText(entry.getName());
		// A non-negative total gets a leading plus and a negative one keeps the formatter's minus,
		// followed by the pts string: in an English locale 1500 shows as "+1,500", 0 as "+0" and
		// -20 as "-20".
		holder.pointsText.setText((entry.getPoints() >= 0 ? "+" : "") + pointsFormat.format(entry.getPoints()) + " " + context.getString(R.string.pts));
		// An image value of "no" or "0" selects the placeholder drawable instead of a network
		// load.
		if ("no".equals(entry.getImage()) || "0".equals(entry.getImage())) {
			holder.avatar.setIsPlaceholder(true);
			holder.avatar.setImageResource(R.drawable.fan_placeholder_m);
			// Get rid of any displayed image that may have been loaded
			holder.avatar.setTag(R.id.tag_image_id, null);
		} else {
			String onImage = (String) holder.avatar.getTag(R.id.tag_image_id);
			// Values of two characters or fewer start no load. A longer value becomes a URL, and
			// the load is skipped when the avatar's image tag already equals that URL, so the same
			// picture is not fetched again on rebind.
			if (entry.getImage().length() > 2) {
				String imageUrl = UrlHelper.getFanImageUrl(entry.getName(), entry.getImage());
				if (!TextUtils.equals(onImage, imageUrl)) {
					ImageLoadHelper.loadImage(holder.avatar, imageUrl, entry.getImage(), ImageLoadHelper.defaultDisplayOptionsBuilder().build(), imageListener);
				}
			}
		}

		// Reset on every bind, whatever background a recycled row arrived with.
		convertView.setBackgroundColor(convertView.getResources().getColor(android.R.color.transparent));
	}
	
	@Override
	public int getCount() {
		return entries.size();
	}

	public ContestLeaderboard getEntry(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setEntries(List<ContestLeaderboard> entries) {
		this.entries.clear();
		this.entries.addAll(entries);
		notifyDataSetChanged();
	}
	
	public List<ContestLeaderboard> getEntries() {
		return entries;
	}
}
