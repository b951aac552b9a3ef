/*
 * Response carrying entry information for a sign service: whether entry is allowed, a sheet type,
 * a sign state and a tip message. isCanEntrance and isFormType turn the integer codes into
 * booleans by comparing each with 1. The raw codes stay available through their getters.
 */
package com.velrono.data.server.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

public class SignServicesEntranceInfoRes extends BaseRes {

    @SerializedName("data")
    private SignServicesEntranceInfo data;

    public SignServicesEntranceInfo getData() {
        return data;
    }

    public void setData(SignServicesEntranceInfo data) {
        this.data = data;
    }


    public static class SignServicesEntranceInfo {
        @SerializedName("isEntrance")
        private int isEntrance; //1:可进入
        @SerializedName("sheetType")
        private int sheetType; //1:表单
        /**
         * signState and tipMessage are passed through as received, with no helper to interpret
         * them.
         */
        @SerializedName("signState")
        private int signState;
        @SerializedName("tipMessage")
        private String tipMessage;

        /**
         * Returns true only when isEntrance is 1. A missing key leaves the int at 0, which gives
         * false, as does any other code.
         */
        public boolean isCanEntrance() {
            return isEntrance == 1;
        }

        /**
         * Returns true only when sheetType is 1. Any other code, including the default 0, gives
         * false.
         */
        public boolean isFormType() {
            return sheetType == 1;
        }

        public int getIsEntrance() {
            return isEntrance;
        }

        public int getSheetType() {
            return sheetType;
        }

        public int getSignState() {
            return signState;
        }

        public String getTipMessage() {
            return tipMessage;
        }

        public void setIsEntrance(int isEntrance) {
            this.isEntrance = isEntrance;
        }

        public void setSheetType(int sheetType) {
            this.sheetType = sheetType;
        }

        public void setSignState(int signState) {
            this.signState = signState;
        }

        public void setTipMessage(String tipMessage) {
            this.tipMessage = tipMessage;
        }
    }
}
