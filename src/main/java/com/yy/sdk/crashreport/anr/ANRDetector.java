/*
 * Polls the system's list of processes in an error state to notice when the current process is
 * reported as not responding, and tells the listener once per such episode. The constructor starts
 * a dedicated HandlerThread. start() runs the first check on the caller's thread, and after that
 * each check reposts itself to that thread every 500 ms. Polling halts on a detection and resumes
 * only when start() is called again.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.List;

public class ANRDetector {
    private final static String TAG = "ANRDetector";

    static class ANRDetectTask implements Runnable {

        /**
         * Set on the first check that sees this process not responding and cleared on the first
         * check that no longer sees it. An ANR that stays listed across several polls is therefore
         * reported only once, even after polling is restarted.
         */
        private boolean mHasDetected = false;
        private Context mContext;
        private Handler mHandler;

        private ANRListener mListener;

        public ANRDetectTask(Context context, Handler handler, ANRListener listener) {
            this.mContext = context;
            mHandler = handler;
            mListener = listener;
        }

        @Override
        public void run() {
            if (!detectANR()) {
                scheduleNextANRDetect();
            } else {
                stop();
            }
        }

        private void scheduleNextANRDetect() {
            mHandler.postDelayed(this, 500);
        }

        public void stop() {
            // Removes any pending repost of this task, so after a detection no further check runs
            // until start() runs it again.
            mHandler.removeCallbacks(this);
        }

        private boolean detectANR() {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.ProcessErrorStateInfo> anrs = am.getProcessesInErrorState();

                if (  anrs != null  ){
                    for (ActivityManager.ProcessErrorStateInfo anrInfo : anrs) {
                        if (anrInfo.pid == android.os.Process.myPid()
                                && anrInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            // Already reported for this episode: return false so run() keeps
                            // polling, and leave the flag set until the entry disappears from the
                            // list.
                            if (!mHasDetected) {
                                mHasDetected = true;

                                Log.e(TAG, "process error: " + anrInfo.condition
                                        + ", pid: " + anrInfo.pid
                                        + ", name: " + anrInfo.processName + "msg: " + anrInfo.shortMsg);


                                if (mListener != null) {
                                    mListener.onANRDetected(anrInfo);
                                }
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }
            mHasDetected = false;
            return false;
        }
    }

    private ANRDetectTask mANRDetectTask;

    public interface ANRListener {
        void onANRDetected(ActivityManager.ProcessErrorStateInfo anrInfo);
    }

    public ANRDetector(Context context, ANRListener listener) {
        HandlerThread anrTh = new HandlerThread("ANRDetector");
        anrTh.start();
        Handler handler = new Handler(anrTh.getLooper());
        mANRDetectTask = new ANRDetectTask(context, handler, listener);
    }

    public void start() {
        mANRDetectTask.run();
    }
}
