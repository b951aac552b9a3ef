/*
 * An error page that shows an image, a description and a header with a back title; the header
 * starts hidden. Every constructor runs init, which inflates the layout from provideLayout, binds
 * the views through ButterKnife and hides the header. The setters return this, so calls can be
 * chained, as in setImageRes(id).setErrorDest(text).showHeader(true).
 */
package com.android.tiku.architect.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.chrp.R;

public class CryErrorPage extends RelativeLayout {
    @BindView(R.id.iv_error_page)
    ImageView mIvErrorPage;
    @BindView(R.id.tv_error_page_desc)
    TextView mTvErrorPageDesc;
    @BindView(R.id.rlyt_header)
    RelativeLayout mHeader;
    @BindView(R.id.tv_arrow_title)
    TextView tvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView tvMiddleTitle;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;

    public CryErrorPage(Context context) {
        super(context);
        init();
    }

    public CryErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CryErrorPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CryErrorPage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    private void init() {
        // provideLayout runs inside the constructor, before a subclass's own fields are set, so an
        // override should return a constant; the layout must hold every bound id or binding fails.
        LayoutInflater.from(getContext()).inflate(provideLayout(), this, true);
        ButterKnife.bind(this);
        tvArrowTitle.setText(getResources().getString(R.string.back));
        mHeader.setVisibility(GONE);
    }

    public CryErrorPage setErrorDest(CharSequence sequence) {
        CryErrorPage.this.mTvErrorPageDesc.setText(sequence);
        return this;
    }


    public CryErrorPage setImageRes(int resId) {
        CryErrorPage.this.mIvErrorPage.setImageResource(resId);
        return this;
    }

    public CryErrorPage appendDest(String dest) {
        // Adds to the current description instead of replacing it, so call setErrorDest first.
        mTvErrorPageDesc.append(dest);
        return this;
    }


    public CryErrorPage showHeader(boolean boo) {
        mHeader.setVisibility(boo ? VISIBLE : GONE);
        return this;
    }

    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Checks only this view's own visibility, while View.isShown also checks the ancestors.
     */
    @Override
    public boolean isShown() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Clicks go to the error image, not to the page as a whole.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mIvErrorPage.setOnClickListener(l);
    }

    /**
     * Back taps are taken on the header's arrow title, which is visible only after
     * showHeader(true).
     */
    public void setOnBackClickListener(OnClickListener l) {
        tvArrowTitle.setOnClickListener(l);
    }

    protected int provideLayout() {
        return R.layout.view_common_error_layout;
    }
}
