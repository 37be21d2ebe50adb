/*
 * Base for card-row view holders: each subclass draws one PlayerData record, and is also given a
 * map from mask template id to that template's list.
 */
package com.pelnovan.android.adapter.cardsheet.holder;

import android.view.View;

import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.ui.sections.ItemHolder;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class CardBaseHolder extends ItemHolder {

    public CardBaseHolder(View v) {
        super(v);
    }

    public abstract void bind(PlayerData playerData, HashMap<Integer, ArrayList<CardMaskTemplate>> templates);

}
