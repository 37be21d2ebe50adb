package com.pelnovan.android.adapter.e;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

/**
 * Pager adapter showing the images of the given store products as a set of packs to choose from.
 */
public class PackChooserAdapter extends PagerAdapter {

    private Context context;

    private LayoutInflater inflater;

    private ArrayList<StoreProduct> products;

    private DisplayImageOptions imageOptions;

    OnPackClickListener listener;

    /**
     * Initialize the pack chooser adapter and setup image options.
     */
    public PackChooserAdapter(Context context, ArrayList<StoreProduct> packs) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.products = packs;
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.toppslogo_white)
                .showImageOnFail(R.drawable.toppslogo_white).showImageForEmptyUri(R.drawable.toppslogo_white).resetViewBeforeLoading(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

        // Null becomes an empty list so getCount and getPack never have to check for null; the
        // caller's list itself is kept, not copied.
        if (this.products == null) {// not allow null
            this.products = new ArrayList<StoreProduct>();
        }
    }

    /**
     * Return the pack at the given position.
     * 
     * @param position
     *            index position
     * @return StoreProduct, or null when the position is out of range
     */
    public StoreProduct getPack(int position) {
        StoreProduct pack = null;
        // Returns null, not an exception, for positions outside the list, so instantiateItem and
        // PackClickListener can pass any index.
        if (position >= 0 && position < products.size()) {
            pack = products.get(position);
        }
        return pack;
    }

    /**
     * Set the click listener for the adapter.
     */
    public void setOnPackClickListener(OnPackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is cast to LinearLayout, so the root of
        // item_store_pack_chooser must be a LinearLayout or this throws.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.item_store_pack_chooser, container, false);
        StoreProduct product = getPack(position);

        ImageView img = (ImageView) view.findViewById(R.id.image);

        // A product with no image name keeps the layout's own image; only then is nothing loaded.
        if (product != null && img != null && !TextUtils.isEmpty(product.getImg())) {
            // load the image.
            String imgUrl = UrlHelper.packSmallUrl(product.getImg());
            ImageLoader.getInstance().displayImage(imgUrl, img, imageOptions);
        }

        // The click listener is attached even when the product is null, so a click can report a
        // null product for that position.
        if (img != null) {
            img.setOnClickListener(new PackClickListener(this, position));
        }

        // The inflated view is added by hand because it was inflated with attachToRoot false; the
        // same view is the key object returned to the pager.
        container.addView(view);
        return view;
    }

    // removes the page view from the container
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes the addView
        // there.
        container.removeView((View) object);
    }
}
