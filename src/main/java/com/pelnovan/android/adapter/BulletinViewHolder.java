/*
 * Caches the icon and four text views of one bulletin row, looked up once when the row is
 * inflated. BulletinAdapter.getView can then rebind recycled rows without repeating findViewById.
 */
package com.pelnovan.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.walkingdead.R;

class BulletinViewHolder {
    final BulletinAdapter adapter;
    ImageView icon;
    TextView timestamp, message, status, expiration;

    public BulletinViewHolder(BulletinAdapter adapter, View v) {
        this.adapter = adapter;
        icon = (ImageView) v.findViewById(R.id.icon);
        timestamp = (TextView) v.findViewById(R.id.timestamp);
        message = (TextView) v.findViewById(R.id.message);
        status = (TextView) v.findViewById(R.id.status);
        expiration = (TextView) v.findViewById(R.id.expiration);
    }
}
