/*
 * Clickable row with a label on the left and a checkbox on the right. setRes supplies the label
 * text, the left icon and the checkbox button drawable. A click on the row flips the checkbox and
 * passes the new state to the registered OnCheckedChange listener, if there is one.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class QRItemLayout extends RelativeLayout implements View.OnClickListener {
    private TextView mTvLeft;
    private CheckBox mChkTvRight;
    private OnCheckedChange mOnCheckedChange;

    public QRItemLayout(Context context) {
        super(context);
        init();
    }

    public QRItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QRItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_qr_item, this);
        mTvLeft = findViewById(R.id.tv_left);
        mChkTvRight = findViewById(R.id.chktv_right);
        // Row clicks go to onClick below, which toggles the checkbox in code.
        setOnClickListener(this);
    }

    /**
     * @param txt  文本
     * @param left 左边icon的资源ID
     * @param tvID CheckBox按钮图片的资源ID
     */
    public void setRes(String txt, int left, int tvID) {
        // Null text becomes empty text before it is set on the label.
        txt = txt == null ? "" : txt;
        mTvLeft.setText(txt);
        Drawable leftDrawable = getResources().getDrawable(left);
        // setCompoundDrawables draws nothing visible without bounds, so the icon is given its
        // intrinsic size here.
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(),
                leftDrawable.getIntrinsicHeight());
        mTvLeft.setCompoundDrawables(leftDrawable, null, null, null);
        mChkTvRight.setButtonDrawable(tvID);
    }

    public void setOnCheckedChange(OnCheckedChange listener) {
        this.mOnCheckedChange = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        boolean isCheck = mChkTvRight.isChecked();
        // The listener receives the toggled value computed here rather than a value read back from
        // the checkbox.
        mChkTvRight.setChecked(!isCheck);
        if (mOnCheckedChange == null) {
            return;
        } else {
            mOnCheckedChange.onChecked(!isCheck);
        }
    }

    /**
     * Callback for row clicks that carries the checkbox state after the toggle.
     */
    public interface OnCheckedChange {
        void onChecked(boolean isCheck);
    }
}
