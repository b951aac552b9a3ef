/*
 * Wraps the session-bridge system message, which holds a client introduction under
 * "clientIntroduce" and a list of welcome lines under "welcome". isShowWelcome is a local display
 * flag kept outside the body and starts as true.
 */
package com.sytenix.oslib.model.message.content;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 系统消息,会话信息
 */
public class ChatBridgeMessage extends OnlineServiceMessage {
    private static final String CLIENT_INTRODUCE = "clientIntroduce";
    private static final String WELCOME = "welcome";
    private boolean isShowWelcome = true;

    public ChatBridgeMessage(String content) {
        super(content);
    }

    /**
     * Called to indicate this message is empty or contains a empty value.
     *
     * @return True if the message is empty.
     */
    public boolean isEmpty() {
        // The message counts as empty only when both parts are absent. For example, an
        // introduction of "null" with an empty welcome list gives true, while one welcome entry
        // with no introduction gives false.
        List<String> welcome = getWelcome();
        String clientIntroduce = getClientIntroduce();
        // The four-letter text "null" is treated the same as a missing introduction.
        if ("null".equals(clientIntroduce)) {
            clientIntroduce = null;
        }
        return TextUtils.isEmpty(clientIntroduce) && (welcome == null || welcome.size() == 0);
    }

    public ChatBridgeMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    public String getClientIntroduce() {
        return getString(CLIENT_INTRODUCE);
    }

    public List<String> getWelcome() {
        return getStringArray(WELCOME);
    }

    public boolean isShowWelcome() {
        return isShowWelcome;
    }

    public void setShowWelcome(boolean showWelcome) {
        isShowWelcome = showWelcome;
    }
}
