// Stand-in for the unserved DanmakuFlameMaster: the stuffer for Spanned comment text.
package master.flame.danmaku.danmaku.model.android;

/**
 * This class is empty in the stub, while the library's class lays out and draws Spanned comment
 * text.
 */
public class SpannedCacheStuffer extends BaseCacheStuffer {
}
