package com.lorlanex.android.tiku.data.homework;

/** The study advice the server gives for a finished paper (no caller reads its fields yet). */
public class PaperAdviceInfo {
}
