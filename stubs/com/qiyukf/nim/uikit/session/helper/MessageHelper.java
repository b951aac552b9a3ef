// Stand-in for the unserved Qiyu customer-service SDK: callbacks of the message list.
package com.qiyukf.nim.uikit.session.helper;

public final class MessageHelper {
    public interface SelectCallback {
    }

    public interface PreviewCallback {
    }
}
