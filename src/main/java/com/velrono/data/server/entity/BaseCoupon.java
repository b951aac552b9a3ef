/*
 * Holds a coupon's rule condition and list of generation definitions, both set through setters,
 * and turns the rule into display text. Coupon type 0 is treated as a discount coupon and any
 * other type as an amount-off coupon, in both the offer text and the type label. Methods that read
 * the rule return null when no rule is set, and hasCondition lets callers check that first.
 */
package com.velrono.data.server.entity;

import com.velrono.data.server.coupon.entity.CouponGenerateDefine;
import com.velrono.data.server.coupon.entity.CouponRuleCondition;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class BaseCoupon {
    public static final int STATE_UNUSED = 1;
    public static final int STATE_USED = 2;
    public static final int STATE_EXPIRED = 3;

    protected CouponRuleCondition couponRuleCondition;
    protected List<CouponGenerateDefine> couponGenerateDefineList;

    public List<CouponGenerateDefine> getCouponGenerateDefineList() {
        return couponGenerateDefineList;
    }

    public CouponRuleCondition getCouponRuleCondition() {
        return couponRuleCondition;
    }

    /**
     * 类型 0 为折扣券（显示折数），其他为满减券（显示金额）
     */
    public String getOfferDesc(int couponType) {
        if (couponRuleCondition == null) {
            return null;
        }
        if (couponType == 0) {
            // Locale.ROOT forces a dot separator so the BigDecimal parse below cannot fail on a
            // comma locale; value 0.85 gives "8.5", and 0.8 gives "8.0" which is stripped to "8折".
            DecimalFormat df = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.ROOT));
            // 如果折扣正好是个整数，去掉小数点后面补位的0
            return new BigDecimal(df.format(couponRuleCondition.getValue() * 10)).stripTrailingZeros().toPlainString() + "折";
        } else {
            // The int cast truncates toward zero, so a value of 20.9 shows as "¥20".
            return "¥" + (int) (couponRuleCondition.getValue());
        }
    }

    public String getUseCondition() {
        if (couponRuleCondition == null) {
            return null;
        }
        return couponRuleCondition.getUseCondition();
    }

    public boolean hasCondition() {
        return couponRuleCondition != null;
    }

    /**
     * Only 0 maps to the discount label; any other value, including negatives, gets the amount-off
     * label.
     */
    public String getTypeString(int type) {
        String typeString;
        switch (type) {
            case 0:
                typeString = "折扣券";
                break;
            default:
                typeString = "满减券";
                break;
        }
        return typeString;
    }

    public void setCouponGenerateDefineList(List<CouponGenerateDefine> couponGenerateDefineList) {
        this.couponGenerateDefineList = couponGenerateDefineList;
    }

    public void setCouponRuleCondition(CouponRuleCondition couponRuleCondition) {
        this.couponRuleCondition = couponRuleCondition;
    }

}
