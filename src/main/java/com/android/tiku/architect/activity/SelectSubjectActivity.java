/*
 * Lets the user pick one or more question boxes for an exam category and saves that choice.
 * onCreate sets up the title bar and then starts a chain. The third-level categories of examId are
 * read from storage, the question boxes for them are loaded, the user's permissions for those
 * boxes are loaded, and finally the list is shown. Each network step falls back to locally stored
 * data when it fails, and shows a tap-to-retry error page if that is empty too. Every step reads
 * and replaces the shared questionBoxes list. Confirming either saves the choice directly or first
 * sends the new category to the user API.
 */
package com.android.tiku.architect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.adapter.SelectSubjectAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataconverter.CategoriesDataConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.service.YYPushService;
import com.android.tiku.architect.storage.CategoriesStorage;
import com.android.tiku.architect.storage.PermissionStorage;
import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.architect.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserResponseRes;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SelectSubjectActivity extends BaseActivity {

    @BindView(R.id.tv_arrow_title)
    TextView tvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView tvMiddleTitle;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.lv_subject_list)
    ListView lvSubjectList;
    /**
     * Current boxes. Each load step replaces this list, and the adapter, item clicks, permission
     * mapping and the confirm button all read it, so it must hold the final list before
     * setupListView runs.
     */
    private List<QuestionBox> questionBoxes = new ArrayList<>();
    @BindView(R.id.select_subject_error_page)
    CryErrorPage errorPage;

    /**
     * Box ids that filterExcluded removes, but only from boxes whose second category is 7484.
     */
    private static final int[] exceptIds = {9582, 9583, 9584};

    /**
     * Taken from the isRegister extra; decides whether saveAndReturn opens the home screen or
     * finishes with a result intent.
     */
    private boolean fromRegister = false;
    @BindView(R.id.select_subject_header)
    RelativeLayout rlytHeader;
    /**
     * Comma-joined box ids from preferences. Both load paths pass it with the loaded boxes to
     * CategoriesDataConverter.joinSelectedBoxIds to build boxIds.
     */
    private String savedSelection;
    /**
     * Exam category id from the intent. On confirm it is compared with the stored second category
     * to decide whether the user API must be called, and it is then stored as that category.
     */
    private String examId;
    /**
     * Name of the first third-level category, returned to the caller as second_category_name.
     */
    private String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_subject);
        ButterKnife.bind(this);
        // Views must be bound before this, since it sets up the title bar; initData then
        // starts the data load.
        initTitleBar();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitleBar() {
        rlytHeader.setBackgroundColor(getResources().getColor(android.R.color.white));
        tvMiddleTitle.setText(getString(R.string.select_exam));
        tvArrowTitle.setTextColor(getResources().getColor(R.color.common_text_color_333333));

        // The back arrow closes the screen without saving anything.
        tvArrowTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // setCompoundDrawables draws nothing unless the drawable has bounds, so its intrinsic size
        // is applied first.
        Drawable leftDrawable = getResources().getDrawable(R.drawable.selector_common_back);
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        tvArrowTitle.setCompoundDrawables(leftDrawable, null, null, null);
        btnTitleRight.setVisibility(View.VISIBLE);
        btnTitleRight.setText(getString(com.lorlanex.android.sso.R.string.ok));
        btnTitleRight.setTextColor(getResources().getColor(R.color.common_text_color_333333));
        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps before any boxes are loaded are ignored.
                if (questionBoxes == null || questionBoxes.size() == 0) {
                    return;
                }
                // Selection state lives on each QuestionBox, toggled by the item click handler,
                // not in the ListView.
                List<QuestionBox> selectedBoxes = new ArrayList<QuestionBox>();
                for (QuestionBox questionBox : questionBoxes) {
                    if (questionBox.getIsSelected() == true) {
                        selectedBoxes.add(questionBox);
                    }
                }
                if (selectedBoxes.size() == 0) {
                    ToastUtils.showShort(getApplicationContext(), "请选择科目");
                    return;
                }
                // If the chosen exam is already the stored second category, only the local choice
                // changes and no request is sent. Otherwise the user API is updated first.
                String second = EduPrefStore.getInstance().getSecondCategory(getApplicationContext());
                if (second.equals(examId)) {
                    saveAndReturn(selectedBoxes);
                } else {
                    submitUserExam(selectedBoxes);
                }
            }
        });

    }

    /**
     * Reads the intent extras and saved selection and starts loading; the
     * third-level categories of examId drive everything after.
     */
    private void initData() {
        examId = getIntent().getStringExtra("examId");
        List<Categories> categories = CategoriesStorage.getInstance().findCategories(examId, 3);
        savedSelection = EduPrefStore.getInstance().getQuestionIds(this);
        fromRegister = getIntent().getBooleanExtra("isRegister", false);
        // With no categories there is nothing to load, so the error page is shown without a retry
        // listener.
        if (categories == null || categories.size() == 0) {
            showErrorPage("没有查找到相关科目QAQ");
            return;
        } else {
            categoryName = categories.get(0).getName();
        }
        loadByCategories(categories);
    }

    private void showErrorPage(String dest) {
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorDest(dest);
    }

    /**
     * Runs only after permissions have been applied, so rows are built from the final
     * questionBoxes with their permission values.
     */
    private void setupListView() {
        SelectSubjectAdapter adapter = new SelectSubjectAdapter(this, questionBoxes);
        lvSubjectList.setAdapter(adapter);
        lvSubjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // position indexes questionBoxes, the same list handed to the adapter.
                QuestionBox questionBox = questionBoxes.get(position);
                SelectSubjectAdapter.ViewHolder viewHolder = (SelectSubjectAdapter.ViewHolder) view.getTag();
                // The tapped row is recoloured in place through its ViewHolder instead of
                // refreshing the adapter. For example, tapping a selected row clears it, turns its
                // text black and hides the check image.
                questionBox.setIsSelected(!questionBox.getIsSelected());
                if (questionBox.getIsSelected() == true) {
                    viewHolder.textView.setTextColor(getResources().getColor(R.color.main_blue_0b86e5));
                    viewHolder.activeImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.textView.setTextColor(Color.parseColor("#000000"));
                    viewHolder.activeImage.setVisibility(View.INVISIBLE);
                }

            }
        });

    }

    /**
     * Entry point of the load chain and also the target of the box retry. An empty joined id
     * string stops the chain with the error page.
     */
    private void loadByCategories(final List<Categories> categories) {
        String thirdCategories = CategoriesDataConverter.joinThirdLevelCategoryIds(categories);
        if (StringUtils.isEmpty(thirdCategories)) {
            dismissDialog(BaseFullLoadingFragment.class);
            showErrorPage("没有查找到相关科目QAQ");
            return;
        }
        loadCourseData(categories, thirdCategories);
    }

    private void loadCourseData(final List<Categories> categories, final String thirdCategories) {
        showLoading2();
        // A success counts only if the data is non-null and non-empty and yields a non-empty id
        // string. Anything else is routed to onDataFail, which tries local storage.
        IBaseLoadHandler loadHandler = new IBaseLoadHandler() {

            @Override
            public void onDataBack(Object data) {
                if (data == null) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                questionBoxes = (List<QuestionBox>) data;
                if (questionBoxes.size() == 0) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                // boxIds is joined before filterExcluded runs, so it is built from the unfiltered
                // list.
                String boxIds = CategoriesDataConverter.joinSelectedBoxIds(questionBoxes, savedSelection);
                if (StringUtils.isEmpty(boxIds)) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                // Only the filtered boxes are stored and shown.
                questionBoxes = filterExcluded(questionBoxes);
                QuestionBoxStorage.getInstance().saveAll(questionBoxes);
                loadUserCourses(boxIds);
            }

            @Override
            public void onDataFail(DataFailType errorType) {
                // The loading view is hidden before falling back to boxes stored by an earlier
                // successful load.
                hideLoading();
                loadQuestionBoxes(categories);
            }
        };
        // to load question box data.
        CourseDataLoader.getInstance().loadQuestionBoxes(getApplicationContext(),
                this, loadHandler, thirdCategories);
    }

    /**
     * Local fallback for question boxes, looked up by the ids of the third-level categories.
     */
    private void loadQuestionBoxes(final List<Categories> categories) {
        List<String> categoryIds = new ArrayList<>();
        for (Categories categories1 : categories) {
            categoryIds.add(categories1.getId().toString());
        }
        questionBoxes = QuestionBoxStorage.getInstance().findByIds(categoryIds);
        if (questionBoxes == null || questionBoxes.size() == 0) {
            showErrorPage("没有查找到相关科目QAQ，点击重试");
            // The retry hides the page and removes its own listener before restarting from
            // loadByCategories, so the page stays one-shot until the next failure.
            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    errorPage.setVisibility(View.GONE);
                    errorPage.setOnClickListener(null);
                    loadByCategories(categories);
                }
            });
        } else {
            String boxIds = CategoriesDataConverter.joinSelectedBoxIds(questionBoxes, savedSelection);
            loadUserCourses(boxIds);
        }
    }

    /**
     * Requests permissions for boxIds, using the user's Passport as the token. The list is shown
     * whether or not data came back, but null data leaves each box's permission unchanged.
     */
    private void loadUserCourses(final String boxIds) {
        final Map<String, String> params = new HashMap<>();
        params.put("token", UserHelper.getUser(this).Passport);
        params.put("box_ids", boxIds.toString());
        IBaseLoadHandler loadHandler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                if (data != null) {
                    applyPermissions((List<Permission>) data);
                }
                setupListView();
                hideLoading();
            }

            @Override
            public void onDataFail(DataFailType errorType) {
                // On failure the stored permissions are tried instead.
                dismissDialog(BaseFullLoadingFragment.class);
                loadPermissions(boxIds);
            }
        };

        CourseDataLoader.getInstance().loadPermissions(getApplicationContext(), this,
                loadHandler, params);
    }

    /**
     * Local fallback for permissions, keyed by the user id and the ids of the current
     * questionBoxes rather than by boxIds. boxIds is kept only for the retry.
     */
    private void loadPermissions(final String boxIds) {
        List<String> categoryIds = new ArrayList<>();
        for (QuestionBox questionBox : questionBoxes) {
            categoryIds.add(questionBox.getId().toString());
        }
        int userId = UserHelper.getUserId(this);
        List<Permission> permissionList = PermissionStorage.getInstance().findByBoxIdAndKeys(userId, categoryIds);
        if (permissionList == null || permissionList.size() == 0) {
            showErrorPage("获取权限失败QAQ，点击重试");
            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The retry shows loading itself because loadUserCourses does not.
                    showLoading2();
                    errorPage.setVisibility(View.GONE);
                    errorPage.setOnClickListener(null);
                    loadUserCourses(boxIds);
                }
            });
        } else {
            applyPermissions(permissionList);
            setupListView();
        }
    }

    /**
     * Sets each box's permission value. No matching entry, or a non-null getPermisson, gives 0.
     * Otherwise the first two PermissionTwo flags decide: 1 if either is true, else 2. For
     * example, flags [false, true] give 1, and [false, false, true] give 2 because the third flag
     * is never read. When several permissions share an id, the last one in the list wins.
     */
    private void applyPermissions(List<Permission> data) {
        Map<Integer, Permission> permissionMap = new HashMap<>();
        for (Permission permission : data) {
            permissionMap.put(permission.getId(), permission);
        }
        for (QuestionBox questionBox : questionBoxes) {
            Permission ap = permissionMap.get(questionBox.getId().intValue());
            if (ap != null) {
                if (ap.getPermisson() != null) {
                    questionBox.setPermission(0);
                } else {
                    List<PermissionTwo> pts = ap.getPermissionTwos();
                    // With one entry only index 0 is read; an empty list gives 2.
                    if (pts.size() > 1) {
                        if (pts.get(0).getPermission() || pts.get(1).getPermission()) {
                            questionBox.setPermission(1);
                        } else {
                            questionBox.setPermission(2);
                        }
                    } else if (pts.size() == 1 && pts.get(0).getPermission()) {
                        questionBox.setPermission(1);
                    } else {
                        questionBox.setPermission(2);
                    }
                }
            } else {
                questionBox.setPermission(0);
            }
        }
    }

    /**
     * 提交对应的二级目录
     */
    private void submitUserExam(final List<QuestionBox> questionBoxes) {
        // The parameter shadows the field and holds only the selected boxes, which are what gets
        // saved.
        User user = UserHelper.getUser(getApplicationContext());
        if (user == null) {
            ToastUtils.showShort(getApplicationContext(), "用户信息异常");
            return;
        }
        // The request runs on the io scheduler, the loading view is shown on subscribe, and
        // results arrive on the main thread. The subscription is added to subscriptions.
        subscriptions.add(UserDataApiFactory
                .getInstance()
                .getUserApi()
                .updateUserCategories(user.Id, user.Passport, examId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading2();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        hideLoading();
                        connectPushService(questionBoxes);
                    }

                    @Override
                    public void onNext(UserResponseRes response) {
                        handleResponse(response);
                    }

                    // The choice is saved and the push service started before the response is
                    // checked. Only a successful response also stores the user category through
                    // CommonDataLoader, whose callbacks do nothing.
                    public void handleResponse(UserResponseRes response) {
                        hideLoading();
                        connectPushService(questionBoxes);
                        if (!response.isSuccessful()) {
                            return;
                        }
                        CommonDataLoader.getInstance().saveUserCategory(SelectSubjectActivity.this,
                                SelectSubjectActivity.this, new IBaseLoadHandler() {
                                    @Override
                                    public void onDataBack(Object data) {

                                    }

                                    @Override
                                    public void onDataFail(DataFailType errorType) {

                                    }
                                }, examId);
                    }
                }));
    }

    /**
     * Saves the choice and returns first, then starts the push service with the exam id and the
     * current user.
     */
    private void connectPushService(List<QuestionBox> questionBoxes) {
        saveAndReturn(questionBoxes);
        Intent intent = YYPushService.createIntent(this, "com.android.tiku.yy_push.ACTION_CONNECT");
        intent.putExtra("examId", examId);
        intent.putExtra("user", UserHelper.getUser(getApplicationContext()));
        startService(intent);
    }

    /**
     * Stores examId as the second category and saves the selected ids. In the registration flow it
     * sets RESULT_OK and opens home; otherwise it finishes with the category name and ids as the
     * result.
     */
    private void saveAndReturn(List<QuestionBox> selectedBoxes) {
        EduPrefStore.getInstance().setSecondCategory(getApplicationContext(), examId);
        saveSelectedIds(selectedBoxes);
        if (fromRegister) {
            setResult(Activity.RESULT_OK);
            ActUtils.startHomeAct(this, true);
        } else {
            // Builds the same comma list as saveSelectedIds. Ids 12 and 15 give "12,15," and the
            // trailing comma is then dropped to give "12,15". The length check keeps deleteCharAt
            // from running on an empty builder.
            StringBuilder sb = new StringBuilder();
            for (QuestionBox selectedBox : selectedBoxes) {
                sb.append(selectedBox.getId() + ",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            PrefStore.getInstance().saveIntentCallTime("com.android.tiku.architect.activity.SelectSubjectActivity.finishAndToHome");
            Intent intent = new Intent();
            intent.putExtra("second_category_name", categoryName);
            intent.putExtra("question_ids", sb.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Joins ids with commas and no trailing comma, e.g. [12, 15, 20] gives "12,15,20" and an empty
     * list gives "". The result is stored in EduPrefStore.
     */
    private void saveSelectedIds(List<QuestionBox> questionBoxes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < questionBoxes.size(); i++) {
            sb.append(questionBoxes.get(i).getId());
            if (i < questionBoxes.size() - 1) {
                sb.append(",");
            }
        }
        EduPrefStore.getInstance().setQuestionIds(getApplicationContext(), sb.toString());
    }

    /**
     * 二级分类为7484时，第9582,9583,9584这三个题库不进入题库选择
     *
     * @param boxes 试题库列表
     * @return 过虑后的试题库列表
     */
    private List<QuestionBox> filterExcluded(List<QuestionBox> boxes) {
        LogUtils.d(this, String.format("except pool:" +
                Arrays.toString(exceptIds) + ", original size=%d", boxes.size()));
        // Removes matches in place through the list iterator, so the list passed in must support
        // removal, and that same list is returned. Both conditions must hold: a listed id in any
        // other second category is kept.
        for (ListIterator<QuestionBox> it = boxes.listIterator(); it.hasNext(); ) {
            QuestionBox ele = it.next();
            for (int i = 0; i < exceptIds.length; i++) {
                if (ele.getSecond_category() == 7484
                        && exceptIds[i] == ele.getId()) {
                    it.remove();
                }
            }
        }
        LogUtils.d(this, String.format(Locale.CHINESE, "after filter size=%d", boxes.size()));
        return boxes;
    }
}
