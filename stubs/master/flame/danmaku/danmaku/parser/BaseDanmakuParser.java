// Stand-in for the unserved DanmakuFlameMaster: the source of the initial comments, and the display density.
package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    public static class Displayer {
        public float getDensity() {
            return Resources.getSystem().getDisplayMetrics().density;
        }
    }

    private final Displayer displayer = new Displayer();

    protected abstract IDanmakus parse();

    public Displayer getDisplayer() {
        return displayer;
    }
}
