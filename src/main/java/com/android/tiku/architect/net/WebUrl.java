/*
 * Builds every legacy request address by joining a service base, a versioned prefix and an
 * endpoint path. qbox covers the question-bank endpoints, kj the course and goods endpoints, and
 * the upgrade check uses its own base with no prefix. Each call reads the "app.server" system
 * property afresh, so setting it sends the next address built, for all three services, to that one
 * server.
 */
package com.android.tiku.architect.net;

/**
 * The addresses of the legacy requests: the question bank on exam-api.example (qbox_api/v1),
 * courses, goods and comments on kjapi.school.example (mobile/v2), the upgrade check on api.service.example.
 * The system property "app.server" (as in ApiFactory.host) points them all at a test's local server.
 */
public class WebUrl {
    /**
     * Created on first use; it holds no state, so every method returns the same address for the
     * same property value.
     */
    private static WebUrl instance;

    public static WebUrl getInstance() {
        if (instance == null) {
            instance = new WebUrl();
        }
        return instance;
    }

    private static String host(String base) {
        // The property replaces the whole base, so it needs a trailing "/" to join cleanly: set to
        // a base S, qbox("box/get_box_list") yields S followed by "qbox_api/v1/box/get_box_list".
        return System.getProperty("app.server", base);
    }

    private static String qbox(String path) {
        // Every question-bank address shares the "qbox_api/v1/" prefix between base and path.
        return host("https://exam-api.example/") + "qbox_api/v1/" + path;
    }

    private static String kj(String path) {
        // Course, goods, comment and order paths go under "mobile/v2/" instead.
        return host("https://kjapi.school.example/") + "mobile/v2/" + path;
    }

    public String getCheckUpgradeUrl() {
        // No version prefix here, unlike the qbox and kj addresses.
        return host("http://api.service.example/") + "upgrade/check";
    }

    /**
     * Several getters below return identical addresses (categories, box list, error removal);
     * changing one path leaves its twin on the old one.
     */
    public String getCategoriesUrl() {
        return qbox("category/get_categories");
    }

    /**
     * Same address as getCategoriesUrl.
     */
    public String getAllCategoriesUrl() {
        return qbox("category/get_categories");
    }

    public String getQuestionBoxUrl() {
        return qbox("box/get_box_list");
    }

    /**
     * Same address as getQuestionBoxUrl.
     */
    public String getQBoxListUrl() {
        return qbox("box/get_box_list");
    }

    public String getPermissionsUrl() {
        return qbox("box/get_permissions");
    }

    public String getPermissionByCourseIdsUrl() {
        return qbox("box/get_permissions_by_course_ids");
    }

    public String getChapterListUrl() {
        return qbox("pratice/get_chapter_list");
    }

    public String getKnowledgeByChapterIdUrl() {
        return qbox("pratice/get_knowledge_by_chapter_id");
    }

    public String getChapterListByKnowledgeIdsUrl() {
        return qbox("pratice/get_chapter_list_by_knowledge_ids");
    }

    public String getKnowledgeMsgByKnowledgeIdsUrl() {
        return qbox("pratice/get_knowledge_by_ids");
    }

    public String getKnowledgePointsByQidsUrl() {
        return qbox("pratice/get_knowledge_by_question_ids");
    }

    public String getQuestionByIdsUrl() {
        return qbox("question/get_question_by_ids");
    }

    public String getQuestionByIdUrl() {
        return qbox("question/get_question_by_id");
    }

    public String getStatisticByQIdsUrl() {
        return qbox("question/get_statistic_by_ids");
    }

    public String getGeneratorHomeWorkUrl() {
        return qbox("homework/generate");
    }

    public String getIntelligenceHomeWorkUrl() {
        return qbox("homework/intelligence");
    }

    public String getPostHomeworkUrl() {
        return qbox("homework/submit");
    }

    /**
     * Its path equals DomainConfig.homeworkInfoApi, so replies to this request can be recognised
     * by that path.
     */
    public String getHomeinfoByHomeworkIdUrl() {
        return qbox("homework/get_homework_info");
    }

    public String getReciteQuestionUrl() {
        return qbox("homework/get_recite_questions");
    }

    public String getPostReciteQuestionUrl() {
        return qbox("homework/submit_recite");
    }

    public String getRandomBrushUrl() {
        return qbox("brush/get_random_questions");
    }

    public String getSubmitBrushQuestionUrl() {
        return qbox("brush/submit");
    }

    public String getBrushRankListUrl() {
        return qbox("brush/get_rank_list");
    }

    public String getBrushQuestionRecordListUrl() {
        return qbox("brush/get_record_list");
    }

    public String getPaperListUrl() {
        return qbox("paper/get_paper_list");
    }

    public String getPapersByPaperIdsUrl() {
        return qbox("paper/get_papers_by_paper_ids");
    }

    public String getPapersUrl() {
        return qbox("paper/get_paper");
    }

    public String getPostPaperUrl() {
        return qbox("paper/submit");
    }

    public String getPaperRecordUrl() {
        return qbox("record/get_paper_record");
    }

    public String getChapterExerciseRecordUrl() {
        return qbox("record/get_user_homework_record");
    }

    /**
     * Its path equals DomainConfig.homeworkAnswerApi, which identifies these replies.
     */
    public String getHomeworkAnswerDetailUrl() {
        return qbox("record/get_answer_detail");
    }

    /**
     * A substring test for DomainConfig.homeworkAnswerApi does not match this address, since
     * "paper_" sits between "get_" and "answer_detail".
     */
    public String getPaperAnswerDetailUrl() {
        return qbox("record/get_paper_answer_detail");
    }

    public String getPaperUserAnswerUrl() {
        return qbox("record/get_paper_user_answer");
    }

    public String getAnswerTrendUrl() {
        return qbox("report/get_answer_trend");
    }

    public String getLastWeekAnswerReportUrl() {
        return qbox("report/get_last_week_report");
    }

    public String getLastWeekErrorQuestionListByChapterUrl() {
        return qbox("report/get_last_week_error_by_chapter");
    }

    public String getErrorQuestionListUrl() {
        return qbox("error_record/get_error_questions");
    }

    public String getDoneErrorQuestionUrl() {
        return qbox("error_record/get_done_error_question");
    }

    public String getErrorQuestionUrl() {
        return qbox("error_record/generate");
    }

    public String getRemoveErrorQuestionsUrl() {
        return qbox("error_record/remove");
    }

    /**
     * Returns the same address as getRemoveErrorQuestionsUrl.
     */
    public String getRemoveErrorQuestionsV2Url() {
        return qbox("error_record/remove");
    }

    public String getErrorRecordTotalUrl() {
        return qbox("error_record/get_total");
    }

    public String getAddCollectUrl() {
        return qbox("collect/add");
    }

    public String getCollectQuestionListUrl() {
        return qbox("collect/get_list");
    }

    public String getIsQuestionCollectUrl() {
        return qbox("collect/is_collect");
    }

    public String getCollectQuestionTotalUrl() {
        return qbox("collect/get_total");
    }

    public String getCommitQBugUrl() {
        return qbox("question/report_error");
    }

    public String getQuestionCommentByQuestionIdUrl() {
        return qbox("comment/get_list");
    }

    public String getPostQuestionCommentUrl() {
        return qbox("comment/add");
    }

    public String getQuestionLikeUrl() {
        return qbox("comment/like");
    }

    public String getQuestionCommentsCountUrl() {
        return qbox("comment/get_reply_count");
    }

    public String getChangeCommentReadStateUrl() {
        return qbox("comment/set_read");
    }

    public String getMaterialListUrl() {
        return qbox("pratice/get_tech_book_list");
    }

    public String getTanThousandExamUrl() {
        return qbox("mock/get_mock_list");
    }

    public String getApplyTanThousandExamUrl() {
        return qbox("mock/apply");
    }

    public String getMyPaperUrl() {
        return qbox("mock/get_my_mock");
    }

    public String getUserExamListUrl() {
        return qbox("mock/get_user_exam_list");
    }

    public String getQrKnowledgeByKIdUrl() {
        return qbox("qr/get_knowledge");
    }

    public String getQrKnowledgeVideoByKidUrl() {
        return qbox("qr/get_knowledge_video");
    }

    public String getSaveUserCategoryUrl() {
        return qbox("user/save_category");
    }

    public String getAddUserTagUrl() {
        return qbox("user/add_tag");
    }

    /**
     * The kj addresses start here; all of them share the kj base and follow the same property
     * override.
     */
    public String getActivityCourseListUrl() {
        return kj("activity/course_list");
    }

    public String getActivityListUrl() {
        return kj("activity/list");
    }

    public String getCourseCommentUrl() {
        return kj("comment/course_list");
    }

    public String getCourseDetailUrl() {
        return kj("courses/details");
    }

    public String getCourseForHotVideoUrl() {
        return kj("courses/list");
    }

    public String getCourseListByGoodIdUrl() {
        return kj("goods/course_ids");
    }

    public String getExcellentCourseDetailUrl() {
        return kj("goods/group_detail");
    }

    public String getExcellentCourseListUrl() {
        return kj("goods/group_list");
    }

    public String getExcellentCourseOrderUrl() {
        return kj("order/create");
    }

    public String getFlashPicsUrl() {
        return kj("ad/flash_pics");
    }

    public String getGoodsCommentUrl() {
        return kj("comment/goods_list");
    }

    public String getGoodsCommentsCountUrl() {
        return kj("comment/goods_count");
    }

    public String getSubmitGoodsCommentUrl() {
        return kj("comment/goods_submit");
    }

    public String getIntentCourseCategoryUrl() {
        return kj("categories/intent_list");
    }

    public String getLiveClassUrl() {
        return kj("live/list");
    }

    public String getOnlineCourseUrl() {
        return kj("courses/online_list");
    }

    public String getOnlineCourseDetailUrl() {
        return kj("courses/online_detail");
    }

    public String getRecordCourseUrl() {
        return kj("courses/record_list");
    }
}
