/*
 * Filter option pairing a display name and numeric type with a selected flag.
 */
package com.android.tiku.architect.model;

//筛选 类型
public class QuestionType {


    public String name;
    public boolean isSelected;
    public int type;


    public QuestionType(String name, boolean isSelected, int type) {
        this.name = name;
        this.isSelected = isSelected;
        this.type = type;
    }

}
