/*
 * Opens a live channel for one lesson. It checks the sid and ssid, then shows a progress dialog
 * while a UDB token is loaded asynchronously. If the token arrives, the live activity is launched.
 * Whether the load succeeds or fails, the calling Activity can be finished afterwards. Static
 * helpers shift a time by fixed margins, and ChannelParams carries the same four values through a
 * Parcel.
 */
package com.android.tiku.architect.utils;

import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.UdbToken;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.common.activity.TikuLiveActivity;

public class ChannelHelper {

    private Context mContext;
    private long mSid;
    private long mSsid;
    private String mCourseName;
    private long mLessonId;
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms.
     */
    private static final long ENTER_CHANNEL_BEFORE_TIME = 2 * 60 * 60 * 1000; // 直播开播前两小时可以进入直播
    /**
     * 60 * 60 * 1000 = 3,600,000 ms.
     */
    private static final long ENTER_CHANNEL_AFTER_TIME = 60 * 60 * 1000; // 直播结束后1小时内仍可进入直播

    public ChannelHelper(Context context, long sid, long ssid, String courseName,long lessonId) {
        mContext = context;
        mSid = sid;
        mSsid = ssid;
        mCourseName = courseName;
        mLessonId = lessonId;
    }

    public void joinChannel(final boolean isFinishPrevActivity) {
        // Both ids must be positive; otherwise no dialog is shown and no load starts, but the
        // caller may still be finished.
        if(mSid <= 0 || mSsid <= 0){
            if (mContext instanceof Activity && !((Activity)mContext).isFinishing() && isFinishPrevActivity) {
                ((Activity) mContext).finish();
            }
            LogUtils.w(this, "sid or ssid is error!");
            return;
        }
        // The dialog is shown before the async load, and each of the two callbacks dismisses it.
        ProgressDialogUtil.show(mContext);
        CommonDataLoader.getInstance().loadUdbToken(mContext, new IEnvironment() {
            @Override
            public String getEnvironmentTag() {
                return "tag_channel_helper";
            }
        }, new IBaseLoadHandler() {

            @Override
            public void onDataBack(Object result) {
                ProgressDialogUtil.dismiss();
                // A null result launches nothing, yet the previous Activity is still finished if
                // requested.
                if(result != null) {
                    UdbToken token = (UdbToken) result;
                    enterChannel(token);
                }
                // Only an Activity context can be finished, and the isFinishing check skips one
                // that is already closing.
                if (mContext instanceof Activity && !((Activity)mContext).isFinishing() && isFinishPrevActivity) {
                    ((Activity) mContext).finish();
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                ProgressDialogUtil.dismiss();
                if (mContext instanceof Activity && !((Activity)mContext).isFinishing() && isFinishPrevActivity) {
                    ((Activity) mContext).finish();
                }
                LogUtils.e(this, type.toString());
            }
        });
    }

    public void joinChannel() {
        joinChannel(false);
    }

    private void enterChannel(final UdbToken token){
        String passport = UserHelper.getUserPassport(mContext);
        String appId = Manifest.getAppId(mContext);
        // Passport and app id are read at launch time, not when this helper is built.
        TikuLiveActivity.launch(mContext, mSid, mSsid, mCourseName, passport, Constants.wxAppId, appId, 99, mLessonId);
    }

    public static long getLiveEndTime(long liveStartTime) {
        // Adds one hour to the given time, e.g. a lesson at 10:00 gives 11:00 in epoch
        // milliseconds.
        return liveStartTime + ENTER_CHANNEL_AFTER_TIME;
    }

    public static long getLiveStartTime(long liveStartTime) {
        // Subtracts two hours, e.g. 20:00 gives 18:00.
        return liveStartTime - ENTER_CHANNEL_BEFORE_TIME;
    }

    /**
     * Parcelable bundle of the four values needed to build a ChannelHelper, passed inside Intents.
     */
    public static class ChannelParams implements Parcelable {
        public long mSid;
        public long mSsid;
        public String mCourseName;
        public long mLessonId;

        public ChannelParams(long sid, long ssid, String courseName,long lessonId) {
            mSid = sid;
            mSsid = ssid;
            mCourseName = courseName;
            mLessonId = lessonId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order sid, ssid, name, lessonId must match the read order in the Parcel
            // constructor, or the fields will be misread.
            dest.writeLong(this.mSid);
            dest.writeLong(this.mSsid);
            dest.writeString(this.mCourseName);
            dest.writeLong(this.mLessonId);
        }

        protected ChannelParams(Parcel in) {
            this.mSid = in.readLong();
            this.mSsid = in.readLong();
            this.mCourseName = in.readString();
            this.mLessonId = in.readLong();
        }

        public static final Parcelable.Creator<ChannelParams> CREATOR = new Parcelable.Creator<ChannelParams>() {
            @Override
            public ChannelParams createFromParcel(Parcel source) {
                return new ChannelParams(source);
            }

            @Override
            public ChannelParams[] newArray(int size) {
                return new ChannelParams[size];
            }
        };
    }
}
