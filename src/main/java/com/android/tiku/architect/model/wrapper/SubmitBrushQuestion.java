/*
 * Holds one user_homework_id as a boxed Long, so it can be null.
 */
package com.android.tiku.architect.model.wrapper;

public class SubmitBrushQuestion {
    public Long user_homework_id;
}
