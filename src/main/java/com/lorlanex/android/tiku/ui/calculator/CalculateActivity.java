/*
 * Runs a simple on-screen calculator whose whole state is the expression string and the
 * resultShown flag. Button listeners append digit or operator characters to expression and mirror
 * it in the result view. The "=" and "%" keys go through evaluateExpression, which hands the text
 * to Calculate.calculate and stores the outcome back in expression so the next operator continues
 * from it. A text watcher shrinks the result font as the text grows and keeps the last lines
 * scrolled into view.
 */
package com.lorlanex.android.tiku.ui.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.UIUtil;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActivityCalculateBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

public class CalculateActivity extends BaseActivity {
    ActivityCalculateBinding binding;

    /**
     * Text passed to Calculate.calculate; after clear it is empty while the display shows "0".
     */
    private String expression = "";
    protected TextView displayView;
    protected TextView expressionView;
    private View[] digitButtons;
    private View[] operatorButtons;
    /**
     * True after evaluation until an input key edits the expression; while true "=" does nothing
     * and a digit key discards the result.
     */
    private boolean resultShown;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CalculateActivity.class));
    }

    /**
     * Eleven digit slots hold 0 to 9 plus the dot, and eight slots hold the operator keys;
     * onCreate fills them before any listener is bound.
     */
    public CalculateActivity() {
        digitButtons = new View[11];
        operatorButtons = new View[8];
        resultShown = false;
    }

    /**
     * Keeps the newest lines visible once the text is taller than the view. With 4 lines of 60 px
     * in a 200 px view the text is 240 px, so it scrolls to y = 40. Two lines or fewer, or text
     * that fits, scroll back to the top.
     */
    public void scrollResultToBottom() {
        int count = binding.tvResult.getLineCount();
        int textHeight = count * binding.tvResult.getLineHeight();
        int viewHeight = binding.tvResult.getHeight();
        if (count > 2 && textHeight > binding.tvResult.getHeight()) {
            int scrollY = textHeight - binding.tvResult.getHeight();
            binding.tvResult.scrollTo(0, scrollY);
        } else {
            binding.tvResult.scrollTo(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCalculateBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Widens the back button's touch area with padding values of 8, 8, 16 and 24 dp.
        int padding = DisplayUtils.dip2px(this, 8);
        UIUtil.expandTouchArea(binding.back, padding, padding, padding * 2, padding * 3);

        digitButtons[0] = binding.btn0;
        digitButtons[1] = binding.btn1;
        digitButtons[2] = binding.btn2;
        digitButtons[3] = binding.btn3;
        digitButtons[4] = binding.btn4;
        digitButtons[5] = binding.btn5;
        digitButtons[6] = binding.btn6;
        digitButtons[7] = binding.btn7;
        digitButtons[8] = binding.btn8;
        digitButtons[9] = binding.btn9;
        digitButtons[10] = binding.btnDot;

        operatorButtons[0] = binding.btnDivide;
        operatorButtons[1] = binding.btnMultiply;
        operatorButtons[2] = binding.btnSubtract;
        operatorButtons[3] = binding.btnAdd;
        operatorButtons[4] = binding.btnEqual;
        operatorButtons[5] = binding.btnPercent;
        operatorButtons[6] = binding.btnSign;
        operatorButtons[7] = binding.btnClear;

        expressionView = binding.tvExpression;
        displayView = binding.tvResult;

        binding.back.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.tvResult.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.tvResult.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Font size steps with length: over 50 characters gives 38, over 20 gives 48,
                // otherwise 58. A 25-character expression is drawn at 48.
                if ((s != null) && (s.length() > 50)) {
                    binding.tvResult.setTextSize(38.0F);
                } else if ((s != null) && (s.length() > 20)) {
                    binding.tvResult.setTextSize(48.0F);
                } else {
                    binding.tvResult.setTextSize(58.0F);
                }
                scrollResultToBottom();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Digit listeners are bound first; the dot key in slot 10 gets its listener in
        // bindButtonListeners.
        bindDigitButtons();
        bindButtonListeners();
    }

    private void evaluateExpression() {
        if (resultShown) {
            return;
        }

        // Set before evaluating so a failed expression also counts as a shown result, and the next
        // digit starts afresh.
        resultShown = true;
        expressionView.setText(expression + "=");
        try {
            String outputValue = Calculate.calculate(expression);
            // Keeping the result as the new expression lets a following operator key continue the
            // calculation from it.
            expression = outputValue;
            displayView.setText(outputValue);
        } catch (Exception e) {
            // On any exception the expression is dropped so the next input starts from empty.
            displayView.setText("表达式错误!");
            expression = "";
        }
    }

    private void bindButtonListeners() {
        binding.btnClear.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                expression = "";
                displayView.setText("0");

                expressionView.setText(null);
                resultShown = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Every exit path records the click, so early returns call the tracker too.
                if (expression.length() < 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Deleting from a shown result edits the result text and clears resultShown so "="
                // works again.
                expression = expression.substring(0, expression.length() - 1);
                displayView.setText(expression);
                resultShown = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.btnDivide.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Operator keys append the glyph that Calculate.calculate receives and clear
                // resultShown, so an operator after a result extends the result rather than
                // replacing it.
                expression += "÷";
                displayView.setText(expression);
                resultShown = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.btnMultiply.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                expression += "×";
                displayView.setText(expression);
                resultShown = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.btnSubtract.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                expression += "-";
                displayView.setText(expression);
                resultShown = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                expression += "+";
                displayView.setText(expression);
                resultShown = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.btnEqual.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                evaluateExpression();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.btnDot.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Unlike a digit key, the dot does not check resultShown, so a dot pressed after a
                // result is appended to it.
                expression += ".";
                displayView.setText(expression);
                resultShown = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.btnSign.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                YLog.info(this, "keepon btnPosi onClick expression=" + expression);
                // Sign toggling works only on a trailing number. A negative expression is replaced
                // by the number part getLastNumber returns. A positive one gets a minus prefix
                // only when it is that number alone: if getLastNumber returns "12", then "12"
                // becomes "-12" while "3+12" is left as is. The resultShown flag is not changed.
                if (Calculate.endsWithNumber(expression)) {
                    boolean negative = Calculate.isNegativeNumber(expression);
                    String currentDigitPart = Calculate.getLastNumber(expression);
                    if (TextUtils.isEmpty(currentDigitPart)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (negative) {
                        expression = currentDigitPart;
                    } else {
                        // only a lone number can be made negative
                        if (expression.length() != currentDigitPart.length()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        expression = "-" + currentDigitPart;
                    }
                    displayView.setText(expression);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.btnPercent.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Replaces the trailing number with its hundredth and evaluates at once. If
                // getLastNumber returns "20" for "50+20", the prefix is "50+", 20 / 100.0 appends
                // "0.2", and "50+0.2" is calculated.
                if (Calculate.endsWithNumber(expression)) {
                    String currentDigitPart = Calculate.getLastNumber(expression);
                    if (TextUtils.isEmpty(currentDigitPart)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // lastIndexOf finds the trailing number, so with a repeated number such as
                    // "5+5" only the last "5" is cut and the text before it is kept.
                    int index = expression.lastIndexOf(currentDigitPart);
                    if (index == -1) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    String switchExpression = expression.substring(0, index);
                    double val = Double.parseDouble(currentDigitPart) / 100.0D;
                    expression = (switchExpression + val);
                    // Cleared so evaluateExpression is not skipped when a result is already shown.
                    resultShown = false;
                    evaluateExpression();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bindDigitButtons() {
        // Only indices 0 to 9 are bound here; the captured digitValue gives each key its own
        // digit.
        for (int i = 0; i < 10; i++) {
            final int digitValue = i;
            digitButtons[i].setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A digit after a result starts a new expression instead of appending to the
                    // result.
                    if (resultShown) {
                        expression = "";
                        resultShown = false;
                    }
                    expression += String.valueOf(digitValue);
                    displayView.setText(expression);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
