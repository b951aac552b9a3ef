package com.lorlanex.android.tiku.ui.chapterexercise.widget;

/** Told when a chapter-exercise guide is shown; the home chapter card only holds one. */
public interface GuideShowListener {
}
