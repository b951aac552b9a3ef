/*
 * Runs the feedback screen: the user picks a category from a bottom sheet, writes a description,
 * and can add contact details and up to four photos before sending. onCreate binds the views and
 * adds a watcher that caps the text, updates the counter and toggles the send button. It also
 * attaches the presenter and initialises FeedbackController. onClick checks the input in a fixed
 * order, then either submits at once or compresses and uploads the photos on an IO thread first.
 * submitFeedback builds an HTML-style description from the chosen type, the text, the photo URLs
 * and the contact, and the presenter answers through onSubmitFeedbackSuccess or
 * onSubmitFeedbackFailure. feedbackType and checkedTypeId are set by the type dialog and read when
 * sending.
 */
package com.lorlanex.android.tiku.ui.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velrono.data.ApiUtils;
import com.velrono.data.models.FeedbackTypeItem;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.ui.feedback.IFeedbackContract;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorlanex.android.platform.AppBasePermissionActivity;
import com.lorlanex.android.platform.image.ImageCompressor;
import com.lorlanex.android.platform.utils.DeviceUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ThreadUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.databinding.ActFeedbackBinding;
import com.lorlanex.android.tiku.databinding.FbTypeDialogBinding;
import com.android.tiku.architect.storage.CategoriesStorage;
import com.android.tiku.architect.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.architect.utils.local_log.FeedbackController;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@RouterUri(path = "/feedBackActivity")
public class FeedBackActivity extends AppBasePermissionActivity
        implements View.OnClickListener, IFeedbackContract.IFeedbackMvpView {

    private EditText contactEdit;
    private EditText contentEdit;
    /**
     * Stays null until a radio button in the type dialog is checked; onClick refuses to send while
     * it is null or its type is 0.
     */
    private FeedbackTypeItem feedbackType = null;

    // 是否是警告类型
    private boolean warnType;
    private ActFeedbackBinding binding;
    /**
     * Radio button view id last checked in the type dialog, so reopening the dialog shows the same
     * choice; 0 means nothing has been picked yet.
     */
    private int checkedTypeId;
    /**
     * Created and attached in onCreate and detached in onDestroy; it calls back into this view's
     * success and failure methods.
     */
    private IFeedbackContract.IFeedbackMvpPresenter<IFeedbackContract.IFeedbackMvpView>
            presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    public static void startWithWarnType(Context context, boolean warnType) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("extra_warn_type", warnType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActFeedbackBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        // Defaults to false when the screen is opened through start(), which sets no extra.
        warnType = getIntent().getBooleanExtra("extra_warn_type", false);
        TextView sendBtn = binding.fbSendBtn;
        contentEdit = binding.fbContent;
        contactEdit = binding.fbContact;
        // Limits the description to about 200 characters, shows "n/200" and marks the send button
        // selected once the text is longer than 5 characters.
        contentEdit.addTextChangedListener(new TextWatcher() {
            private boolean allowChange = true;
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // allowChange is false only right after afterTextChanged has trimmed over-long
                // text, so this runs on the text change caused by that trim.
                if (!allowChange) {
                    Toast.makeText(FeedBackActivity.this, "字数不能超过200", Toast.LENGTH_SHORT).show();
                    Editable editable = contentEdit.getText();
                    Selection.setSelection(editable, editable.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Over the limit, the last character is removed (201 characters become 200) and
                // the text is set again. setText runs this watcher again, so onTextChanged then
                // shows the limit toast and puts the cursor at the end.
                if (previousText.length() > 200) {
                    allowChange = false;
                    editable.delete(previousText.length() - 1, previousText.length());
                    // 设置修改后的文本
                    contentEdit.setText(editable);
                } else {
                    allowChange = true;
                }
                // The selected state only changes how the button looks; onClick still checks the
                // text on its own, requiring at least 5 trimmed characters.
                boolean enable = editable.toString().length() > 5;
                binding.fbSendBtn.setSelected(enable);
                binding.fbTextCount.setText(editable.length() + "/" + 200);

            }
        });
        sendBtn.setOnClickListener(this);
        binding.fbType.setOnClickListener(this::onTypeLabelClick);
        presenter = new IFeedbackMvpPresenterImpl<>();
        presenter.onAttach(this);

        String channel = ChannelUtils.getChannel(this);

        // Sets up the shared feedback log controller with app id, upload endpoint, channel,
        // version code and name, device id, a background executor and the app's OkHttp client.
        FeedbackController.getInstance().init(
                Manifest.getAppId(this),
                "http://fb.feedback.example/feedback.php",
                channel, "1",
                AppUtils.getVersionCodeString(this),
                AppUtils.getVersionName(this),
                DeviceUtils.getDeviceId(this),
                ThreadUtils.getBackgroundExecutor(),
                OkHttpHelper.getOkHttpClient());

        // Caps the picker at four images; every picked image goes through the upload path in
        // uploadImagesAndSubmit.
        binding.fbPhotoPicker.setMaxPictureCount(4);
        logTikuInfo();
    }

    /**
     * Writes a debug log of the exam and each chosen question box, marking the one whose id equals
     * the current box id. It is diagnostic only: any exception, such as a non-numeric second
     * category value in parseInt, is caught and printed so onCreate carries on.
     */
    private void logTikuInfo() {
        try {
            String key = EduPrefStore.getInstance().getCategoryName(this);
            StringBuffer sb = new StringBuffer("考试=" + key + "--------");
            int classId = Integer.parseInt(EduPrefStore.getInstance().getSecondCategoryValue(this));
            List<QuestionBox> musicSumList = EduPrefStore.getInstance().
                    getEditSubjectAlreadyChoose(this, classId);
            String boxid = EduPrefStore.getInstance().getCurrentQuestionBoxId(getApplicationContext());
            // A null list just leaves the log line with the exam name alone.
            if (musicSumList != null) {
                for (int i = 0; i < musicSumList.size(); i++) {
                    QuestionBox questionBox = musicSumList.get(i);
                    String title = Categories.getShortName(
                            CategoriesStorage.getInstance().getCategoryById(questionBox.getCategory_id()),
                            questionBox.getName());
                    String id = questionBox.getId() + "";
                    // A null category id is logged as 0 instead of failing on unboxing.
                    int categoryId = questionBox.getCategory_id() != null ? questionBox.getCategory_id() : 0;
                    if (boxid.equals(id)) {
                        sb.append("当前boxid=" + id + " categoryId=" + categoryId + " title=" + title + " index=" + i + ";  ");
                    } else {
                        sb.append("boxid=" + id + " categoryId=" + categoryId + " title=" + title + " index=" + i + ";  ");
                    }
                }
            }
            YLog.debug(this, " FeedBackActivity writeTikuInfo =" + sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Puts back the photos that saveInstanceState stored, so they survive recreation such as a
        // rotation.
        binding.fbPhotoPicker.restoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        binding.fbPhotoPicker.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 已处理选择图片交由控件内部处理，其他按各自Activity自行处理
        if (requestCode == 1 && resultCode == RESULT_OK) {
            binding.fbPhotoPicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSubmitFeedbackSuccess() {
        ToastUtil.showSuccessMessage(this, "反馈成功");
        // The progress dialog is not hidden here; the activity finishes straight away.
        finish();
    }

    @Override
    public void onSubmitFeedbackFailure(@NonNull Throwable e) {
        YLog.error("", e);
        // Hides the progress dialog that uploadImagesAndSubmit showed before the upload.
        ProgressDialogUtil.hideDialog();
        ToastUtil.showMessage(this, "反馈失败");
    }

    /**
     * 提交反馈
     */
    private void sendFeedback(String desc, int appId, int questionId) {
        presenter.submitFeedback(getApplicationContext(), desc, appId, questionId);
    }

    /**
     * Checks run in order, and the first one that fails shows a message and returns: network, type
     * chosen, non-empty text, no "script" in any letter case, then at least 5 characters. For
     * example, "abcd" is rejected and "abcde" passes. Each return path calls trackViewOnClick
     * itself, so the click is tracked on every path.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.fb_send_btn) {
            String desc = contentEdit.getText().toString().trim();
            String contact = contactEdit.getText().toString().trim();

            if (!NetUtils.isNetConnected(this)) {
                ToastUtil.showMessage(this, R.string.network_not_available);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            if (feedbackType == null || feedbackType.type == 0) {
                ToastUtil.showMessage(this, R.string.require_feedback_type);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            if (TextUtils.isEmpty(desc)) {
                ToastUtil.showMessage(this, R.string.require_feedback_content);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (Pattern.compile("script", Pattern.CASE_INSENSITIVE).matcher(desc).find()) {
                ToastUtil.showMessage(this, "描述包含非法字符");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (desc.length() < 5) {
                ToastUtil.showMessage(this, R.string.require_feedback_complex_content);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // An empty contact is allowed, but only after the user confirms in a dialog.
            // Confirming sends straight away; cancelling focuses the contact field and opens the
            // keyboard. If the activity is already finishing, no dialog is shown and the code goes
            // on to submit below.
            if (TextUtils.isEmpty(contact)) {
                if (!isFinishing()) {
                    new CommonDialog.Builder(this)
                            .setTitle(R.string.tips)
                            .setMessage(R.string.feedback_empty_notice_text)
                            .setPositiveButton(R.string.feedback_empty_notice_commit, new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(@Nullable CommonDialog dialog, int which) {
                                    List<String> imagePaths = filterNonEmpty(binding.fbPhotoPicker.getPickedPhoto());
                                    if (imagePaths.size() == 0) {
                                        submitFeedback(feedbackType, null);
                                    } else {
                                        uploadImagesAndSubmit(feedbackType, imagePaths);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.feedback_empty_notice_cancel, new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(@Nullable CommonDialog dialog, int which) {
                                    InputMethodManager imm = (InputMethodManager) contactEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    contactEdit.requestFocus();
                                    imm.showSoftInput(contactEdit, 0);
                                }
                            })
                            .show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            } else if (!isValidEmail(contact) && !isValidPhone(contact)) {
                ToastUtil.showMessage(this, getResources().getString(R.string.feedback_contact_format_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Blank entries are dropped first, so a picker list holding only empty paths still
            // takes the no-image path.
            List<String> imagePaths = filterNonEmpty(binding.fbPhotoPicker.getPickedPhoto());
            if (imagePaths.size() == 0) {
                submitFeedback(feedbackType, null);
            } else {
                uploadImagesAndSubmit(feedbackType, imagePaths);
            }


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Compresses every path into a Bitmap and uploads the list through ApiUtils. The work runs on
     * Schedulers.io() and the results come back on the main thread. The returned image addresses
     * are then passed to submitFeedback.
     */
    protected void uploadImagesAndSubmit(final FeedbackTypeItem feedbackType, final List<String> imagePaths) {
        Observable.create(new Observable.OnSubscribe<List<Bitmap>>() {
            @Override
            public void call(Subscriber<? super List<Bitmap>> subscriber) {
                List<Bitmap> bitmaps = new ArrayList<Bitmap>(imagePaths.size());
                for (String path : imagePaths) {
                    try {
                        Bitmap bitmap = ImageCompressor.getInstance().compress(path);
                        bitmaps.add(bitmap);
                    } catch (final Exception e) {
                        // A compression failure is reported to the subscriber's onError, which
                        // shows the upload-failed toast.
                        subscriber.onError(e);
                        subscriber.onCompleted();
                    }
                }

                subscriber.onNext(bitmaps);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<List<Bitmap>, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(List<Bitmap> bitmaps) {
                // Sends the compressed bitmaps with the user's authorization header; the returned
                // Observable emits the list of stored image addresses.
                return ApiUtils.uploadImages(UserHelper.getAuthorization(), bitmaps);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.showDialog(FeedBackActivity.this);
                    }
                }).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Hides the progress dialog here because on failure no presenter callback follows.
                YLog.error(this, e);
                ToastUtil.showMessage(FeedBackActivity.this, "上传图片失败");
                ProgressDialogUtil.hideDialog();
            }

            @Override
            public void onNext(List<String> pics) {
                // Joins the addresses with commas, drops the trailing one and then turns each
                // comma into "<br>". For example ["a","b"] becomes "a,b" and then "a<br>b". The
                // progress dialog stays open for submitFeedback, whose failure callback hides it.
                StringBuilder sb = new StringBuilder();
                for (String pic : pics) {
                    sb.append(pic);
                    sb.append(",");
                }
                if (sb.toString().endsWith(",")) {
                    sb.deleteCharAt(sb.toString().length() - 1);
                }

                submitFeedback(feedbackType, sb.toString().replace(",", "<br>"));

            }
        });
    }

    /**
     * Builds the description as "反馈类型: <type name><br>反馈内容: <item name>,<text><br>", adds the
     * pictures if any, and ends with the contact. pictures is null or empty when no image was
     * uploaded.
     */
    private void submitFeedback(FeedbackTypeItem feedbackTypeItem, String pictures) {
        String description = "反馈类型: " + typeName(feedbackTypeItem.type) + "<br>";

        description += "反馈内容: " + feedbackTypeItem.name + "," + contentEdit.getText().toString().trim() + "<br>";
        if (!TextUtils.isEmpty(pictures)) {
            description += "<br>反馈图片: " + pictures;
        }
        String contact = contactEdit.getText().toString().trim();
        description += "反馈人联系方式: " + contact;
        // The item type is passed on as the appId and the item id as the questionId. Only types 1,
        // 2 and 3 are sent; any other type falls to default and sends nothing.
        switch (feedbackTypeItem.type) {
            case 1:
                sendFeedback(description, 1, feedbackTypeItem.id);
                break;
            case 2:
                sendFeedback(description, 2, feedbackTypeItem.id);
                break;
            case 3:
                sendFeedback(description, 3, feedbackTypeItem.id);
                break;
            default:

                break;
        }

    }

    /**
     * Maps 1 and 2 to their own labels; every other value, including 3, gets the course-related
     * label.
     */
    private String typeName(int type) {
        switch (type) {
            case 1:
                return "产品建议";
            case 2:
                return "程序错误";
            default:
                return "课程相关";
        }
    }

    /**
     * Always returns a new list, empty when pics is null or empty, keeping only entries that are
     * neither null nor "".
     */
    private List<String> filterNonEmpty(List<String> pics) {
        List<String> dst = new ArrayList<>();
        if (pics != null && pics.size() > 0) {
            for (String pic : pics) {
                if (!TextUtils.isEmpty(pic)) {
                    dst.add(pic);
                }
            }
        }

        return dst;
    }

    private boolean isValidEmail(String contact) {
        String email = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pattern = Pattern.compile(email);
        return pattern.matcher(contact).matches();
    }

    private boolean isValidPhone(String contact) {
        String phone = "\\d{11}";
        Pattern pattern = Pattern.compile(phone);
        return pattern.matcher(contact).matches();
    }

    /**
     * Builds a new bottom sheet each time the type label is tapped. The previous choice is checked
     * before the change listener is attached, so restoring it does not fire onFeedbackTypeChecked
     * again.
     */
    private void showTypeDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);

        FbTypeDialogBinding dialogBinding = FbTypeDialogBinding.inflate(getLayoutInflater());
        if (checkedTypeId > 0) {
            dialogBinding.fbTypeGroup.check(checkedTypeId);
        }

        dialogBinding.fbTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onFeedbackTypeChecked(dialog, group, checkedId));
        dialogBinding.fbCloseBtn.setOnClickListener(view -> dismissDialog(dialog, view));

        dialog.setContentView(dialogBinding.getRoot());
        dialog.show();

        // Set after show(); on dismissal the type label is updated from feedbackType.
        dialog.setOnDismissListener(dialogInterface -> onTypeDialogDismissed(dialogInterface));
    }

    @SensorsDataInstrumented
    private void onFeedbackTypeChecked(BottomSheetDialog dialog, RadioGroup radioGroup, int checkedId) {
        checkedTypeId = checkedId;
        if (checkedId == R.id.fb_rb_monthly) {
            feedbackType = new FeedbackTypeItem(2, "月月考", 1003);
        } else if (checkedId == R.id.fb_rb_wrong_question) {
            feedbackType = new FeedbackTypeItem(2, "错题本", 1005);
        } else if (checkedId == R.id.fb_rb_weekly) {
            feedbackType = new FeedbackTypeItem(2, "周周测", 1004);
        } else if (checkedId == R.id.fb_rb_day_exercise) {
            feedbackType = new FeedbackTypeItem(2, "每日一练", 1000);
        } else if (checkedId == R.id.fb_rb_chapter_exercise) {
            feedbackType = new FeedbackTypeItem(2, "章节练习", 1001);
        } else if (checkedId == R.id.fb_rb_wan_ren) {
            feedbackType = new FeedbackTypeItem(2, "万人模考", 1002);
        } else if (checkedId == R.id.fb_rb_other) {
            feedbackType = new FeedbackTypeItem(2, "其他", 999);
        } else if (checkedId == R.id.fb_rb_real_mock) {
            feedbackType = new FeedbackTypeItem(1, "真题模考", 1006);
        } else if (checkedId == R.id.fb_rb_course_book_material) {
            feedbackType = new FeedbackTypeItem(1, "课程/图书/资料", 1007);
        }
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
    }

    private void onTypeDialogDismissed(DialogInterface dialogInterface) {
        // Before a type is chosen the label keeps its original text and colour; afterwards it
        // shows the chosen item's name in an opaque dark colour.
        if (feedbackType != null) {
            binding.fbType.setTextColor(0xFF010B16);
            binding.fbType.setText(feedbackType.name);
        }
    }

    @SensorsDataInstrumented
    private static void dismissDialog(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onTypeLabelClick(View view) {
        showTypeDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
