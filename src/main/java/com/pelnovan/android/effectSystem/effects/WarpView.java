/*
 * Applies the owner's warpMatrix and then draws the owner's bitmap through its warped vertex array
 * as a 25 by 25 cell mesh whose coordinates already include the target's offset in the parent.
 */
package com.pelnovan.android.effectSystem.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class WarpView extends View {
    final WarpEffect owner;

    public WarpView(WarpEffect owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.concat(owner.warpMatrix);
        canvas.drawBitmapMesh(owner.bitmap, /*mesh_width*/25, /*mesh_height*/25, owner.warped, 0, null, 0, null);
    }
}
