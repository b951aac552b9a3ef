// Stand-in for the unserved DanmakuFlameMaster: a set of comments.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    int size();

    BaseDanmaku last();
}
