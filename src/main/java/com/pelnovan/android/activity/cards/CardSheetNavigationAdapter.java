/*
 * Spinner adapter for the card sheet navigation, with one row per CardSheetNavigationItems
 * constant. The collapsed view and the dropdown view both go through bindView, which recycles or
 * inflates item_text_spinner and sets the text, size and line count. Each caller then applies its
 * own padding and color. The locked cards row is built as two styled lines, using the locked count
 * from the activity's player info and the session's maximum.
 */
package com.pelnovan.android.activity.cards;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pelnovan.android.activity.cards.CardSheetActivity.CardSheetNavigationItems;
import com.pelnovan.android.ui.views.roboto.AutoFitTextView;
import com.pelnovan.android.ui.views.roboto.RobotoSpanner;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

public class CardSheetNavigationAdapter
	extends BaseAdapter
	implements SpinnerAdapter {

		/**
		 * Supplies resources, strings, the layout inflater and player info for every row.
		 */
		final CardSheetActivity activity;
		
		public CardSheetNavigationAdapter(CardSheetActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public Object getItem(int position) {
			return getNavigationItem(position);
		}
		@Override
		public int getCount() {
			// Position maps directly to enum ordinal, so the row order is the constants'
			// declaration order.
			return CardSheetNavigationItems.values().length;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * There is no bounds check: an index outside 0 to count minus one throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public CardSheetNavigationItems getNavigationItem(int index) {
			return CardSheetNavigationItems.values()[index];
		}
			
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {

			// Styling here runs after bindView and overrides it. The typeface set below replaces
			// the one bindView gave single-line rows, so this order matters.
			final View view = bindView(position, convertView, parent);
			view.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.padding_small), 0, 0, 0);
			((TextView)view).setTextColor(activity.getResources().getColor(R.color.app_text));
			((RobotoTextView)view).setTypeface(102);
			return view;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The collapsed view drops all padding and uses white text. Size, lines and text come
			// from bindView.
			final View view = bindView(position, convertView, parent);
			view.setPadding(0, 0, 0, 0);
			((TextView)view).setTextColor(Color.WHITE);		
			return view;
		}
		

		private View bindView(int position, View convertView, ViewGroup parent) {
					
			View view;
			// A non-null convertView is reused. The casts below require the root view to be an
			// AutoFitTextView that is also a RobotoTextView, otherwise they throw
			// ClassCastException.
			if (convertView == null) {
				view = activity.getLayoutInflater().inflate(R.layout.item_text_spinner, parent, false);
			}
			else {
				view = convertView;
			}
			
			
			CharSequence text;
			
			final int resourceId = getNavigationItem(position).getTitleRes();
			// Only the locked cards entry gets two lines: a styled title, then a count line.
			if (resourceId == R.string.action_locked_cards) {
				
				((AutoFitTextView)view).setMaxLines(2);
				CharSequence line0, line1;
							
				// Missing player info counts as zero. For example, with a session maximum of 5,
				// the count string is formatted from 0 and 5.
				final int lockedCount = activity.getPlayerInfo() == null ? 0 : activity.getPlayerInfo().getLockedCards().size();
							
				String lockedText = activity.getString(R.string.action_locked_cards_count, lockedCount, UserSession.getInstance().getMaxLockedCards());
				line0 = RobotoSpanner.createSpannableFromResource(activity, R.string.action_locked_cards, 102);
				line1 = RobotoSpanner.createSpannableFromText(activity, lockedText, 0);
							
				
				// A newline joins the two spans, which is why max lines is 2 and the text size
				// drops to 14.
				SpannableStringBuilder spanText = new SpannableStringBuilder();
				spanText.append(line0);
				spanText.append("\n");
				spanText.append(line1);
				
				((TextView)view).setTextSize(14);
				text = spanText;
			}
			else {
				((AutoFitTextView)view).setMaxLines(1);
				// Every other entry shows its plain title on a single line at size 20.
				text = activity.getString(resourceId);
				((TextView)view).setTextSize(20);
				((RobotoTextView)view).setTypeface(0);
			}
			
			((TextView)view).setText(text);
			
			return view;
		}

		
		
	}
