/*
 * An adapter with no rows: getCount is always zero, getItem gives null and getView returns
 * whatever convertView it was passed.
 */
package com.pelnovan.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The empty item adapter SortedHeaderAdapter hands to its base before it can name itself as the
 * delegate; it holds no items.
 */
class DelegateAdapter extends BaseAdapter
{
    @Override
    public int getCount()
    {
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, and with a count of zero no position is valid.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return convertView;
    }
}
