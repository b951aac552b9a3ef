/*
 * Status block of a response: BaseRes treats code 0 as success, and the other five fields are
 * strings; toString prints all six fields.
 */
package com.android.tiku.architect.data.response;

import com.android.tiku.architect.data.base.BaseEntity;

public class Status extends BaseEntity {
	public int code;
    public String msg;
    public String tips;
    public String time;
    public String sip;
    public String cip;

    @Override
    public String toString() {
        return "Status{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", tips='" + tips + '\'' +
                ", time='" + time + '\'' +
                ", sip='" + sip + '\'' +
                ", cip='" + cip + '\'' +
                '}';
    }
}
