// Stand-in for the unserved DanmakuFlameMaster: the play clock passed to DrawHandler.Callback.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
