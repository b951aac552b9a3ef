/*
 * Callbacks of the growth service: course, teacher and user info replies, in-class quiz questions
 * created, closed, answered and published, and sign-in start and result.
 */
package com.zaltenex.edusdk;

/**
 * 成长服务(随堂测试, 课程/老师/学员信息)的回调
 */
public interface GrowthListener {
    void onCourseInfoResp(Course course);

    void onTeacherInfoResp(Teacher teacher);

    void onUserInfoResp(User user);

    void onQuestionCreate(long questionId, int questionType, int duration);

    void onQuestionClose(long questionId);

    void onRightAnswer(long questionId, int questionType, int correctNum, String answerList);

    /**
     * correctAnswerNum arrives as a String, unlike correctNum.
     */
    void onPublishAnswer(long questionId, int questionType, int correctNum, String correctAnswerNum, String correctAnswerList);

    void onSignInStart(long startTime, long endTime);

    void onSignInResult(boolean success);
}
