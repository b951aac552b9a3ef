/*
 * Response wrapper for a paged list of courses: with 20 courses on this page and total 45, more
 * pages remain to load.
 */
package com.velrono.data.server.sc.reponse;

import com.velrono.data.db.entity.DBUserGoods;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class SCUserCourseListRes extends BaseRes {
    public DataBean data;

    /** One page of the user's courses and how many there are in all. */
    public static class DataBean {
        public List<DBUserGoods> list;
        public int total;
    }
}
