/*
 * Gson model of a cart response: cart lines in CartInfoBean, each a CartListBean with one
 * GoodsBean and CartDetailBean sub-entries told apart by buyType, plus group, book, freight and
 * member pricing data and a top-level gift list. The helper methods walk cartList to build
 * comma-joined id and name strings, a price total, tags, and filtered gift and sign-proxy lists.
 * Several helpers write cartId and parentGoodsId into the GoodsBean objects they return, and those
 * objects are the model's own, so a call changes shared state. Most list helpers return null for a
 * null or empty source, but getTotalPairsList and getAloneSignProxyHashmap return an empty list,
 * so callers must handle both.
 */
package com.zaltenex.newclass.pay.data.entity;

import android.text.TextUtils;

import com.zaltenex.newclass.member.data.entity.MemberLevel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CartGroupInfo {
    /**
     * Compared against GroupInfoBean.courseType; getCourseTypeDesc gives the regular-course label
     * for any value other than these two.
     */
    public static int COURSE_TYPE_TRAINING_CAMP = 1;
    public static int COURSE_TYPE_PHYSICAL_GOODS = 2;

    public CartInfoBean cartInfo;
    public GroupInfoBean groupInfo;
    public List<BookInfoBean> bookInfo;
    public FreightInfoBean freightInfo;
    /**
     * Boxed, so a key missing from the JSON leaves null rather than 0; callers must null-check
     * before unboxing.
     */
    public Integer userMemberPrice;
    public Integer memberDiscountPrice; /*会员优惠价*/
    public MemberLevel userMemberLevel; /*购买会员等级*/
    public int realNun;
    /**
     * Gson reads the JSON key "goodsGiftParisList" into this field, so the field can be renamed
     * but the annotation value must match the server key.
     */
    @SerializedName(value = "goodsGiftParisList")
    public List<CartInfoBean.CartListBean.GoodsBean> goodsGiftPairsList; //购物车新增赠品列表

    /**
     * 在数据模型里获取全部新人赠品列表
     */
    public List<CartInfoBean.CartListBean.GoodsBean> getActivityGiftGoodsList() {
        // Null when goodsGiftPairsList is null or empty; otherwise a new list, possibly empty,
        // holding the same GoodsBean objects that have source 1 and relaType 0.
        List<CartInfoBean.CartListBean.GoodsBean> activityGiftGoodsList = null;

        if (goodsGiftPairsList != null && goodsGiftPairsList.size() > 0) {
            activityGiftGoodsList = new ArrayList<>();

            for (CartInfoBean.CartListBean.GoodsBean goodsBean : goodsGiftPairsList) {
                if (goodsBean.source == 1 && goodsBean.relaType == 0) {
                    //新人赠品
                    activityGiftGoodsList.add(goodsBean);
                }
            }
        }
        return activityGiftGoodsList;
    }

    /**
     * 在数据模型里获取全部附加赠品
     */
    public List<CartInfoBean.CartListBean.GoodsBean> getAdditionalPairList() {
        // Same filter with relaType 1; an entry whose source is not 1, or whose relaType is
        // neither 0 nor 1, lands in neither list.
        List<CartInfoBean.CartListBean.GoodsBean> additionalPariList = null;

        if (goodsGiftPairsList != null && goodsGiftPairsList.size() > 0) {
            additionalPariList = new ArrayList<>();

            for (CartInfoBean.CartListBean.GoodsBean goodsBean : goodsGiftPairsList) {
                if (goodsBean.source == 1 && goodsBean.relaType == 1) {
                    //套餐内赠品
                    additionalPariList.add(goodsBean);
                }
            }
        }
        return additionalPariList;
    }

    /**
     * 获取cartInfo中GoodsBean的赠品列表 + AdditionalPairList额外赠品列表
     */
    public List<CartInfoBean.CartListBean.GoodsBean> getTotalPairsList() {
        // Never returns null: paired goods from every cart line first, then the relaType 1 gifts.
        // Example: two lines with one paired good each plus one relaType 1 gift give three entries
        // in that order. cartInfo must be non-null.
        List<CartInfoBean.CartListBean.GoodsBean> totalGoodsPairList = new ArrayList<>(0);

        // This call also stamps parentGoodsId and cartId onto every paired good as a side effect.
        List<CartInfoBean.CartListBean.GoodsBean> giftPairsList = cartInfo.getGoodsPairsList();

        if (giftPairsList != null && giftPairsList.size() > 0) {
            totalGoodsPairList.addAll(giftPairsList);
        }

        List<CartInfoBean.CartListBean.GoodsBean> additionalPairList = getAdditionalPairList();
        if (additionalPairList != null && additionalPairList.size() > 0) {
            totalGoodsPairList.addAll(additionalPairList);
        }
        return totalGoodsPairList;
    }

    public static class GoodsPorpertesMap {
        public String b100YYPublicGoods;
        public String bGiftOfSaler;
        public String bSignProxyServiceGoods;
        public String bUpGradable;
        public String goodsConfigSource;
    }

    public static class CartInfoBean {

        public List<CartListBean> cartList;
        public PricesBean prices;


        /**
         * Joins each line id with commas and no spaces, e.g. ids 12 and 15 give "12,15"; null for
         * a null or empty cartList. The isFirstId flag puts the separator before every id except
         * the first.
         */
        public String getCartIds() {
            if (cartList != null && cartList.size() > 0) {
                boolean isFirstId = true;
                StringBuilder cartIdsStringBuilder = new StringBuilder();
                for (CartListBean cartListBean : cartList) {
                    if (isFirstId) {
                        isFirstId = false;
                    } else {
                        cartIdsStringBuilder.append(",");
                    }
                    cartIdsStringBuilder.append(cartListBean.id);
                }
                return cartIdsStringBuilder.toString();
            }
            return null;
        }

        /**
         * Same join over each line's goods.id, so every line must have a non-null goods.
         */
        public String getGoodsIds() {
            if (cartList != null && cartList.size() > 0) {
                boolean isFirstId = true;
                StringBuilder goodsIdsStringBuilder = new StringBuilder();
                for (CartListBean cartListBean : cartList) {
                    if (isFirstId) {
                        isFirstId = false;
                    } else {
                        goodsIdsStringBuilder.append(",");
                    }
                    goodsIdsStringBuilder.append(cartListBean.goods.id);
                }
                return goodsIdsStringBuilder.toString();
            }
            return null;
        }

        /**
         * Same join over goods names; StringBuilder appends a null name as the text "null".
         */
        public String getStatGoodsName() {
            if (cartList != null && cartList.size() > 0) {
                boolean isFirstId = true;
                StringBuilder goodsNameStringBuilder = new StringBuilder();
                for (CartListBean cartListBean : cartList) {
                    if (isFirstId) {
                        isFirstId = false;
                    } else {
                        goodsNameStringBuilder.append(",");
                    }
                    goodsNameStringBuilder.append(cartListBean.goods.name);
                }
                return goodsNameStringBuilder.toString();
            }
            return null;
        }

        /**
         * Collects the buyType 2 goods of every line in line order; a line without details adds
         * nothing, so the result can be empty but is null only when cartList is null or empty.
         */
        public List<CartListBean.GoodsBean> getGiftList() {
            List<CartListBean.GoodsBean> giftGoodsBeanList = null;
            if (cartList != null && cartList.size() > 0) {
                giftGoodsBeanList = new ArrayList<CartListBean.GoodsBean>();
                for (CartListBean cartListBean : cartList) {
                    List<CartListBean.GoodsBean> childGoodsBeanList = cartListBean.getGiftList();
                    if (childGoodsBeanList != null) {
                        giftGoodsBeanList.addAll(childGoodsBeanList);
                    }
                }
            }
            return giftGoodsBeanList;
        }

        /**
         * Concatenates each line's goodsPairsList after that line stamps it with its own id and
         * goodsId; the result holds the lines' GoodsBean objects, not copies.
         */
        public List<CartListBean.GoodsBean> getGoodsPairsList() {
            List<CartListBean.GoodsBean> giftGoodsBeanList = null;
            if (cartList != null && cartList.size() > 0) {
                giftGoodsBeanList = new ArrayList<CartListBean.GoodsBean>();
                for (CartListBean cartListBean : cartList) {
                    List<CartListBean.GoodsBean> goodsBeanList = cartListBean.getGoodsPairsList(cartListBean.id);
                    if (goodsBeanList != null) {
                        giftGoodsBeanList.addAll(goodsBeanList);
                    }
                }
            }
            return giftGoodsBeanList;
        }

        /**
         * Writes the line id and goodsId into every line's goods before the test, so goods that
         * are not returned are updated too; keeps the goods with bSignProxyServiceGoods 1.
         */
        public List<CartListBean.GoodsBean> getAloneProxySignGoodsList() {
            List<CartListBean.GoodsBean> giftGoodsBeanList = null;
            if (cartList != null && cartList.size() > 0) {
                giftGoodsBeanList = new ArrayList<CartListBean.GoodsBean>();
                for (CartListBean cartListBean : cartList) {
                    cartListBean.goods.cartId = cartListBean.id;
                    cartListBean.goods.parentGoodsId = cartListBean.goodsId;
                    if (cartListBean.goods.isSignProxyServiceGoods()) {
                        giftGoodsBeanList.add(cartListBean.goods);
                    }
                }
            }
            return giftGoodsBeanList;
        }
        /**
         * 获取代报名商品对应的子订单信息
         */
        public List<CartListBean.CartDetailBean> getProxySignCartDetailBeanList() {
            // Flattens the buyType 1 and 4 details of each line into one list, in line order.
            List<CartListBean.CartDetailBean> aloneSignProxyCartDetailBeanList = null;
            if (cartList != null && cartList.size() > 0) {
                aloneSignProxyCartDetailBeanList = new ArrayList<CartListBean.CartDetailBean>();
                for (CartListBean cartListBean : cartList) {
                    List<CartListBean.CartDetailBean> childAloneSignProxyCartDetailBeanList = cartListBean.getSignProxyCartDetailBeanList();
                    if (childAloneSignProxyCartDetailBeanList != null) {
                        aloneSignProxyCartDetailBeanList.addAll(childAloneSignProxyCartDetailBeanList);
                    }
                }
            }
            return aloneSignProxyCartDetailBeanList;
        }

        /**
         * Unlike getAloneProxySignGoodsList, this returns an empty list rather than null, skips
         * null lines and null goods, and writes neither cartId nor parentGoodsId.
         */
        public List<CartListBean.GoodsBean> getAloneSignProxyHashmap() {
            List<CartListBean.GoodsBean> aloneProxySignGoodsList = new ArrayList<CartListBean.GoodsBean>();
            if (cartList != null && cartList.size() > 0) {
                for (CartListBean cartListBean : cartList) {
                    if (cartListBean != null ) {
                        if (cartListBean.goods != null && cartListBean.goods.isSignProxyServiceGoods()) {
                            aloneProxySignGoodsList.add(cartListBean.goods);
                        }
                    }
                }
            }
            return aloneProxySignGoodsList;
        }


        /*获取第一个课程的名称*/
        public String getGoodsName() {
            // Empty string when there are no lines; otherwise the first line's goods name, which
            // can itself be null.
            if (cartList == null || cartList.size() == 0) {
                return "";
            }
            return cartList.get(0).goods.name;
        }

        /**
         * Sum of amount times goods.price over all lines, e.g. 2 × 99.0 + 1 × 10.5 = 208.5; 0 when
         * there are no lines. PricesBean plays no part here.
         */
        public double getGoodsPrice() {
            double price = 0;
            if (cartList != null && cartList.size() > 0) {
                for (CartListBean cartListBean : cartList) {
                    price = price + cartListBean.amount * cartListBean.goods.price;
                }
            }
            return price;
        }

        /**
         * 获取订单标签，取前3个非空标签
         */
        public List<String> getTags() {
            // Walks lines in order and stops once three non-empty aliases are kept; null or empty
            // aliases are skipped without counting. Example: aliases "A", "", "B", "C", "D" give
            // [A, B, C]. Null when cartList is null or empty.
            List<String> result = null;
            if (cartList != null && cartList.size() > 0) {
                result = new ArrayList<>();
                int maxTags = 3;
                int count = 0;
                for (int i = 0; i < cartList.size() && count < maxTags; i++) {
                    CartInfoBean.CartListBean cartListBean = cartList.get(i);
                    String tag = cartListBean.goods.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        result.add(tag);
                        count++;
                    }
                }
            }
            return result;
        }

        /**
         * One cart line: goods is its item, amount is the multiplier used by getGoodsPrice, and
         * its id and goodsId are what the helpers stamp onto related goods.
         */
        public static class CartListBean {
            public int id;
            public int schId;
            public int uid;
            public int goodsId;
            public int amount;
            public int status;
            public GoodsBean goods;
            public List<CartDetailBean> cartDetailList;


            public static class CartDetailBean {
                public int cartId;
                public int buyType; //(0,主动购买，1自主报代报名，2:课程附带的赠品 3:赠品包里的课程 4:全部代报名)
                public GoodsBean goods;
                @SerializedName("paramContainer")
                public ParamContainerBean paramContainer;
            }

            /**
             * Keeps details with buyType 1 or 4; null only when cartDetailList is null or empty,
             * otherwise a list sized to the detail count that may end up empty.
             */
            public List<CartDetailBean> getSignProxyCartDetailBeanList() {
                if (cartDetailList != null && cartDetailList.size() > 0) {
                    List<CartDetailBean> childSignProxyCartDetailBeanList = new ArrayList<CartListBean.CartDetailBean>(cartDetailList.size());
                    for (CartDetailBean cartDetailBean : cartDetailList) {
                        if (cartDetailBean.buyType == 4 || cartDetailBean.buyType == 1) {
                            childSignProxyCartDetailBeanList.add(cartDetailBean);
                        }
                    }
                    return childSignProxyCartDetailBeanList;
                }
                return null;
            }

            /**
             * Returns the goods of buyType 2 details. A gift whose parentGoodsId is 0 or negative
             * takes this line's goodsId, while a positive value already set is kept.
             */
            public List<GoodsBean> getGiftList() {
                List<GoodsBean> giftCartDetailBeanList = null;
                if (cartDetailList != null && cartDetailList.size() > 0) {
                    giftCartDetailBeanList = new ArrayList<CartListBean.GoodsBean>();
                    for (CartDetailBean cartDetailBean : cartDetailList) {
                        if (cartDetailBean.buyType == 2) {
                            if (cartDetailBean.goods.parentGoodsId <= 0) {
                                cartDetailBean.goods.parentGoodsId = goodsId;
                            }
                            giftCartDetailBeanList.add(cartDetailBean.goods);
                        }
                    }
                }
                return giftCartDetailBeanList;
            }

            /**
             * Overwrites parentGoodsId with this line's goodsId and cartId with the argument on
             * every paired good, then returns goods.goodsPairsList itself, so changing the result
             * changes the model.
             */
            public List<GoodsBean> getGoodsPairsList(int cartId) {
                List<GoodsBean> giftCartDetailBeanList = null;
                if (goods != null && goods.goodsPairsList != null && goods.goodsPairsList.size() > 0) {
                    for (GoodsBean goodsBean : goods.goodsPairsList) {
                        goodsBean.parentGoodsId = goodsId;
                        goodsBean.cartId = cartId;

                    }
                    giftCartDetailBeanList = goods.goodsPairsList;
                }
                return giftCartDetailBeanList;
            }

            /**
             * Maps the id of each paired good with bSignProxyServiceGoods 1 to the given
             * isProxySign value, in list order; a repeated id keeps its first position. Null when
             * there are no paired goods, an empty map when none is flagged.
             */
            public LinkedHashMap<Integer, Integer> getPairsSignProxyHashmap(int isProxySign) {
                LinkedHashMap<Integer, Integer> aloneProxySignGoodsList = null;
                if (goods != null && goods.goodsPairsList != null && goods.goodsPairsList.size() > 0) {
                    aloneProxySignGoodsList = new LinkedHashMap<>();
                    for (GoodsBean goodsBean : goods.goodsPairsList) {
                        if (goodsBean != null ) {
                            if (goodsBean.isSignProxyServiceGoods()) {
                                aloneProxySignGoodsList.put(goodsBean.id, isProxySign);
                            }
                        }
                    }
                }
                return aloneProxySignGoodsList;
            }

            /**
             * Item shape shared by cart lines, details, paired goods and the gift lists; the int
             * flags read by isBuy and isSignProxyServiceGoods treat only 1 as true.
             */
            public static class GoodsBean {
                public int id;
                public String name;
                public String alias;
                public double price;
                public double costPrice;
                public double weight;
                public int schId;
                public int type;
                public double disprice;
                public long startTime;
                public long endTime;
                public int status;
                public int categoryId;
                public int secondCategory;
                public int firstCategory;
                public int cartId;//在购物车中对应的id
                /**
                 * Filled from the owning line's goodsId by getGiftList, getGoodsPairsList and
                 * getAloneProxySignGoodsList.
                 */
                public int parentGoodsId;
                public int isMemberSales;//是否是会员专享课程
                public boolean isProxySignMessageSubmit; //是否提交代报名信息
                public int bSignProxyServiceGoods;//是否是代报名课程
                public int isCardBuy;
                public int isShare;
                public int effectiveDays;
                public double minPrice;
                public int couponGoodsSettingId;
                public double realCostPrice;
                public double defaultRealCostPrice;
                public String pairsTitle;/*搭配文案*/
                public double oldPrice;/*原始售价*/
                public int realNum; /*真实库存*/
                public int oriRealNum; /*未被改动过的真实库存*/
                public int oriWeight;
                public int isAloneSale;
                public int isFreeDelivery; /*是否包邮 1是，0否*/
                public int source;
                public int relaType;  /*0--新人礼包(套餐),1--附加额外赠品*/
                public int bMutiSalable;
                public int isPreStudy; /*音频课是否支持"学前听"*/
                /**
                 * Kept as an int; setIsBuy writes only 1 or 0, and isBuy() reads any value other
                 * than 1 as false.
                 */
                public int isBuy;
                public List<GoodsBean> goodsPairsList;

                public GoodsBean() {
                }

                public void setIsBuy(boolean isBuy) {
                    if (isBuy) {
                        this.isBuy = 1;
                    } else {
                        this.isBuy = 0;
                    }
                }

                /**
                 * Goods are equal when their runtime classes and ids match; every other field,
                 * cartId included, is ignored, so List.contains and remove find a good by id
                 * alone.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (o == null || getClass() != o.getClass()) return false;

                    GoodsBean goodsBean = (GoodsBean) o;

                    if (id != goodsBean.id) return false;

                    return true;
                }

                /**
                 * The alias is the value getTags collects.
                 */
                public String getTag() {
                    return alias;
                }

                public boolean isBuy() {
                    return isBuy == 1;
                }

                public boolean isSignProxyServiceGoods() {
                    return (bSignProxyServiceGoods == 1);
                }

            }

        }

        /**
         * Price totals for the cart; getOriginalPrice returns totalOldPrice, not oriPrice.
         */
        public static class PricesBean {
            public double oriPrice;
            public double cartDisPrice;
            public double totalOldPrice;
            public double savePrice;
            public double totalWeight;
            public double payPrice; /*需要付款的*/
            public PricesBean.CartActivityBean cartActivity;
            public double studyCardLimit;/*可支持storedCard支付的金额*/

            public double getOriginalPrice() {
                return totalOldPrice;
            }

            public static class CartActivityBean {

            }
        }

    }

    /**
     * The alternate names let Gson read either snake_case or camelCase keys; Gson writes the
     * primary snake_case name.
     */
    public static class GroupInfoBean {
        public int id;
        public String name;
        public String price;
        public int status;
        @SerializedName(value = "first_category", alternate = "firstCategory")
        public int first_category;
        @SerializedName(value = "second_category", alternate = "secondCategory")
        public int second_category;
        @SerializedName(value = "create_date", alternate = "createDate")
        public long create_date;
        @SerializedName(value = "update_date", alternate = "updateDate")
        public long update_date;
        @SerializedName(value = "course_type", alternate = "courseType")
        private int courseType;
        @SerializedName(value = "goods_group_content_list", alternate = "goodsGroupContentList")
        private List<GoodsGroupContentListBean> goodsGroupContentList;

        /**
         * Returns the label for COURSE_TYPE_TRAINING_CAMP, the label for
         * COURSE_TYPE_PHYSICAL_GOODS, or the regular-course label for any other value, 0 included.
         */
        public String getCourseTypeDesc() {
            if (courseType == COURSE_TYPE_TRAINING_CAMP) {
                return "训练营";
            } else if (courseType == COURSE_TYPE_PHYSICAL_GOODS) {
                return "实物商品";
            } else {
                return "常规课";
            }
        }

        /**
         * Joins each entry's goodsId, adding a comma after every entry but the last, e.g. 3, 8, 21
         * give "3,8,21"; an empty string, not null, for a null or empty list.
         */
        public String getGoodsIds() {
            if (goodsGroupContentList != null && goodsGroupContentList.size() > 0) {
                StringBuilder goodIds = new StringBuilder();
                for (int i = 0; i < goodsGroupContentList.size(); i++) {
                    goodIds.append(goodsGroupContentList.get(i).goodsId);
                    if (i != (goodsGroupContentList.size() - 1)) {
                        goodIds.append(",");
                    }
                }
                return goodIds.toString();
            } else {
                return "";
            }
        }

        public int getCourseType() {
            return courseType;
        }

        public List<GoodsGroupContentListBean> getGoodsGroupContentList() {
            return goodsGroupContentList;
        }

        /**
         * 是否是实物商品
         */
        public boolean isPhysicalGoods() {
            return courseType == COURSE_TYPE_PHYSICAL_GOODS;
        }

        /**
         * 是否是训练营
         */
        public boolean isTrainingCampCourse() {
            return courseType == COURSE_TYPE_TRAINING_CAMP;
        }

        public void setGoodsGroupContentList(List<GoodsGroupContentListBean> goodsGroupContentList) {
            this.goodsGroupContentList = goodsGroupContentList;
        }

        /**
         * Its nested GoodsBean is a separate class from CartListBean.GoodsBean and holds only name
         * and goodsCategory.
         */
        public static class GoodsGroupContentListBean {

            @SerializedName("goods")
            private GoodsBean goods;

            @SerializedName("id")
            private int id;

            @SerializedName(value = "group_id", alternate = "groupId")
            private int groupId;

            @SerializedName(value = "goods_id", alternate = "goodsId")
            private int goodsId;

            @SerializedName("alias")
            private String alias;

            public GoodsBean getGoods() {
                return goods;
            }

            public void setGoods(GoodsBean goods) {
                this.goods = goods;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public static class GoodsBean {
                @SerializedName("name")
                private String name;

                @SerializedName(value = "goods_category", alternate = "goodsCategory")
                private int goodsCategory;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getGoodsCategory() {
                    return goodsCategory;
                }

                public void setGoodsCategory(int goodsCategory) {
                    this.goodsCategory = goodsCategory;
                }

                /**
                 * default comes first in the switch but still runs only when no case matches, so
                 * 4, 5 and values above 7 give an empty string.
                 */
                public String getGoodsCategoryName() {
                    switch (goodsCategory) {
                        default:
                            return "";
                        case 0://公开课
                            return "公开课";
                        case 1://标准班
                            return "标准课";
                        case 2://高端班
                            return "高端课";
                        case 3://体验课
                            return "体验课";
                        case 6://正式营
                            return "正式营";
                        case 7://资料包
                            return "资料包";
                    }
                }
            }
        }
    }

    /**
     * freightMoney is a number, while the weight pricing template keeps weight and cost values as
     * strings that nothing here parses.
     */
    public static class FreightInfoBean {

        public double freightMoney;
        public FreightWeightPricingBean freightWeightPricing;

        public static class FreightWeightPricingBean {
            public int id;
            public String weight;
            public String cost;
            public String prefecture;
            public String overWeight;
            public String overCost;
            public long createDate;
            public long updateDate;
            public int createBy;
            public int updateBy;
            public int templateId;
        }
    }

    /**
     * available is read as an int; isAvailable treats only 1 as available.
     */
    public static class BookInfoBean {

        private long id;
        private String name;
        @SerializedName(value = "arrival_time", alternate = "arrivalTime")
        private long arrival_time;
        private int available;


        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getArrivalTime() {
            return arrival_time;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Writes the same field getArrivalTime reads.
         */
        public void setArrival_time(long arrival_time) {
            this.arrival_time = arrival_time;
        }

        public boolean isAvailable() {
            return available == 1;
        }

        public void setAvailable(int available) {
            this.available = available;
        }
    }
}
