/*
 * Paints its whole canvas with the owning FadeEffect's color at the owner's current alpha, so each
 * invalidate from the effect draws the next fade step.
 */
package com.pelnovan.android.effectSystem.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

class FadeView extends View {
    final FadeEffect owner;

    public FadeView(FadeEffect owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawARGB(owner.alpha, Color.red(owner.color), Color.green(owner.color), Color.blue(owner.color));
    }
}
