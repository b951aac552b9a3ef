/*
 * Response carrying a list of chapters as its data payload.
 */
package com.android.tiku.architect.data.response;

import com.android.tiku.architect.storage.bean.Chapter;

import java.util.List;

public class ChapterListRes extends BaseRes {
    public List<Chapter> data;
}
