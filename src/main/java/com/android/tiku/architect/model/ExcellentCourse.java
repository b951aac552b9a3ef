/*
 * Course entry whose natural order follows its order field, so sorting a list of them puts lower
 * order values first.
 */
package com.android.tiku.architect.model;

public class ExcellentCourse implements Comparable{
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_URL = 2;
    public int id;
    public String labelImgName;
    public String imgName;
    public String item_name;
    public String courseId;
    public String url;
    public int order;
    public int type;
    public int isFree;
    @Override
    public int compareTo(Object another) {
        // Returns this order minus the other's, so 3 against 5 gives -2; any object that is not an
        // ExcellentCourse compares as equal, giving 0.
        int num = 0;
        if (another instanceof ExcellentCourse) {
            ExcellentCourse compare = (ExcellentCourse) another;
            num = order - compare.order;
        }
        return num;
    }
}
