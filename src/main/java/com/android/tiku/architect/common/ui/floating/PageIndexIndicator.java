/*
 * Horizontal indicator that shows the current page number, a slash and the total, using two text
 * views from an inflated layout. setTotalPage must run before setCurrentIndex, because each index
 * is checked against the stored total.
 */
package com.android.tiku.architect.common.ui.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tiku.chrp.R;

public class PageIndexIndicator extends LinearLayout{

    private final String BACKSLASH = "/";

    private TextView mTvCurrent;
    private TextView mTvTotal;

    /**
     * Both start at -1, so before a total is set any index of 0 or more is rejected.
     */
    private int mTotal = -1;
    private int mCurrent = -1;
    public PageIndexIndicator(Context context) {
        super(context);
        init(context);
    }

    public PageIndexIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageIndexIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.common_page_indicator, this, true);

        mTvCurrent = (TextView) findViewById(R.id.tv_current);
        mTvTotal = (TextView) findViewById(R.id.tv_total);

        setOrientation(HORIZONTAL);
    }

    /**
     * 设置当前索引
     * */
    public void setCurrentIndex(int index){
        // Indexes above the total, or equal to the one shown, are skipped; with a total of 5,
        // index 6 is ignored.
        if(index > mTotal || index == mCurrent) {
            return;
        }

        mCurrent = index;
        mTvCurrent.setText(String.valueOf(index));
    }

    /**
     * 设置总数量
     * */
    public void setTotalPage(int total){
        // A zero or negative total leaves the previous total and text in place.
        if(total <= 0){
            return;
        }

        mTotal = total;
        mTvTotal.setText(BACKSLASH + total);
    }

    public void reset(){
        // Only the stored numbers change; the text views keep showing the old values.
        mTotal = mCurrent = 0;
    }
}
