package com.pelnovan.android.adapter;

/**
 * Maps server back-template ids to layouts; the id values are not the enum ordinals.
 */
public enum CardViewHolder$CardBackTemplate {
    CardBack_2014_BorderlessStatic,

    CardBack_2014_DieCut,

    CardBack_2015_WalkingDead_Base,

    CardBack_2015_Schematic,

    CardBack_2015_Build,

    CardBack_2015_Resources,

    CardBack_2015_SW_Episode_7_Teaser;

    /**
     * Ids 3 and 5 to 10 map to templates; any other id falls back to the teaser template.
     */
    public static CardViewHolder$CardBackTemplate getType(int id) {
        switch (id) {
        case 3:
            return CardBack_2014_BorderlessStatic;

        case 5:
            return CardBack_2014_DieCut;

        case 6:
            return CardBack_2015_WalkingDead_Base;

        case 7:
            return CardBack_2015_Schematic;

        case 8:
            return CardBack_2015_Build;

        case 9:
            return CardBack_2015_Resources;

        case 10:
            return CardBack_2015_SW_Episode_7_Teaser;
        }

        return CardBack_2015_SW_Episode_7_Teaser;
    }

}
