/*
 * Carries only the goods id that the whole-schedule row needs.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder.schedule.product;

/** The "see the whole schedule" row of a goods (its id). */
public class ScheduleAllModel {
    public int id;

    public ScheduleAllModel(int id) {
        this.id = id;
    }
}
