/*
 * Holds a promotion's price, sale-price and promote-fee ranges and its time window as parsed from
 * JSON, and turns those ranges into display text. Each formatter shows a single value when the
 * range's minimum and maximum are exactly equal. Otherwise it shows the minimum with a suffix, or
 * the whole range. The display methods read only the sale-price and promote-fee fields; maxPrice
 * and minPrice are reached only through their getters.
 */
package com.velrono.data.server.entity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.utils.StringUtils;

public class PromoteActivity {
    private long id;
    private String name;
    @SerializedName("max_price")
    private float maxPrice;
    @SerializedName("min_price")
    private float minPrice;
    @SerializedName("max_promote_fee")
    private float maxPromoteFee;
    @SerializedName("min_promote_fee")
    private float minPromoteFee;

    @SerializedName("max_sale_price")
    private float maxSalePrice;
    @SerializedName("min_sale_price")
    private float minSalePrice;

    @SerializedName("start_time")
    private long startTime;

    @SerializedName("end_time")
    private long endTime;

    @SerializedName("sales_phrase")
    private String salesPhrase;

    /**
     * 课程售价
     */
    public CharSequence getPriceString() {
        // This is an exact float comparison, so only identical bounds take the single-price
        // branch. Both branches start from the minimum sale price.
        if (minSalePrice == maxSalePrice) {
            return "¥" + StringUtils.formatPrice(minSalePrice);
        } else {
            // For a range such as min 99 and max 199, the text is "¥", then the formatted 99, then
            // "起". The span below shrinks only that final "起" character.
            String priceStr = "¥" + StringUtils.formatPrice(minSalePrice) + "起";
            SpannableString spannableString = new SpannableString(priceStr);
            // The true flag makes 12 a density-independent size. EXCLUSIVE_INCLUSIVE lets text
            // inserted right after the last character pick up the same size.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), spannableString.length() - 1,
                    spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }
    }

    /**
     * 获得推广收益
     */
    public String getPromoteFeeString() {
        // With equal fees only one amount is shown. Fees of 5 and 20 give "赚¥" followed by both
        // formatted amounts joined by "-", with the currency sign appearing once.
        if (maxPromoteFee == minPromoteFee) {
            return "赚¥" + StringUtils.formatPrice(minPromoteFee);
        } else {
            return "赚¥" + StringUtils.formatPrice(minPromoteFee) + "-" + StringUtils.formatPrice(maxPromoteFee);
        }
    }

    /**
     * 推广收益 -> 分享面板的显示字符串
     */
    public String getSharePromoteFeeString() {
        // Gives only the upper bound of the fee range, with no currency sign or prefix.
        return StringUtils.formatPrice(maxPromoteFee);
    }

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMaxPromoteFee() {
        return maxPromoteFee;
    }

    public float getMaxSalePrice() {
        return maxSalePrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getMinPromoteFee() {
        return minPromoteFee;
    }

    public float getMinSalePrice() {
        return minSalePrice;
    }

    public String getName() {
        return name;
    }

    public String getSalesPhrase() {
        return salesPhrase;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMaxPromoteFee(float maxPromoteFee) {
        this.maxPromoteFee = maxPromoteFee;
    }

    public void setMaxSalePrice(float maxSalePrice) {
        this.maxSalePrice = maxSalePrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public void setMinPromoteFee(float minPromoteFee) {
        this.minPromoteFee = minPromoteFee;
    }

    public void setMinSalePrice(float minSalePrice) {
        this.minSalePrice = minSalePrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSalesPhrase(String salesPhrase) {
        this.salesPhrase = salesPhrase;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
