/*
 * Collects feedback text and an optional phone number, then sends them, with a zipped log bundle
 * when the user asks for it. A click on the submit button checks that the text is not empty, shows
 * a loading dialog and calls sendLocalLog. That method zips today's local log together with the
 * CLog files on an IO thread and passes everything to FeedbackController. Back on the main thread,
 * the subscriber closes the dialog and shows either a failure toast or a success toast, and clears
 * the form after a success.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.architect.utils.local_log.FeedbackController;
import com.android.tiku.architect.utils.local_log.FeedbackLogLevelEnum;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.android.tiku.architect.utils.local_log.ZipUtils;
import com.android.tiku.chrp.R;
import com.zaltenex.liveclass.CLog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yy.android.educommon.log.YLog;

import java.io.File;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.ett_content)
    EditText ettContent;
    @BindView(R.id.ett_phone)
    EditText ettPhone;
    @BindView(R.id.cb_upload_log)
    CheckBox cbUploadLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feed_back);
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        mTvMiddleTitle.setText("意见反馈");
        mTvArrowTitle.setOnClickListener(this);
        btnTitleRight.setVisibility(View.VISIBLE);
        btnTitleRight.setText("提交");
        btnTitleRight.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_arrow_title:
                onBackPressed();
                break;
            case R.id.btn_title_right:
                String content = ettContent.getText().toString();
                // Empty feedback returns here, before the loading dialog is shown, so there is
                // nothing to dismiss.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(this, "反馈内容不能为空");
                    return;
                }
                // This dialog is closed only by onCompleted or onError in sendLocalLog's
                // subscriber.
                showDialog(BaseFullLoadingFragment.class);
                String phone = ettPhone.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    // The phone is appended after an HTML line break; for example "slow" with
                    // phone "12345" becomes "slow<br>12345".
                    content += "<br>" + phone;
                }
                // The zip is always built; it is sent only when the checkbox is checked.
                boolean uploadLog = cbUploadLog.isChecked();
                sendLocalLog(content, uploadLog);
                break;
            default:
                break;
        }
    }

    /**
     * 发送本地日志
     */
    private void sendLocalLog(final String content, final boolean uploadLog) {
        Log.i("FeedBackActivity", "send local log info to server");
        // The user is read on the calling main thread and captured for the background work.
        final User user = UserHelper.getUser(FeedBackActivity.this);
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Today's log file is chosen by formatting the current date.
                    File logFile = LocalLog.getLogFilePath(YLog.formatDate(new Date()));
                    // The zip is placed in the same folder as that log file, under the fixed name
                    // log.zip.
                    final String logZipFile = logFile.getParent() + File.separator + "log.zip";
                    File zipFile = new File(logZipFile);

                    List<String> logDirs = CLog.getLogFilePaths(Manifest.getAppId(getApplicationContext()));

                    // The array has one slot more than the CLog paths; for example 2 paths give
                    // length 3, filling indexes 1 and 2. Slot 0 stays null when today's log file
                    // does not exist.
                    File[] logFiles = new File[1 + logDirs.size()];
                    if (logFile.exists()) {
                        logFiles[0] = logFile;
                    }
                    for (int i = 0; i < logDirs.size(); i++) {
                        logFiles[1 + i] = new File(logDirs.get(i));
                    }

                    ZipUtils.compress(logFiles, zipFile);

                    // A missing user is sent as an empty name and id 0; no file path sends no log.
                    boolean sendResult = FeedbackController.getInstance().feedback(content, uploadLog ? zipFile.getAbsolutePath() : null,
                            user != null ? user.getName() : "", user != null ? (int) user.getId() : 0, FeedbackLogLevelEnum.FEEDBACK);

                    // sendResult reaches onNext, which shows the failure message for a false
                    // result.
                    subscriber.onNext(sendResult);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception from zipping or sending ends here; onCompleted is then never
                    // called, so onError must dismiss the dialog itself.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the result toast comes first and the dialog closes
                        // afterwards.
                        dismissDialog(BaseFullLoadingFragment.class);
                    }
                    @Override
                    public void onError(Throwable e) {
                        dismissDialog(BaseFullLoadingFragment.class);
                        ToastUtils.showShort(getApplicationContext(), "反馈失败，请重试");
                    }
                    @Override
                    public void onNext(Boolean uploadLogResult) {
                        // 上传日志回调
                        if (!Boolean.TRUE.equals(uploadLogResult)) {
                            ToastUtils.showShort(getApplicationContext(), "反馈失败，请重试");
                            return;
                        }
                        // Only the content and the checkbox are reset; the phone field keeps its
                        // text.
                        ettContent.setText(null);
                        cbUploadLog.setChecked(false);
                        ToastUtils.showShort(getApplicationContext(), "日志上传成功");
                    }
                });

    }
}
