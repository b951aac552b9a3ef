/*
 * Opens a live room for one lesson and computes the time windows around a lesson's start and end.
 * A caller builds the helper with a context and lesson identifiers, then calls joinChannel.
 * joinChannel checks the ids, shows a progress dialog and loads a UdbToken asynchronously; when a
 * token arrives, enterChannel launches TikuLiveActivity. The static window methods shift a given
 * start or end time by fixed offsets, and the nested ChannelParams carries the same four
 * identifiers across a Parcel.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.activity.TikuLiveActivity;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.UdbToken;
import com.android.tiku.architect.net.request.base.IEnvironment;

public class ChannelHelper{

    /**
     * Offsets are in milliseconds: 1000 * 60 * 60 * 2 is 7,200,000, so a lesson starting at 10:00
     * opens its entry window at 08:00.
     */
    private static final long ENTER_CHANNEL_BEFORE_TIME = 1000 * 60 * 60 * 2; // 进入开课前两小时
    private static final long ENTER_CHANNEL_AFTER_TIME = 1000 * 60 * 60; // 进入结束后一小时

    /**
     * 1000 * 60 * 30 is 1,800,000 ms, half an hour before the start, a shorter lead than the two
     * hours used for entering.
     */
    private static final long AUDITORIUM_CHANNEL_BEFORE_TIME = 1000 * 60 * 30; // 观看开课前30min
    private static final long AUDITORIUM_CHANNEL_AFTER_TIME = 1000 * 60 * 60; // 观看结束后一小时

    private Context mContext;
    private long mSid;
    private long mSsid;
    private String mCourseName;
    private long mLessonId;

    public ChannelHelper(Context context, long sid, long ssid, String courseName, long lessonId) {
        this.mContext = context;
        this.mSid = sid;
        this.mSsid = ssid;
        this.mCourseName = courseName;
        this.mLessonId = lessonId;
    }

    /**
     * 进入直播间
     */
    public void joinChannel(boolean isFinishPrevActivity) {
        // Either id at zero or below stops here, before any dialog is shown or load is started, so
        // there is nothing to dismiss; the caller's activity is still finished when that was
        // requested.
        if (mSid <= 0 || mSsid <= 0) {
            if (mContext instanceof Activity && !((Activity) mContext).isFinishing() && isFinishPrevActivity){
                ((Activity)mContext).finish();
            }
            LogUtils.w(this, "sid or ssid is error!");
            return;
        }

        // Shown before the load and dismissed in both callbacks, so every path after this point
        // closes it.
        ProgressDialogUtil.showProgressDialog(mContext);

        CommonDataLoader.getInstance().loadUdbToken(mContext, new IEnvironment() {
            @Override
            public String getEnvironmentTag() {
                return "tag_channel_helper";
            }
        }, new IBaseLoadHandler<UdbToken>() {
            @Override
            public void onDataBack(UdbToken data) {
                ProgressDialogUtil.dismissProgressDialog();
                // A null token skips the launch but still dismisses the dialog and finishes the
                // activity.
                if (data != null) {
                    enterChannel(data);
                }
                // Finishing comes after enterChannel has started the live activity, and only when
                // the context is an Activity that is not already finishing.
                if (mContext instanceof Activity && !((Activity) mContext).isFinishing() && isFinishPrevActivity){
                    ((Activity)mContext).finish();
                }
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                ProgressDialogUtil.dismissProgressDialog();
                if (mContext instanceof Activity && !((Activity) mContext).isFinishing() && isFinishPrevActivity){
                    ((Activity)mContext).finish();
                }
                LogUtils.e(this, dataFailType.toString());
            }
        });
    }

    /**
     * Same as joinChannel(false), so the calling activity stays open.
     */
    public void joinChannel() {
        joinChannel(false);
    }

    /**
     * 进入直播间
     */
    private void enterChannel(UdbToken data) {
        // The passport and app id are read from the context at launch time rather than stored on
        // the helper.
        String userPassport = UserHelper.getUserPassport(mContext);
        String appId = Manifest.getAppId(mContext);
        TikuLiveActivity.start(mContext, mSid, mSsid, mCourseName, userPassport, Constants.ENTER_CHANNEL_SOURCE, appId, 99, mLessonId);
    }

    /**
     * Subtracts two hours: a start of 36,000,000 ms returns 28,800,000.
     */
    public static long getLiveStartTime(long startTime) {
        return startTime - ENTER_CHANNEL_BEFORE_TIME;
    }

    /**
     * Adds one hour after the end: an end of 36,000,000 ms returns 39,600,000.
     */
    public static long getLiveEndTime(long endTime) {
        return endTime + ENTER_CHANNEL_AFTER_TIME;
    }

    public static long getAuditoriumStartTime(long startTime) {
        return startTime - AUDITORIUM_CHANNEL_BEFORE_TIME;
    }

    public static long getAuditoriumEndTime(long endTime) {
        return endTime + AUDITORIUM_CHANNEL_AFTER_TIME;
    }

    /**
     * Holds the same sid, ssid, course name and lesson id as the helper so they can travel in an
     * Intent or Bundle.
     */
    public static class ChannelParams implements Parcelable {

        public long mSid;
        public long mSsid;
        public String mCourseName;
        public long mLessonId;

        public ChannelParams(long sid, long ssid, String courseName, long lessonId){
            this.mSid = sid;
            this.mSsid = ssid;
            this.mCourseName = courseName;
            this.mLessonId = lessonId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Parcel constructor below (long, long, string, long);
            // changing one without the other shifts every later field.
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

        /**
         * Android looks up this static CREATOR field to rebuild instances from a Parcel.
         */
        public static final Creator<ChannelParams> CREATOR = new Creator<ChannelParams>() {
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
