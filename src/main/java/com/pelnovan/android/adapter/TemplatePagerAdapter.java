/*
 * A base for a ViewPager adapter in which each page is a freshly inflated copy of one layout that
 * a subclass fills in. instantiateItem inflates the layout, calls bindView, tags the view with its
 * position and adds it to the container. It returns the view itself as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.pelnovan.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A {@link PagerAdapter} that inflates one page layout per position and
 * lets subclasses bind it.
 */
public abstract class TemplatePagerAdapter extends PagerAdapter {

    private Context context;

    public TemplatePagerAdapter(Context context) {
        this.context = context;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(getLayoutResId(), container, false);

        bindView(view, position);

        view.setTag(Integer.valueOf(position));
        container.addView(view);

        return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected abstract void bindView(View view, int position);

    protected abstract int getLayoutResId();

}
