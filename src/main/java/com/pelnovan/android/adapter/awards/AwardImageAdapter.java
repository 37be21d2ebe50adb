/*
 * Binds each Award to a reusable cell that shows its small image, with an unopened overlay on
 * awards not marked opened. getView makes one AwardImageHolder per inflated view and keeps it as a
 * view tag. It then switches the overlay and starts an image load, whose ImageLoadListener swaps
 * the spinner for the image as loading goes on.
 */
package com.pelnovan.android.adapter.awards;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pelnovan.android.database.Award;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.util.List;

public class AwardImageAdapter extends ArrayAdapter<Award> {

    private LayoutInflater inflater;

    public AwardImageAdapter(Context context, List<Award> awards) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, awards);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutResId(), parent, false);
            convertView.setTag(R.id.tag_holder_allawards, new AwardImageHolder(this, convertView));
        }
        Award item = getItem(position);
        AwardImageHolder holder = (AwardImageHolder) convertView
                .getTag(R.id.tag_holder_allawards);
        // Only the text "yes", in any case, counts as opened; null or any other value shows the
        // unopened overlay.
        boolean opened = "yes".equalsIgnoreCase(item.getOpened());
        if (opened) {
            holder.showOpened();
        } else {
            holder.showUnopened();
        }
        // An empty or null image name is replaced by a fixed cache key, so the load call always
        // gets a non-empty key.
        String imageKey = TextUtils.isEmpty(item.getImage()) ? "nope" : item.getImage();
        String url = UrlHelper.awardSmallUrl(item.getImage());
        boolean loaded = ImageLoadHelper.loadImage(holder.image, url, imageKey, ImageLoadHelper
                .defaultDisplayOptionsBuilder().build(), new ImageLoadListener(this, holder, opened));
        // When a URL exists but loadImage returns false, no load starts and the listener never
        // hides the spinner, so it is hidden here.
        if (!TextUtils.isEmpty(url) && !loaded) {
            holder.progressView.setVisibility(View.GONE);
            if (opened) {
                holder.image.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Subclasses can override this to reuse the binding with a different cell layout.
     */
    protected int getLayoutResId() {
        return R.layout.item_my_award;
    }

}
