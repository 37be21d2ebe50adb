/*
 * Header holder that shows the section key itself as the header text, with caps off, in the base
 * class's header color.
 */
package com.pelnovan.android.adapter.cardsheet.holder.header;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.adapter.cardsheet.holder.DateHeaderHolder;
import com.pelnovan.walkingdead.R;

public class NameHeaderHolder extends DateHeaderHolder {
    private TextView headerNameView;

    public NameHeaderHolder(View v) {
        super(v);
        headerNameView = (TextView) v.findViewById(R.id.stickyheader_header_name);
    }

    @Override
    public void bind(String fieldIdentifier) {
        // No lookup is made, so any key, known or not, is shown as given.
        headerNameView.setAllCaps(false);
        headerNameView.setText(fieldIdentifier);
        headerNameView.setTextColor(headerTextColor);
    }
}
