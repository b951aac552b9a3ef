package com.zaltenex.newclass.member.data.entity;

/**
 * 会员等级成长方式类型
 */
public class MemberLevelRuleType {
    /** 加速成长 */
    public static final String GROW_LIMIT = "grow_limit";
    /** 销售购买课程 */
    public static final String SALE_BUY_COURSE = "sales_buy_course";
    /** 多倍学分活动 */
    public static final String EXTRA_CREDIT = "multiple_get_credit";
}
