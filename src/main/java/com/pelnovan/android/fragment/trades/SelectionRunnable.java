/*
 * Jumps the list to the position held by its ScrollIdleListener and then runs that listener's
 * runnable, if it has one. It is posted once the scroll has gone idle.
 */
package com.pelnovan.android.fragment.trades;

import android.widget.AbsListView;

class SelectionRunnable implements Runnable {

    final ScrollIdleListener parent;
    final AbsListView view;

    SelectionRunnable(ScrollIdleListener parent, AbsListView view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        view.setSelection(parent.position);
        if (parent.runnable != null) {
            parent.runnable.run();
        }
    }
}
