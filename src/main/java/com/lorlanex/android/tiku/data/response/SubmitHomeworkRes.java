/*
 * Adds one SubmitHomework payload, read from the public data field, to the status that BaseRes
 * already carries.
 */
package com.lorlanex.android.tiku.data.response;

import com.android.tiku.architect.model.wrapper.SubmitHomework;
import com.lorlanex.android.platform.server.BaseRes;

/** The reply of /tiku/submitHomework: the ids of the graded answer record. */
public class SubmitHomeworkRes extends BaseRes {
    public SubmitHomework data;
}
