/*
 * Backs the trades list: each row binds one TradeSummary through ViewTradesPageFragment's static
 * bind helpers. The buttons are then configured from the trade's view type and modifying flag.
 * Click listeners are created on every bind and hold the adapter, so they can reach the fragment,
 * its activity and the shared number format.
 */
package com.pelnovan.android.fragment.trades;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.fragment.trades.ViewTradesPageFragment.TradeViewType;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class TradesListAdapter extends BaseAdapter {

    final ViewTradesPageFragment fragment;
    ArrayList<TradeSummary> items = new ArrayList<TradeSummary>();
    /**
     * Used to format ratings and scores in fan profiles. With these settings 3 prints as "3", 4.5
     * as "4.5", and 4.567 as "4.57".
     */
    NumberFormat numberFormat = NumberFormat.getInstance();

    TradesListAdapter(final ViewTradesPageFragment fragment) {
        super();
        this.fragment = fragment;
        numberFormat.setMinimumIntegerDigits(1);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(0);
    }

    @Override
    public int getCount() {
        // A null items list counts as empty rather than throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return itemAt(position);
    }

    public TradeSummary itemAt(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are just positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup view) {
        final TradeSummary trade = items.get(position);
        // Fresh rows get the fan_info layout added once into fan_infos_container. Recycled rows
        // already hold it as child 0, which is read below.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_trade, view, false);
            // Add fan info into trade item view
            final RelativeLayout fanInfo = (RelativeLayout) inflater.inflate(R.layout.fan_info, null);
            final RelativeLayout fanInfosContainer = (RelativeLayout) convertView
                    .findViewById(R.id.fan_infos_container);
            fanInfosContainer.addView(fanInfo);
        }

        ViewTradesPageFragment.bindTradeView(fragment.getActivity(), ((CardActions) fragment.getActivity()), trade,
                convertView, trade.tradeViewType, view);

        final RelativeLayout fanInfosContainer = (RelativeLayout) convertView.findViewById(R.id.fan_infos_container);
        final RelativeLayout fanInfo = (RelativeLayout) fanInfosContainer.getChildAt(0);

        ViewTradesPageFragment.bindFanProfile(fragment.getActivity(), trade, fanInfo, numberFormat);

        // Listeners are replaced on every bind because a recycled row may have shown a different
        // trade.
        fanInfo.setOnClickListener(new FanInfoClickListener(this, trade));

        // Handle cancel button
        final RobotoTextView cancelButton = (RobotoTextView) convertView.findViewById(R.id.cancelButton);
        // INVISIBLE keeps the button's space, so the row layout does not shift between trade
        // types.
        if (trade.tradeViewType != TradeViewType.PENDING) {
            cancelButton.setVisibility(View.INVISIBLE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setTextColor(fragment.getResources().getColor(R.color.declined_red));
            // Cancel on one's own offer, Decline on another's, set on every bind for recycled rows.
            cancelButton.setText(fragment.getString(trade.modifying ? R.string.cancel : R.string.decline_button));

            cancelButton.setOnClickListener(new DeclineClickListener(this, trade, view));
        }

        final RobotoTextView counterButton = (RobotoTextView) convertView.findViewById(R.id.counterButton);
        // Counter text is reset on every bind. Modifying trades read as modify; others read as
        // counter.
        if (trade.modifying) {
            counterButton.setText(fragment.getString(R.string.modify_button));
        } else {
            counterButton.setText(fragment.getString(R.string.counter_button));
        }
        counterButton.setOnClickListener(new CounterClickListener(this, trade));

        final RobotoTextView acceptButton = (RobotoTextView) convertView.findViewById(R.id.acceptButton);
        acceptButton.setTextColor(fragment.getResources().getColor(R.color.pelnovan_green));
        // Pending trades show Accept only when the other side made the offer. Non-pending trades
        // reuse this button as Rate when canRate is true; otherwise it is hidden.
        if (trade.tradeViewType == TradeViewType.PENDING) {
            if (trade.modifying) {
                // Accept button should be invisible
                // when trade is pending and modifying.
                acceptButton.setVisibility(View.INVISIBLE);
            } else {
                acceptButton.setVisibility(View.VISIBLE);
                acceptButton.setText(R.string.accept_button);
                acceptButton.setOnClickListener(new AcceptClickListener(this, trade, view));
            }
        } else if (trade.canRate()) {
            acceptButton.setVisibility(View.VISIBLE);
            acceptButton.setText(fragment.getString(R.string.rate_button));
            acceptButton.setOnClickListener(new RateClickListener(this, trade));
        } else {
            acceptButton.setVisibility(View.INVISIBLE);
        }

        final ImageView shareButton = (ImageView) convertView.findViewById(R.id.share_button);
        // Each bind gives the share button a new listener that captures the row's card view when
        // tapped.
        shareButton.setOnClickListener(new ShareClickListener(this));

        return convertView;
    }

}
