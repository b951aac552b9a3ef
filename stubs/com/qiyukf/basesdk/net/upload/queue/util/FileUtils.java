// Stand-in for the unserved Qiyu customer-service SDK: hook after a failed upload.
package com.qiyukf.basesdk.net.upload.queue.util;

import android.content.Context;

public final class FileUtils {
    public static void onUploadFailed(Context context) {
    }
}
