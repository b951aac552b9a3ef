// Stand-in for the unserved Qiyu customer-service SDK: upload tokens and resume state, kept in memory.
package com.qiyukf.basesdk.upload.queue;

import com.qiyukf.basesdk.net.upload.queue.model.UploadInfo;

import java.util.HashMap;
import java.util.Map;

final class PoolStore {
    private static String pool;
    private static final Map<String, String> contexts = new HashMap<>();
    private static final Map<String, UploadInfo> infos = new HashMap<>();

    static String loadPool() { return pool; }
    static void savePool(String json) { pool = json; }
    static String getUploadContext(String path) { return contexts.get(path); }
    static void saveUploadContext(String path, String keys) { contexts.put(path, keys); }
    static void removeUploadContext(String path) { contexts.remove(path); }
    static UploadInfo getUploadInfo(String path) { return infos.get(path); }
    static void saveUploadInfo(String path, UploadInfo info) { infos.put(path, info); }
    static void removeUploadInfo(String path) { infos.remove(path); }
}
