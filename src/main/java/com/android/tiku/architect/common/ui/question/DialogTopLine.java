/*
 * Draws a dialog's top edge from a left, a center and a right image. init inflates the layout and
 * records the center image's intrinsic width. renderCenter then sizes the left piece so that the
 * center piece lines up with a given horizontal offset.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

public class DialogTopLine extends LinearLayout implements IThemable {

    private ImageView leftLine;
    private ImageView rightLine;
    private ImageView centerLine;

    /**
     * Measured once in init and used by renderCenter to center the middle image.
     */
    private int centerWidth;

    public DialogTopLine(Context context) {
        super(context);
        init(context);
    }

    public DialogTopLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DialogTopLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackgroundAlt(leftLine, R.mipmap.dialog_top_line_left);
        getThemePlugin().applyBackgroundAlt(rightLine, R.mipmap.dialog_top_line_right);
        getThemePlugin().applyBackgroundAlt(centerLine, R.mipmap.dialog_top_line_center);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_dialog_top_line, this, true);
        leftLine = (ImageView) findViewById(R.id.image_line_left);
        centerLine = (ImageView) findViewById(R.id.image_line_center);
        rightLine = (ImageView) findViewById(R.id.image_line_right);
        // Reads the width from the center image's background drawable, so the layout must give
        // that image a background.
        centerWidth = centerLine.getBackground().getIntrinsicWidth();
    }

    /**
     * The left width is the offset minus half the center width, using integer division. For
     * example, an offset of 300 with a center width of 40 gives 280, so the center piece's middle
     * falls at 300 when it directly follows the left piece.
     */
    public void renderCenter(int firstTopicContentWidth) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftLine.getLayoutParams();
        lp.width = firstTopicContentWidth - centerWidth / 2;
        leftLine.setLayoutParams(lp);
    }

}
