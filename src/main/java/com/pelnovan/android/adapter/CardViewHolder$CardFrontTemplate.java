package com.pelnovan.android.adapter;

/**
 * Maps server front-template ids to layouts; ids are sparse and unrelated to the ordinals.
 */
public enum CardViewHolder$CardFrontTemplate {
    CardFront_2014_BorderlessStatic,

    CardFront_2014_DieCut,

    CardFront_2015_WalkingDead_Base,

    CardFront_2015_Schematic,

    CardFront_2015_Build,

    CardFront_2015_Resources,

    CardFront_2015_SW_Episode_7_Teaser;

    /**
     * Ids 4, 9 to 13 and 16 map to templates; any unknown id, such as 14 or 15, falls back to the
     * teaser template.
     */
    public static CardViewHolder$CardFrontTemplate getType(int id) {
        switch (id) {
        case 4:
            return CardFront_2014_BorderlessStatic;

        case 9:
            return CardFront_2014_DieCut;

        case 10:
            return CardFront_2015_WalkingDead_Base;

        case 11:
            return CardFront_2015_Schematic;

        case 12:
            return CardFront_2015_Build;

        case 13:
            return CardFront_2015_Resources;

        case 16:
            return CardFront_2015_SW_Episode_7_Teaser;
        }

        return CardFront_2015_SW_Episode_7_Teaser;
    }

    static int lastUsedWidth = 1;

    /**
     * Full-size template dimensions in pixels, giving an aspect of 794 by 1104, about 0.72 width
     * per height.
     */
    public static float getTwdBoarderlessstaticWidth() {
        return 794;
    }

    public static float getTwdBoarderlessstaticHeight() {
        return 1104;
    }

    /**
     * Thumbnail size, 177 by 248, about the same aspect as the full size.
     */
    public static float getTwdBoarderlessstaticWidthThumb() {
        return 177;
    }

    public static float getTwdBoarderlessstaticHeightThumb() {
        return 248;
    }

    /**
     * Teaser is 4 pixels narrower than the borderless template at the same height.
     */
    public static float getSwEpisode7TeaserWidth() {
        return 790;
    }

    public static float getSwEpisode7TeaserHeight() {
        return 1104;
    }

}
