/*
 * Wraps the invitation-record response: a BaseRes whose data holds the invitees who registered,
 * those who bought, a single userIntroduce entry and two totals. size reports how many registered
 * invitees arrived and tolerates a missing payload or list.
 */
package com.velrono.data.server.invite.reponse;

import com.velrono.data.server.invite.entity.InvitedBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.ArrayList;

public class InvitedRes extends BaseRes {

    protected InvitedAndBoughtBean data;

    /**
     * Counts only registerList, not boughtList. It returns 0 when data or the list is absent, so
     * callers can test for an empty result without null checks.
     */
    public int size() {
        if (data != null && data.getRegisterList() != null) {
            return data.getRegisterList().size();
        }
        return 0;
    }

    public InvitedAndBoughtBean getData() {
        return data;
    }

    public void setData(InvitedAndBoughtBean data) {
        this.data = data;
    }

    /**
     * Inner (non-static) class, which Gson builds without an enclosing InvitedRes; its size
     * counts its own register list.
     */
    public class InvitedAndBoughtBean {
        /**
         * Both lists hold InvitedBean entries. The getters return the stored lists directly, and
         * these are null when the response omits them.
         */
        private ArrayList<InvitedBean> boughtList;
        private ArrayList<InvitedBean> registerList;
        private InvitedBean userIntroduce;
        /**
         * regNum and buyNum are totals read from the response, not computed from the list lengths.
         */
        private int regNum; // 注册总数
        private int buyNum; // 购买总数

        public ArrayList<InvitedBean> getBoughtList() {
            return boughtList;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public int getRegNum() {
            return regNum;
        }

        public ArrayList<InvitedBean> getRegisterList() {
            return registerList;
        }

        public InvitedBean getUserIntroduce() {
            return userIntroduce;
        }

        public void setBoughtList(ArrayList<InvitedBean> boughtList) {
            this.boughtList = boughtList;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public void setRegNum(int regNum) {
            this.regNum = regNum;
        }

        public void setRegisterList(ArrayList<InvitedBean> registerList) {
            this.registerList = registerList;
        }

        public void setUserIntroduce(InvitedBean userIntroduce) {
            this.userIntroduce = userIntroduce;
        }

        /**
         * Returns the register count; a missing list gives 0.
         */
        public int size() {
            return registerList != null ? registerList.size() : 0;
        }
    }
}
