/*
 * Periodically uploads how long a video lesson has been watched while the service is bound. A
 * VideoUploadMessage from the event bus supplies the TimeKeeper and lesson id and schedules a tick
 * on the service's Handler. Each tick sends the duration in seconds through CommonDataLoader and
 * queues the next tick 30 seconds later, until the service is destroyed. Bound clients reach the
 * instance through KeeperInner to change the lesson or force an immediate tick.
 */
package com.android.tiku.architect.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lorlanex.android.tiku.common.message.VideoUploadMessage;
import com.android.tiku.architect.common.ui.ijk.TimeKeeper;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import de.greenrobot.event.EventBus;

public class TimeKeeperService extends Service implements IEnvironment {

    private Handler handler;
    private final int tickWhat= 0;
    private final int tickDelay = 30 * 1000;
    private  TimeKeeper timeKeeper;
    private int lessonId;
    private boolean stopped = false;
    public TimeKeeperService() {
        // Created without a Looper argument, so the Handler runs ticks on the main thread, where
        // services are constructed.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == tickWhat){
                    // Without a keeper, or without a user who has a passport, the tick returns
                    // before rescheduling. The loop then stays stopped until setLessonId, tickNow
                    // or a new message starts it again.
                    if(timeKeeper == null || UserHelper.getUser(TimeKeeperService.this) == null || StringUtils.isEmpty(UserHelper.getUser(TimeKeeperService.this).getPassport())){
                        return;
                    }
                    Log.w("TimeKeeperService", "test_9  (int)mTimeKeeper.getDuration()=" + timeKeeper.getDuration());
                    // The cast binds before the division, so a duration of 95500 is sent as 95.
                    CommonDataLoader.getInstance().saveVideoLength(TimeKeeperService.this, TimeKeeperService.this, String.valueOf(lessonId), (int) timeKeeper.getDuration() / 1000, timeKeeper.getType(), new IBaseLoadHandler() {
                        @Override
                        public void onDataBack(Object data) {
                            if ("success".equals(((String) data).toLowerCase())) {
                                Log.w("TimeKeeperService", "test_7  上传进度成功");
                                // After a reported success the keeper's temporary duration is
                                // reset to 0.
                                timeKeeper.setTempDuration(0);
                            }
                        }

                        @Override
                        public void onDataFail(DataFailType dataFailType) {
                            Log.w("TimeKeeperService", "test_7  上传进度失败");
                        }
                    });
                    // onDestroy sets stopped so that no further tick is queued.
                    if (!stopped) {
                        handler.sendEmptyMessageDelayed(tickWhat, tickDelay);
                    }
                }
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onEventMainThread receive the keeper and lesson id; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new KeeperInner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler = null;
        stopped = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
    public void onEventMainThread(VideoUploadMessage videoUploadMessage) {
        switch (videoUploadMessage.type) {
            case VIDEO_ACTIVITY_PASS_DATA:
                Log.w("TimeKeeperService", "test_9  onEventMainThread VIDEO_ACTIVITY_PASS_DATA");
                timeKeeper = (TimeKeeper) videoUploadMessage.getExtra("timekeeper");
                lessonId = (int) videoUploadMessage.getExtra("lid");
                handler.sendEmptyMessageDelayed(tickWhat, tickDelay);
                break;
        }
    }

    public void setLessonId(int lId){
        lessonId = lId;
        // Pending ticks are removed first, so only one delayed tick is queued for the new lesson.
        handler.removeMessages(tickWhat);
        handler.sendEmptyMessageDelayed(tickWhat, tickDelay);
    }
    @Override
    public String getEnvironmentTag() {
        return TimeKeeperService.class.getName();
    }

    public void tickNow() {
        handler.sendEmptyMessage(tickWhat);
    }

    //custom class for return TimeKeeperService
    public class KeeperInner extends Binder{
        /**
         * Lets a client in the same process call setLessonId and tickNow directly.
         */
        public TimeKeeperService getService(){
            return TimeKeeperService.this;
        }
    }
}
