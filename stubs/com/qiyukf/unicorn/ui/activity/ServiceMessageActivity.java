// Stand-in for the unserved Qiyu customer-service SDK: the chat screen, with the caller's card and the messages sent (kept on this device; no one answers).
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qiyukf.nim.uikit.common.adapter.BaseViewHolder;
import com.qiyukf.nim.uikit.common.adapter.HolderProvider;
import com.qiyukf.nim.uikit.session.module.messagelist.MessageAdapter;
import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.qiyukf.nimlib.message.MessageImpl;
import com.qiyukf.nimlib.message.MessageStore;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.message.model.CustomAttachment;

import java.util.Collections;
import java.util.List;

public class ServiceMessageActivity extends Activity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SOURCE = "source";

    private String sessionId;
    private List<IMMessage> messages;
    private MessageAdapter adapter;
    private ListView listView;

    public static void start(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceMessageActivity.class)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ysf_message_activity);
        ((TextView) findViewById(R.id.ysf_title_bar_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        sessionId = UnicornManager.getSessionId();
        messages = MessageStore.queryMessages(sessionId);
        adapter = new MessageAdapter(this, messages, new HolderProvider() {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public Class<? extends BaseViewHolder> viewHolderAtPosition(int position) {
                return MsgViewHolderFactory.getViewHolderByType(messages.get(position));
            }
        });
        adapter.updateTimeLabels(messages, true, true);
        listView = findViewById(R.id.ysf_message_list_view);
        listView.setAdapter(adapter);

        ConsultSource source = (ConsultSource) getIntent().getSerializableExtra(EXTRA_SOURCE);
        if (source != null && source.productDetail != null) {
            ProductDetail product = source.productDetail;
            IMMessage card = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Ysf, product);
            ((MessageImpl) card).setContent(product.getName());
            if (product.isShowAction() && !TextUtils.isEmpty(product.getActionText())) {
                card.setStatus(MsgStatusEnum.draft);
            } else {
                MessageStore.saveMessage((MessageImpl) card);
            }
            add(card);
        }

        final EditText input = findViewById(R.id.ysf_message_input);
        findViewById(R.id.ysf_message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                input.setText("");
                sendMessage(MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.Ysf, text));
            }
        });
    }

    /** The screen is its own service: a message sent is kept on this device and shown. */
    public ServiceMessageActivity getService() {
        return this;
    }

    public void sendMessage(IMMessage message) {
        if (message.getContent() == null && message.getAttachment() instanceof CustomAttachment) {
            ((MessageImpl) message).setContent(((CustomAttachment) message.getAttachment()).getContent(this));
        }
        MessageStore.saveMessage((MessageImpl) message);
        add(message);
    }

    /** No robot answers here. */
    public boolean checkBotAvailable() {
        return false;
    }

    public void onBotListShown() {
    }

    public void onRobotAnswerUseless() {
    }

    private void add(IMMessage message) {
        messages.add(message);
        adapter.updateTimeLabels(Collections.singletonList(message), false, true);
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }
}
