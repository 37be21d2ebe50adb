/*
 * Shows contest prizes in a sticky-header list, one row per Prize, with every row tinted in the
 * text color given at construction. Every position reports header id 0, so the list forms a single
 * group, and its header view is forced to zero height. getView reuses rows through a PrizeHolder
 * tag. It builds the title from the prize group and the value text from the prize type.
 */
package com.pelnovan.android.adapter.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnovan.android.activity.contests.prize.Prize;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class PrizesAdapter extends BaseAdapter implements  StickyListHeadersAdapter {
	
	ArrayList<Prize> prizes = new ArrayList<Prize>();
	Context context;
	private LayoutInflater inflater;
	int textColor;
	NumberFormat numberFormat;
	
	public PrizesAdapter(Context context, List<Prize> prizes, int textColor) {
		// Copies the elements into the adapter's own list, so later changes to the caller's list
		// do not change the rows.
		this.prizes.addAll(prizes);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.textColor = textColor;
		
		numberFormat = NumberFormat.getNumberInstance();
	}
	
	@Override
	public View getHeaderView(int arg, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_award_header, parent, false);
		}
		TextView text = (TextView)convertView;
		// Zero height hides the one shared header while still giving the sticky-header list a view
		// to use.
		text.setHeight(0);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return prizes.size();
	}

	@Override
	public Object getItem(int position) {
		return prizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Prize prize = (Prize) getItem(position);
		
		PrizeHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_contest_prizes_row, parent, false);
			holder = new PrizeHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PrizeHolder) convertView.getTag();
		}
		
		holder.titleText.setTextColor(textColor);
		holder.descriptionText.setTextColor(textColor);
		holder.pointsText.setTextColor(textColor);
		
		// A RANK prize titled "3" reads as the rank string, a space, then "3"; THRESHOLD uses the
		// pts string as the prefix instead.
		switch (prize.group) {
		case RANK:
			holder.titleText.setText(context.getResources().getString(R.string.rank) + " " + prize.title);
			break;
		case THRESHOLD:
			holder.titleText.setText(context.getResources().getString(R.string.pts) + " " + prize.title);
			break;
		}
		
		switch (prize.type) {
		case COINS:
			// Coin prizes show the value in the default locale's number format plus the literal
			// word Coins, so 2500 becomes "2,500 Coins" in an English locale; the other listed
			// types show the prize subtitle.
			holder.pointsText.setText(numberFormat.format(prize.value) + " Coins");
			break;
		case CARDS:
			holder.pointsText.setText(prize.subtitle);
			break;
		case AWARDS:
			holder.pointsText.setText(prize.subtitle);
			break;
		case PACK:
			holder.pointsText.setText(prize.subtitle);
			break;
		case XP_POINTS:
			holder.pointsText.setText(prize.subtitle);
			break;
		}
		holder.descriptionText.setText(context.getResources().getString(prize.type.getDescStringResourceId()));
		
		return convertView;
	}
}
