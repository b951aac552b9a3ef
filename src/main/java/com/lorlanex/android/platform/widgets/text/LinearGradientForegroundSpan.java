/*
 * Gives the text it covers a vertical two-colour gradient by putting a shader on the paint each
 * time that text is drawn.
 */
package com.lorlanex.android.platform.widgets.text;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Paints the text it covers with a top-to-bottom gradient from startColor to endColor over
 * height pixels (about the line's height).
 */
public class LinearGradientForegroundSpan extends CharacterStyle implements UpdateAppearance {
    private final int startColor;
    private final int endColor;
    private final int height;

    public LinearGradientForegroundSpan(int startColor, int endColor, int height) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.height = height;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Runs on every draw and makes a new shader each time. CLAMP holds endColor below y =
        // height and startColor above 0, measured in the paint's drawing coordinates.
        paint.setShader(new LinearGradient(0, 0, 0, height, startColor, endColor, Shader.TileMode.CLAMP));
    }
}
