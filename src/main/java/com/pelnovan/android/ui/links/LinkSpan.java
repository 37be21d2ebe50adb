/*
 * Draws linked text bold and without underline in the chosen color, and on tap opens its URL with
 * an ACTION_VIEW intent started from the widget's context. The color stays 0 until setColor is
 * called.
 */
package com.pelnovan.android.ui.links;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {

    private String url;

    private int color;

    public LinkSpan(String url) {
        this.url = url;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
        ds.setTypeface(Typeface.DEFAULT_BOLD);

    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        widget.getContext().startActivity(intent);

    }
}
