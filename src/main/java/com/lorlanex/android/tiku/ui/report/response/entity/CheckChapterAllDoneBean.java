/*
 * Parsed by Gson in ChapterCheckAllDonePresenter and read-only through getters. A key missing from
 * the reply leaves finishCurrentChapter false, the name null and either next Chapter null, so
 * readers null-check them. A Chapter's missing isRedo reads as 0.
 */
package com.lorlanex.android.tiku.ui.report.response.entity;

/** Whether the chapter is finished, its name, and the chapter (and section) to practise next. */
public class CheckChapterAllDoneBean {
    private boolean finishCurrentChapter;
    private String currentFinishChapterName;
    private Chapter nextChapter;
    private Chapter nextChapterSection;

    public boolean isFinishCurrentChapter() {
        return finishCurrentChapter;
    }

    public String getCurrentFinishChapterName() {
        return currentFinishChapterName;
    }

    public Chapter getNextChapter() {
        return nextChapter;
    }

    public Chapter getNextChapterSection() {
        return nextChapterSection;
    }

    /** A chapter or section; isRedo 1 when its questions are all done and it would be practised again. */
    public static class Chapter {
        public long id;
        public String name;
        public int isRedo;
    }
}
