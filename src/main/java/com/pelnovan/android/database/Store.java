/*
 * Describes one storefront section of products and turns store JSON in a current and an older
 * layout into sorted lists of these sections. The array parsers build each Store through fromJson
 * or fromOldJson, which hand product parsing to StoreProduct, and then order the list with
 * StoreSortComparator. The static helpers select, drop, look up or pad those lists by the
 * StoreType that getStoreType derives from kind. Only sort and addMissingStores change the list
 * passed in; the others return new lists.
 */
package com.pelnovan.android.database;

import android.text.TextUtils;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.walkingdead.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store implements Serializable {
    private String name;
    private String img;
    private String splash;
    private String icon;
    private ArrayList<StoreProduct> products;

    private String kind;
    /**
     * Ordering key read from the "sort" JSON value. The synthetic coin and TapJoy stores use -1
     * and -2.
     */
    int sort;

    public Store(int sort, String kind, String name, String img, String splash, ArrayList<StoreProduct> products, String icon) {
        this.sort = sort;
        this.kind = kind;
        this.name = name;
        this.img = img;
        this.splash = splash;
        this.products = products;
        this.icon = icon;
    }

    public int getSort() {
        return sort;
    }

    public String getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSplash() {
        return splash;
    }

    /**
     * Compares kind with each enum's wire name, ignoring case, and falls back to PRODUCT, so it
     * never returns null. For example, kind "Tapjoy" gives TAPJOY, while "coins" gives PRODUCT
     * because the COINS name is "coin".
     */
    public StoreType getStoreType() {
        if (!TextUtils.isEmpty(getKind()))
            for (StoreType type : StoreType.values())
                if (type.name.equalsIgnoreCase(getKind()))
                    return type;
        return StoreType.PRODUCT;
    }

    public String getStoreEntryImage() {
        // Uses the splash image when it has one, otherwise img. Old-format stores always take img
        // because their splash is null.
        return TextUtils.isEmpty(getSplash()) ? getImg() : getSplash();
    }

    public String getStoreHeaderImage() {
        return getImg();
    }

    public ArrayList<StoreProduct> getProducts() {
        return products;
    }

    public String getIcon() {
        return icon;
    }

    public static ArrayList<Store> fromJsonArray(JSONArray array) {
        ArrayList<Store> stores = new ArrayList<Store>();
        // A null or empty array yields an empty list, never null. Entries that are not objects or
        // carry no content are dropped before sorting.
        if (array != null && array.length() >= 1) {
            for (int i = 0; i < array.length(); i++) {
                Store store = fromJson(array.optJSONObject(i));
                if (store != null)
                    stores.add(store);
            }
            sort(stores);
        }
        return stores;
    }

    public static ArrayList<Store> fromOldJsonArray(JSONArray array) {
        ArrayList<Store> stores = new ArrayList<Store>();
        if (array != null && array.length() >= 1) {
            for (int i = 0; i < array.length(); i++) {
                Store store = fromOldJson(array.optJSONObject(i));
                if (store != null)
                    stores.add(store);
            }
            sort(stores);
        }
        return stores;
    }

    public static ArrayList<Store> fromOldCoinJsonArray(JSONArray array) {
        ArrayList<Store> stores = new ArrayList<Store>();
        if (array != null && array.length() >= 1) {
            // The old coin format is a flat array of coin products, so all of them go into one
            // synthetic COINS store with sort -1 and a localized title.
            stores.add(new Store(-1, StoreType.COINS.name, PelnovanApplication.appContext.getString(R.string.coins_title), null, null, StoreProduct.fromOldCoinJsonArray(array), null));
        }
        return stores;
    }

    public static Store fromJson(JSONObject json) {
        if (json != null) {
            // optString returns an empty string for a missing key, which the emptiness test below
            // relies on.
            int sort = json.optInt("sort", 0);
            String kind = json.optString("kind");
            String name = json.optString("name");
            String img = json.optString("img");
            String splash = json.optString("splash");
            ArrayList<StoreProduct> products = StoreProduct.fromJsonArray(json.optJSONArray("products"));
            String icon = json.optString("icon");
            // Rejects the object only when every string field is empty and there are no products;
            // a sort value alone does not make a Store.
            if (!TextUtils.isEmpty(kind) ||
                    !TextUtils.isEmpty(name) ||
                    !TextUtils.isEmpty(img) ||
                    !TextUtils.isEmpty(splash) ||
                    !TextUtils.isEmpty(icon) ||
                    products.size() != 0)
                return new Store(sort, kind, name, img, splash, products, icon);
        }
        return null;
    }

    public static Store fromOldJson(JSONObject json) {
        if (json != null) {
            int sort = json.optInt("sort", 0);
            // Old-format stores carry no kind and no splash, so each one is treated as a product
            // store.
            String kind = StoreType.PRODUCT.name;
            String name = json.optString("name");
            String img = json.optString("img");
            String splash = null;

            // Products may be listed under "packs" or "products"; when both keys exist, packs
            // wins.
            ArrayList<StoreProduct> products = StoreProduct.fromOldJsonArray(json.optJSONArray(json.has("packs") ? "packs" : "products"));
            // Old product entries have no stores array, so each product is tagged here with this
            // store's name. This depends on fromOldJson giving every product its own mutable list.
            if (products != null && products.size() > 0)
                for (StoreProduct storeProduct : products)
                    storeProduct.getStores().add(name);

            String icon = json.optString("img_icon");
            if (!TextUtils.isEmpty(kind) ||
                    !TextUtils.isEmpty(name) ||
                    !TextUtils.isEmpty(img) ||
                    !TextUtils.isEmpty(splash) ||
                    !TextUtils.isEmpty(icon) ||
                    products.size() != 0)
                return new Store(sort, kind, name, img, splash, products, icon);
        }
        return null;
    }

    public static ArrayList<Store> filterStoreByType(ArrayList<Store> stores, StoreType type) {
        ArrayList<Store> newStores = new ArrayList<Store>();
        if (stores != null && stores.size() > 0) {
            StoreType storeType;
            for (Store store : stores) {
                storeType = store.getStoreType();
                // A null type means no filter, and the result is a copy of the whole list.
                if (type == null) newStores.add(store);
                else if (storeType != null && type.equals(storeType)) newStores.add(store);
            }
        }
        return newStores;
    }

    public static Store getFirstStore(ArrayList<Store> stores, StoreType type) {
        if (stores != null && stores.size() > 0 && type != null) {
            StoreType storeType;
            for (Store store : stores) {
                storeType = store.getStoreType();
                if (storeType != null && type.equals(storeType))
                    return store;
            }
        }
        return null;
    }

    /**
     * Matches the display name ignoring case and returns the first match in list order, or null.
     */
    public static Store getFirstStore(ArrayList<Store> stores, String store) {
        if (stores != null && stores.size() > 0 && !TextUtils.isEmpty(store)) {
            for (Store s2 : stores) {
                if (store.equalsIgnoreCase(s2.getName()))
                    return s2;
            }
        }
        return null;
    }

    public void setProducts(ArrayList<StoreProduct> products) {
        this.products = products;
    }

    public static void sort(ArrayList<Store> stores) {
        Collections.sort(stores, new StoreSortComparator());
    }

    public static ArrayList<Store> cleanUpStore(List<Store> stores) {
        ArrayList<Store> newStores = new ArrayList<Store>();
        if (stores != null && stores.size() > 0) {
            for (Store store : stores) {
                // Drops stores with no products, but keeps TapJoy stores even when their products
                // are null, like the one addMissingStores adds.
                if (StoreType.TAPJOY.equals(store.getStoreType()) || (store.getProducts() != null && store.getProducts().size() != 0))
                    newStores.add(store);
            }
        }
        return newStores;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public static ArrayList<Store> filterOutStoreByType(ArrayList<Store> stores, StoreType type) {
        ArrayList<Store> newStores = new ArrayList<Store>();
        if (stores != null && stores.size() > 0) {
            StoreType storeType;
            for (Store store : stores) {
                storeType = store.getStoreType();
                // The inverse of filterStoreByType: a null type keeps everything, otherwise each
                // store of that type is left out.
                if (type == null) newStores.add(store);
                else if (storeType != null && !type.equals(storeType)) newStores.add(store);
            }
        }
        return newStores;
    }

    public static ArrayList<Store> addMissingStores(ArrayList<Store> stores) {

        // Appends a TapJoy entry with sort -2 and null products only when none exists, and returns
        // the same list. A null list comes back as null.
        if (stores != null) {
            //add TapJoy store
            if (Store.filterStoreByType(stores, StoreType.TAPJOY).size() == 0)
                stores.add(new Store(-2, StoreType.TAPJOY.name, "Free Coins", null, null, null, null));
        }

        return stores;
    }

    public enum StoreType implements Serializable {
        COINS("coin"),
        PRODUCT("product"),
        TAPJOY("tapjoy"),
        ONBOARDING("onboarding");

        /**
         * The wire value that getStoreType compares, ignoring case, against a store's kind.
         */
        String name;

        StoreType(String name) {
            this.name = name;
        }
    }
}
