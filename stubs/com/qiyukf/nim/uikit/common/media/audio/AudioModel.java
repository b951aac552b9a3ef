// Stand-in for the unserved Qiyu customer-service SDK: a voice message's file.
package com.qiyukf.nim.uikit.common.media.audio;

import android.text.TextUtils;

public class AudioModel {
    private final String path;

    public AudioModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSameAudio(AudioModel other) {
        return other != null && TextUtils.equals(path, other.path);
    }
}
