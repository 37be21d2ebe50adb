/*
 * List adapter that shows trade partners as rows with avatar, name, rating and collection score,
 * and tracks which partners are selected. Rows are recycled through a PartnerViewHolder kept in
 * each view's tag. Every bind redraws all fields, reloads the avatar and sets the check icon from
 * the selection set. The selection set is handed out by reference, so PartnerSelectListener edits
 * it in place and ConfirmTradeClickListener reads from it. setPartners swaps in a whole new list
 * and redraws, leaving the selection set as it was.
 */
package com.pelnovan.android.fragment.trades;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnovan.android.database.Team;
import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.ui.views.actionbar.ShadowDrawable;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;

public class TradePartnerAdapter extends BaseAdapter {
  private ArrayList<TradePartner> partners;
  private LayoutInflater inflater;
  /**
   * Locale number format for the collection score, with at least one integer digit and up to two
   * decimals; with US settings, 1234.567 prints as 1,234.57 and 12 prints as 12.
   */
  private NumberFormat numberFormat;
  private Drawable placeholder;
  private CircleImageLoadListener imageOptions;

  private HashSet<TradePartner> selectedPartners = new HashSet<TradePartner>();

  /**
   * The given list is kept as is, not copied.
   */
  public TradePartnerAdapter(Context context, ArrayList<TradePartner> partners) {
    inflater = LayoutInflater.from(context);
    numberFormat = NumberFormat.getInstance();
    numberFormat.setMinimumIntegerDigits(1);
    numberFormat.setMaximumFractionDigits(2);
    numberFormat.setMinimumFractionDigits(0);
    placeholder = new ShadowDrawable(context.getResources());
    imageOptions = new CircleImageLoadListener();
    this.partners = partners;
  }

  /**
   * Returns the live set, so callers change the adapter's selection directly.
   */
  public HashSet<TradePartner> getSelectedPartners() {
    return selectedPartners;
  }

  @Override
  public int getCount() {
    return partners.size();
  }

  public TradePartner getPartner(int position) {
    return partners.get(position);
  }

  @Override
  public Object getItem(int position) {
    return getPartner(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are list positions, so they change when setPartners swaps the list.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    PartnerViewHolder holder;
    TradePartner data = getPartner(position);
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.fan_info_with_checkbox, parent, false);

      holder = new PartnerViewHolder(convertView);
      // The placeholder background is set only when a row is first inflated; recycled rows keep
      // it.
      holder.avatarImage.setBackgroundDrawable(placeholder);
      convertView.setTag(holder);
    } else {
      holder = (PartnerViewHolder) convertView.getTag();
    }

    holder.nameText.setText(data.getFanName());
    // For example, a count of 12 shows as (12).
    holder.ratingCountText.setText("("+data.getTraderRatingCount()+")");
    holder.ratingStars.setNumFilledStars(data.getTraderRating());
    holder.scoreText.setText(numberFormat.format(data.getCollectionScore()));

    Team team = Team.getTeamById(data.getFavoriteTeamId());
    // When no team matches the id, the plate color is left unchanged.
    if (team != null) {
      holder.avatarImage.setBackgroundPlateColor(team.getColor());
    }

    // Loaded on every bind, which is how rows get their avatars back after ClearImagesRunnable has
    // blanked them.
    ImageLoadHelper.loadImage(
        holder.avatarImage,
        UrlHelper.fanImageUrl(data.getFanName(), data.getImage()),
        data.getFanName(),
        ImageLoadHelper.defaultDisplayOptionsBuilder().build(),
        imageOptions
        );

    // Set on every bind, so a recycled row does not keep another partner's check state.
    holder.checkIcon.setVisibility(selectedPartners.contains(data) ? View.VISIBLE : View.INVISIBLE);

    return convertView;
  }

  public void setPartners(ArrayList<TradePartner> partners) {
    this.partners = partners;
    notifyDataSetChanged(); 
  }
}
