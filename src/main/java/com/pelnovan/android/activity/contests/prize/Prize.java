package com.pelnovan.android.activity.contests.prize;

import android.text.TextUtils;

import com.pelnovan.android.enums.PrizeGroup;
import com.pelnovan.android.enums.PrizeType;
import com.pelnovan.android.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One contest prize. A contest's prize list (and its first prize, wrapped in brackets) is a JSON
 * array of objects:
 * {"group": "rank"|"threshold", "type": "coins"|"cards"|"awards"|"pack"|"xp_points",
 *  "title": rank or points range, "subtitle": text shown for non-coin prizes,
 *  "value": coin amount (coins) or image id (other types), "earned": boolean}.
 */
public class Prize {
    public PrizeType type;
    public PrizeGroup group;
    public String title;
    public String subtitle;
    /** Coin amount of a coins prize. */
    public Number value;
    /** Image id of a card, award, pack or XP prize. */
    public String imageId;
    public boolean earned;

    public Prize(PrizeType type, PrizeGroup group, Number value, String imageId, String title, String subtitle,
                 boolean earned) {
        this.type = type;
        this.group = group;
        this.value = value;
        this.imageId = imageId;
        this.title = title;
        this.subtitle = subtitle;
        this.earned = earned;
    }

    /**
     * The coin amount as an Integer for coins prizes, the image id String for every other type.
     */
    public Object getValue() {
        if (type == PrizeType.COINS) {
            return Integer.valueOf(value.intValue());
        }
        return imageId;
    }

    /**
     * Parses a prize list; null or empty text gives an empty list, and parsing stops at the first
     * malformed entry.
     */
    public static ArrayList<Prize> parseList(String json) {
        ArrayList<Prize> prizes = new ArrayList<Prize>();
        if (TextUtils.isEmpty(json)) {
            return prizes;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                PrizeGroup group = PrizeGroup.valueOf(object.optString("group", "rank").toUpperCase(Locale.US));
                PrizeType type = PrizeType.valueOf(object.optString("type", "coins").toUpperCase(Locale.US));
                String title = object.optString("title", "");
                String subtitle = object.optString("subtitle", "");
                boolean earned = object.optBoolean("earned", false);
                if (type == PrizeType.COINS) {
                    prizes.add(new CoinsPrize(group, object.optInt("value", 0), title, subtitle, earned));
                } else {
                    prizes.add(new Prize(type, group, 0, object.optString("value", ""), title, subtitle, earned));
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            Logger.log(Prize.class, "Bad prize list: " + e.getMessage());
        }
        return prizes;
    }
}
