/*
 * Wraps the system AudioManager to read and change the media (music) stream volume. The maximum is
 * read once when the object is built, while the current level is queried live on every call.
 * setVolume clamps the request to 0..max. On Android N and later it first checks
 * notification-policy access; without it, it opens the settings screen and changes nothing.
 */
package com.android.tiku.architect.common.ui.ijk.widget;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

/**
 * @描述 音量管理
 */
public class VolumeManager {

    private NotificationManager mNotificationManager;
    private AudioManager mAudioManager;//系统音频控制器实例
    private int mMaxVolume;//最大音量
    private Context mContext;//上下文

    public VolumeManager(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Cached once, so setVolume clamps against the maximum as it was at construction.
        mMaxVolume = this.getMaxVolume();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 获取当前音量
     */
    public int getCurrentVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//当前媒体音量
    }

    /**
     * 获取最大音量
     */
    public int getMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//媒体音乐最大音量
    }

    /**
     * 设置音量
     */
    public void setVolume(int volume) {
        if (volume > mMaxVolume) {
            volume = mMaxVolume;
        }
        if (volume < 0) {
            volume = 0;
        }
        // An equal level is a no-op, so repeated calls with the same value never open the settings
        // screen once the target is reached.
        if (getCurrentVolume() != volume) {
            //没有勿扰权限时，跳转到设置页申请
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !mNotificationManager.isNotificationPolicyAccessGranted()) {
                // The activity is started from the stored context, and the early return leaves the
                // volume untouched on this call.
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                mContext.startActivity(intent);
                return;
            }

            // 1 and -1 are the raise and lower directions of adjustStreamVolume, which moves a
            // single step per call; setVolume(10) from level 4 ends at 5, so reaching 10 takes
            // repeated calls.
            int flag = volume > getCurrentVolume() ? 1 : -1;//确定调整状态 是否 调大或调小
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    flag, AudioManager.FLAG_ALLOW_RINGER_MODES);
        }
    }


}
