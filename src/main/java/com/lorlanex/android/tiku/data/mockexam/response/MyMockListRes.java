/*
 * A BaseRes reply whose data lists the mock exams of one page, null when the reply has none.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;

import java.util.List;

/** The reply of ITikuApi.getMyMockList: one page of the mock exams the user signed up for. */
public class MyMockListRes extends BaseRes {
    public List<MockSubjectListDataBean> data;
}
