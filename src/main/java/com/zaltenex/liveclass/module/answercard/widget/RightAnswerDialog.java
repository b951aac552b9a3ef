/*
 * Reveals the correct answer next to the learner's own answer, optionally with a smiling or crying
 * face, and closes itself five seconds after each showResult call. An RxJava timer subscription is
 * held in a field so that a new result or any dismissal cancels the pending close before it fires.
 */
package com.zaltenex.liveclass.module.answercard.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RightAnswerDialog extends FineDialog {

    private ImageView faceImage;
    private TextView mainText;
    private TextView minorText;
    /**
     * Null when no auto-close is pending; only scheduleAutoDismiss assigns it and cancelTimer
     * clears it.
     */
    private Subscription timerSubscription;

    public RightAnswerDialog(Context context, GroupManager manager) {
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

        setContentView(R.layout.lc_dlg_answercard_right_answer);

        mainText = (TextView) findViewById(R.id.lc_popup_answer_main);
        minorText = (TextView) findViewById(R.id.lc_popup_answer_minor);
        faceImage = (ImageView) findViewById(R.id.lc_popup_answer_face);
    }

    public void showResult(int isRight, String yourAnswer, String rightAnswer) {
        cancelTimer();
        mainText.setText("正确答案：" + rightAnswer);
        minorText.setText("你的答案：" + yourAnswer);
        // A nonzero isRight shows the face, chosen by comparing the two answers ignoring case. For
        // example, right answer "A" and your answer "a" give the smile. rightAnswer must be
        // non-null here, while a null yourAnswer simply yields the crying face.
        if (isRight != 0) {
            faceImage.setVisibility(View.VISIBLE);
            boolean isCorrect = rightAnswer.equalsIgnoreCase(yourAnswer);
            faceImage.setImageResource(isCorrect ? R.drawable.lc_icon_face_smile : R.drawable.lc_icon_face_cry);
        } else {
            faceImage.setVisibility(View.GONE);
        }

        // 5秒后自动关闭
        scheduleAutoDismiss();
    }

    private void scheduleAutoDismiss() {
        cancelTimer();
        // Calling this again restarts the full five-second window. The dismissal is moved to the
        // main thread because the timer emits on a background scheduler.
        timerSubscription = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismiss();
                    }
                });
    }

    private void cancelTimer() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    @Override
    public void dismiss() {
        // Cancelling after super.dismiss keeps a pending timer from dismissing again later when
        // the dialog was closed some other way.
        super.dismiss();
        cancelTimer();
    }
}
