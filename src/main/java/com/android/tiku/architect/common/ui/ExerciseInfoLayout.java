/*
 * A two-line info view with a number line on top and a title below, each styled with a size and
 * color from XML attributes. init reads the attributes, inflates the layout and applies the
 * styling. setInfo fills the title and the top text, and draws the last character of the top text
 * at a smaller size.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.architect.R;
import com.lorlanex.android.tiku.utils.StringUtils;

public class ExerciseInfoLayout extends RelativeLayout {

    private int mTopTextSize;
    private int mBottomTextSize;
    private int mTopSmallTextSize;

    private int mTopTextColor;
    private int mBottomTextColor;
    private TextView mTvNum;
    private TextView mTvTitle;

    public ExerciseInfoLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ExerciseInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ExerciseInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ExerciseInfoLayout, defStyle, 0);


        // Sizes are in pixels; without the attribute, the default is 24 px.
        mTopTextSize = a.getDimensionPixelSize(R.styleable.ExerciseInfoLayout_eil_top_tv_size, 24);//默认24
        mBottomTextSize = a.getDimensionPixelSize(R.styleable.ExerciseInfoLayout_eil_bottom_tv_size, 24);
        // Defaults to half the resolved top size, so 24 gives 12 px; integer division rounds down,
        // so 25 also gives 12.
        mTopSmallTextSize = a.getDimensionPixelSize(R.styleable.ExerciseInfoLayout_eil_top_small_size, mTopTextSize / 2);


        mTopTextColor = a.getColor(R.styleable.ExerciseInfoLayout_eil_top_tv_color, getResources().getColor(com.android.tiku.chrp.R.color.common_text_color_444444));
        mBottomTextColor = a.getColor(R.styleable.ExerciseInfoLayout_eil_bottom_tv_color, getResources().getColor(com.android.tiku.chrp.R.color.common_text_color_999999));
        // The values are copied to fields before recycle, because the array must not be used after
        // it.
        a.recycle();

        LayoutInflater.from(context).inflate(com.android.tiku.chrp.R.layout.layout_exercise_info, this, true);
        // Binding here covers construction from code; onFinishInflate repeats it for XML
        // inflation, and the repeat only looks up and styles the same views again.
        bindViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        mTvNum = (TextView) findViewById(com.android.tiku.chrp.R.id.tv_exercise_info_num);
        mTvTitle = (TextView) findViewById(com.android.tiku.chrp.R.id.tv_exercise_info_title);

        // COMPLEX_UNIT_PX, because getDimensionPixelSize has already resolved the sizes to pixels.
        mTvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTopTextSize);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBottomTextSize);
        mTvNum.setTextColor(mTopTextColor);
        mTvTitle.setTextColor(mBottomTextColor);
    }

    public void setInfo(String title, String content) {
        // The title is set even when content is empty, in which case the number line keeps its old
        // text.
        mTvTitle.setText(title);
        setInfo(content);
    }

    public void setInfo(String content) {
        // Empty content returns early, which also keeps the span range below from starting at -1.
        if (StringUtils.isEmpty(content))
            return;

        SpannableString ss = new SpannableString(content);
        // The span covers only the last character: for "85%", the "%" is drawn at
        // mTopSmallTextSize pixels and "85" at the top size.
        ss.setSpan(new AbsoluteSizeSpan(mTopSmallTextSize), content.length() - 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvNum.setText(ss);
    }
}
