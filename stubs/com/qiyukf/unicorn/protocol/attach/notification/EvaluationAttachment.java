// Stand-in for the unserved Qiyu customer-service SDK: a request to rate the session, with the user's draft
// (score -1 = none; resolved 1 = solved, 2 = unsolved).
package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.protocol.attach.option.EvaluationConfig;

import java.util.List;

public class EvaluationAttachment extends CustomAttachment {
    @AttachTag("sessionid")
    private long sessionId;
    @AttachTag("score")
    private int score = -1;
    @AttachTag("remark")
    private String remark;
    @AttachTag("resolved")
    private int resolved;
    @AttachTag("evaluated")
    private boolean evaluated;
    @AttachTag("canceled")
    private boolean canceled;
    @AttachTag("expired")
    private boolean expired;
    private List<String> tagList;
    private EvaluationConfig evaluationConfig;

    public long getSessionId() { return sessionId; }
    public EvaluationConfig getEvaluationConfig() { return evaluationConfig; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public List<String> getTagList() { return tagList; }
    public void setTagList(List<String> tagList) { this.tagList = tagList; }
    public int getResolved() { return resolved; }
    public void setResolved(int resolved) { this.resolved = resolved; }
    public boolean isEvaluated() { return evaluated; }
    public void markEvaluated() { evaluated = true; }
    public boolean isCanceled() { return canceled; }
    public void markCanceled() { canceled = true; }
    public boolean isExpired() { return expired; }
}
