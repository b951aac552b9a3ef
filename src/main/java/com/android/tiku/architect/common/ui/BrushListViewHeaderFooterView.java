/*
 * Inflates a layout that holds one text view into this RelativeLayout, and lets callers replace
 * that text.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.chrp.R;

public class BrushListViewHeaderFooterView extends RelativeLayout {
    private TextView mTextView;

    public BrushListViewHeaderFooterView(Context context) {
        // Passes null attrs on to the two-argument constructor, so initView runs exactly once on
        // either path.
        this(context, null);
    }

    public BrushListViewHeaderFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_listview_header_footer_layout, this, true);
        mTextView = (TextView) findViewById(R.id.common_listview_header_footer_text_view);
    }

    public void setTextViewString(String content) {
        mTextView.setText(content);
    }
}
