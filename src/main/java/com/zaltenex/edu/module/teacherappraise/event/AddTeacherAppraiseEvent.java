package com.zaltenex.edu.module.teacherappraise.event;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * The student appraised the teacher.
 */
public class AddTeacherAppraiseEvent extends BaseEvent {
}
