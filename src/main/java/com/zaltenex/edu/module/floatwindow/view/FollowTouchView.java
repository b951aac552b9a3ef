/*
 * Builds a floating overlay window from a layout and moves it with the finger. At finger down,
 * touch handling records the raw position and the window's x and y. Once the finger travels past
 * the touch slop, the window follows it, and a release with no drag counts as a tap that calls
 * onBackToRoom. show and hide add or remove the view only when its shown state changes. After
 * destroy the view is dropped, so show does nothing.
 */
package com.zaltenex.edu.module.floatwindow.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltenex.edu.R;

/**
 * The small class's floating window over other apps while the class is left: it follows the finger
 * when dragged; a tap goes back to the class, the close mark ends it.
 */
public class FollowTouchView {

    public interface ServiceCallback {
        void onBackToRoom();

        void onClose();
    }

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View view;
    private boolean shown;

    public FollowTouchView(Context context, long roomId, long lessonId, boolean debugEnable, int orgId,
                           final ServiceCallback callback) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(context).inflate(R.layout.lc_edu_float_window, null);
        TextView title = (TextView) view.findViewById(R.id.lc_edu_float_title);
        // With debugEnable the title also shows roomId/lessonId after the back text.
        title.setText(debugEnable ? context.getString(R.string.lc_edu_float_back) + " " + roomId + "/" + lessonId
                : context.getString(R.string.lc_edu_float_back));
        view.findViewById(R.id.lc_edu_float_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int startX;
            private int startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen positions are used because the view moves with the window, so
                        // positions relative to the view would shift while dragging.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);
                        // With a slop of 16 px, a 10 px move leaves the window still. A 20 px move
                        // starts the drag, and after that every move follows the finger.
                        if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                            moved = true;
                            params.x = startX + dx;
                            params.y = startY + dy;
                            // While hidden, only params change; the next show adds the view at the
                            // new place.
                            if (shown) {
                                windowManager.updateViewLayout(view, params);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            callback.onBackToRoom();
                        }
                        return true;
                    default:
                        // Other actions, such as cancel, are not consumed and never trigger a
                        // callback.
                        return false;
                }
            }
        });
        // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26 on; older releases use
        // TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so key input keeps going to the window beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        // Top-left gravity makes x and y offsets from the screen's top-left corner, starting at
        // 0,0.
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void show() {
        if (!shown && view != null) {
            windowManager.addView(view, params);
            shown = true;
        }
    }

    public void hide() {
        if (shown) {
            windowManager.removeView(view);
            shown = false;
        }
    }

    public void destroy() {
        hide();
        view = null;
    }
}
