/*
 * Gives every GrowthListener callback an empty body, so a listener can extend it and override only
 * the info, quiz or sign-in events it needs; any callback not overridden is dropped.
 */
package com.zaltenex.edusdk;

/**
 * GrowthListener的空实现, 只覆盖需要的回调
 */
public class GrowthListenerImpl implements GrowthListener {
    @Override
    public void onCourseInfoResp(Course course) {
    }

    @Override
    public void onTeacherInfoResp(Teacher teacher) {
    }

    @Override
    public void onUserInfoResp(User user) {
    }

    /**
     * Ignores duration too; a subclass that times a quiz must override this.
     */
    @Override
    public void onQuestionCreate(long questionId, int questionType, int duration) {
    }

    @Override
    public void onQuestionClose(long questionId) {
    }

    @Override
    public void onRightAnswer(long questionId, int questionType, int correctNum, String answerList) {
    }

    @Override
    public void onPublishAnswer(long questionId, int questionType, int correctNum, String correctAnswerNum, String correctAnswerList) {
    }

    @Override
    public void onSignInStart(long startTime, long endTime) {
    }

    @Override
    public void onSignInResult(boolean success) {
    }
}
