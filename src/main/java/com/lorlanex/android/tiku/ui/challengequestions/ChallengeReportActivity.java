/*
 * Shows the result of one challenge record. start packs the category id, record id and page title
 * into the intent. onCreate shows the title, attaches the presenter and asks it for the report of
 * that record id, using the user's authorization. The report arrives in showUserPkReport and is
 * appended as an outcome line plus the correct counts and durations of both sides; errors are
 * appended as their messages.
 */
package com.lorlanex.android.tiku.ui.challengequestions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.brush.entity.UserPkReportInfo;
import com.lorlanex.android.tiku.ui.challengequestions.presenter.ChallengeReportContract;
import com.lorlanex.android.tiku.ui.challengequestions.presenter.ChallengeReportPresenterImpl;
import com.lorlanex.android.tiku.utils.UserHelper;

/** The report of one challenge (PK): both sides' right answers and times, and who won. */
public class ChallengeReportActivity extends BaseActivity implements ChallengeReportContract.View {
    private final ChallengeReportContract.Presenter presenter = new ChallengeReportPresenterImpl(ApiFactory.getInstance().getJApi());
    private TextView view;

    /**
     * The category id travels in the intent, but onCreate reads only the record id and the title.
     */
    public static void start(Context context, int categoryId, long recordId, String pageTitle) {
        context.startActivity(new Intent(context, ChallengeReportActivity.class).putExtra("extra_category_id", categoryId)
                .putExtra("extra_record_id", recordId).putExtra("extra_page_title", pageTitle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new TextView(this);
        view.setText("挑战报告 " + getIntent().getStringExtra("extra_page_title"));
        setContentView(view);
        presenter.onAttach(this);
        // A missing record id falls back to 0, which is still sent to the presenter.
        presenter.getUserPkReport(UserHelper.getAuthorization(), getIntent().getLongExtra("extra_record_id", 0));
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showUserPkReport(UserPkReportInfo info) {
        // A result of 1 reads as a win and 2 as a draw; any other value, 0 included, reads as a
        // loss, so a result of 3 shows 失败.
        view.append("\n" + (info.getResult() == 1 ? "胜利" : info.getResult() == 2 ? "平局" : "失败")
                + "\n我 答对 " + info.getCorrectNum() + " 题 用时 " + info.getDuration() + " 秒"
                + "\n" + info.getOpUName() + " 答对 " + info.getOpCorrectNum() + " 题 用时 " + info.getOpDuration() + " 秒");
    }

    @Override
    public void onError(Throwable throwable) {
        view.append("\n" + throwable.getMessage());
    }
}
