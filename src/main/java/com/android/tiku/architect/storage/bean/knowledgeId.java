/*
 * Value object pairing a knowledge id with its chapter id: equal, and hashing alike, only when
 * both ids match.
 */
package com.android.tiku.architect.storage.bean;

/**
 * A knowledge point id with the chapter it was found under.
 */
public class knowledgeId {
    private Long id;
    private Long chapterId;

    public knowledgeId(Long id, Long chapterId) {
        this.id = id;
        this.chapterId = chapterId;
    }

    public Long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof knowledgeId)) return false;
        knowledgeId k = (knowledgeId) o;
        // Objects.equals lets null ids compare, so (null, 5) equals (null, 5), while (7, 5) and
        // (7, 6) stay distinct.
        return java.util.Objects.equals(id, k.id) && java.util.Objects.equals(chapterId, k.chapterId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, chapterId);
    }
}
