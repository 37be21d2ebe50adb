/*
 * Maps integer typeface indices, as read from layout attributes by the views in this package and
 * passed by RobotoSpanner, to Typeface objects loaded from the app's assets, and keeps each one
 * for reuse. getTypeface checks a static process-wide cache and calls createTypeface only on a
 * miss. createTypeface picks an asset path with a switch on the index and loads it. Indices 100 to
 * 103 read their path from string resources instead of a fixed literal. The cache is keyed by
 * index alone, so the first load for an index decides the Typeface that every later caller gets.
 */
package com.pelnovan.android.ui.views.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import com.pelnovan.walkingdead.R;

public class RobotoFonts {

    /**
     * Process-wide cache from typeface index to loaded Typeface; the capacity of 2 only sizes the
     * first allocation, and SparseArray grows as more indices load.
     */
    private static final SparseArray<Typeface> typefaceCache = new SparseArray<>(2);

    /**
     * Returns the cached Typeface for the index and loads it on the first request; later calls
     * with that index return the same object, whatever context they pass.
     */
    public static Typeface getTypeface(final Context context, final int typefaceIndex) {
        Typeface typeface = typefaceCache.get(typefaceIndex);

        // If createTypeface throws, nothing is stored, so each later call with that index tries
        // the load again and throws again.
        if (typeface == null) {
            typeface = createTypeface(context, typefaceIndex);
            typefaceCache.put(typefaceIndex, typeface);
        }

        return typeface;
    }

    /**
     * Loads a Typeface from assets for one index without caching; only getTypeface calls it, and
     * each call reads the font file anew.
     */
    private static Typeface createTypeface(final Context context, final int typefaceIndex) {
        Typeface typeface;

        // Indices are sparse: values between the listed cases, such as 8, 9 or 14, reach default
        // and throw.
        switch (typefaceIndex) {

            // Index 0 is what the views in this package use when built without XML attributes.
            case 0:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
                break;

            case 1:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_mediumItalic.ttf");
                break;

            case 2:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                break;

            case 3:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_thin.ttf");
                break;

            case 4:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.ttf");
                break;

            case 5:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold.ttf");
                break;

            case 6:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_bold_condensed.ttf");
                break;

            case 7:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_black.ttf");
                break;

            case 10:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/herme.otf");
                break;

            case 11:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/herme_thin.otf");
                break;

            case 12:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/herme_black.otf");
                break;

            case 13:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/herme_bold.otf");
                break;

            case 20:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/cousine_regular_latin.ttf");
                break;

            case 21:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/cousine_italic_latin.ttf");
                break;

            case 30:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/franklin_gothic_medium.ttf");
                break;

            case 31:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/franklin_gothic_medium_heavy.ttf");
                break;

            case 32:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/franklin_gothic_book.ttf");
                break;

            case 40:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/lhf_antique_half_block.otf");
                break;

            case 50:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_lt_std_cn.otf");
                break;

            case 51:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_condensed_heavy.otf");
                break;

            case 52:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_condensed_bold.ttf");
                break;

            case 55:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_bold_italic.ttf");
                break;

            case 60:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/bebas_neue_thin.ttf");
                break;

            case 70:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/jaapokkisubtract_regular.otf");
                break;

            case 80:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/neris.otf");
                break;

            case 81:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/neris_semi_bold.otf");
                break;

            case 90:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/replica_pro_regular.otf");
                break;

            case 91:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/replica_pro_bold.otf");
                break;

            case 92:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/replica_pro_light.otf");
                break;

            case 93:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/replica_pro_lightItalic.otf");
                break;

            case 94:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/replica_pro_heavy.otf");
                break;

            // Flavor fonts: the asset path is taken from string resources.
            case 100:
                // The path comes from a string resource of the context passed on the first load,
                // so different resource sets can supply different fonts for indices 100 to 103.
                // Index 100 is the default when an XML view omits the attribute and is also
                // RobotoSpanner's default.
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_flavor_regular));
                break;

            case 101:
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_flavor_bold));
                break;

            case 102:
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_flavor_light));
                break;

            case 103:
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_flavor_heavy));
                break;

            // Negative indices also land here; RobotoSpanner.createSpannableFromText turns -1 into
            // 100 before calling, but a direct call with -1 ends here.
            default:
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceIndex);
        }

        return typeface;
    }

}
