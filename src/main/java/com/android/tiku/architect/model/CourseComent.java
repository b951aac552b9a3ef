/*
 * Plain data holder for a list of goods evaluations together with their total count, filled field
 * by field through public members.
 */
package com.android.tiku.architect.model;

import java.util.List;

public class CourseComent {
    public List<GoodsEvalsBean> goodsEvals;
    public int total;

    /**
     * One evaluation: its text, star value and reply, up to three picture fields, the commenter's
     * name and face, and the ids of the goods, order, user and categories.
     */
    public static class GoodsEvalsBean {
        public String commentPic1;
        public String evaluation;
        public int buyOrderId;
        public int id;
        public long updateDate;
        public int status;
        public int secondCategory;
        public int star;
        public String goodsName;
        public String commentPic3;
        public String commentPic2;
        public String faceUrl;
        public String uName;
        public int goodsId;
        public String commentReply;
        public int firstCategory;
        public int uid;
        public int categoryId;
    }
}
