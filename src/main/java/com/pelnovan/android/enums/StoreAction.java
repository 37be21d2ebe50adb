package com.pelnovan.android.enums;

/**
 * This enum represents the various store actions that a user can take.
 */
public enum StoreAction {

    /**
     * These constants carry no data, so only their identity and ordinal tell them apart.
     */
    OPEN_STORE,
    CHANGE_STORE,
    OPEN_COIN_STORE,
    OPEN_TAPJOY_MENU,
    OPEN_STORE_LIST,
    BUY_PRODUCT
}
