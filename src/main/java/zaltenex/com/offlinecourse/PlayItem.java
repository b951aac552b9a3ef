/*
 * Holds one video's three possible addresses, which PlayController tries in the order url,
 * backupUrl, localPath.
 */
package zaltenex.com.offlinecourse;

public class PlayItem {
    // 播放地址
    String url;
    // 备用播放地址(url为空时使用)
    String backupUrl;
    // 本地文件路径
    String localPath;
}
