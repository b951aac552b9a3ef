/*
 * Builds a launch Intent that carries channel parameters, and on creation reads them back and
 * hands them to a ChannelHelper that joins the channel. When the extra is absent, onCreate does
 * nothing more than the base Activity setup.
 */
package com.android.tiku.architect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.tiku.architect.utils.ChannelHelper;

/**
 * 根据传入的直播房间参数加入频道的代理Activity
 */
public class TikuLiveActivityProxy extends Activity {

    /**
     * Extra key shared by createIntent and onCreate, so both sides must keep using this one
     * constant.
     */
    private static final String EKTRA_CHANNEL_PARAMS = "extra_channel_params";

    public static Intent createIntent(Context context, ChannelHelper.ChannelParams params) {
        Intent intent = new Intent(context, TikuLiveActivityProxy.class);
        // 传递直播房间参数
        intent.putExtra(EKTRA_CHANNEL_PARAMS, params);
        // NEW_TASK lets callers start this Intent from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ChannelHelper.ChannelParams params = intent.getParcelableExtra(EKTRA_CHANNEL_PARAMS);
        if (params != null) {
            ChannelHelper channelHelper = new ChannelHelper(this, params.mSid, params.mSsid, params.mCourseName, params.mLessonId);
            channelHelper.joinChannel(true);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
}
