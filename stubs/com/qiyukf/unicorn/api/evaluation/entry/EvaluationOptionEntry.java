// Stand-in for the unserved Qiyu customer-service SDK: one level of a satisfaction rating (name, score, tags).
package com.qiyukf.unicorn.api.evaluation.entry;

import java.util.ArrayList;
import java.util.List;

public class EvaluationOptionEntry {
    private final String name;
    private final int value;
    private final List<String> tagList = new ArrayList<>();

    public EvaluationOptionEntry(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public int getValue() { return value; }
    public List<String> getTagList() { return tagList; }

    /** 1 = at least one tag must be picked. */
    public int getTagRequired() { return 0; }

    /** 1 = a remark must be written. */
    public int getRemarkRequired() { return 0; }
}
