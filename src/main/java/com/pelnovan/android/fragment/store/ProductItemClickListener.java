/*
 * Turns a tap on a product row of a StoreDetailFragment list into a BUY_PRODUCT store action for
 * the hosting activity. It reads the owner's package-visible adapter and store fields at the
 * moment of the tap.
 */
package com.pelnovan.android.fragment.store;

import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.enums.StoreAction;
import com.pelnovan.android.listener.StorePurchaseListener;

class ProductItemClickListener implements AdapterView.OnItemClickListener {

    final StoreDetailFragment owner
    ;

    ProductItemClickListener(StoreDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // A null activity means the fragment is detached. An activity that does not implement
        // StorePurchaseListener cannot take the action. In either case the tap is ignored.
        if (owner.getActivity() != null
                && owner.getActivity() instanceof StorePurchaseListener) {
            StorePurchaseListener listener =  (StorePurchaseListener) owner.getActivity();
            StoreProduct product = (StoreProduct) owner.adapter.getItem(position);
            listener.onStoreAction(owner.store, product, StoreAction.BUY_PRODUCT);
        }
    }
}
