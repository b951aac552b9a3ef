/*
 * Static checks on a paper type. isTypeSupportPaperAdvice delegates to isSupportSaveRecord, so
 * both accept exactly the same three PaperInfo constants, and editing that list changes both
 * answers.
 */
package com.lorlanex.android.tiku.data.histroyreal;

import com.android.tiku.architect.model.PaperInfo;
import com.lorlanex.android.platform.server.BaseRes;

/** What the paper types allow: past papers, simulated exams and the nationwide mock are scored papers. */
public class PaperListRes extends BaseRes {

    /** A scored paper: its report shows the score besides the accuracy, and the attempt is kept. */
    public static boolean isSupportSaveRecord(int paperType) {
        // Any other value, including an unknown type, gives false.
        return paperType == PaperInfo.PAPER_TYPE_LINIANZHENTI || paperType == PaperInfo.PAPER_TYPE_SUAM_EXAM
                || paperType == PaperInfo.PAPER_TYPE_WANREN_MOCK_EXAM;
    }

    /** The server gives study advice for the scored papers. */
    public static boolean isTypeSupportPaperAdvice(int paperType) {
        return isSupportSaveRecord(paperType);
    }
}
