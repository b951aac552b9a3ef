/*
 * Lets the signed-in user edit their nickname. The field is prefilled from UserStore, and input
 * filters plus a text watcher reject or trim entries as they are typed. The confirm click runs
 * final checks before sending the new name to the account repository. On a successful response the
 * stored user is updated and saved, an app-wide message is posted on EventBus, and the activity
 * finishes with RESULT_OK for the caller that launched it through start. The watcher, the filters
 * and the click handler all work on the shared nickEditLayout and confirmView.
 */
package com.lorlanex.android.account.ui.changenick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ChangeUserNickNameActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private NewEditTextLayout nickEditLayout;
    private TextView confirmView;

    /**
     * Launches with request code 1; the caller's onActivityResult gets RESULT_OK only after a
     * successful update, otherwise the default canceled result when the user leaves.
     */
    public static void start(Activity activity) {

        Intent intent = new Intent(activity,
                ChangeUserNickNameActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    public static String stripSpecialChars(String source) {
        Pattern pattern = Pattern
                .compile("[^a-zA-Z0-9\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(source);
        return matcher.replaceAll("").trim();
    }

    /**
     * Runs before addInputFilters in onCreate, so the stored nickname goes into the field without
     * passing the filters; the cursor is then moved to the end of the text.
     */
    private void showCurrentNickName() {
        nickEditLayout.getEditText().setText(UserStore.getInstance().getUser().getNickName());
        nickEditLayout.getEditText().setSelection(nickEditLayout.getEditText().getText().length());
    }

    /**
     * Focuses the field and opens the soft keyboard 200 ms later on the main thread, since during
     * onCreate the window does not yet have focus and showSoftInput may have no effect.
     */
    private void showKeyboardDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nickEditLayout.getEditText().setFocusable(true);
                nickEditLayout.getEditText().setFocusableInTouchMode(true);
                nickEditLayout.getEditText().requestFocus();

                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(nickEditLayout.getEditText(), 0);
            }
        }, 200);
    }

    /**
     * Installs two filters that each see only the newly inserted span; returning "" drops the
     * whole insertion and shows a toast, while returning null keeps it unchanged. setFilters
     * replaces any filters already on the EditText.
     */
    public void addInputFilters(EditText editText){
        editText.setFilters(new InputFilter[]{
                new InputFilter() {

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        while(start < end) {
                            // Characters outside the Basic Multilingual Plane, such as most emoji,
                            // arrive as surrogate pairs, so any surrogate in the insertion rejects
                            // all of it.
                            int type = Character.getType(source.charAt(start));
                            if (type == Character.SURROGATE) {
                                ToastUtil.showMessage(getApplicationContext(), "昵称不支持特殊字符");
                                return "";
                            }
                            start++;
                        }
                        return null;
                    }
                },
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        // One match anywhere in the inserted text, including a space, an
                        // underscore or full-width punctuation, rejects the whole insertion;
                        // pasting "ab c" inserts nothing.
                        String speChat="[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？《》 _]";
                        Pattern pattern = Pattern.compile(speChat);
                        Matcher matcher = pattern.matcher(source.toString());
                        if(matcher.find()){
                            ToastUtil.showMessage(getApplicationContext(), "昵称不支持特殊字符");
                            return "";
                        }
                        return null;
                    }
                }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_change_user_nick_name);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);

        nickEditLayout = (NewEditTextLayout) findViewById(R.id.change_user_nick_edit_text_layout);
        confirmView = (TextView) findViewById(R.id.change_user_nick_sure_view);

        nickEditLayout.setIsShowVisible(false);
        nickEditLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole field rather than the changed span, so the byte limit applies to
                // the total.
                String nickName = nickEditLayout.getEditText().getText().toString();
                if (!TextUtils.isEmpty(nickName)) {
                    try {
                        // gb2312 counts a Chinese character as two bytes
                        if (nickName.getBytes("gb2312").length > 16 ) {
                        ToastUtil.showMessage(getApplicationContext(), "最大字符数超过16,一个汉字有两个字符哦~");
                        // Drops the last character; setText fires this watcher again, so the text
                        // keeps shrinking until it fits, e.g. nine Chinese characters (18 bytes)
                        // become eight (16 bytes).
                        nickEditLayout.getEditText().setText(nickName.substring(0, nickName.length() - 1));
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Confirm and the clear icon are only available while the field holds text.
                if (!TextUtils.isEmpty(nickEditLayout.getEditText().getText().toString())) {
                    confirmView.setEnabled(true);
                    nickEditLayout.getClearImageView().setVisibility(View.VISIBLE);
                }else {
                    confirmView.setEnabled(false);
                    nickEditLayout.getClearImageView().setVisibility(View.INVISIBLE);
                }
            }

        });
        confirmView.setOnClickListener(this);
        showCurrentNickName();
        addInputFilters(nickEditLayout.getEditText());
        showKeyboardDelayed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        // Each early return below also calls trackViewOnClick, so every click on this view is
        // reported to the analytics helper exactly once, whichever path it takes.
        if (v.getId() == R.id.change_user_nick_sure_view) {
            String nickName = nickEditLayout.getEditText().getText().toString();
            if (!TextUtils.isEmpty(nickName)) {

                try {
                    // Minimum is 4 bytes in gb2312: "abc" (3 bytes) is rejected, while two Chinese
                    // characters (4 bytes) pass. If the charset is unavailable, the click ends
                    // without a request.
                    if (nickName.getBytes("gb2312").length < 4 ) {
                        ToastUtil.showMessage(getApplicationContext(), "最少字符数为4,一个汉字有两个字符哦~");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Nicknames containing this fixed word are rejected before any request.
                if (nickName.contains("老师")) {
                    ToastUtil.showMessage(getApplicationContext(), "昵称不允许有老师字样");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }


                // Catches characters the input filters let through, such as symbols outside their
                // list; only names made of letters, digits and CJK ideographs are sent.
                String str = stripSpecialChars(nickName);
                if (str.equals(nickName)) {
                    StatAgent.onEvent(getApplicationContext(),"My_UserInfo_Nickname_clickConfirm");
                    // Sends user id, passport and the new name. The first subscribeOn runs the
                    // request on the io scheduler, while the later subscribeOn(mainThread) makes
                    // the doOnSubscribe action, and so the progress dialog, run on the main
                    // thread; results are delivered on the main thread too.
                    AccountRepoFactory.getInstance().getAccountRepo()
                            .updateUserNickName(UserStore.getInstance().getUser()
                                    .getId(), UserStore.getInstance().getUser().getPassport(), nickName)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    ProgressDialogUtil.showDialog(ChangeUserNickNameActivity.this);
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<UserResponseRes>() {
                                @Override
                                public void onCompleted() {
                                    // The dialog closes when the stream ends, either here or in
                                    // onError.
                                    ProgressDialogUtil.dismissDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    YLog.error(this, e);
                                    ProgressDialogUtil.dismissDialog();
                                    ToastUtil.showMessage(getApplicationContext(), "昵称修改失败");
                                }

                                @Override
                                public void onNext(UserResponseRes res) {
                                    // A null response is ignored without a toast; the dialog still
                                    // closes in onCompleted.
                                    if (res != null) {
                                        if (res.isSuccessful()) {
                                            User user = UserStore.getInstance().getUser();
                                            ToastUtil.showMessage(getApplicationContext(), "昵称修改成功");
                                            // Updates the cached user and persists it before
                                            // posting the message, so listeners reading UserStore
                                            // see the new name.
                                            user.setNickName(nickName);
                                            UserStore.getInstance().saveUser(getApplicationContext(), user);
                                            EventBus.getDefault().post(AppMessage.create("account_change_nickname_success", null));
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        } else {

                                            ToastUtil.showMessage(getApplicationContext(), res.getMessage());
                                        }
                                    }
                                }
                            });
                } else  {
                    ToastUtil.showMessage(getApplicationContext(), "昵称不支持特殊字符");
                }


            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
