/*
 * Records which header page the user last viewed on a course's detail page. The private field is
 * set only through its setter.
 */
package com.zaltenex.newclass.mall.stat;

/** What the user did on a course's detail page, for the course behaviour statistics. */
public class CourseBehaviorDetail {
    private int headerPagePosition;

    /** The header page (1-based) the user last looked at. */
    public void setHeaderPagePosition(int headerPagePosition) {
        this.headerPagePosition = headerPagePosition;
    }
}
