/*
 * Reads the display's width and height in pixels; both factories build a new snapshot on each
 * call, so the values match the orientation at that moment.
 */
package zaltenex.com.offlinecourse;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class ScreenTool {

    /**
     * Set once in the constructor and never updated, so an instance that is kept goes stale after
     * a rotation.
     */
    public int width;
    public int height;

    private ScreenTool(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public static ScreenTool getInstance(Context context) {
        return new ScreenTool(context);
    }

    public static ScreenTool getScreenInfo(Context context) {
        return new ScreenTool(context);
    }
}
