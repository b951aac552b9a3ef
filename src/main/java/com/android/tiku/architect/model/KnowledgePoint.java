/*
 * Serializable knowledge point attached to a question, with a name, ids and a correct-answer
 * percentage.
 */
package com.android.tiku.architect.model;

import java.io.Serializable;

public class KnowledgePoint implements Serializable {
    public String name;
    public long knowledge_id;
    public long id;
    public long question_id;
    public int right_percent;

    /**
     * Computed in long arithmetic as Integer.MAX_VALUE minus knowledge_id; for example
     * knowledge_id 7 gives 2147483640. getOriginalKnowledgeId returns the raw value.
     */
    public long getUniKnowledgeId() {
        return Integer.MAX_VALUE - knowledge_id;
    }

    public long getOriginalKnowledgeId(){
        return knowledge_id;
    }
}
