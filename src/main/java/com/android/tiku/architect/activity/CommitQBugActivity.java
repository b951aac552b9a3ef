/*
 * Lets the user report a problem with a question. A grid lists fixed issue types from a string
 * array, and an edit box takes an optional note capped at 150 characters. The header's right
 * button sends both. onCreate binds the views, reads the question and source ids from the
 * launching intent, then sets up the header and the grid. Submitting needs at least one ticked
 * option, then passes the ids, the positions and the note to QuestionDataLoader with loadHandler
 * as the callback.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.adapter.CommitQBugAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.SuperGridView;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.chrp.R;
import com.google.common.base.Strings;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class CommitQBugActivity extends BaseActivity implements View.OnClickListener, IEnvironment {
    @BindView(R.id.header_commit_q_bug)
    RelativeLayout mRlytHeader;

    @BindView(R.id.tv_arrow_title)
    TextView tvArrowTitle;

    @BindView(R.id.tv_middle_title)
    TextView tvMiddleTitle;

    @BindView(R.id.btn_title_right)
    Button btnTitleRight;

    @BindView(R.id.gv_bug_options)
    SuperGridView gvBugOptions;

    @BindView(R.id.edtv_input_bug_msg)
    AppCompatEditText edtvInputBugMsg;

    private CommitQBugAdapter bugOptionsAdapter;

    /**
     * Filled from intent extras and forwarded unchecked to the loader, so a missing extra travels
     * on as null.
     */
    private String questionId;
    private String source;
    private String sourceId;

    /**
     * Upper bound for the note; the text watcher cuts longer input back to exactly this many
     * characters.
     */
    private final int maxInputLength = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_commit_q_bug);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, since initTitleBar and initBugOptions use the bound
        // views.
        parseIntent();
        initTitleBar();
        initBugOptions();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        sourceId = intent.getStringExtra("sourceId");
        questionId = intent.getStringExtra("questionId");
    }

    private void initTitleBar() {
        Drawable drawable = this.getResources().getDrawable(R.drawable.selector_common_back);
        // setCompoundDrawables draws using the drawable's own bounds, so without this the back
        // arrow would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvArrowTitle.setCompoundDrawables(drawable, null, null, null);
        tvArrowTitle.setText(R.string.back);
        tvArrowTitle.setOnClickListener(this);
        tvArrowTitle.setTextColor(getResources().getColor(R.color.common_text_color_444444));
        btnTitleRight.setText(R.string.commit);
        btnTitleRight.setVisibility(View.VISIBLE);
        ColorStateList textColor = getResources().getColorStateList(R.color.selector_commit_q_bug_text);
        btnTitleRight.setTextColor(textColor);
        btnTitleRight.setOnClickListener(this);
        mRlytHeader.setBackgroundColor(getResources().getColor(R.color.common_white));
    }

    private void initBugOptions() {
        String[] options = getResources().getStringArray(R.array.bug_options);
        bugOptionsAdapter = new CommitQBugAdapter(this, options);
        gvBugOptions.setAdapter(bugOptionsAdapter);

        edtvInputBugMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the live Editable from the view rather than the callback's CharSequence,
                // so the check sees the text after the change.
                Editable editableText = edtvInputBugMsg.getText();
                // For example, pasting so the note reaches 160 characters toasts once and keeps
                // only the first 150.
                if (editableText.length() > maxInputLength) {
                    ToastUtils.showShort(CommitQBugActivity.this, getString(R.string.reach_max_input_lenght));
                    String truncated = editableText.toString().substring(0, maxInputLength);
                    // setText fires this watcher again, but the second pass sees exactly 150
                    // characters, fails the length test and stops, so there is no endless loop.
                    edtvInputBugMsg.setText(truncated);

                    // 新字符串的长度
                    editableText = edtvInputBugMsg.getText();
                    int newLen = editableText.length();
                    int selEndIndex = Selection.getSelectionEnd(editableText);
                    // Clamps the caret to the shortened text so setSelection never gets an index
                    // past its end.
                    if (selEndIndex > newLen) {
                        selEndIndex = editableText.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editableText, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void submitBug() {
        // Positions come from the adapter's own tick state; the list's toString form, such as [0,
        // 2], is what gets sent.
        List selectedPositions = bugOptionsAdapter.getSelectedPositions();
        String inputMsg = edtvInputBugMsg.getText().toString();

        // With nothing ticked no request is made; the user only sees a toast and stays on the
        // screen.
        if (selectedPositions.size() == 0) {
            ToastUtils.showShort(this, R.string.no_checked_options);
        } else {
            // The activity is passed twice, as the context and as the IEnvironment that supplies
            // the tag below; a null note becomes an empty string.
            QuestionDataLoader.getInstance().postQuestionBug(this, this, questionId, source, sourceId,
                selectedPositions.toString(), Strings.nullToEmpty(inputMsg), loadHandler);
        }
    }

    /**
     * Built with the activity, so it already exists when submitBug first passes it to the loader.
     */
    private IBaseLoadHandler loadHandler = new IBaseLoadHandler() {
        @Override
        public void onDataBack(Object data) {
            // On success the loader's data is expected to be the text to show; it is cast straight
            // to String.
            ToastUtils.showShort(CommitQBugActivity.this, (String) data);
            GlobalUtils.hideKeyBoard(CommitQBugActivity.this, edtvInputBugMsg);
            CommitQBugActivity.this.finish();
        }

        @Override
        public void onDataFail(DataFailType type) {
            // On failure the screen stays open with its ticks and note intact, so the user can
            // submit again.
            ToastUtils.showShort(CommitQBugActivity.this, type.getMessage());
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports every click to the GrowingIO agent before the switch dispatches it; ids other
        // than the two below do nothing.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_arrow_title:
                CommitQBugActivity.this.finish();
                break;
            case R.id.btn_title_right:
                submitBug();
                break;
        }
    }

    @Override
    public String getEnvironmentTag() {
        // Fixed tag that identifies this screen to the request layer through IEnvironment.
        return "CommitQBugActivity";
    }

}
