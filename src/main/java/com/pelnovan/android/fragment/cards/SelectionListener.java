/*
 * Defines a callback that receives the selected stars as a list of strings plus an int captain
 * value.
 */
package com.pelnovan.android.fragment.cards;

import java.util.ArrayList;

public interface SelectionListener {
    public void onSelected(ArrayList<String> stars, int captain);
}
