/*
 * Builds a non-dimmed FineDialog from a layout, wires its close button to dismiss, and keeps the
 * two text views that showResult fills. An orientation listener places the dialog at the top
 * centre with a Y offset of ViewLayout.thumbTop in portrait, and at the bottom with no offset
 * otherwise. showResult only sets text, so the caller must show the dialog itself.
 */
package com.zaltenex.liveclass.module.answercard.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;

/**
 * Shows the answer the teacher published next to the student's own; the student closes it.
 */
public class PublishAnswerDialog extends FineDialog {

    private final TextView mainText;
    private final TextView minorText;

    public PublishAnswerDialog(Context context, GroupManager manager) {
        super(context);
        setOutsideCancelable(false);
        setDimEnabled(false);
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

        setContentView(R.layout.lc_dlg_answercard_my_answer);
        // The views are looked up only after setContentView, because they exist only once the
        // layout is set.
        View closeButton = findViewById(R.id.lc_popup_answer_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mainText = (TextView) findViewById(R.id.lc_popup_answer_main);
        minorText = (TextView) findViewById(R.id.lc_popup_answer_minor);
    }

    public void showResult(String myAnswer, String rightAnswer) {
        mainText.setText("正确答案：" + rightAnswer);
        // A null or empty answer shows the not-answered placeholder instead of a blank.
        minorText.setText("你的答案：" + (myAnswer == null || myAnswer.isEmpty() ? "未作答" : myAnswer));
    }
}
