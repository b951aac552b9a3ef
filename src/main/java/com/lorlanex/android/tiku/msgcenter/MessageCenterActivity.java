/*
 * Builds a ListView in code and loads the user's messages once, in onCreate, on the io scheduler.
 * Each message is appended to messages and its title to the adapter in the same order, so a row's
 * position indexes its message. A tap routes by bodyType, then marks the message read both on the
 * object and through MyIntentService.
 */
package com.lorlanex.android.tiku.msgcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.tiku.service.MyIntentService;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.msgcenter.HQMessage;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The message centre (消息中心): the user's messages by title. A message with a text (bodyType 1)
 * opens its detail, one with a link (2, 3) opens what the link names, as the home screen's pop-up does;
 * either way the message is marked read.
 */
public class MessageCenterActivity extends BaseActivity {
    /**
     * Runs parallel to the adapter's titles; both lists only grow, and only in the load callback.
     */
    private final List<HQMessage> messages = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息中心");
        ListView list = new ListView(this);
        // The adapter holds titles alone; the messages list keeps the rest of each message.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            HQMessage message = messages.get(position);
            if (message.bodyType == 1) {
                MessageDetailActivity.start(this, message.id);
            } else if (message.bodyType == 2 || message.bodyType == 3) {
                AppRedirecter.redirect(this, message.body, null, "消息中心页", "消息详情", null);
            }
            // Marked read whatever the bodyType, even one that opens nothing.
            message.setReaded();
            // The service takes the id as text.
            MyIntentService.markMessageRead(this, String.valueOf(message.id));
        });
        setContentView(list);
        // The load runs once per onCreate; a failure is swallowed and leaves the list empty with
        // no message shown.
        DataApiFactory.getInstance().getMessageApi()
                .getMessageList(UserHelper.getUserId(this), UserHelper.getUserPassport(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res != null && res.data != null) {
                        messages.addAll(res.data);
                        for (HQMessage message : res.data) {
                            adapter.add(message.title);
                        }
                    }
                }, e -> { });
    }
}
