// Stand-in for the unserved Qiyu customer-service SDK: the staff categories offered, and whether one was picked.
package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.model.SelectionOption;

import java.util.List;

public class SelectionAttachment extends CustomAttachment {
    @AttachTag("label")
    private String title;
    @AttachTag("shown")
    private boolean shown;
    @AttachTag("answered")
    private boolean answered;
    private List<SelectionOption> options;

    public String getTitle() { return title; }
    public List<SelectionOption> getOptions() { return options; }
    public boolean isSelectable() { return !answered; }
    public boolean isAnswered() { return answered || shown; }
    public void markShown() { shown = true; }
    public void markAnswered() { answered = true; }
}
