/*
 * Entry points for the live channel screen. launch sends a router request for the /tikuLive path,
 * and createIntent builds an explicit intent to this activity; both carry the channel parameters
 * under extra_channel_params and start a new task. On creation the activity reads those parameters
 * back and joins the channel through ChannelHelper.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.utils.ChannelHelper;
import com.sankuai.waimai.router.common.DefaultUriRequest;

public class TikuLiveActivityProxy extends Activity {
    /**
     * The target is resolved through the router, so it is whatever is registered for /tikuLive
     * rather than a named class.
     */
    public static void launch(Context context, ChannelHelper.ChannelParams channelParams) {
        final DefaultUriRequest request = new DefaultUriRequest(context, "/tikuLive");
        request.putExtra("extra_channel_params", channelParams);
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    /**
     * Returns the intent without starting it; the caller decides when to launch.
     */
    public static Intent createIntent(Context context, ChannelHelper.ChannelParams channelParams) {
        Intent intent = new Intent(context, TikuLiveActivityProxy.class);
        intent.putExtra("extra_channel_params", channelParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ChannelHelper.ChannelParams channelParams = (ChannelHelper.ChannelParams) intent.getParcelableExtra("extra_channel_params");
        // Without the extra, no channel is joined.
        if (channelParams != null) {
            ChannelHelper channelHelper = new ChannelHelper(this, channelParams.mSid, channelParams.mSsid, channelParams.mCourseName, channelParams.mLessonId);
            // The sid, ssid, course name and lesson id from the parameters are passed as they are,
            // and joinChannel always receives true.
            channelHelper.joinChannel(true);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
}
