// Stand-in for the unserved Qiyu customer-service SDK: cache of upload results.
package com.qiyukf.basesdk.net.upload.queue.cache;

public class ResultCache {
}
