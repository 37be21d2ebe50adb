/*
 * Header holder that resolves the section key to a Rarity and shows that rarity's name, with caps
 * off, in the header color.
 */
package com.pelnovan.android.adapter.cardsheet.holder.header;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.adapter.cardsheet.holder.DateHeaderHolder;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.walkingdead.R;

public class RarityHolder extends DateHeaderHolder {
    private TextView headerNameView;

    public RarityHolder(View v) {
        super(v);
        headerNameView = (TextView) v.findViewById(R.id.stickyheader_header_name);
    }

    @Override
    public void bind(String fieldIdentifier) {
        Rarity rarity = Rarity.getRarityById(fieldIdentifier);
        String name;
        // An unknown key shows an empty header rather than throwing, unlike the heat and team
        // headers.
        if(rarity == null){
            name = "";
        }else{
            name = rarity.getName();
        }
        headerNameView.setAllCaps(false);
        headerNameView.setText(name);
        headerNameView.setTextColor(headerTextColor);
    }
}
