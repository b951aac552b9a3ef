/*
 * Search box widget that inflates an EditText with a clear button. A TextWatcher shows the clear
 * button only while there is text. Pressing the button empties the field and reports the click to
 * Sensors Data analytics. getSearchET exposes the EditText so the owning screen can attach its own
 * watchers.
 */
package com.lorlanex.android.account.ui.letter.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlanex.android.account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchLayout extends ConstraintLayout {

    EditText searchEditText;
    ImageButton clearButton;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.account_widget_search, this);
        searchEditText = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.btn_clear_input);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button tracks the text: hidden when empty, shown
                // as soon as one character is typed.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        clearButton.setOnClickListener(this::onClearClick);
    }


    /**
     * This annotation and the trackViewOnClick call together record the click for Sensors Data
     * auto-tracking.
     */
    @SensorsDataInstrumented
    private void onClearClick(View view) {
        // Setting null empties the field and fires every TextWatcher, so this widget hides the
        // clear button and an outside watcher, such as a list filter, sees empty text.
        searchEditText.setText(null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public EditText getSearchET() {
        return searchEditText;
    }

}
