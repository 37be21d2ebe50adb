/*
 * Spinner adapter for the cards screen navigation, with one row per CardsNavigationItems constant.
 * getView and getDropDownView both call bindView to fill a recycled or newly inflated
 * item_text_spinner view, then set their own padding, color and, for the dropdown, typeface. The
 * locked cards row shows its title and a count line; the count comes from the size of the
 * activity's collection locked cards and the session maximum.
 */
package com.pelnovan.android.activity.cards;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pelnovan.android.activity.cards.CardsActivity.CardsNavigationItems;
import com.pelnovan.android.ui.views.roboto.AutoFitTextView;
import com.pelnovan.android.ui.views.roboto.RobotoSpanner;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

public class CardsNavigationAdapter
extends BaseAdapter
implements SpinnerAdapter {

	/**
	 * The activity's collection field is read on every bind, so rows reflect whatever was loaded
	 * last.
	 */
	final CardsActivity activity;
	
	public CardsNavigationAdapter(CardsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object getItem(int position) {
		return getNavigationItem(position);
	}
	@Override
	public int getCount() {
		// Rows map one to one onto enum ordinals.
		return CardsNavigationItems.values().length;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public CardsActivity.CardsNavigationItems getNavigationItem(int index) {
		// An out-of-range index throws here rather than returning null.
		return CardsNavigationItems.values()[index];
	}
		
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		// Runs bindView first, so the padding, color and typeface below win over what bindView
		// set.
		final View view = bindView(position, convertView, parent);
		view.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.padding_small), 0, 0, 0);
		((TextView)view).setTextColor(activity.getResources().getColor(R.color.app_text));
		((RobotoTextView)view).setTypeface(102);
		return view;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Collapsed view: no padding and white text on top of the bound content.
		final View view = bindView(position, convertView, parent);
		view.setPadding(0, 0, 0, 0);
		((TextView)view).setTextColor(Color.WHITE);		
		return view;
	}
	

	private View bindView(int position, View convertView, ViewGroup parent) {
				
		View view;
		// The casts further down require the inflated root to be both an AutoFitTextView and a
		// RobotoTextView.
		if (convertView == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_text_spinner, parent, false);
		}
		else {
			view = convertView;
		}
		
		
		CharSequence text;
		
		final int resourceId = getNavigationItem(position).getTitleRes();
		// The locked cards entry is detected by its title resource and laid out as two lines.
		if (resourceId == R.string.action_locked_cards) {
			
			((AutoFitTextView)view).setMaxLines(2);
			CharSequence line0, line1;
						
			// A null collection counts as zero locked cards. For example, 3 locked cards with a
			// maximum of 10 formats the count string from 3 and 10.
			final int lockedCount = activity.collection == null ? 0 : activity.collection.getLockedCards().size();
						
			String lockedText = activity.getString(R.string.action_locked_cards_count, lockedCount, UserSession.getInstance().getMaxLockedCards());
			line0 = RobotoSpanner.createSpannableFromResource(activity, R.string.action_locked_cards, 102);
			line1 = RobotoSpanner.createSpannableFromText(activity, lockedText, 0);
						
			
			SpannableStringBuilder spanText = new SpannableStringBuilder();
			spanText.append(line0);
			spanText.append("\n");
			spanText.append(line1);
			
			((TextView)view).setTextSize(14);
			text = spanText;
		}
		else {
			((AutoFitTextView)view).setMaxLines(1);
			// Other entries use a single plain line at size 20 with the typeface reset to 0.
			text = activity.getString(resourceId);
			((TextView)view).setTextSize(20);
			((RobotoTextView)view).setTypeface(0);
		}
		
		((TextView)view).setText(text);
		
		return view;
	}

	
	
}
