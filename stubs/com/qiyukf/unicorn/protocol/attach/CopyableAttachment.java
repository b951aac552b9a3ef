// Stand-in for the unserved Qiyu customer-service SDK: an attachment whose text can be copied.
package com.qiyukf.unicorn.protocol.attach;

import android.content.Context;

public interface CopyableAttachment {
    String getCopyText(Context context);
}
