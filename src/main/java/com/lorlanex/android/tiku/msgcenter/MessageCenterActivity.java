package com.lorlanex.android.tiku.msgcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.platform.BaseActivity;

/** The message centre (消息中心), reached from the Me tab and the /messageCenter route. */
public class MessageCenterActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("消息中心");
        setContentView(view);
    }
}
