/*
 * Holds two primitive ids, each zero until it is set.
 */
package com.android.tiku.architect.model.wrapper;

public class SubmitHomework
{
    public long user_homework_id;
    public long homeworkId;
}
