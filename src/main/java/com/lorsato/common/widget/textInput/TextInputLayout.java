/*
 * Lays out a fixed-width label on the left and an editable field to its right, with an optional
 * clear button at the right edge. The constructor builds the label and the button and applies the
 * styled attributes. The overridden addView then catches the EditText child when it is added,
 * anchors it right of the label and attaches the button after it. hasCleanIcon is set only during
 * construction and decides whether text changes toggle the button. The button's click empties the
 * field, which runs through that same text listener.
 */
package com.lorsato.common.widget.textInput;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import com.lorsato.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextInputLayout extends RelativeLayout {

    private TextView labelView;
    /**
     * Generated id of labelView; addView uses it as the RIGHT_OF anchor for the edit text, so it
     * must exist before any child is added, which the constructor guarantees.
     */
    private int labelViewId;
    private ImageButton cleanButton;
    /**
     * Last EditText passed through addView; it stays null until then, which is why the clear click
     * checks it.
     */
    private EditText editText;

    /**
     * True only when the cleanIcon attribute is present; without it the button is still added but
     * stays GONE, because the text watcher returns early.
     */
    private boolean hasCleanIcon = false;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        labelView = new TextView(context);
        labelViewId = View.generateViewId();
        labelView.setId(labelViewId);
        // Starts at 70dp wide, and a labelWidth attribute in the loop below replaces this width.
        // The start margin of 40 is raw pixels, not dp.
        RelativeLayout.LayoutParams labelLayoutParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLayoutParam.width = DisplayUtils.dp2px(context, 70);
        labelLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        MarginLayoutParamsCompat.setMarginStart(labelLayoutParam, 40);
        // Added before the attributes are read, so the labelWidth and labelMarginRight branches
        // can fetch and change its layout params.
        addView(labelView, labelLayoutParam);

        cleanButton = new ImageButton(context);
        ViewCompat.setBackground(cleanButton, null);
        // Setting null text fires the watcher's afterTextChanged with empty text, which hides this
        // button again when hasCleanIcon is set.
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (editText != null) {
                    editText.setText(null);
                }
                // Reports the click to the analytics helper after the field is cleared.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInputLayout);
        int n = typedArray.getIndexCount();
        // Visits only the attributes actually set, so a missing one leaves the code defaults above
        // in place. The fallback values passed to the getters apply only when a present value
        // can't be resolved.
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.TextInputLayout_labelText) {
                String labelText = typedArray.getString(attr);
                labelView.setText(labelText);
            } else if (attr == R.styleable.TextInputLayout_labelTextColor) {
                labelView.setTextColor(typedArray.getColor(attr, 0));
            } else if (attr == R.styleable.TextInputLayout_labelTextSize) {
                // Read as pixels and applied with COMPLEX_UNIT_PX, so a dp or sp value from XML is
                // converted once by the resource system and not scaled again.
                int textSize = typedArray.getDimensionPixelSize(attr, 12);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else if (attr == R.styleable.TextInputLayout_cleanIcon) {
                hasCleanIcon = true;
                Drawable cleanDrawable = typedArray.getDrawable(attr);
                cleanButton.setImageDrawable(cleanDrawable);
            } else if (attr == R.styleable.TextInputLayout_labelWidth) {
                int labelViewWidth = typedArray.getDimensionPixelSize(attr, DisplayUtils.dp2px(context, 90));
                RelativeLayout.LayoutParams labelLParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
                labelLParams.width = labelViewWidth;
                labelView.setLayoutParams(labelLParams);
            } else if (attr == R.styleable.TextInputLayout_labelGravity) {
                // 0 aligns the label text right and 1 aligns it left; any other value keeps the
                // TextView's default gravity.
                int labelGravity = typedArray.getInt(attr, 0);
                switch (labelGravity) {
                    case 0:
                        labelView.setGravity(Gravity.RIGHT);
                        break;
                    case 1:
                        labelView.setGravity(Gravity.LEFT);
                        break;
                    default:
                        break;
                }
            } else if (attr == R.styleable.TextInputLayout_labelMarginRight) {
                int labelMarginRight = typedArray.getDimensionPixelSize(attr, DisplayUtils.dp2px(context, 20));
                RelativeLayout.LayoutParams labelLParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
                // Widens the gap between the label and the edit text, since the edit text is
                // anchored RIGHT_OF the label.
                labelLParams.rightMargin = labelMarginRight;
                labelView.setLayoutParams(labelLParams);
            }
        }
        // Recycled after the loop; the array must not be read after this point.
        typedArray.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Inflated children arrive here, and the other addView overloads funnel into this one.
        // That includes the call for cleanButton below, which takes the else branch because an
        // ImageButton is not an EditText.
        if (child instanceof EditText) {
            editText = (EditText) child;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
            // Copies the incoming params so the added rules do not alter the caller's object.
            // RelativeLayout params are copied with their rules, while generic params keep only
            // width and height.
            if (layoutParams == null) {
                layoutParams = params instanceof RelativeLayout.LayoutParams
                        ? new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params)
                        : new RelativeLayout.LayoutParams(params);
            }
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, labelViewId);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Without a clean icon the button's visibility is never changed from GONE.
                    if (!hasCleanIcon) {
                        return;
                    }
                    if (TextUtils.isEmpty(s.toString())) {
                        cleanButton.setVisibility(GONE);
                    } else {
                        cleanButton.setVisibility(VISIBLE);
                    }
                }
            });
            // Passes the adjusted copy rather than params, so the vertical centering and RIGHT_OF
            // rules take effect.
            super.addView(child, index, layoutParams);

            RelativeLayout.LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            MarginLayoutParamsCompat.setMarginEnd(buttonParams, 20);
            // Re-enters this override with an ImageButton, which goes straight to super.addView.
            // The button sits centered at the right edge with a 20px end margin.
            addView(cleanButton, buttonParams);
            cleanButton.setScaleType(ImageView.ScaleType.FIT_XY);

            // Stays hidden until the first text change shows it; text already in the field when it
            // is added does not trigger the watcher.
            cleanButton.setVisibility(GONE);
        } else {
            super.addView(child, index, params);
        }
    }
}
