/*
 * Carries the uid list as given. It is not copied, so the sender's later changes show through
 * getUids.
 */
package com.zaltenex.edu.component.handup.message;

import com.zaltenex.edu.base.event.BaseEvent;
import java.util.List;

/**
 * The students whose hands are up now.
 */
public class OnHandUpStudentChangedEvent extends BaseEvent {
    private List<Long> uids;

    public OnHandUpStudentChangedEvent(List<Long> uids) {
        this.uids = uids;
    }

    public List<Long> getUids() {
        return uids;
    }
}
