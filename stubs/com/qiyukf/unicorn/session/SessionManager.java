// Stand-in for the unserved Qiyu customer-service SDK: the state of the sessions with the service. No service can
// be had here, so no session is open (ids 0), no staff or robot answers, and a rating is kept on this device.
package com.qiyukf.unicorn.session;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.model.SelectionOption;
import com.qiyukf.unicorn.protocol.attach.notification.EvaluationAttachment;
import com.qiyukf.unicorn.protocol.attach.option.EvaluationConfig;

import java.util.List;

public class SessionManager {
    public static class Evaluator {
        public void evaluate(IMMessage message, int score, String remark, List<String> tags, String name, int resolved,
                             RequestCallback<Void> callback) {
            if (message.getAttachment() instanceof EvaluationAttachment) {
                EvaluationAttachment a = (EvaluationAttachment) message.getAttachment();
                a.setScore(score);
                a.setRemark(remark);
                a.setTagList(tags);
                a.setResolved(resolved);
                a.markEvaluated();
                NIMClient.getService(MsgService.class).updateMessage(message, true);
            }
            callback.onSuccess(null);
        }
    }

    private final Evaluator evaluator = new Evaluator();

    public static EvaluationConfig getEvaluationConfig(String sessionId) { return new EvaluationConfig(); }
    public Evaluator getEvaluator() { return evaluator; }
    public long getSessionId(String sessionId) { return 0; }
    public long getServiceId(String sessionId) { return 0; }
    public long getLastServiceId(String sessionId) { return 0; }

    /** 1 = the robot takes structured questions. */
    public int getRobotType(String sessionId) { return 0; }

    public void requestStaff(String sessionId, boolean human, SelectionOption option, int code) {
    }
}
