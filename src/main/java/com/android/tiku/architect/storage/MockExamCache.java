/*
 * Holds a list of paper, exam and second category id triples that Gson turns into JSON, and tells
 * whether a given mock exam already appears in it.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.data.base.IJsonable;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MockExamCache implements IJsonable{
    /**
     * Because this field is static, Gson skips it, so writeJson outputs only cacheModels.
     */
    private static Gson gson = new Gson();
    public List<CacheModel> cacheModels = new ArrayList<>();

    public static class CacheModel{
        public long paperId;
        public long examId;
        public long secondCategoryId;
    }

    public boolean containsExam(TenThousandExamModel.MockExam exam){
        for (CacheModel model : cacheModels){
            // An entry matches only when all three ids equal the exam's id, second_category and
            // paper_id; the scan is linear.
            if (model.examId == exam.id && model.secondCategoryId == exam.second_category && model.paperId == exam.paper_id){
                return true;
            }
        }
        return false;
    }

    @Override
    public String writeJson() {
        return gson.toJson(this);
    }
}
