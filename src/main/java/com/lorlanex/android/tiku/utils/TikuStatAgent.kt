/*
 * A Kotlin object, so Java callers reach these through TikuStatAgent.INSTANCE. Every body is empty
 * and no argument is read.
 */
package com.lorlanex.android.tiku.utils

/**
 * The question screens' analytics events (a test started or handed in, a homework done). No
 * analytics is sent from this build, so the events are taken and dropped.
 */
object TikuStatAgent {
    fun startTest(title: String?, subjectName: String?, subjectId: String?, categoryName: String?, categoryId: String?, questionNum: Int) {}

    fun submitTest(title: String?, subjectName: String?, subjectId: String?, categoryName: String?, categoryId: String?, duration: Long, questionNum: Int) {}

    /**
     * Makes Java overloads without the trailing paperName, which then stays null.
     */
    @JvmOverloads
    fun homeworkAction(secondCategoryId: Int, secondCategoryName: String?, categoryId: Int, categoryName: String?, type: Int,
                       score: Double, duration: Long, startTime: Long, endTime: Long, paperName: String? = null) {}
}
