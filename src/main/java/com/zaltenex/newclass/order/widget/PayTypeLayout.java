/*
 * Shows a radio list of payment methods and reports the chosen method to one registered listener.
 * initViews binds the buttons, styles several labels with spans built from resource strings at
 * fixed character offsets, and wires the group's change callback. Setters let callers show or hide
 * some methods and replace two labels with server-supplied text. Registering a listener also
 * selects WeChat by default, so the caller gets an initial selection callback. Each change is also
 * passed to the analytics tracker, with or without a listener.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PayTypeLayout extends FrameLayout {
    /**
     * Kept as fields so the public setters can restyle or hide these options after inflation.
     */
    RadioButton jdPayBtn;
    RadioButton hbfqPayBtn;
    RadioButton wechatPayBtn;
    RadioButton studyCardPayBtn;
    RadioButton fenQiLePayBtn;
    RadioGroup payTypeGroup;

    /**
     * One listener at a time; a later registration replaces the earlier one.
     */
    private OnPayTypeSelectedListener listener;

    public PayTypeLayout(Context context) {
        this(context, null);
    }

    public PayTypeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public PayTypeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_widget_pay_type_layout, this, true);
        wechatPayBtn = (RadioButton) findViewById(R.id.rb_wechat_pay);
        View lineJd = findViewById(R.id.line_jd);
        View lineHb = findViewById(R.id.line_huabei);
        RadioButton aliPayBtn = (RadioButton) findViewById(R.id.rb_alipay);
        hbfqPayBtn = (RadioButton) findViewById(R.id.rb_hbfq_pay);
        jdPayBtn = (RadioButton) findViewById(R.id.rb_jd_pay);
        studyCardPayBtn = (RadioButton) findViewById(R.id.rb_study_card_pay);
        fenQiLePayBtn = (RadioButton) findViewById(R.id.rb_fenqile_pay);
        payTypeGroup = (RadioGroup) findViewById(R.id.rg_pay_type);

        // The fenqile setter runs here once and may hide that option when OrderConfig disables it.
        // The JD label set here can later be replaced by setJdIOUInfo.
        setJdPayText();
        setWeChatPayText();
        setFenQiLePayText();
        payTypeGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // With no listener yet, the change is still tracked but nobody is told.
            if (listener == null) {
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
                return;
            }
            // Each checked id maps to one listener method. An id that matches none of them is
            // still tracked but sends no callback.
            if (checkedId == R.id.rb_alipay) {
                listener.onAliPaySelected();
            } else if (checkedId == R.id.rb_jd_pay) {
                listener.onJDPaySelected();
            } else if (checkedId == R.id.rb_wechat_pay) {
                listener.onWeChatPaySelected();
            }
            else if (checkedId == R.id.rb_study_card_pay) {
                listener.onStudyCardPaySelected();
            }
            else if (checkedId == R.id.rb_hbfq_pay) {
                listener.onHBFQPaySelected();
            } else if (checkedId == R.id.rb_fenqile_pay) {
                listener.onFenQiLePaySelected();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
        });

        // These three options are forced visible after setup; setHBFQPayEnable and
        // setStudyCardPayEnable can hide them later.
        jdPayBtn.setVisibility(VISIBLE);
        lineJd.setVisibility(View.VISIBLE);
        hbfqPayBtn.setVisibility(VISIBLE);
        lineHb.setVisibility(View.VISIBLE);
        studyCardPayBtn.setVisibility(VISIBLE);
    }

    private void setWeChatPayText() {
        String string = getContext().getString(R.string.order_wechat_pay);
        SpannableString spannableString = new SpannableString(string);

        ImageSpan imageSpan = new ImageSpan(getContext(), R.mipmap.order_ic_recommend, DynamicDrawableSpan.ALIGN_BASELINE);
        // The offsets are fixed positions in the resource string: the image replaces character 4,
        // and everything from index 6 on turns gray and 12sp. The string must therefore have at
        // least 6 characters.
        spannableString.setSpan(imageSpan, 4, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(0xff999999), 6, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 6, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        wechatPayBtn.setText(spannableString);
    }

    public void setFenQiLePayText() {
        // When the feature is off the button is only hidden; its text is never set.
        if (OrderConfig.getInstance().isFenQiLeEnabled()) {
            String str = getContext().getString(R.string.order_fen_qi_le_pay);
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(0xff999999), 6, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(12, true), 6, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            fenQiLePayBtn.setText(ss);
        } else {
            fenQiLePayBtn.setVisibility(GONE);
        }
    }

    public void setHBFQPayEnable(boolean enable) {
        if (enable) {
            hbfqPayBtn.setVisibility(VISIBLE);
        } else {
            hbfqPayBtn.setVisibility(GONE);
        }
    }

    public void setHbfqInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The title sits on its own line, and the info below it is drawn red at 12sp. A null
            // or empty info falls back to the plain title.
            String title = "花呗\n";
            builder.append(title);

            SpannableString content = new SpannableString(info);
            ForegroundColorSpan span = new ForegroundColorSpan(0xfff54030);
            content.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            content.setSpan(new AbsoluteSizeSpan(12, true), 0, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            builder.append(content);
            hbfqPayBtn.setText(builder);
        } else {
            hbfqPayBtn.setText("花呗");
        }
    }

    public void setJdIOUInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            SpannableString ss = new SpannableString(info);
            int rechargeHintSize = 13;
            // info must have at least 10 characters, because the first five and last five are
            // excluded. With 20 characters, the icon span covers indices 5 to 15 and its height is
            // dpToPx(19).
            IconTextSpan iconTextSpan = new IconTextSpan(getContext(), 0xffffe7e5, info.substring(5, info.length() - 5), DisplayUtils.dpToPx(rechargeHintSize + 6.0F), 0xfff54030);
            iconTextSpan.setPadding(6);
            ss.setSpan(iconTextSpan, 5, info.length() - 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(rechargeHintSize, true), 5, info.length() - 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The last five characters get the same gray 12sp look as the other secondary texts.
            // The first five keep the button's default style.
            ss.setSpan(new ForegroundColorSpan(0xff999999), info.length() - 5, info.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(12, true), info.length() - 5, info.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            jdPayBtn.setText(ss);
        }
    }

    /**
     * The listener is stored before WeChat is checked, so it receives that selection. If WeChat is
     * already checked, RadioGroup reports no change and no callback follows.
     */
    public void setOnPayTypeSelectedListener(OnPayTypeSelectedListener listener) {
        this.listener = listener;
        wechatPayBtn.setChecked(true);
    }

    public void setStudyCardPayEnable(boolean enable) {
        if (enable) {
            studyCardPayBtn.setVisibility(VISIBLE);
        } else {
            studyCardPayBtn.setVisibility(GONE);
        }
    }

    public void setJdPayText(){
        String jdPayText = getContext().getString(R.string.order_jd_pay);
        SpannableString spannableString = new SpannableString(jdPayText);
        // Indices 5 to 10 are red and 13sp, and 11 to the end are gray and 12sp. The character at
        // index 10 keeps the default style, so the string needs at least 11 characters.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.order_default_red)), 5, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), 5, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(0xff999999), 11, jdPayText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 11, jdPayText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        jdPayBtn.setText(spannableString);
    }

    /**
     * Each method matches one radio button id in the group's change callback.
     */
    public interface OnPayTypeSelectedListener {
        void onAliPaySelected();
        void onJDPaySelected();
        void onWeChatPaySelected();
        void onStudyCardPaySelected();
        void onHBFQPaySelected();
        void onFenQiLePaySelected();
    }

}
