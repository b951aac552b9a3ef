/*
 * Holds one answer-card cell. isCorrect defaults to -1, but the only constructor always overwrites
 * it with the value passed in.
 */
package com.android.tiku.architect.model;

public class Answer_Card_Item_Test {

    public String chapter_name;
    public String item_index;
    public int group_index;
    public int isCorrect = -1;

    public Answer_Card_Item_Test(String chapter_name, String item_index, int group_index, int isCorrect) {
        this.chapter_name = chapter_name;
        this.item_index = item_index;
        this.group_index = group_index;
        this.isCorrect = isCorrect;
    }
}
