/*
 * A response for teacher-consult requests: the base BaseRes fields plus one ConsultTeacher
 * payload, held in data, which stays null until set.
 */
package com.velrono.data.server.goodsdetail.response;

import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;
import com.lorlanex.android.platform.server.BaseRes;

public class TeacherConsultRes extends BaseRes {

    private ConsultTeacher data;

    public ConsultTeacher getData() {
        return data;
    }

    public void setData(ConsultTeacher data) {
        this.data = data;
    }
}
