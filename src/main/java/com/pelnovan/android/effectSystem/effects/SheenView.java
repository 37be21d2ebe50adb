/*
 * Draws the owner's sheen bitmap over the target's height, shifted right in proportion to elapsed
 * over duration; at 150 of 300 ms its left edge sits at startX plus half of travel.
 */
package com.pelnovan.android.effectSystem.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class SheenView extends View {
    final SheenEffect owner;

    public SheenView(SheenEffect owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progress = (float) owner.elapsed / (float) owner.duration;
        int offset = owner.startX + (int)(progress * owner.travel);
        owner.dstRect.set(offset, owner.dstRect.top, (offset + owner.sheen.getWidth()), owner.dstRect.bottom);
        canvas.drawBitmap(owner.sheen, owner.srcRect, owner.dstRect, null);
    }
}
