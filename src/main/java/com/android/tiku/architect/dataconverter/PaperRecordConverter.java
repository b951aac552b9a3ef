/*
 * Static helpers over paper records: one joins the distinct paper ids of a record list in
 * first-seen order, the other finds the PaperInfo with a given id and combines its fields with the
 * caller's subject, grade, time and record id into a PaperRecordItem.
 */
package com.android.tiku.architect.dataconverter;

import com.android.tiku.architect.model.PaperInfo;
import com.android.tiku.architect.model.PaperRecord;
import com.android.tiku.architect.storage.bean.PaperRecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析试卷id及相关信息
 */
public class PaperRecordConverter {


    /**
     * 从试卷记录列表生成去重后的id字符串(90750,...)
     */
    public static String joinPaperIds(List<PaperRecord> list) {
        List<Integer> idRecorder = new ArrayList<>();
        StringBuilder sbPaperId = new StringBuilder();
        for (PaperRecord paper : list) {
            // Duplicates are found with a linear contains, so records with ids 5, 3, 5 give 5,3.
            if (!idRecorder.contains(paper.paper_id)) {  // 去重
                sbPaperId.append(paper.paper_id);
                sbPaperId.append(",");
                idRecorder.add(paper.paper_id);
            }
        }

        String toGetPaperContent = "";
        if (sbPaperId.length() > 0) {
            toGetPaperContent = sbPaperId.substring(0, sbPaperId.length() - 1);
        }
        return toGetPaperContent;
    }


    public static PaperRecordItem findRecordItem(List<PaperInfo> infoList, String paperId, long answerTime, String subject, String grade, long
            recordId) {
        PaperRecordItem item = null;

        // Returns the item for the first id match, or null when none matches; every paperInfo.id
        // must be non-null for equals.
        for (PaperInfo paperInfo : infoList) {
            if (paperInfo.id.equals(paperId)) {
                item = new PaperRecordItem(paperInfo.title, recordId, paperInfo.id, paperInfo.type, subject, grade, answerTime);
                break;
            }
        }
        return item;
    }
}
