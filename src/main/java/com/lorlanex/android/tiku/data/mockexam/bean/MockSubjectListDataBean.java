/*
 * A holder filled by parsing; id is a boxed Long, so it is null rather than 0 when absent.
 */
package com.lorlanex.android.tiku.data.mockexam.bean;

/** One mock exam of the user's mock exam list. */
public class MockSubjectListDataBean {
    private Long id;
    private String mockName;

    public Long getId() {
        return id;
    }

    public String getMockName() {
        return mockName;
    }
}
