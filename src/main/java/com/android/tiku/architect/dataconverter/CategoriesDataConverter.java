/*
 * Static helpers that turn category, course and question-box lists into comma-separated id strings
 * or grouped lists. The join methods return null, not an empty string, when nothing is joined. Two
 * of them also reset or set each box's selected flag, and groupBoxesIntoCategories sorts the boxes
 * list in place, so callers' objects change.
 */
package com.android.tiku.architect.dataconverter;

import android.text.TextUtils;

import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.architect.storage.bean.Course;
import com.android.tiku.architect.storage.bean.CourseSecond;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoriesDataConverter {

    /**
     * Joins the ids of level-3 categories with commas, e.g. levels [3,2,3] with ids [7,8,9] give
     * "7,9"; returns null for a null or empty list or when no level-3 entry exists.
     */
    public static String joinThirdLevelCategoryIds(List<Categories> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Categories category : list) {
            if (category.getLevel() == 3) {
                sb.append(category.getId()).append(",");
            }
        }
        if (sb.length() == 0) {
            return null;
        }
        // Drops the trailing comma the loop leaves after the last id.
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Joins every box id and marks a box selected only if its id appears in the comma-separated
     * selected string; e.g. ids [1,2,3] with "3,1" give "1,2,3" and select boxes 1 and 3. The
     * selected string is split again for each box.
     */
    public static String joinSelectedBoxIds(List<QuestionBox> list, String selected) {
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (QuestionBox qBox : list) {
            sb.append(qBox.getId()).append(",");
            // Cleared first so a flag from an earlier call does not survive when the box is absent
            // from selected or selected is empty.
            qBox.setIsSelected(false);
            if (!TextUtils.isEmpty(selected)) {
                for (String str : selected.split(",")) {
                    if (str.equals(String.valueOf(qBox.getId()))) {
                        qBox.setIsSelected(true);
                        break;
                    }
                }
            }
        }
        if (sb.length() == 0) {
            return null;
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Same join as joinSelectedBoxIds with no selection: returns all ids and clears every box's
     * selected flag.
     */
    public static String joinBoxIds(List<QuestionBox> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (QuestionBox qBox : list) {
            sb.append(qBox.getId()).append(",");
            qBox.setIsSelected(false);
        }
        if (sb.length() == 0) {
            return null;
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Returns the level-2 categories that own at least one box, in their input order, each given
     * its boxes in descending category_id order; categories without boxes are left out and their
     * box lists are not touched.
     */
    public static List<Categories> groupBoxesIntoCategories(List<Categories> categories, List<QuestionBox> boxes) {
        List<Categories> result = new ArrayList<>();

        Map<Integer, List<QuestionBox>> qBoxMap = new HashMap<>();
        // boxes are grouped by second_category (stored as courseSecondId)
        // and sorted by QBox.category_id, from higher id to lower id
        Collections.sort(boxes, new Comparator<QuestionBox>() {
            @Override
            public int compare(QuestionBox b0, QuestionBox b1) {
                // Larger category_id sorts first, e.g. comparing 5 with 2 gives 2 - 5 = -3, so 5
                // comes before 2.
                return b1.getCategory_id().intValue() - b0.getCategory_id().intValue();
            }
        });
        for (QuestionBox qBox : boxes) {
            int courseSecondId = qBox.getSecond_category();
            qBox.setSecond_category(courseSecondId);

            List<QuestionBox> list;
            // One list per second-category id; because the boxes were sorted first, each list
            // keeps descending category_id order.
            if (!qBoxMap.containsKey(courseSecondId)) {
                list = new ArrayList<>();
                qBoxMap.put(courseSecondId, list);
            } else {
                list = qBoxMap.get(courseSecondId);
            }
            list.add(qBox);
        }

        for (Categories categoryTmp : categories) {
            if (categoryTmp.getLevel() == 2) {
                // The long category id is narrowed to int to match the Integer map keys taken from
                // getSecond_category.
                int courseSecondCategoryId = (int) categoryTmp.getId().longValue();
                if (qBoxMap.containsKey(courseSecondCategoryId)) {
                    categoryTmp.setQBoxes(qBoxMap.get(courseSecondCategoryId));
                    result.add(categoryTmp);
                }
            }

        }

        return result;
    }

    /**
     * Collects every second-level child of each course into one list, stamping each child with its
     * course id; null courses and courses without children are skipped, and the result is empty
     * when the input is null, empty, or its first element is null.
     */
    public static List<CourseSecond> flattenCourseChildren(List<Course> courses) {
        List<CourseSecond> result = new ArrayList<>();

        if (courses != null && courses.size() > 0 && courses.get(0) != null) {
            for (Course c : courses) {
                if (c != null && c.getChildren() != null && c.getChildren().size() > 0) {
                    for (CourseSecond cs : c.getChildren()) {
                        cs.setCourseId(c.getId());
                        result.add(cs);
                    }
                }
            }
        }

        return result;
    }
}
