/*
 * ImageView with two setters: setColor takes a colour int for a flat background, and setIcon takes
 * a drawable resource id for the image.
 */
package com.zaltenex.liveclass.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round button that tells what an app view holds: its colour and icon follow the content.
 */
public class ContentButton extends ImageView {
    public ContentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    public void setIcon(int icon) {
        setImageResource(icon);
    }
}
