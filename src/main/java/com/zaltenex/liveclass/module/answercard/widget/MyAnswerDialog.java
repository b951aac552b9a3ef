/*
 * Shows a non-dimmed popup that echoes the learner's submitted answer and asks them to wait for
 * the teacher to publish the correct one; tapping outside does not close it. The constructor
 * inflates the layout, binds the close button and two text views, and registers an orientation
 * listener that repositions the window. showYourAnswer then fills the texts and reveals the close
 * button, so it needs the constructor's view lookups to have run.
 */
package com.zaltenex.liveclass.module.answercard.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MyAnswerDialog extends FineDialog {

    private View closeButton;
    private TextView mainText;
    private TextView minorText;

    public MyAnswerDialog(Context context, GroupManager manager) {
        super(context);
        setOutsideCancelable(false);
        setDimEnabled(false);
        initWindow();
        setGroupManager(manager);
        setAnimDuration(200);

        // Portrait places the window top-centered and pushed down by ViewLayout.thumbTop; any
        // other orientation anchors it to the bottom with no vertical offset.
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

        // The content view must be set before the findViewById calls below, since they look up
        // views inside this layout.
        setContentView(R.layout.lc_dlg_answercard_my_answer);

        Resources res = getContext().getResources();
        setWidth(res.getDimensionPixelSize(R.dimen.lc_answer_card_question_width));

        closeButton = findViewById(R.id.lc_popup_answer_close);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        mainText = (TextView) findViewById(R.id.lc_popup_answer_main);
        minorText = (TextView) findViewById(R.id.lc_popup_answer_minor);
    }

    public void showYourAnswer(String myAnswer) {
        // The answer is appended by string concatenation, so a null argument would display the
        // literal text null.
        mainText.setText("你的答案：" + myAnswer);
        minorText.setText("请等待老师公布正确答案");
        closeButton.setVisibility(View.VISIBLE);
    }
}
