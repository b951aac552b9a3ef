/*
 * Response wrapper for one status bean: an int state, tip text, a list of state labels and notice
 * text, all read through getters with no setters.
 */
package com.velrono.data.server.order;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class ProxySignDetailRes extends BaseRes {
    private ProxySignDetailBean data;

    public ProxySignDetailBean getData() {
        return data;
    }

    /** Where a proxy sign-up for an exam stands. */
    public static class ProxySignDetailBean {
        private int signState;
        private String signStateTips;
        private List<String> stateMapList;
        private String noticeContent;

        public int getSignState() {
            return signState;
        }

        public String getSignStateTips() {
            return signStateTips;
        }

        /**
         * Returns the held list itself rather than a copy, so a caller that edits it changes the
         * bean for every other reader.
         */
        public List<String> getStateMapList() {
            return stateMapList;
        }

        public String getNoticeContent() {
            return noticeContent;
        }
    }
}
