/*
 * Array adapter for the friend and search lists, holding InviteItem rows that carry a selected
 * flag. getView reuses row views through a PartnerViewHolder and fills in the name, a bracketed
 * count, a formatted score, stars, a plate colour, an avatar and a check mark. setItems swaps the
 * whole list, toggleItem flips one row and redraws, and getSelectedNames reads the selection back
 * for the add and invite actions.
 */
package com.pelnovan.android.fragment.findfriends;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pelnovan.android.fragment.trades.PartnerViewHolder;
import com.pelnovan.android.ui.views.actionbar.ShadowDrawable;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends ArrayAdapter<InviteItem> {

    private NumberFormat numberFormat;

    protected LayoutInflater inflater;
    private Drawable plateBackground;
    private CircleImageLoadListener imageListener;

    public FriendsAdapter(Context context, int resource, List<InviteItem> objects) {
        super(context, resource, objects);

        this.inflater = LayoutInflater.from(context);
        // At least one integer digit and up to two decimals, so 3.0 shows as "3", 3.456 as "3.46"
        // and 0.5 as "0.5".
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumIntegerDigits(1);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(0);

        // This one drawable and one image listener are shared by every row the adapter creates.
        this.plateBackground = new ShadowDrawable(context.getResources());

        this.imageListener = new CircleImageLoadListener();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InviteItem item = getItem(position);
        PartnerViewHolder holder;
        // New rows are inflated and keep a holder in their tag; recycled rows reuse it. Every
        // field below is set on each call, so no values from the previous item remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fan_info_with_checkbox, parent, false);
            holder = new PartnerViewHolder(convertView);
            holder.avatarImage.setBackgroundDrawable(plateBackground);
            convertView.setTag(holder);
        } else {
            holder = (PartnerViewHolder) convertView.getTag();
        }

        holder.nameText.setText(item.getPlayerId());
        // Shown in brackets, so a position of 12 reads "(12)".
        holder.ratingCountText.setText("(" + Integer.toString(item.getPosition()) + ")");
        holder.scoreText.setText(numberFormat.format(item.getScore()));
        holder.ratingStars.setNumFilledStars(item.getWeight());

        // Set plate color
        holder.avatarImage.setBackgroundPlateColor(item.getRank());

        final String url;
        // With no label, the avatar URL is built from the player id and team name. Otherwise the
        // team name is passed as the URL as it stands.
        if (TextUtils.isEmpty(item.getLabel())) {
            url = UrlHelper.fanImageUrl(item.getPlayerId(), item.getTeamName());
        } else {
            url = item.getTeamName();
        }
        ImageLoadHelper.loadImage(holder.avatarImage, url, item.getPlayerId(),
            ImageLoadHelper.defaultDisplayOptionsBuilder().build(), imageListener);

        // Update checkbox
        holder.checkIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    /**
     * Clearing the filter after the new items are in means the adapter is not left filtered, and
     * the filter, which runs on its own thread, copies the new items rather than the old ones.
     * clear() is silent because change notification is off, and addAll then sends a refresh.
     */
    public void setItems(ArrayList<InviteItem> inviteItems) {
        super.setNotifyOnChange(false);
        super.clear();
        super.setNotifyOnChange(true);
        super.addAll(inviteItems);
        super.getFilter().filter("");
    }

    public void toggleItem(int position) {
        // Selection is stored on the item rather than the view, so it survives row recycling.
        // notifyDataSetChanged redraws the check marks.
        getItem(position).toggleSelected();
        notifyDataSetChanged();
    }

    /**
     * Scans the currently shown rows in order. A selected row adds its label when non-empty,
     * otherwise its player id. Returns an empty list, never null, when nothing is selected.
     */
    public ArrayList<String> getSelectedNames() {
        ArrayList<String> selectedNames = new ArrayList<String>();
        int length = getCount();
        InviteItem item;
        for (int i = 0; i < length; ++i) {
            item = getItem(i);
            if (item.isSelected()) {
                selectedNames.add(TextUtils.isEmpty(item.getLabel()) ? item.getPlayerId() : item.getLabel());
            }
        }

        return selectedNames;
    }
}
