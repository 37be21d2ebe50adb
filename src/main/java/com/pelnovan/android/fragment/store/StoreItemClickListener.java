/*
 * Turns a tap on a row of StoresListFragment's list into a store action for the hosting activity.
 * A TAPJOY store opens its own menu; any other store, or a null row item, is sent with OPEN_STORE.
 * Taps are dropped when the fragment is detached or the activity does not implement
 * StorePurchaseListener.
 */
package com.pelnovan.android.fragment.store;

import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.android.database.Store;
import com.pelnovan.android.enums.StoreAction;
import com.pelnovan.android.listener.StorePurchaseListener;

class StoreItemClickListener implements AdapterView.OnItemClickListener {

    final StoresListFragment owner;

    StoreItemClickListener(StoresListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (owner.getActivity() != null
                && owner.getActivity() instanceof StorePurchaseListener) {
            Store store = (Store) owner.adapter.getItem(position);
            StoreAction action = StoreAction.OPEN_STORE;
            // The null check keeps the switch away from a null item, which would throw; a null
            // store still goes out with OPEN_STORE.
            if (store != null)
                switch (store.getStoreType()) {
                case TAPJOY:
                    action = StoreAction.OPEN_TAPJOY_MENU;
                    break;
                default:
                }
            ((StorePurchaseListener) owner.getActivity()).onStoreAction(store, null, action);
        }
    }
}
