// Small working replacement for the pinned-section record of the pinned-section grid (c): the
// pinned header view, its grid position and its item id.
package dev.dworks.libs.astickyheader.ui;

import android.view.View;

public class g {

    public View a;
    public int b;
    public long c;
}
