/*
 * Describes one purchasable item and parses it from three JSON layouts: the current one, an older
 * product layout and an older coin layout. Each array parser skips unusable entries and sorts the
 * rest with StoreProductComparator; Store's parsers call these. The parsers never fill the price
 * fields (microPrice, currencyCode, price), which are set afterwards through setters. The static
 * list helpers merge, deduplicate and intersect product lists by code, ignoring case.
 */
package com.pelnovan.android.database;

import android.content.Context;
import android.text.TextUtils;

import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.walkingdead.R;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreProduct implements Serializable {
    private String kind;
    private String code;
    private ArrayList<String> stores;
    private String img;
    private String title;
    private int cost;
    private int amount;
    private String desc;
    private int a;
    private String subtitle;
    private String feature_text;
    /**
     * Milliseconds, converted from seconds in the JSON; 0 means the product has no expiry.
     */
    private long expires;

    /**
     * Set after parsing through the setters; the parsers leave all three null.
     */
    private String microPrice;
    private String currencyCode;
    private String price;

    int sort;

    public StoreProduct(int sort, int a, String kind, String code, ArrayList<String> stores, String img, String title,
                        int cost, int amount, String desc,
                        String subtitle, String feature_text, long expires) {
        this.sort = sort;
        this.a = a;
        this.kind = kind;
        this.code = code;
        this.stores = stores;
        this.img = img;
        this.title = title;
        this.cost = cost;
        this.amount = amount;
        this.desc = desc;
        this.subtitle = subtitle;
        this.feature_text = feature_text;
        this.expires = expires;
    }

    public int getSort() {
        return sort;
    }

    public String getKind() {
        return kind;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<String> getStores() {
        return stores;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public int getCost() {
        return cost;
    }

    public String getDesc() {
        return desc;
    }

    public int getA() {
        return a;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFeatureText() {
        return feature_text;
    }

    public long getExpires() {
        return expires;
    }

    public String getMicroPrice() {
        return microPrice;
    }

    /**
     * Treats microPrice as millionths of the currency unit, so "990000" gives 0.99. A null or
     * unparsable value yields 0 instead of throwing.
     */
    public Double getMicroPriceValue() {
        double value;
        try {
            value = Double.parseDouble(microPrice) / 1000000;
        } catch (Exception e) {
            value = 0;
        }
        return value;
    }

    public void setMicroPrice(String microPrice) {
        this.microPrice = microPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDisplayTitle(Context ctx, NumberFormat nf) {
        // An untitled product falls back to the localized coin-count string, with amount formatted
        // by nf.
        if (TextUtils.isEmpty(title)) return ctx.getString(R.string.coins_num, nf.format(amount));
        return title;
    }

    public boolean hasExpired() {
        // The expires > 0 test keeps products with no expiry from being reported as expired.
        return getExpires() > 0 && DateTimeUtil.isInPast(getExpires());
    }

    public static ArrayList<StoreProduct> fromJsonArray(JSONArray array) {
        ArrayList<StoreProduct> products = new ArrayList<StoreProduct>();
        // Null or empty input gives an empty list. Entries that are not objects or have no content
        // are skipped.
        if (array != null && array.length() >= 1) {
            for (int i = 0; i < array.length(); i++) {
                StoreProduct product = fromJson(array.optJSONObject(i));
                if (product != null)
                    products.add(product);
            }
            sortProducts(products);
        }
        return products;
    }

    public static ArrayList<StoreProduct> fromOldCoinJsonArray(JSONArray array) {
        ArrayList<StoreProduct> products = new ArrayList<StoreProduct>();
        if (array != null && array.length() >= 1) {
            for (int i = 0; i < array.length(); i++) {
                StoreProduct product = fromOldCoinJson(array.optJSONObject(i));
                if (product != null)
                    products.add(product);
            }
            sortProducts(products);
        }
        return products;
    }

    public static ArrayList<StoreProduct> fromOldJsonArray(JSONArray array) {
        ArrayList<StoreProduct> products = new ArrayList<StoreProduct>();
        if (array != null && array.length() >= 1) {
            for (int i = 0; i < array.length(); i++) {
                StoreProduct product = fromOldJson(array.optJSONObject(i));
                if (product != null)
                    products.add(product);
            }
            sortProducts(products);
        }
        return products;
    }

    public static StoreProduct fromJson(JSONObject json) {
        if (json == null)
            return null;

        int sort = json.optInt("sort", 0);
        int a = json.optInt("a");
        String kind = json.optString("kind");
        String code = json.optString("code");
        String img = json.optString("img");
        String title = json.optString("title");
        int cost = json.optInt("cost", 0);
        int amount = json.optInt("amount", 0);
        String desc = json.optString("desc");
        String subtitle = json.optString("subtitle");
        String feature_text = json.optString("feature_text");
        // The JSON gives seconds and the field holds milliseconds, so 90 becomes 90000. A missing
        // key leaves 0, meaning no expiry.
        long expires = json.optLong("expires", 0) * 1000;

        ArrayList<String> storeNames = new ArrayList<String>();
        JSONArray storeNamesArray = json.optJSONArray("stores");
        if (storeNamesArray != null && storeNamesArray.length() > 0) {
            String name;
            for (int i = 0; i < storeNamesArray.length(); i++) {
                name = storeNamesArray.optString(i);
                // Blank store names are dropped so they never match a store.
                if (!TextUtils.isEmpty(name)) storeNames.add(name);
            }
        }

        // Only text fields and store names count as content. An object carrying only numbers such
        // as cost and amount is rejected.
        if (TextUtils.isEmpty(kind) &&
                TextUtils.isEmpty(code) &&
                TextUtils.isEmpty(img) &&
                TextUtils.isEmpty(title) &&
                TextUtils.isEmpty(desc) &&
                TextUtils.isEmpty(subtitle) &&
                TextUtils.isEmpty(feature_text) &&
                storeNames.size() == 0)
            return null;

        return new StoreProduct(sort, a, kind, code, storeNames, img, title, cost, amount, desc, subtitle, feature_text, expires);
    }

    public static StoreProduct fromOldJson(JSONObject json) {
        if (json == null)
            return null;

        int sort = json.optInt("sort", 0);
        int a = json.optInt("a");
        // Old entries have no kind, so each one is a product. Its description comes from "text"
        // rather than "desc".
        String kind = "product";
        String code = json.optString("code");
        String img = json.optString("img");
        String title = json.optString("title");
        int cost = json.optInt("cost", 0);
        int amount = json.optInt("amount", 0);
        String desc = json.optString("text");
        String subtitle = json.optString("subtitle");
        String feature_text = json.optString("feature_text");
        long expires = json.optLong("expires", 0) * 1000;

        if (TextUtils.isEmpty(kind) &&
                TextUtils.isEmpty(code) &&
                TextUtils.isEmpty(img) &&
                TextUtils.isEmpty(title) &&
                TextUtils.isEmpty(desc) &&
                TextUtils.isEmpty(subtitle) &&
                TextUtils.isEmpty(feature_text))
            return null;

        // Each product gets its own mutable list, because Store.fromOldJson appends the owning
        // store's name to it.
        ArrayList<String> stores = new ArrayList<String>();

        return new StoreProduct(sort, a, kind, code, stores, img, title, cost, amount, desc, subtitle, feature_text, expires);
    }

    public static StoreProduct fromOldCoinJson(JSONObject json) {
        // Coin entries reuse the old product parsing. They then take their description from
        // "description" (empty when absent) and kind "coin", the wire name of
        // Store.StoreType.COINS.
        StoreProduct product = fromOldJson(json);
        if (product != null) {
            product.desc = json.optString("description");
            product.kind = "coin";
        }
        return product;
    }

    public int getAmount() {
        return amount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Flattens every store's products into one list in which no two codes are equal ignoring case.
     * The first occurrence wins, and the result is then sorted.
     */
    public static ArrayList<StoreProduct> getProductsFromStore(ArrayList<Store> stores) {
        ArrayList<StoreProduct> products = new ArrayList<StoreProduct>();
        if (stores != null)
            for (Store store : stores)
                if (store.getProducts() != null)
                    for (StoreProduct product : store.getProducts())
                        addUniqueProduct(products, product);
        sortProducts(products);
        return products;
    }

    /**
     * A linear scan per call, so building a list of n products this way costs O(n²) comparisons. A
     * null list or product is ignored.
     */
    public static void addUniqueProduct(List<StoreProduct> products, StoreProduct product) {
        if (products == null || product == null) return;
        boolean found = false;
        for (StoreProduct p : products) {
            if (p.getCode().equalsIgnoreCase(product.getCode())) {
                found = true;
                break;
            }
        }
        if (!found) products.add(product);
    }

    public static void sortProducts(List<StoreProduct> products) {
        if (products == null || products.size() < 2) return;
        Collections.sort(products, new StoreProductComparator());
    }

    /**
     * Returns the target products whose code also appears in source, ignoring case, deduplicated
     * and in source order. The result is not sorted, and any null or empty input gives an empty
     * list.
     */
    public static ArrayList<StoreProduct> crossCheck(List<StoreProduct> source, List<StoreProduct> target) {
        ArrayList<StoreProduct> list = new ArrayList<StoreProduct>();
        if (source == null || target == null || source.size() == 0 || target.size() == 0) return list;
        for (StoreProduct s1 : source) {
            for (StoreProduct s2 : target) {
                if (s1.getCode().equalsIgnoreCase(s2.getCode()))
                    addUniqueProduct(list, s2);
            }
        }
        return list;
    }
}
