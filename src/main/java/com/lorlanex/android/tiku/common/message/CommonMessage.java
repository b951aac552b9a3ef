/*
 * Carries one app-wide event as a CommonMessage.Type value, set by the constructor. The types
 * cover homework submission, answer-card jumps, popups shown and hidden, input areas shown and
 * hidden, stopping audio, update results, question-bank switching, comment and announcement reads,
 * and saving, submitting or deleting papers.
 */
package com.lorlanex.android.tiku.common.message;

/**
 * @Description: 通用消息
 */
public class CommonMessage extends BaseMessage {

    /**
     * Receivers tell events apart only by this value; the message carries no other data.
     */
    public enum Type{
        SUBMIT_HOMEWORK,
        QUESTION_ANSWER_CARD_ITEM_JUMP,
        SOLUTION_TO_ACTIVITY_POPUP_WINDOW_SHOW,   //点击题结版的pop时，然页面加载动画，背景为白
        SOLUTION_TO_ACTIVITY_POPUP_WINDOW_GONE,   //点击题结版的pop消失时候，页面背景变为透明
        SOLUTION_TO_LAYOUT_POPUP_WINDOW_GONE,     //点击pop消失，发送消息给相关听课的地方
        SOLUTION_TIP_ACTIVATION_AIDEO,
        ON_QUESTION_FRAGMENT_SHOW_INPUT,         //显示押题位
        ON_QUESTION_FRAGMENT_GONE_INPUT,         //隐藏押题位
        ON_QUESTION_LAYOUT_TOP_ADJUSTED,         //调整顶部位置
        ON_QUESTION_LAYOUT_TOP_RESTORED,         //恢复顶部位置


        TO_LAYOUT_STOP_AUDIO,                    //全局消息，类型判断 ，停止音频

        ON_HOMEWORK_SUBMIT_SUCCESSFUL,           //作业提交成功

        ON_UPDATE_SUCCESS,//升级应用成功
        ON_UPDATE_FAIL,//升级应用失败
        ON_QR_KNOWLEDGE_RESCAN_CLICK,//刷新二维码
        ON_SWITCH_BOX,//选择框之后切换题库
        START_RESELECT_BOX,//重新选择题库
        ON_TO_LIVE_FRAGMENT, //跳到直播Fragment
        ON_FRESH_USER_HEADER,   //刷新头像
        ON_SWITCH_CATEGORY,  //切换题库
        ON_REFRESH_BRUSH_INFO,
        ON_SHARE_COURSE_WX_SUCCESS, //分享课程成功
        ON_SHOW_COURSE_APPLY_DIALOG, //显示试听弹框
        ON_SWITCH_QUESTION_BOX, // 设置页切换题库
        ON_REMOVE_WRONG_QUESTION, // 移除错题通知
        ON_REMOVE_DONE_WRONG_QUESTION, // 移除已做错题通知
        ON_READ_ANNOUNCE, // 更新公告已读状态
        ON_COMMIT_GOODS_COMMENT, //提交老师/课程评价
        ON_READ_QUESTION_COMMENT, //老师消息页，读取提问回答
        ON_READ_GOODS_COMMENT, //老师消息页，读取老师/课程评价成功
        ON_DAY_EXERCISE_QUESTION_COUNT_CHANGED,
        ON_UPDATE_COUNT_DOWN,
        ON_UPDATE_MATERIAL_LIST,
        /**
         * The exam-group values come in pairs of saving progress and submitting a paper, one pair
         * for monthly and one for weekly papers, plus a single mock submission.
         */
        HOME_CHAPTER_RECORD_REFRESH,
        HOME_EXAM_GROUP_MOCK_SUBMIT_PAPER,
        HOME_EXAM_GROUP_MONTHLY_SAVE_PROGRESS,
        HOME_EXAM_GROUP_MONTHLY_SUBMIT_PAPER,
        HOME_EXAM_GROUP_WEEKLY_SAVE_PROGRESS,
        HOME_EXAM_GROUP_WEEKLY_SUBMIT_PAPER,
        ESTIMATE_PAPER_SAVE,
        ESTIMATE_PAPER_SUBMIT,
        ESTIMATE_PAPER_DELETE,
    }

    /**
     * The field is public and not final, so the type can still be reassigned after construction.
     */
    public Type type;

    public CommonMessage(Type type) {
        this.type = type;
    }
}
