/*
 * Holds one saved exercise for the record storage, which turns the whole object into JSON, so the
 * progress string ends up as JSON nested inside a JSON string. The owner, box, kind and id are
 * fixed at construction and form the storage key. Only the progress has a setter, so the same
 * record can be saved again in place.
 */
package com.lorlanex.android.tiku.storage.bean;

/**
 * A chapter or paper exercise left unfinished, kept on the device: whose it is, the box, the kind
 * ("0" a chapter, else the paper type), the chapter or paper id and the saved progress as JSON.
 */
public class ChapterOrPaperExerciseRecord {
    private String userId;
    private String boxId;
    private String type;
    private String chapterIdOrPaperId;
    private String recordJson;

    public ChapterOrPaperExerciseRecord(String userId, String boxId, String type, String chapterIdOrPaperId, String recordJson) {
        this.userId = userId;
        this.boxId = boxId;
        this.type = type;
        this.chapterIdOrPaperId = chapterIdOrPaperId;
        this.recordJson = recordJson;
    }

    public String getUserId() {
        return userId;
    }

    public String getBoxId() {
        return boxId;
    }

    public String getType() {
        return type;
    }

    public String getChapterIdOrPaperId() {
        return chapterIdOrPaperId;
    }

    /** The chapter or paper id as a number, 0 when it is not one. */
    public long getSafeChapterIdOrPaperId() {
        try {
            // "123" gives 123, while null, "", "p12" or a value beyond the long range all throw
            // NumberFormatException and fall to 0.
            return Long.parseLong(chapterIdOrPaperId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getRecordJson() {
        return recordJson;
    }

    public void setRecordJson(String recordJson) {
        this.recordJson = recordJson;
    }
}
