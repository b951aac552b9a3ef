package com.android.tiku.architect.model;

/**
 * A lesson attachment. url is a relative path, as in the sample.
 */
public class TempAttachment {

    /**
     * "lesson_id": 130861,
     * "name": "高中数学二阶导数的概念.pptx",
     * "url": "600/300/130861/130861-1.pptx",
     * "ext_name": "pptx"
     */
    public int lesson_id;
    public String name;
    public String url;
    public String ext_name;
}
