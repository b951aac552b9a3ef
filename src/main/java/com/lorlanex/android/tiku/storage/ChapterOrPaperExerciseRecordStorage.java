/*
 * Keeps each unfinished exercise as one Gson string in a single private preferences file, keyed by
 * user, kind and chapter or paper id joined with underscores. save and delete build the key from
 * the record's own fields, so saving a record again with new progress overwrites the old entry.
 * getExerciseRecord reads one key back, query adds a check on the box, and getRecords scans every
 * key for a user-and-kind prefix. Writes use apply, so the in-memory preferences change at once
 * and the disk write follows in the background.
 */
package com.lorlanex.android.tiku.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorlanex.android.tiku.common.base.AbsApp;
import com.lorlanex.android.tiku.storage.bean.ChapterOrPaperExerciseRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The unfinished chapter and paper exercises on this device, one a (user, kind, chapter or paper),
 * each kept as JSON in its own preferences file.
 */
public class ChapterOrPaperExerciseRecordStorage {
    private static final ChapterOrPaperExerciseRecordStorage INSTANCE = new ChapterOrPaperExerciseRecordStorage();
    private final Gson gson = new Gson();

    public static ChapterOrPaperExerciseRecordStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AbsApp.getApp().getSharedPreferences("chapter_or_paper_exercise_records", Context.MODE_PRIVATE);
    }

    /**
     * For user "7", kind "0" and chapter "15" the key is "7_0_15"; a null part is written as
     * "null".
     */
    private static String key(String userId, String type, String id) {
        return userId + "_" + type + "_" + id;
    }

    public void save(ChapterOrPaperExerciseRecord record) {
        prefs().edit().putString(key(record.getUserId(), record.getType(), record.getChapterIdOrPaperId()),
                gson.toJson(record)).apply();
    }

    public void delete(ChapterOrPaperExerciseRecord record) {
        prefs().edit().remove(key(record.getUserId(), record.getType(), record.getChapterIdOrPaperId())).apply();
    }

    /** The user's record of that kind and id, null if none. */
    public ChapterOrPaperExerciseRecord getExerciseRecord(String userId, String type, String id) {
        String json = prefs().getString(key(userId, type, id), null);
        return json == null ? null : gson.fromJson(json, ChapterOrPaperExerciseRecord.class);
    }

    /** As getExerciseRecord, when the record was made in that box; else null. */
    public ChapterOrPaperExerciseRecord query(String userId, String boxId, String type, String id) {
        ChapterOrPaperExerciseRecord record = getExerciseRecord(userId, type, id);
        // A record saved while another box was chosen is reported as absent, and a record with a
        // null box id never matches.
        return record != null && boxId.equals(record.getBoxId()) ? record : null;
    }

    /** All of the user's records of that kind. */
    public List<ChapterOrPaperExerciseRecord> getRecords(String userId, String type) {
        List<ChapterOrPaperExerciseRecord> records = new ArrayList<>();
        String prefix = userId + "_" + type + "_";
        // getAll's keys come in no fixed order, so the returned list has no set order either.
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(prefix)) {
                records.add(gson.fromJson(prefs().getString(key, null), ChapterOrPaperExerciseRecord.class));
            }
        }
        return records;
    }
}
