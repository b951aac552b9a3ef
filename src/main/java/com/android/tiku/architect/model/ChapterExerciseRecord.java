/*
 * Carries one page of exercise records; total can exceed the list's size, since it counts every
 * record while list holds only this page.
 */
package com.android.tiku.architect.model;

import com.android.tiku.architect.storage.bean.ChapterExerciseRecordDetail;

import java.util.List;

/**
 * A page of the user's chapter exercise records: the records and how many there are in all.
 */
public class ChapterExerciseRecord {
    private int total;
    private List<ChapterExerciseRecordDetail> list;

    public int getTotal() {
        return total;
    }

    public List<ChapterExerciseRecordDetail> getList() {
        return list;
    }
}
