/*
 * Header holder that resolves the section key to a SportPosition and shows its full name, with
 * caps off, in the header color.
 */
package com.pelnovan.android.adapter.cardsheet.holder.header;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.adapter.cardsheet.holder.DateHeaderHolder;
import com.pelnovan.android.util.SportPosition;
import com.pelnovan.walkingdead.R;

public class SportPositionHolder extends DateHeaderHolder {
    private TextView headerNameView;

    public SportPositionHolder(View v) {
        super(v);
        headerNameView = (TextView) v.findViewById(R.id.stickyheader_header_name);
    }

    @Override
    public void bind(String fieldIdentifier) {
        SportPosition position = SportPosition.getPositionById(fieldIdentifier);
        // An unknown key gives an empty name, so the header goes blank instead of failing.
        String name = position != null ? position.getFullName() : "";
        headerNameView.setAllCaps(false);
        headerNameView.setText(name);
        headerNameView.setTextColor(headerTextColor);
    }
}
