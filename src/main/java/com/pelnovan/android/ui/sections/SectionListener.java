/*
 * Receives item clicks with position, item and view, plus start and finish notifications.
 */
package com.pelnovan.android.ui.sections;

import android.view.View;

public interface SectionListener<H, I> {
    void onStart();
    void onItemClick(int position, I item,View v);
    void onFinish();
}
