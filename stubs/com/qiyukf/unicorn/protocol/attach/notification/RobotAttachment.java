// Stand-in for the unserved Qiyu customer-service SDK: a robot's answer, with its choices and the user's vote
// (evaluate type 2 = useful, 3 = useless, 0 = none asked).
package com.qiyukf.unicorn.protocol.attach.notification;

import android.content.Context;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.model.RobotOption;

import java.util.List;

public class RobotAttachment extends CustomAttachment {
    @AttachTag("title")
    private String title;
    @AttachTag("footer")
    private String footerText;
    @AttachTag("evaluate")
    private int evaluateType;
    @AttachTag("serviceId")
    private long serviceId;
    @AttachTag("remarkHint")
    private String hint;
    @AttachTag("remark")
    private String remark;
    @AttachTag("headerType")
    private int headerType;
    private List<RobotOption> options;

    public String getTitle() { return title; }
    public List<RobotOption> getOptions() { return options; }
    public String getFooterText() { return footerText; }
    public boolean hasFooterLink() { return footerText != null && footerText.contains("<a"); }
    public int getHeaderType() { return headerType; }
    public int getEvaluateType() { return evaluateType; }
    public void setEvaluateType(int evaluateType) { this.evaluateType = evaluateType; }
    public long getServiceId() { return serviceId; }

    /** A remark may follow a vote when the service gave a hint for it. */
    public boolean canRemark() { return hint != null; }
    public String getHint(Context context) { return hint; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
