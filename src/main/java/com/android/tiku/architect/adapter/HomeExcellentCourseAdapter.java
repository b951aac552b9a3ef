/*
 * Fills one home-screen list row for each Recommend course: name, teacher, an optional marketing
 * tag, schedule, audience text, old and new prices, a promotional line and a divider. getView
 * takes a recycled row's ViewHolder from the view tag, or inflates a new row and stores a holder
 * there, then sets the views from the item. Because rows are reused, the optional views are
 * explicitly shown or hidden on each bind. Prices are delegated to bindOldPrice and bindNewPrice.
 * The promotional line is chosen by the discount flag first and by marketingOpt second.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.AbstractBaseAdapter;
import com.android.tiku.architect.model.Recommend;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.android.tiku.architect.utils.TimeStringUtil;
import com.android.tiku.chrp.R;

public class HomeExcellentCourseAdapter extends AbstractBaseAdapter<Recommend> {

    public HomeExcellentCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_frg_excellent_course, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item returns the row untouched, so it keeps whatever the recycled view last
        // showed.
        Recommend item = getItem(position);
        if (item == null) {
            return convertView;
        }

        String name = "";
        if (!StringUtils.isEmpty(item.lessonName)){
            name = item.lessonName;
        }
        holder.homeFrgItemExcellentCourseName.setText(name);
        // A fixed default teacher name is shown when the item has none.
        String teacher = "李老师";
        if (!StringUtils.isEmpty(item.teacher)){
            teacher = item.teacher;
        }
        holder.tvHomeExcellentCourseTeacherName.setText(teacher);

        // The tag is hidden with GONE, which also frees its layout space, whenever
        // StringUtils.isEmpty reports the marketing tag empty.
        if (StringUtils.isEmpty(item.marketingTag)) {
            holder.tvHomeExcellentCourseLable.setVisibility(View.GONE);
        } else {
            holder.tvHomeExcellentCourseLable.setVisibility(View.VISIBLE);
            holder.tvHomeExcellentCourseLable.setText(item.marketingTag);
        }

        bindOldPrice(holder, item);
        bindNewPrice(holder, item);

        if (StringUtils.isEmpty(item.timeArrange)) {
            holder.tvHomeExcellentCourseTime.setVisibility(View.GONE);
        } else {
            holder.tvHomeExcellentCourseTime.setVisibility(View.VISIBLE);
            holder.tvHomeExcellentCourseTime.setText(item.timeArrange);
        }

        // Concatenating with an empty string forces the String overload of setText. If the field
        // is numeric, it is then shown as digits rather than read as a resource id.
        holder.tvHomeExcellectCourseIdoneityPersons.setText(item.idoneityPersons + "");

        // A limited-time discount takes priority. The line shows a countdown built from endTime,
        // and marketingOpt is then ignored.
        if (item.isDiscountedLimit()) {
            holder.on_sale_time.setVisibility(View.VISIBLE);
            holder.on_sale_time.setText(TimeStringUtil.getLessTimeSpannableStringBuilder(mContext, item.endTime));
        } else {
            // marketingOpt is a boxed value, so it is checked for null first. A value of 0 hides
            // the line but keeps its space, 1 shows the purchaser count, and 2 shows the remaining
            // stock. For example, a stock of 5 gives the remaining-stock label followed by 5.
            if (item.marketingOpt != null) {
                if (item.marketingOpt == 0) {
                    holder.on_sale_time.setVisibility(View.INVISIBLE);
                } else if (item.marketingOpt == 1) {
                    holder.on_sale_time.setVisibility(View.VISIBLE);
                    holder.on_sale_time.setText("已有" + item.purchaser + "人购买");
                } else if (item.marketingOpt == 2) {
                    holder.on_sale_time.setVisibility(View.VISIBLE);
                    holder.on_sale_time.setText("剩余：" + item.stock);
                }
            } else {
                holder.on_sale_time.setVisibility(View.INVISIBLE);
            }
        }

        // Only the last row hides its divider. INVISIBLE keeps that row the same height as the
        // others.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Shows the struck-through original price only for limited-time discounts that have a non-null
     * oldPrice; otherwise the view is GONE. The price is truncated with intValue, so 299.5 is
     * shown as the currency sign followed by 299.
     */
    private void bindOldPrice(ViewHolder holder, Recommend recommend){
        if (recommend.isDiscountedLimit()) {
            if (recommend.oldPrice == null) {
                holder.tvHomeExcellentCoursePriceOld.setVisibility(View.GONE);
            } else {
                // Changes the TextView's own Paint so the price is drawn struck through. These
                // flags stay on the view when the row is recycled.
                Paint paint = holder.tvHomeExcellentCoursePriceOld.getPaint();
                paint.setAntiAlias(true);
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvHomeExcellentCoursePriceOld.setText("￥"
                        + (recommend.oldPrice == null ? "" : recommend.oldPrice.intValue() + ""));
                holder.tvHomeExcellentCoursePriceOld.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvHomeExcellentCoursePriceOld.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the current price, or hides the view when price is null. The amount is cut to its
     * integer part. A RelativeSizeSpan covering only the first character then draws the currency
     * sign at 70% size, so price 99.9 appears as a smaller sign followed by 99.
     */
    private void bindNewPrice(ViewHolder holder, Recommend recommend){
        if (recommend.price == null) {
            holder.tvHomeExcellentCoursePriceNew.setVisibility(View.GONE);
        } else {
            holder.tvHomeExcellentCoursePriceNew.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString("￥" + (recommend.price == null ? "" : recommend.price.intValue() + ""));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
            RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.7f);
            spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvHomeExcellentCoursePriceNew.setText(spannableString);
        }
    }

    /**
     * Holds the row's views so getView finds them through the view tag instead of searching the
     * layout on every bind. The constructor fills the annotated fields through ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.home_frg_item_excellent_course_name)
        TextView homeFrgItemExcellentCourseName;
        @BindView(R.id.tv_home_excellent_course_lable)
        TextView tvHomeExcellentCourseLable;
        @BindView(R.id.tv_home_excellent_course_time)
        TextView tvHomeExcellentCourseTime;
        @BindView(R.id.tv_home_excellent_course_teacher_name)
        TextView tvHomeExcellentCourseTeacherName;
        @BindView(R.id.tv_home_excellent_course_price_new)
        TextView tvHomeExcellentCoursePriceNew;
        @BindView(R.id.tv_home_excellent_course_price_old)
        TextView tvHomeExcellentCoursePriceOld;
        @BindView(R.id.tv_home_excellent_idoneityPersons)
        TextView tvHomeExcellectCourseIdoneityPersons;
        @BindView(R.id.on_sale_time)
        TextView on_sale_time;
        @BindView(R.id.divider)
        View divider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
