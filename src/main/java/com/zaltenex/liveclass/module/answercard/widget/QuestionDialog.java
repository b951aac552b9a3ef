/*
 * Presents one in-class question, either a free-text fill-in (type 0) or a single-choice question
 * with two to five options numbered 1 to 5, and posts the learner's answer on RxBus as a
 * CommitAnswerEvent. The constructor wires the close button, the submit button, the text watcher
 * and the five option views once. setQuestion is then called for each new question to store its id
 * and type, switch between the edit box and the option row, reset selection and disable submit.
 * Typing non-blank text or picking an option re-enables submit, and submitAnswer reads whichever
 * input matches the stored type.
 */
package com.zaltenex.liveclass.module.answercard.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.liveclass.module.answercard.message.CommitAnswerEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class QuestionDialog extends FineDialog implements TextWatcher, View.OnClickListener  {

    /**
     * Holds the five option views in display order; their tags carry the numeric value that is
     * submitted.
     */
    private List<View> optionViews = new ArrayList<View>();
    private long questionId;
    private int questionType;

    private TextView titleText;
    private View optionsContainer;
    private EditText answerEdit;
    private Button submitButton;

    public QuestionDialog(Context context, GroupManager manager) {
        super(context);
        setOutsideCancelable(false);
        setCancelable(false);
        initWindow();
        setGroupManager(manager);
        setAnimDuration(200);

        setOnOrientationListener(new OnOrientationListener() {
            @Override
            public void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation) {
                if (orientation == ScreenOrientation.Portrait) {
                    dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    dialog.setOffsetY(ViewLayout.thumbTop);
                } else {
                    dialog.setGravity(Gravity.BOTTOM);
                    dialog.setOffsetY(0);
                }
            }
        });

        setContentView(R.layout.lc_dlg_answercard_question);

        Resources res = getContext().getResources();
        setWidth(res.getDimensionPixelSize(R.dimen.lc_answer_card_question_width));

        // Closing dismisses without posting any answer event.
        View closeButton = findViewById(R.id.lc_dlg_saq_close);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        titleText = (TextView) findViewById(R.id.lc_dlg_saq_msg);

        submitButton = (Button) findViewById(R.id.lc_dialog_saq_submit);
        submitButton.setClickable(true);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitAnswer();
            }
        });

        answerEdit = (EditText) findViewById(R.id.lc_dlg_question_edit);
        answerEdit.addTextChangedListener(this);

        optionsContainer = findViewById(R.id.lc_dlg_question_answers);
        // Each option view is tagged with its 1-based position as an Integer, so choosing the
        // third option later submits the string "3".
        int[] ids = new int[]{R.id.lc_dialog_saq_a, R.id.lc_dialog_saq_b, R.id.lc_dialog_saq_c, R.id.lc_dialog_saq_d,
                R.id.lc_dialog_saq_e};
        int[] values = new int[]{1, 2, 3, 4, 5};
        for (int i = 0; i < ids.length; i++) {
            View opt = findViewById(ids[i]);
            opt.setTag(values[i]);
            opt.setOnClickListener(this);
            optionViews.add(opt);
        }
    }

    public void setQuestion(long questionId, int questionType) {
        this.questionId = questionId;
        this.questionType = questionType;

        // Type 0 is fill-in; any other value is treated as single choice. Clearing the edit text
        // fires afterTextChanged, which already disables submit.
        if (questionType == 0) {
            titleText.setText("填空题");
            answerEdit.setVisibility(View.VISIBLE);
            optionsContainer.setVisibility(View.GONE);
            answerEdit.setText("");
        } else {
            titleText.setText("单选题");
            answerEdit.setVisibility(View.GONE);
            optionsContainer.setVisibility(View.VISIBLE);
            // 选项数量由题型决定，其余题型默认显示两个选项
            int optionCount = 2;
            if (questionType == 2) {
                optionCount = 2;
            } else if (questionType == 3) {
                optionCount = 3;
            } else if (questionType == 4) {
                optionCount = 4;
            } else if (questionType == 5) {
                optionCount = 5;
            }
            int index = 0;
            for (View opt : optionViews) {
                opt.setVisibility(index < optionCount ? View.VISIBLE : View.GONE);
                // Selection is cleared so an answer from the previous question cannot be
                // resubmitted.
                opt.setSelected(false);
                index++;
            }
        }
        // Submit stays disabled until the learner types non-blank text or taps an option.
        submitButton.setEnabled(false);
    }

    private void submitAnswer() {
        String answer = "";
        if (questionType == 0) {
            // The typed text is sent untrimmed, including any surrounding spaces.
            answer = answerEdit.getText().toString();
        } else {
            // Only the first selected option is used; onClick keeps at most one selected.
            for (View view : optionViews) {
                if (view.isSelected()) {
                    answer = view.getTag() + "";
                    break;
                }
            }
        }

        // An empty answer, such as when no option is selected, shows a prompt toast and leaves the
        // dialog open instead of posting.
        if (TextUtils.isEmpty(answer)) {
            Toast toast = Toast.makeText(getContext(), "请输入有效答案", Toast.LENGTH_SHORT);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
        } else {
            // The event carries the id and type stored by setQuestion, so posting before
            // setQuestion would send the field defaults of 0.
            RxBus.getInstance().post(new CommitAnswerEvent(questionId, questionType, answer));
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input keeps submit disabled because the text is trimmed before the
        // length check.
        submitButton.setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Tapping the already-selected option changes nothing; tapping another one selects it
        // alone and enables submit.
        if (!v.isSelected()) {
            for (View opt : optionViews) {
                opt.setSelected(opt == v);
            }
            submitButton.setEnabled(true);
        }
    }
}
