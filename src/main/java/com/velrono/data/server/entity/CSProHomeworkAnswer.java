/*
 * Carries one homework answer together with the permutation index it was given under. The index is
 * read from the "permutation_index" JSON key, and the base fields are set through the parent
 * constructor.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CSProHomeworkAnswer extends HomeworkAnswer {

    @SerializedName("permutation_index")
    private int mPermutationIndex;

    /**
     * Sets only the permutation index; the parent's fields are left to whatever its no-argument
     * constructor gives them.
     */
    public CSProHomeworkAnswer(int permutation_index) {
        mPermutationIndex = permutation_index;
    }

    public CSProHomeworkAnswer(long hwid, long qid, List<String> answers, int permutation_index) {
        super(hwid, qid, answers);
        mPermutationIndex = permutation_index;
    }

    public int getPermutationIndex() {
        return mPermutationIndex;
    }

    public void setPermutationIndex(int permutationIndex) {
        mPermutationIndex = permutationIndex;
    }
}
