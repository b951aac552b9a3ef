package com.lorlanex.android.tiku.estimatescore.data.entity

/** Where a question stands in the paper: its page, and its index among its topic's questions. */
class QuestionSeq(val position: Int, val topicIndex: Int, val topicSize: Int)
