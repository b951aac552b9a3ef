/*
 * Keeps a floating window alive while the user is outside the classroom screen and brings them
 * back when asked. onStartCommand reads the launcher object from the intent. For
 * ACTION_SERVICE_TYPE, it shows the FollowTouchView at once if overlay permission exists, and
 * otherwise polls through the main-thread handler until permission is granted. showFollowView
 * builds the view from the launcher's room, lesson, debug and org values, and its callbacks either
 * reopen EduActivity or stop the service. onDestroy stops polling and tears the view down, so
 * stopSelf is how the window gets closed.
 */
package com.zaltenex.edu.module.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zaltenex.edu.EduActivity;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.module.floatwindow.view.FollowTouchView;
import com.zaltenex.ghost.utils.PermissionUtils;
import com.zaltenex.ghost.utils.RomUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class FloatWindowService extends Service {

    public static final String TAG = "FloatWindowService";

    public static final String ACTION_SERVICE_TYPE = "action_service_type";
    public static final String ACTION_STOP_SERVICE_TYPE = "action_stop_service_type";
    public static final int MSG_WAIT_PERMISSION = 0x2001;

    private FloatWindowBinder binder = new FloatWindowBinder();

    private EduLauncher launcher;
    private FollowTouchView followView;

    /**
     * Runs on the main looper so showFollowView builds the window on the UI thread. While
     * permission is missing, it re-queues itself every 500 ms with no limit, and only showing the
     * view, releaseFollowView or onDestroy ends the loop.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAIT_PERMISSION: {
                    if (PermissionUtils.hasFloatWindowPermission(getApplicationContext())) {
                        // Drops any duplicate queued polls before showing, so the view is built
                        // once.
                        handler.removeMessages(MSG_WAIT_PERMISSION);
                        showFollowView();
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_WAIT_PERMISSION, 500);
                    }
                    break;
                }
                default: {
                    Log.v(TAG, "defalut");
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        releaseFollowView();
        super.onDestroy();
    }

    private void releaseFollowView() {
        if (handler != null) {
            // Clears pending polls so a late poll cannot recreate the view after release.
            handler.removeMessages(MSG_WAIT_PERMISSION);
        }

        if (followView != null) {
            followView.hide();
            followView.destroy();
            // Nulling the field makes a second release a no-op.
            followView = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        if (intent != null) {
            launcher = (EduLauncher)intent.getSerializableExtra("KEY_LAUNCHER");
            // Without a launcher there are no room or lesson ids to build the view from, so the
            // service stops itself.
            if (launcher == null) {
                stopSelf();
                return START_STICKY;
            }

            String action = intent.getAction();
            switch (action) {
                case ACTION_SERVICE_TYPE: {
                    if (PermissionUtils.hasFloatWindowPermission(getApplicationContext())) {
                        showFollowView();
                    } else {
                        // On ROMs flagged by RomUtils, the first check waits 1000 ms; elsewhere it
                        // runs immediately, and later retries use the 500 ms interval.
                        if (RomUtils.needsPermissionDelay()) {
                            handler.sendEmptyMessageDelayed(MSG_WAIT_PERMISSION,1000);
                        } else {
                            handler.sendEmptyMessage(MSG_WAIT_PERMISSION);
                        }
                    }
                    break;
                }
                default: {
                    Log.v(TAG, "defalut");
                    break;
                }
            }
        }
        return START_STICKY;
    }

    private void showFollowView() {
        // Releases any earlier view so repeated start commands never leave two floating windows.
        releaseFollowView();

        followView = new FollowTouchView(this,
                launcher.getRoomId(),
                launcher.getLessonId(),
                launcher.getDebugEnable(),
                launcher.getOrgId(),
                new FollowTouchView.ServiceCallback() {
            @Override
            public void onBackToRoom() {
                if (launcher != null) {
                    // Stopping the service leads to onDestroy, which removes the floating view
                    // once the activity takes over.
                    stopSelf();

                    final Intent intent = new Intent(getBaseContext(), EduActivity.class);
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("KEY_LAUNCHER", launcher);
                    getApplication().startActivity(intent);
                } else {
                    Toast.makeText(getBaseContext(), "参数错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClose() {
                stopSelf();
            }
        });
        followView.show();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Lets bound clients reach the running service instance directly.
     */
    public class FloatWindowBinder extends Binder {
        public FloatWindowService getService() {
            return FloatWindowService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
