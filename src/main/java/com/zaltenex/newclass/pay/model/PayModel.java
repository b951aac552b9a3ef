/*
 * Gathers everything the pay screen needs to build its method list into one object that cannot be
 * changed. PayPresenter builds it from the answers it receives and passes it to renderPayMethods.
 * The two nested answer types give the instalment data the same shape whether it came as one unit
 * or as a list.
 */
package com.zaltenex.newclass.pay.model;

import com.velrono.data.server.order.JdIOURes;
import com.zaltenex.newclass.pay.data.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.pay.data.entity.PayFreeInterestInfo;
import com.zaltenex.newclass.pay.data.entity.PayMethodInfo;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/**
 * What the pay screen needs to list its methods: the Huabei instalment options, the pay-later and
 * month-pay offers, the JD IOU offer, the interest-free offers and the server's method list (null:
 * the screen's default list).
 */
public class PayModel {
    /**
     * Every field is final and set only in the constructor; the lists are stored as given, not
     * copied.
     */
    private final HbfqInfoRes hbfqRes;
    private final UnitInfoRes hbxxRes;
    private final UnitInfoRes hbMonthRes;
    private final JdIOURes jdIOURes;
    private final List<PayFreeInterestInfo> freeInterestList;
    private final List<PayMethodInfo> payMethodList;

    /**
     * Any argument may be null; PayPresenter passes null for the interest-free list and the method
     * list.
     */
    public PayModel(HbfqInfoRes hbfqRes, UnitInfoRes hbxxRes, UnitInfoRes hbMonthRes, JdIOURes jdIOURes,
                    List<PayFreeInterestInfo> freeInterestList, List<PayMethodInfo> payMethodList) {
        this.hbfqRes = hbfqRes;
        this.hbxxRes = hbxxRes;
        this.hbMonthRes = hbMonthRes;
        this.jdIOURes = jdIOURes;
        this.freeInterestList = freeInterestList;
        this.payMethodList = payMethodList;
    }

    public HbfqInfoRes getHbfqRes() {
        return hbfqRes;
    }

    public UnitInfoRes getHbxxRes() {
        return hbxxRes;
    }

    public UnitInfoRes getHbMonthRes() {
        return hbMonthRes;
    }

    public JdIOURes getJdIOURes() {
        return jdIOURes;
    }

    public List<PayFreeInterestInfo> getFreeInterestList() {
        return freeInterestList;
    }

    public List<PayMethodInfo> getPayMethodList() {
        return payMethodList;
    }

    /** An answer with one instalment option. */
    public static class UnitInfoRes extends BaseRes {
        /**
         * There is no setter, so a UnitInfoRes made with new keeps data null.
         */
        private HBFQPayUnitInfo data;

        public HBFQPayUnitInfo getData() {
            return data;
        }
    }

    /** The instalment options, with the status of the answer they came in. */
    public static class HbfqInfoRes extends BaseRes {
        private final Data data;

        /**
         * Copying mStatus keeps the status of the original answer with the list that is built from
         * it. The answer must not be null, because it is read at once.
         */
        public HbfqInfoRes(BaseRes answer, List<HBFQPayUnitInfo> payInfoList) {
            mStatus = answer.mStatus;
            data = new Data(payInfoList);
        }

        public Data getData() {
            return data;
        }

        public static class Data {
            private final List<HBFQPayUnitInfo> payInfoList;

            /**
             * The list is kept as the same reference, so a later change to it shows through
             * getPayInfoList.
             */
            Data(List<HBFQPayUnitInfo> payInfoList) {
                this.payInfoList = payInfoList;
            }

            public List<HBFQPayUnitInfo> getPayInfoList() {
                return payInfoList;
            }
        }
    }
}
