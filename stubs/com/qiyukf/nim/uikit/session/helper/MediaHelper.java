// Stand-in for the unserved Qiyu customer-service SDK: media actions of the message list.
package com.qiyukf.nim.uikit.session.helper;

public final class MediaHelper {
    public interface Action {
    }
}
