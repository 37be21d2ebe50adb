/*
 * Draws the owner's snapshot from srcRect into the owner's current dstRect, only while this
 * overlay is visible and a snapshot exists, so nothing appears before the effect's start time.
 */
package com.pelnovan.android.effectSystem.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class ShrinkView extends View {
    final ShrinkEffect owner;

    public ShrinkView(ShrinkEffect owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (owner.snapshot != null && this.getVisibility() == VISIBLE) {
            canvas.drawBitmap(owner.snapshot, owner.srcRect, owner.dstRect, null);
        }
    }
}
