/*
 * Parses small JSON orders with Gson into OrderDetail, UserOrderBean, OrderInfo and
 * OrderInfo.OrderInfoBean, then checks the flags and sums those beans work out from the parsed
 * fields. Each test feeds only the fields a rule reads. Every other field keeps whatever the
 * bean's constructor or the Java defaults give it, so a key left out acts as 0, false or null.
 */
package com.zaltenex.newclass.pay.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The order rules the order and pay screens decide by, on orders as the server sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderStateRulesTest {
    /**
     * Gson.fromJson(String) reads leniently, which is why these unquoted keys and single-quoted
     * strings parse.
     */
    private final Gson gson = new Gson();

    private OrderDetail detail(String json) {
        return gson.fromJson(json, OrderDetail.class);
    }

    @Test
    public void onlyStates0And150AreUnpaidAnd50IsCancelled() {
        assertTrue(detail("{state:0}").isUnPay());
        assertTrue(detail("{state:150}").isUnPay());
        // State 50 counts as cancelled and not as unpaid, and 200 is not unpaid either, so
        // "unpaid" is exactly the set {0, 150}.
        assertFalse(detail("{state:50}").isUnPay());
        assertTrue(detail("{state:50}").isCancel());
        assertFalse(detail("{state:200}").isUnPay());
    }

    @Test
    public void receiptMoneyIsWhatWasPaidLessTheStudyCard() {
        // 100 paid less 30 paid by study card gives 70. The 1e-9 tolerance absorbs double
        // rounding.
        assertEquals(70.0, detail("{money:100,studyCardPayed:30}").getInvoiceMoney(), 1e-9);
        // UserOrderBean follows the same rule: 200 − 50 = 150.
        UserOrderBean order = gson.fromJson("{money:200,studyCardPayed:50}", UserOrderBean.class);
        assertEquals(150.0, order.getInvoiceMoney(), 1e-9);
    }

    @Test
    public void anAddressWithoutARecipientIsEmpty() {
        // An order with no address object counts as empty, and so does one whose name is the empty
        // string. Any non-empty name is enough to make the address valid.
        assertTrue(detail("{}").isInvalidOrEmptyAddress());
        assertTrue(detail("{address:{name:''}}").isInvalidOrEmptyAddress());
        assertFalse(detail("{address:{name:'Li'}}").isInvalidOrEmptyAddress());
        // needExpress 1 marks an order that must be delivered.
        assertTrue(detail("{needExpress:1}").isNeedtoDeliver());
    }

    @Test
    public void deliveryTipsFollowStockAndShipping() {
        // When every line has status 200, the tip is empty, even though one line is in stock.
        assertEquals("", detail("{deliveryList:[{status:200,available:1},{status:200}]}").getDeliverTips());
        // A line with status 100 that is in stock gives the ship-now tip.
        assertEquals("立即发货（预计3天内发货）", detail("{deliveryList:[{status:100,available:1}]}").getDeliverTips());
        // An out-of-stock line whose arrival_time is 0 has no date to quote, so the tip is empty.
        assertEquals("", detail("{deliveryList:[{status:100,available:0,arrival_time:0}]}").getDeliverTips());
        // A known arrival date gives the dated "starts shipping" wording.
        assertTrue(detail("{deliveryList:[{status:100,available:0,arrival_time:1700000000000}]}")
                .getDeliverTips().endsWith("开始发货"));
        // Lines with no status are still counted. A mix of in-stock and out-of-stock lines gives
        // the gradual wording.
        assertTrue(detail("{deliveryList:[{available:1},{available:0,arrival_time:1700000000000}]}")
                .getDeliverTips().endsWith("开始陆续发货"));
    }

    @Test
    public void anOrderIsPaidFromState200OrWhenFullyPaid() {
        // State 200 alone makes the order paid, even when payed is 0.
        assertTrue(gson.fromJson("{state:200,money:10,payed:0}", OrderInfo.OrderInfoBean.class).isOrderPaySuccessful());
        // State 0 still counts as paid when payed equals money.
        assertTrue(gson.fromJson("{state:0,money:10,payed:10}", OrderInfo.OrderInfoBean.class).isOrderPaySuccessful());
        // State 150 with 4 of 10 paid is not paid.
        assertFalse(gson.fromJson("{state:150,money:10,payed:4}", OrderInfo.OrderInfoBean.class).isOrderPaySuccessful());
        // discountLimitSC 0 allows study-card payment, and 1 forbids it.
        assertTrue(gson.fromJson("{discountLimitSC:0}", OrderInfo.OrderInfoBean.class).canUseStudyCardPay());
        assertFalse(gson.fromJson("{discountLimitSC:1}", OrderInfo.OrderInfoBean.class).canUseStudyCardPay());
    }

    @Test
    public void groupBuyAndPartPayFlagsComeFromTheServer() {
        // A pintuanId together with a fully paid inner orderInfo makes a paid group buy. isManyPay
        // reflects the server's value of 1.
        OrderInfo paidGroupBuy = gson.fromJson("{pintuanId:7,isManyPay:1,orderInfo:{money:10,payed:10}}", OrderInfo.class);
        assertTrue(paidGroupBuy.isPintuanOrderPaySuccessful());
        assertTrue(paidGroupBuy.isManyPay());
        // A part-paid inner order is not a paid group buy. When isManyPay is left out, it reads
        // false.
        OrderInfo unpaidGroupBuy = gson.fromJson("{pintuanId:7,orderInfo:{money:10,payed:3}}", OrderInfo.class);
        assertFalse(unpaidGroupBuy.isPintuanOrderPaySuccessful());
        assertFalse(unpaidGroupBuy.isManyPay());
        // Without a pintuanId, a fully paid order still does not count as a paid group buy.
        assertFalse(gson.fromJson("{orderInfo:{money:10,payed:10}}", OrderInfo.class).isPintuanOrderPaySuccessful());
    }

    @Test
    public void goodsIdsAndCategoryComeFromTheOrderLines() {
        // The ids are joined with commas in line order. The second category comes out as 5, so the
        // line whose category is 0 does not decide it.
        OrderInfo.OrderInfoBean info = gson.fromJson(
                "{buyOrderDetailList:[{goodsId:12,secondCategory:0},{goodsId:34,secondCategory:5}]}", OrderInfo.OrderInfoBean.class);
        assertEquals("12,34", info.getGoodsIds());
        assertEquals(5, info.getSecondCategoryId());
        // A bean with no order lines gives an empty string for the ids, not null.
        assertEquals("", new OrderInfo.OrderInfoBean().getGoodsIds());
    }
}
