/*
 * Carries one QualityLevel, fixed at construction and only read back afterwards; the constructor
 * takes it as given, null included.
 */
package com.zaltenex.liveclass.module.videoquality.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;

public class ChangeVideoQualityEvent extends BaseEvent {
    private QualityLevel level;

    public ChangeVideoQualityEvent(QualityLevel level) {
        this.level = level;
    }

    public QualityLevel getLevel() {
        return level;
    }
}
