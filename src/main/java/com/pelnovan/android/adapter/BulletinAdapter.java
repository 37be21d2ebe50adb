/*
 * Binds a list of bulletins to rows of a sticky-header list, grouping rows under headers built
 * from each bulletin's publish string. setBulletins swaps the backing list and refreshes the view.
 * getView reuses rows through a BulletinViewHolder kept in the row tag, then sets the message
 * colour, the time, the gift status button, the expiry text and the icon. Times from Bulletin are
 * treated as seconds and multiplied by 1000 before being compared with the system clock. Icons
 * load through ImageLoadHelper with a BulletinImageListener, which records the loaded URL on the
 * view so that a rebound row showing the same image is not reloaded.
 */
package com.pelnovan.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.database.Bulletin;
import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * An {@link BaseAdapter} for the Bulletins screen.
 *
 */
public class BulletinAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private List<Bulletin> bulletins;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Formats the publish time shown on each row, e.g. 3:05 PM; it is static, so one instance
     * serves every adapter.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM d");
    /**
     * The colour and paddings are resolved once in the constructor, so getView does not query
     * resources for them on every bind.
     */
    private final int grayColor;
    private final int paddingTiny;
    private final int paddingWedge;

    public BulletinAdapter(Context context) {
        this.context = context;
        // Starts empty, so getCount returns 0 until setBulletins supplies data.
        bulletins = new ArrayList<Bulletin>();
        inflater = LayoutInflater.from(context);
        grayColor = context.getResources().getColor(R.color.gray_dark);
        paddingTiny = context.getResources().getDimensionPixelSize(R.dimen.padding_tiny);
        paddingWedge = context.getResources().getDimensionPixelSize(R.dimen.padding_wedge);
    }

    @Override
    public int getCount() {
        return bulletins.size();
    }

    @Override
    public Object getItem(int position) {
        return getBulletin(position);
    }

    public Bulletin getBulletin(int position) {
        return bulletins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Bulletin bulletin = getBulletin(position);

        View row = convertView;
        BulletinViewHolder holder;

        // A fresh row gets a holder stored in its tag, and a recycled row reuses that holder.
        // Every view below must therefore be reset on each bind, because it may still show another
        // bulletin's state.
        if (convertView == null) {
            row = inflater.inflate(R.layout.item_bulletin, parent, false);
            holder = new BulletinViewHolder(this, row);
            row.setTag(holder);
        } else {
            holder = (BulletinViewHolder) row.getTag();
        }

        holder.message.setText(bulletin.getBody());
        // Expiration is in seconds like the publish time; a value of 0 is skipped by the expiry
        // label below.
        Long bulExp = bulletin.getExpiration();

        // Grays out gifts that are claimed or past expiry, and every other bulletin uses the
        // normal text colour. With an expiry of 0, any gift counts as past expiry here, since the
        // current time is always greater than 0.
        if ((bulletin.isGift() && bulletin.isClaimed()) || (bulletin.isGift() && System.currentTimeMillis() > (bulExp * 1000))) {
            holder.message.setTextColor(grayColor);
        } else {
            holder.message.setTextColor(context.getResources().getColor(R.color.app_text));
        }

        // The publish time in seconds is scaled to milliseconds for the formatter.
        holder.timestamp.setText(timeFormat.format(bulletin.getPublish() * 1000));

        // Only gifts show the status view. Claimed ones show as plain gray text with no padding or
        // background, and unclaimed ones show as a bordered button labelled with the bulletin's
        // button text.
        if (bulletin.isGift()) {
            holder.status.setVisibility(View.VISIBLE);

            if (bulletin.isClaimed()) {
                holder.status.setText(R.string.claimed);
                holder.status.setTextColor(grayColor);
                holder.status.setBackgroundResource(android.R.color.transparent);
                holder.status.setPadding(0, 0, 0, 0);
            } else {
                holder.status.setText(bulletin.getButton());
                holder.status.setTextColor(context.getResources().getColor(R.color.app_text));
                holder.status.setBackgroundResource(R.drawable.bg_button_bordered_dark);
                holder.status.setPadding(paddingWedge, paddingTiny, paddingWedge, paddingTiny);
            }
        } else {
            holder.status.setVisibility(View.GONE);
        }

        // The expiry label appears only for unclaimed gifts with a nonzero expiry whose kind is
        // neither suspension nor msg.
        if ((bulExp != 0L) && (bulletin.isGift()) && (!bulletin.isClaimed()) && (!TextUtils.equals(bulletin.getKind(), "suspension")) && (!TextUtils.equals(bulletin.getKind(), "msg"))) {
            holder.expiration.setVisibility(View.VISIBLE);

            // Once expired, the status button shown above is hidden again, so only the expired
            // text remains.
            if (System.currentTimeMillis() > (bulExp * 1000)) {
                holder.expiration.setText(R.string.expired);
                holder.expiration.setPadding(0, 0, 0, 0);
                holder.status.setVisibility(View.GONE);
            } else {
                Calendar expCal = Calendar.getInstance();
                Long tL = bulletin.getExpiration() * 1000;
                expCal.setTimeInMillis(tL);

                Calendar currentCal = Calendar.getInstance();
                long diff = expCal.getTimeInMillis() - currentCal.getTimeInMillis();

                // Within one day the label is a countdown, within two days it reads tomorrow, and
                // beyond that it shows whole days by integer division, e.g. 3.5 days left shows 3.
                if(diff <= DateUtils.DAY_IN_MILLIS)
                    holder.expiration.setText(DateTimeUtil.formatCountdown(tL));
                else if(diff <= (DateUtils.DAY_IN_MILLIS * 2)) {
                    holder.expiration.setText(R.string.expires_tomorrow);
                }else {
                    long diffDays = diff / DateUtils.DAY_IN_MILLIS;
                    holder.expiration.setText(parent.getContext().getString(R.string.expires_in_days, diffDays));
                }

                // Only the pending label gets right padding; the expired branch clears it, so a
                // recycled view never keeps the wrong padding.
                holder.expiration.setPadding(0, 0, paddingWedge, 0);
            }
        } else {
            holder.expiration.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bulletin.getImage())) {

            // The tag holds the URL last loaded into this icon, which BulletinImageListener sets
            // on completion; a match means the recycled view already shows this image and the load
            // is skipped.
            final String tag = (String)holder.icon.getTag(R.id.tag_image_id);

            String url = UrlHelper.bulletinUrl(bulletin.getImage());
            if (!TextUtils.equals(tag, url)) {
                ImageLoadHelper.loadImage(
                holder.icon, url, bulletin.getImage(),
                ImageLoadHelper.defaultDisplayOptionsBuilder().build(), new BulletinImageListener(this));
            }
        } else {
            // With no image, any pending load for this recycled view is cancelled and the icon is
            // cleared. The URL tag is dropped so that a later bind with an image always reloads.
            ImageLoader.getInstance().cancelDisplayTask(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.icon.setTag(R.id.tag_image_id, null);
        }

        return row;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            row = inflater.inflate(R.layout.item_bulletin_header, parent, false);
        }
        TextView timestamp = (TextView) row;
        timestamp.setText(getBulletin(position).getPublishString(context));

        return row;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal publish strings share a header id, so consecutive bulletins with the
        // same string sit under one sticky header.
        return getBulletin(position).getPublishString(context).hashCode();
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws, so later changes to that
     * list show on the next refresh.
     */
    public void setBulletins(List<Bulletin> bulletins) {
        this.bulletins = bulletins;
        notifyDataSetChanged();
    }

}
