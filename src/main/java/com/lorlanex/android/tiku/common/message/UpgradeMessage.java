/*
 * Wraps one upgrade event as an UpgradeMessage.Type: download start, progress, finish, retry or
 * service start.
 */
package com.lorlanex.android.tiku.common.message;

/**
 * @Description:更新升级消息
 */
public class UpgradeMessage extends BaseMessage {

    public enum Type{
        DOWNLOAD_START,
        DOWNLOAD_PROGRESS_CHANGED,
        DOWNLOAD_FINISH,
        REDOWNLOAD,
        ON_SERVICE_STARTED
    }

    public Type type;

    public UpgradeMessage(Type type) {
        this.type = type;
    }
}
