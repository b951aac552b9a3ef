/*
 * Gives other modules the current examination id, read with a Context.
 */
package com.lorlanex.android.service.exam;

import android.content.Context;

public interface IExamService {
    String getExaminationId(Context context);
}
