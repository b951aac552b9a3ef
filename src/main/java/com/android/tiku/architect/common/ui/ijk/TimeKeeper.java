/*
 * Accumulates how long a video has actually played by summing the differences between successive
 * playback positions read through OnVideoEvent, with counters seeded from a TimeKeeperBean.
 * mKeeperStartTime is the last position mark, and each flush adds (current position - mark) to the
 * session and total counters, then moves the mark. In network mode a connectivity receiver is
 * registered. While the network is down, flushing passes to a Handler that polls once a second and
 * counts only small forward steps. OnVideoEvent must be set before positions can be read, and
 * onDestory unregisters the receiver and stops polling.
 */
package com.android.tiku.architect.common.ui.ijk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.android.tiku.architect.storage.bean.TimeKeeperBean;
import com.android.tiku.architect.utils.connetion.NetUtils;

public class TimeKeeper {
    /**
     * Message code for the one-second polling step used while the network is down.
     */
    private final int UPDATA_TIME = 1;
    public static final int MODE_NATIVE_VIDEO = 1;
    public static final int MODE_NET_VIDEO = 2;
    private int mMode;
    private Context mContext;

    private long mKeeperStartTime;

    /**
     * Flushes elapsed time at each connectivity change, so time before the change is counted by
     * the matching path; broadcasts after onDestory are ignored.
     */
    public class ConnectionChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (finished) {
                return;
            }
            if (NetUtils.isNetConnected(context)) {
                // Cleared before flushing so updataDuration takes the inline path; polling then
                // stops because positions are read inline again.
                netDisconnected = false;
                updataDuration();
                mHandler.removeMessages(UPDATA_TIME);
            } else {
                // Flushed while the flag is still false, so time up to the disconnect is counted
                // inline before polling takes over one second later.
                updataDuration();
                netDisconnected = true;
                if (!mHandler.hasMessages(UPDATA_TIME)) {
                    mHandler.sendEmptyMessageDelayed(UPDATA_TIME, 1000);
                }
            }
        }
    }

    /**
     * @param mode    类型:1本地，2网络
     */
    public TimeKeeper(Context context, int mode, TimeKeeperBean bean) {
        this.mMode = mode;
        this.mContext = context;
        this.mTimeKeeperBean = bean;
        // Without a bean the mark and both counters start at zero.
        if (mTimeKeeperBean != null) {
            mKeeperStartTime = mTimeKeeperBean.getCurrent_position();
            mTempDuration = mTimeKeeperBean.getCurrent_time();
            mTotalDuration = mTimeKeeperBean.getTotal_play_time();
        }
        // Only network mode listens for connectivity, and the receiver stays registered until
        // onDestory.
        if (mMode == MODE_NET_VIDEO) {
            registerReceiver();
        }
    }

    /**
     * While disconnected in network mode, the flush is left to the polling Handler, which
     * reschedules itself; an immediate message is queued only if none is pending. Otherwise the
     * delta is added inline.
     */
    public void updataDuration() {
        if (mMode == MODE_NET_VIDEO && netDisconnected) {
            if (!mHandler.hasMessages(UPDATA_TIME)) {
                mHandler.sendEmptyMessage(UPDATA_TIME);
            }
        } else {
            updataDurationInner();
        }
    }

    /**
     * Converts milliseconds to whole seconds capped at 30, and negative results give 15: 12000
     * gives 12, 45000 gives 30, -1500 gives -1 and so 15, while -500 truncates to 0.
     */
    private long adjustDuration(long duration) {
        long result = duration / 1000;
        if (result < 0) {
            return 15;
        }
        return result > 30 ? 30 : result;
    }

    /**
     * Adds the full advance since the mark to both counters with no filtering, so a forward jump
     * counts unless resetStartTime moved the mark first.
     */
    private void updataDurationInner() {
        if (mOnVideoEvent == null) {
            return;
        }
        long end = mOnVideoEvent.getCurrentPosition();
        long temp = end - mKeeperStartTime;
        adjustDuration(temp);
        mTempDuration += temp;
        mTotalDuration += temp;
        if (mTimeKeeperBean != null) {
            mTimeKeeperBean.setCurrent_time(mTotalDuration);
        }
        mKeeperStartTime = mOnVideoEvent.getCurrentPosition();
    }

    public interface OnVideoEvent {
        long getCurrentPosition();
    }

    /**
     * Moves the mark, for example to a seek target, so the jump is not counted; throws if
     * OnVideoEvent has not been set yet.
     */
    public void resetStartTime(long currentPosition) {
        if (mOnVideoEvent == null) {
            throw new RuntimeException(
                    "the object of mVideoView inTimeKeeper is null!");
        }
        mKeeperStartTime = currentPosition;
    }

    /**
     * Subtracts from the session counter only; the total is untouched.
     */
    public void resetTempDuration(long mresetTime) {
        mTempDuration -= mresetTime;
    }

    public void setTempDuration(long mTempDuration) {
        this.mTempDuration = mTempDuration;
    }

    /**
     * Session time and lifetime total, in the same units as the playback positions.
     */
    private long mTempDuration;
    private long mTotalDuration;

    /**
     * 结束记录时间
     */
    public long getDuration() {
        // Flushes first so the returned session time includes playback up to now.
        updataDuration();
        return mTempDuration;
    }

    private ConnectionChangedReceiver mReceiver;

    /**
     * 注册网络变化监听
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new ConnectionChangedReceiver();
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    private boolean isCompleted;

    /**
     * Stops polling and flags completion so a running poll does not reschedule itself;
     * resetCompleted restarts polling if still disconnected.
     */
    public void completed() {
        if (mMode == MODE_NET_VIDEO && netDisconnected) {
            mHandler.removeMessages(UPDATA_TIME);
        }
        isCompleted = true;
    }

    public void resetCompleted() {
        if (mMode == MODE_NET_VIDEO && netDisconnected) {
            mHandler.sendEmptyMessage(UPDATA_TIME);
        }
        isCompleted = false;
    }

    private OnVideoEvent mOnVideoEvent;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this TimeKeeper.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATA_TIME:
                    if (mMode == MODE_NET_VIDEO) {
                        if (netDisconnected) {
                            if (mOnVideoEvent == null) {
                                return;
                            }
                            long end = mOnVideoEvent.getCurrentPosition();
                            long temp = end - mKeeperStartTime;
                            mKeeperStartTime = end;
                            // Only steps between 0 and 2000 exclusive count: with mark 10000,
                            // position 11000 adds 1000, while a jump to 50000 adds nothing but
                            // still moves the mark to 50000.
                            if (temp > 0 && temp < 2000) {
                                adjustDuration(temp);
                                mTempDuration += temp;
                                mTotalDuration += temp;
                                if (mTimeKeeperBean != null) {
                                    mTimeKeeperBean.setCurrent_time(mTempDuration);
                                    mTimeKeeperBean.setTotal_play_time(mTotalDuration);
                                }
                            }
                            // After completed the loop ends; otherwise it runs again in one
                            // second.
                            if (isCompleted) {
                                return;
                            }
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(UPDATA_TIME, 1000);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private boolean finished;

    /**
     * 销毁时调用，避免内存泄露
     */
    public void onDestory() {
        // Set first so that a broadcast delivered during teardown is ignored.
        finished = true;
        if (mReceiver != null && mMode == MODE_NET_VIDEO) {
            mContext.unregisterReceiver(mReceiver);
        }
        if (mContext != null) {
            mContext = null;
        }

        if (mOnVideoEvent != null) {
            mOnVideoEvent = null;
        }
        // Pending polls are removed so the Handler stops after teardown.
        if (mHandler.hasMessages(UPDATA_TIME)) {
            mHandler.removeMessages(UPDATA_TIME);
        }
    }

    /**
     * Stores the completion type in the bean; getType returns 0 when there is no bean.
     */
    public void setType(int type) {
        if (mTimeKeeperBean != null) {
            mTimeKeeperBean.setCompleted(type);
        }
    }

    public int getType() {
        if (mTimeKeeperBean != null) {
            return mTimeKeeperBean.getCompleted();
        } else {
            return 0;
        }
    }

    private boolean mSeeking;

    public void setSeeking(boolean seeking) {
        this.mSeeking = seeking;
    }

    public boolean getSeeking() {
        return mSeeking;
    }

    /**
     * Flushes, then writes session time, current position and total into the bean; OnVideoEvent
     * must be set because its position is read directly.
     */
    public TimeKeeperBean getTimeKeeperBean() {
        if (mTimeKeeperBean == null) {
            return null;
        } else {
            updataDuration();
            mTimeKeeperBean.setCurrent_time(mTempDuration);
            mTimeKeeperBean.setCurrent_position(mOnVideoEvent.getCurrentPosition());
            mTimeKeeperBean.setTotal_play_time(mTotalDuration);
            return mTimeKeeperBean;
        }
    }

    private TimeKeeperBean mTimeKeeperBean;

    public void setTimeKeeperBean(TimeKeeperBean timeKeeperBean) {
        if (timeKeeperBean == null) {
            return;
        } else {
            // A bean for the same lesson is ignored so the running counters are not replaced by
            // stored values.
            if (mTimeKeeperBean!=null&&timeKeeperBean.getLesson_id().equals(mTimeKeeperBean.getLesson_id())) {
                //相同课程，不走当前逻辑
                return;
            }
            // A new bean reseeds the mark and both counters and clears the seeking flag.
            this.mTimeKeeperBean = timeKeeperBean;
            mKeeperStartTime = mTimeKeeperBean.getCurrent_position();
            mTempDuration = mTimeKeeperBean.getCurrent_time();
            mTotalDuration = mTimeKeeperBean.getTotal_play_time();
            mSeeking = false;
        }
    }

    public void setOnVideoEvent(OnVideoEvent l) {
        this.mOnVideoEvent = l;
    }

    /**
     * Set only by the connectivity receiver; false until a disconnect is seen.
     */
    private boolean netDisconnected;

}
