/*
 * Holds no copy of the message. It fetches the user's whole message list again and shows the entry
 * whose id matches the one passed to start, so the view stays blank until the reply arrives.
 */
package com.lorlanex.android.tiku.msgcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.msgcenter.HQMessage;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** One message of the message centre: its title and text, found by id among the user's messages. */
public class MessageDetailActivity extends BaseActivity {

    public static void start(Context context, long id) {
        context.startActivity(new Intent(context, MessageDetailActivity.class).putExtra("extra_message_id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        setContentView(view);
        // A missing extra reads as 0; an id that no message has leaves the view blank.
        long id = getIntent().getLongExtra("extra_message_id", 0);
        // On failure the error's message replaces the text.
        DataApiFactory.getInstance().getMessageApi()
                .getMessageList(UserHelper.getUserId(this), UserHelper.getUserPassport(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res != null && res.data != null) {
                        for (HQMessage message : res.data) {
                            if (message.id == id) {
                                // Title, a blank line, then the body; a null body leaves the title
                                // alone.
                                view.setText(message.title + "\n\n" + (message.body == null ? "" : message.body));
                            }
                        }
                    }
                }, e -> view.setText(e.getMessage()));
    }
}
