/*
 * Data model for one filter group header: an id naming the filter kind, a display name, its child
 * items, an optional count text and the index of the last single-choice pick. type() tells the
 * adapters to draw it as a header row.
 */
package com.lorlanex.android.tiku.ui.dayexercise.filter;

import androidx.annotation.Nullable;

import com.lorlanex.android.platform.model.Visitable;

import java.util.List;

public class ListGroup implements Visitable {

    //试题类型
    public static final int TYPE_EXERCISE = 1;
    //试题题量
    public static final int TYPE_EXERCISE_COUNT = 4;
    //做题模式
    public static final int TYPE_EXERCISE_MODE = 3;
    //题目类型
    public static final int TYPE_QUESTION_TYPE = 2;


    //########### 一级条目类型
    public static final int ITEM_TYPE = 1;
    /**
     * Compared with the TYPE_ constants to choose header extras, and used to match groups when a
     * saved selection is restored.
     */
    private int id;//对应试题类型的类型
    private String name;//对应试题类型的名字
    private List<ListGroupItem> items;
    /**
     * Shown only on the exercise-count header.
     */
    private String screenQuestionCountString; //题量筛选的文字
    //当前选中项的位置
    private int currentSelectedIndex;


    @Override
    public int type() {
        return ITEM_TYPE;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality rests on id alone; name and items are ignored.
        if (obj instanceof ListGroup) {
            return ((ListGroup) obj).getId() == this.getId();
        }
        // A non-ListGroup object, null included, is never equal here.
        return super.equals(obj);
    }

    public int getCurrentSelectedIndex() {
        return currentSelectedIndex;
    }

    public int getId() {
        return id;
    }

    public List<ListGroupItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getScreenQuestionCountString() {
        return screenQuestionCountString;
    }

    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        this.currentSelectedIndex = currentSelectedIndex;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List<ListGroupItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScreenQuestionCountString(String screenQuestionCountString) {
        this.screenQuestionCountString = screenQuestionCountString;
    }
}
