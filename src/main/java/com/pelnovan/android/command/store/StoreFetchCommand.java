/*
 * Command that loads the store list for an optional player id and keeps the full list and its
 * coin-type subset in fields. It broadcasts both lists from inside callCommand and has no
 * onSuccess of its own.
 */
package com.pelnovan.android.command.store;

import android.content.Context;
import android.text.TextUtils;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.request.store.StoreListRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.util.BroadcastSender;

import java.util.ArrayList;

public class StoreFetchCommand extends BasePelnovanCommand {

    private String playerId = null;

    /**
     * Filled by callCommand and null until then. It becomes an empty list if the request returned
     * no stores.
     */
    private ArrayList<Store> stores = null;

    private ArrayList<Store> coinStores = null;

    public StoreFetchCommand(){
        // Delegates with a null player id, the same state that the field initializer already
        // gives.
        this(null);
    }

    public StoreFetchCommand(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public String logSummary() {
        return StoreFetchCommand.class.getSimpleName();
    }

    @Override
    public boolean same(Command command) {
        if(command instanceof StoreFetchCommand) {
            StoreFetchCommand otherCommand = (StoreFetchCommand) command;
            // TextUtils.equals counts two nulls as equal. Two fetches with no player id therefore
            // match, while "p1" against null does not.
            return TextUtils.equals(playerId, otherCommand.playerId);
        }
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {

        StoreListRequest storeListRequest = new StoreListRequest(context, playerId);
        storeListRequest.execute();

        stores = storeListRequest.getStores();
        // A null result is swapped for an empty list, so the COINS filter and the broadcast never
        // receive null.
        if (stores == null)
            stores = new ArrayList<Store>();

        coinStores = Store.filterStoreByType(stores, Store.StoreType.COINS);
        // The broadcast is sent only when execute returns without throwing, since it is the last
        // step.
        BroadcastSender.sendStoreBroadcast(stores, coinStores, false);
    }
}
