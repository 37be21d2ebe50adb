// Small working replacement for the sticky-header filler view: an empty grid cell as tall as the
// view it measures against (no height without one).
package dev.dworks.libs.astickyheader.ui;

import android.content.Context;
import android.view.View;

public class b extends View {

    private View measureTarget;

    public b(Context context) {
        super(context);
    }

    public void setMeasureTarget(View target) {
        measureTarget = target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = measureTarget == null ? 0 : measureTarget.getMeasuredHeight();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
