// Stand-in for the unserved DanmakuFlameMaster: a View that scrolls the added comments from right to left,
// one line each in turn, while started and shown. No cache, no click hit-testing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long DURATION = 4000;
    private final List<BaseDanmaku> items = new ArrayList<>();
    private final List<Integer> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext context;
    private boolean started;
    private int nextLine;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * The listener is dropped, so no tap on a comment or on the view is ever reported, unlike in
     * the library.
     */
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
    }

    /**
     * The parser is never read here, so its initial comments are lost, and prepared() runs at once
     * on the caller's thread; the library parses and prepares on its draw handler's thread and
     * calls prepared() from there.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext danmakuContext) {
        context = danmakuContext;
        if (callback != null) {
            callback.prepared();
        }
    }

    public void showFPS(boolean show) {
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public long getCurrentTime() {
        return SystemClock.uptimeMillis();
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (items) {
            items.add(danmaku);
            lines.add(nextLine++ % 5);
        }
        postInvalidate();
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void pause() {
        started = false;
    }

    public void resume() {
        start();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void release() {
        started = false;
        synchronized (items) {
            items.clear();
            lines.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        long now = getCurrentTime();
        float speed = context == null ? 1f : context.scrollSpeedFactor;
        boolean more = false;
        synchronized (items) {
            for (int i = items.size() - 1; i >= 0; i--) {
                BaseDanmaku d = items.get(i);
                long elapsed = now - d.getTime();
                if (elapsed > DURATION * speed) {
                    items.remove(i);
                    lines.remove(i);
                    continue;
                }
                more = true;
                if (elapsed < 0 || d.text == null) {
                    continue;
                }
                paint.setTextSize(d.textSize);
                paint.setColor(d.textColor);
                String text = d.text.toString();
                float width = paint.measureText(text);
                float x = getWidth() - (getWidth() + width) * elapsed / (DURATION * speed);
                canvas.drawText(text, x, (lines.get(i) + 1) * d.textSize * 1.4f, paint);
            }
        }
        if (more) {
            postInvalidateOnAnimation();
        }
    }
}
