/*
 * Lists a store's products as pack rows with an image, a title, optional subtitle, description and
 * feature text, a price and an expiry countdown. Products whose kind is "coin" are priced by their
 * micro price in dollars and use the coin image URL; other products show a coin cost with a coin
 * icon, or the free text at zero. Rows with an expiry register this adapter as the countdown's
 * action listener, tagged with their position. onViewAction then removes that product, at once
 * when the row is hidden, or after a slide-out animation whose end callback does the removal.
 */
package com.pelnovan.android.adapter.f;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.ui.views.OnViewActionListener;
import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * adapter for store packs page
 */
public class StorePacksAdapter extends BaseAdapter implements OnViewActionListener {

    private LayoutInflater inflater;

    private Context context;

    /**
     * Package-visible so ExpiredAnimationListener can remove an expired entry; the constructor
     * keeps the list from store.getProducts() as is, while setStore always builds a new list.
     */
    ArrayList<StoreProduct> products;

    private NumberFormat priceFormat;

    private Drawable coinIcon;

    private DisplayImageOptions imageOptions;

    /**
     * Constructor of StorePacksAdapter
     *
     * @param context
     *            context
     * @param store
     *            store
     */
    public StorePacksAdapter(Context context, Store store) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        priceFormat = NumberFormat.getInstance();
        // Forces at least two decimals, so a cost of 5 formats as 5.00 in an English locale.
        priceFormat.setMinimumFractionDigits(2);
        coinIcon = context.getResources().getDrawable(R.drawable.ic_coin_single_medium);

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.stub_toppslogo)
                .showImageOnFail(R.drawable.stub_toppslogo)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(android.R.color.transparent)
                .build();

        // set the store;
        if (store != null && store.getProducts() != null) {
            products = store.getProducts();
        }
        else {
            products = new ArrayList<StoreProduct>();
        }
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackViewHolder holder;
        View rowView = convertView;

        StoreProduct product = (StoreProduct) getItem(position);

        boolean isCoin = false;
        if (!TextUtils.isEmpty(product.getKind()) && "coin".equalsIgnoreCase(product.getKind())) {
            isCoin = true;
        }

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.list_packs_row, parent, false);
            holder = new PackViewHolder(this, rowView);
            rowView.setTag(R.id.tag_holder_packs, holder);
        } else {
            holder = (PackViewHolder) rowView.getTag(R.id.tag_holder_packs);
        }

        // Stops any load still tied to this recycled image view and shows the stub right away, so
        // the previous row's image neither lingers nor arrives late.
        ImageLoader.getInstance().cancelDisplayTask(holder.image);
        holder.image.setImageResource(R.drawable.stub_toppslogo);
        if (!TextUtils.isEmpty(product.getImg())) {
            String pictureUrl = isCoin ? UrlHelper.coinUrl(product.getImg())
                    : UrlHelper.packSmallUrl(product.getImg());

            // A new PackImageLoadingListener is made for each bind; on failure it puts the stub
            // logo back.
            ImageLoader.getInstance().displayImage(pictureUrl, holder.image, imageOptions,
                    new PackImageLoadingListener(this));
        }

        if (!TextUtils.isEmpty(product.getFeatureText())) {
            holder.featureText.setVisibility(View.VISIBLE);
            holder.featureText.setText(product.getFeatureText());
        } else {
            holder.featureText.setVisibility(View.GONE);
        }

        holder.titleText.setText(product.getTitle());
        if (!isCoin) {
            // Set on every bind because a recycled row may come from a coin product whose icon was
            // cleared.
            holder.costText.setCompoundDrawablesWithIntrinsicBounds(coinIcon, null, null, null);
            if (product.getCost() == 0) {
                holder.costText.setText(R.string.free);
            } else {
                holder.costText.setText(priceFormat.format(product.getCost()));
            }
        } else { 
            // A zero micro price shows the buy-coins text; otherwise a value of 4.99 renders as
            // "$4.99". The icon is cleared because a recycled row may still carry the coin icon.
            if (product.getMicroPriceValue().doubleValue() == 0.0) {
                holder.costText.setText(R.string.buy_coins);
            } else { 
                holder.costText.setText("$" + priceFormat.format(product.getMicroPriceValue()));
            }
            holder.costText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        setTextOrHide(holder.subtitleText, product.getSubtitle());
        setTextOrHide(holder.otherText, product.getDesc());

        // Only a positive expires value starts a countdown; the position tag lets onViewAction
        // find the product when the countdown calls back.
        if (product.getExpires() > 0) {
            holder.expirationView.setEndTime(product.getExpires());
            holder.expirationView.refitText();
            holder.expirationView.setVisibility(View.VISIBLE);
            holder.expirationView.setTag(Integer.valueOf(position));
            holder.expirationView.setListener(this);
        } else {
            // A recycled row may carry a running timer from a timed product, so the timer is
            // stopped and the listener removed. The row is also tagged -1, which onViewAction
            // rejects.
            holder.expirationView.stopTimer();
            holder.expirationView.setVisibility(View.GONE);
            holder.expirationView.setTag(Integer.valueOf(-1));
            holder.expirationView.setListener(null);
        }

        return rowView;
    }

    /**
     * Set text to the given view, hiding the view when the text is empty.
     *
     * @param view
     *            view
     * @param text
     *            text
     */
    private void setTextOrHide(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * set the store for me to display
     *
     * @param store
     *            store
     */
    public void setStore(Store store) {
        // Always a fresh list: products whose expiry time is already past are left out, while
        // products with expires 0 are always kept.
        products = new ArrayList<StoreProduct>();
        if (store != null && store.getProducts() != null) {

            // make a copy of the products
            for (StoreProduct product : store.getProducts()) {
                // only add the product if it is not expired
                if (!(product.getExpires() > 0 && DateTimeUtil.isInPast(product.getExpires()))) {
                    products.add(product);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onViewAction(View v) {
        // The tag is the position written in getView; -1 or a position beyond the current list
        // means there is nothing to remove.
        Integer tag = (Integer) v.getTag();
        if (tag == null || tag < 0 || tag >= products.size()) {// invalid tag
            return;
        }

        ViewGroup vg = (ViewGroup) v.getParent();
        // A hidden or detached row cannot show the animation, so the product is removed at once.
        if (vg == null || vg.getVisibility() == View.INVISIBLE || vg.getVisibility() == View.GONE) {// no parent or not visible
            if (products != null) {
                products.remove(tag.intValue());
                notifyDataSetChanged();
            }
            return;
        }

        // animate
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.move_back_and_to_right);
        // Removal happens in the listener's onAnimationEnd, so the list keeps its size until the
        // animation finishes.
        animation.setAnimationListener(new ExpiredAnimationListener(this, tag));
        vg.startAnimation(animation);
    }
}
