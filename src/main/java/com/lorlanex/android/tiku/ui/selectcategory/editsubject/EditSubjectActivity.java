/*
 * Lets the user pick which question boxes (subjects) of one second-level exam category to study,
 * then saves that choice and leaves the screen. onCreate reads the category id and name from the
 * intent, attaches two presenters and a list adapter, and starts a loading chain. The chain runs
 * from the category's child categories to question boxes (server first, local storage as fallback)
 * and then to per-box permissions (also server first, then local). It ends in applyPermissions and
 * refreshAdapter, all sharing the questionBoxes field. On confirm, onClick stores the selection
 * and either saves the exam category on the server or goes straight to saveSelection, which
 * broadcasts the switch and finishes or opens an entrance assessment.
 */
package com.lorlanex.android.tiku.ui.selectcategory.editsubject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.android.tiku.architect.dataconverter.CategoriesDataConverter;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.frg.BaseFullLoadingFragment;
import com.lorlanex.android.tiku.presenter.MaterialChapterKnowledgeContract;
import com.lorlanex.android.tiku.presenter.MaterialPresenterImpl;
import com.lorlanex.android.tiku.presenter.assessment.EntranceAssessmentContract;
import com.lorlanex.android.tiku.presenter.assessment.EntranceAssessmentPresenterImpl;
import com.lorlanex.android.tiku.push.HQPushClient;
import com.lorlanex.android.tiku.service.MyIntentService;
import com.android.tiku.architect.storage.CategoriesStorage;
import com.lorlanex.android.tiku.storage.PermissionStorage;
import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.assessment.EntranceAssessmentSelectActivity;
import com.lorlanex.android.tiku.ui.home.task.impl.CheckRegisterTask;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/*
* 考试科目编辑
* */
public class EditSubjectActivity extends BaseActivity implements View.OnClickListener, EntranceAssessmentContract.View, MaterialChapterKnowledgeContract.IMaterialMvpView {
    /**
     * Request code passed both to startActivityForResult in startForResult and to the assessment
     * screen in showAssessmentIds.
     */
    public final static int REQUEST_NONE = 0;
    /**
     * Box ids that filterExcludedQuestionBoxes drops, but only from boxes whose second category is
     * 7484.
     */
    private final static int[] excludedIds = new int[]{9582, 9583, 9584};

    /**
     * Read from a long extra and narrowed to int in onCreate; it is 0 when the extra is absent.
     */
    private int secondCategoryId;
    private String secondCategoryName;
    /**
     * Defaults to true when the extra is missing, so a screen opened with start() goes to home
     * after finishing.
     */
    private boolean jumpToHome;

    private RecyclerView recyclerView;
    private EditSubjectRecycleAdapter adapter;
    private CryErrorPage errorPage;
    EntranceAssessmentContract.Presenter entrancePresenter;
    private MaterialChapterKnowledgeContract.IMaterialPresenter<MaterialChapterKnowledgeContract.IMaterialMvpView> materialPresenter;

    /**
     * Full box set for the current category: replaced by each remote or local load, filtered on
     * the remote path, given permission values by applyPermissions, and split into selected and
     * unselected by refreshAdapter.
     */
    private List<QuestionBox> questionBoxes = new ArrayList<>();

    /**
     * Commits a category switch: stores the category and box ids, resets cached category data,
     * stamps the switch time, starts the background service, then posts two EventBus events before
     * deciding how to leave.
     */
    private void saveSelection(List<QuestionBox> pools) {
        EduPrefStore.getInstance().setCurrentCategoryId(getApplicationContext(), String.valueOf(secondCategoryId));
        EduPrefStore.resetCategoryData();
        saveQuestionBoxIds(pools);
        EduPrefStore.getInstance().setSwitchCategoryTime(System.currentTimeMillis());
        MyIntentService.start(getApplicationContext());

        CommonMessage eventMessage = new CommonMessage(CommonMessage.Type.ON_SWITCH_CATEGORY);
        EventBus.getDefault().post(eventMessage);
        EventBus.getDefault().post(new LogicMessage(LogicType.ON_CHANGE_SECOND_CATEGORY_ID));


        // Registered users, or users who already saw it, finish at once; otherwise the shown flag
        // is set before the request, so the assessment is asked for at most once even if the
        // request fails.
        if (CheckRegisterTask.isRegistered() || EduPrefStore.getInstance().hasShownEntranceAssessment()) {
            finishWithResult();
        } else {
            // 摸底测试
            EduPrefStore.getInstance().setEntranceAssessmentShown();

            if (pools != null) {
                // Joins the category ids with commas and no trailing comma, e.g. boxes with
                // category ids 12 and 34 give "12,34"; the presenter answers through
                // showAssessmentIds or showError(Throwable).
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < pools.size(); i++) {
                    stringBuffer.append(pools.get(i).getCategory_id());
                    if (i != pools.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
                entrancePresenter.getEntranceAssessment(UserHelper.getAuthorization(), stringBuffer.toString());
            } else {
                finishWithResult();
            }
        }
    }

    /**
     * 加载章节
     */
    private void loadMaterialKnowledge(int category_id) {
        // Requests chapter material for one category with the account token; the result comes back
        // through onMaterialsLoaded.
        if (materialPresenter != null) {
            materialPresenter.getMaterialList(ServiceFactory.getAccountService().getToken(), category_id);
        }
    }

    /**
     * Reads the child categories of the second-level id from local storage, passing 3 as the
     * second argument, and hands them to the box loading chain.
     */
    private void loadCategories() {
        String defaultId = String.valueOf(secondCategoryId);
        List<Categories> categories = CategoriesStorage.getInstance().findCategories(defaultId, 3);
        loadQuestionBoxes(categories);
    }

    /* 加载题库权限
     * @questionBoxIds 题库 id 列表
     * */
    private void loadCoursePermissions(String questionBoxIds) {

        // The request carries the user's passport as token and the comma-joined box ids as
        // box_ids.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserHelper.getUser(this).getPassport());
        params.put("box_ids", questionBoxIds.toString());
        // On success a null result skips applyPermissions but still refreshes the list and hides
        // loading; on failure the full-screen loading fragment is dismissed and local permissions
        // are tried.
        CourseDataLoader.getInstance().loadPermissions(getApplicationContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object backData) {
                if (backData != null) {
                    // Unchecked cast: the loader is expected to return a List<Permission> for this
                    // request.
                    List<Permission> permissions = (List<Permission>) backData;
                    applyPermissions(permissions);
                }
                refreshAdapter();
                dismissLoading();
            }

            @Override
            public void onDataFail(DataFailType type) {
                dismissDialogFragment(BaseFullLoadingFragment.class);
                loadLocalPermissions(questionBoxIds);
            }
        }, params);
    }

    /**
     * Looks up stored permissions by the ids in the questionBoxes field; the string argument is
     * only kept for the retry below.
     */
    private void loadLocalPermissions(String questionBoxIds) {
        List<String> ids = new ArrayList<>();
        for (QuestionBox questionBox : questionBoxes) {
            ids.add(questionBox.getId().toString());
        }
        int userID = UserHelper.getUserId(this);
        List<Permission> permissions = PermissionStorage.getInstance().getPermissions(userID, ids);
        // With no stored permissions the error page is shown; tapping it shows loading, hides the
        // page and clears its listener so one tap starts one retry, then asks the server again.
        if (permissions == null || permissions.size() == 0) {
            showError("获取权限失败QAQ，点击重试");

            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    EditSubjectActivity.this.showLoading();
                    errorPage.setVisibility(View.GONE);
                    errorPage.setOnClickListener(null);

                    loadCoursePermissions(questionBoxIds);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            return;
        }
        applyPermissions(permissions);
        refreshAdapter();
    }

    /**
     * An empty joined id string means no child categories, so an error is shown with no retry
     * listener.
     */
    private void loadQuestionBoxes(List<Categories> categories) {
        String configIds = CategoriesDataConverter.joinThirdLevelCategoryIds(categories);
        if (StringUtils.isEmpty(configIds)) {
            dismissDialogFragment(BaseFullLoadingFragment.class);
            showError("没有查找到相关科目QAQ");
        } else {
            fetchQuestionBoxes(categories, configIds);
        }
    }

    private void fetchQuestionBoxes(final List<Categories> categories, String configIds) {
        // Loading is shown once here and each callback dismisses it before doing anything else.
        showLoading();

        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object backData) {
                dismissLoading();
                // A null result, an empty list, or boxes whose joined ids come out empty are all
                // sent to onDataFail, so they fall back to local storage.
                if (backData == null) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                questionBoxes = (List<QuestionBox>) backData;

                if (questionBoxes.size() == 0) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }

                String configIds = CategoriesDataConverter.joinBoxIds(questionBoxes);
                if (StringUtils.isEmpty(configIds)) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }

                // Filtering runs after the emptiness checks, so if it removes every box, an empty
                // list is still saved and a permissions request is made with empty ids.
                questionBoxes = filterExcludedQuestionBoxes(questionBoxes);

                // Permissions for the boxes loaded here are then requested, as on the local path.
                QuestionBoxStorage.getInstance().saveAll(questionBoxes); // save to local storage
                loadCoursePermissions(CategoriesDataConverter.joinBoxIds(questionBoxes));
            }

            @Override
            public void onDataFail(DataFailType type) {
                dismissLoading();
                loadLocalQuestionBoxes(categories);
            }
        };

        CourseDataLoader.getInstance().loadQuestionBoxes(getApplicationContext(), this, handler, configIds);
    }

    /**
     * Queries stored boxes with the ids of the categories themselves, then moves on to
     * permissions.
     */
    private void loadLocalQuestionBoxes(final List<Categories> categories) {
        List<String> ids = new ArrayList<>();
        for (Categories categories1 : categories) {
            ids.add(categories1.getId().toString());
        }
        questionBoxes = QuestionBoxStorage.getInstance().findByIds(ids);

        // 如果本地存储的 questionBoxes 也为空，就提示错误重试
        if (questionBoxes == null || questionBoxes.size() == 0) {
            showError("没有查找到相关科目QAQ，点击重试");

            // The retry clears its own listener and calls loadQuestionBoxes, which tries the
            // server again before local storage.
            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    errorPage.setVisibility(View.GONE);
                    errorPage.setOnClickListener(null);

                    loadQuestionBoxes(categories);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            return;
        }

        // 成功从本地获取到了 qustionBoxes，开始获取权限
        String questionBoxIds = CategoriesDataConverter.joinBoxIds(questionBoxes);
        loadCoursePermissions(questionBoxIds);
    }

    /**
     * Removes the excluded question boxes (9582, 9583, 9584) of second category 7484
     */
    private List<QuestionBox> filterExcludedQuestionBoxes(List<QuestionBox> questionBoxes) {
        LogUtils.d(this, String.format("except pool:" + Arrays.toString(excludedIds) + ", original size=%d", questionBoxes.size()));
        // A ListIterator lets boxes be removed while iterating without a
        // ConcurrentModificationException. The excluded ids are distinct, so each box matches at
        // most one and remove() runs at most once per next(). Example: box 9583 under second
        // category 7484 is removed, while the same id under another second category stays. The
        // passed list is changed in place and returned.
        ListIterator<QuestionBox> questionBoxIterator = questionBoxes.listIterator();
        while (questionBoxIterator.hasNext()) {
            QuestionBox questionBox = questionBoxIterator.next();
            for (int i = 0; i < excludedIds.length; i++) {
                if (questionBox.getSecond_category().intValue() == 7484 && excludedIds[i] == questionBox.getId().intValue()) {
                    questionBoxIterator.remove();
                }
            }
        }
        LogUtils.d(this, String.format(Locale.CHINESE, "after filter size=%d", questionBoxes.size()));
        return questionBoxes;
    }

    /**
     * Joins box ids with commas, e.g. boxes 101 and 102 give "101,102", and stores the string for
     * the current category.
     */
    private void saveQuestionBoxIds(List<QuestionBox> pools) {
        StringBuilder questionBoxIds = new StringBuilder();
        for (int j = 0; j < pools.size(); j++) {
            questionBoxIds.append(pools.get(j).getId());
            if (j < pools.size() - 1) {
                questionBoxIds.append(",");
            }
        }
        EduPrefStore.getInstance().setQuestionBoxIds(getApplicationContext(), questionBoxIds.toString());
    }

    /**
     * Used when the category changed: the exam category is saved on the server first, and only on
     * success are the selection committed and a push topic built from a string resource and the
     * category id subscribed. On failure a toast is shown and the screen stays open.
     */
    private void subscribeExamAndSave(final List<QuestionBox> pools) {
        showLoading();
        CommonDataLoader.getInstance().saveExamCategory(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object backData) {
                dismissLoading();
                saveSelection(pools);
                HQPushClient.subscribe(getApplicationContext(), getString(R.string.push_subscribe_examid_string, String.valueOf(secondCategoryId)));
            }

            @Override
            public void onDataFail(DataFailType type) {
                dismissLoading();
                ToastUtils.showShort(getApplicationContext(), "保存考试科目失败");
            }
        }, String.valueOf(secondCategoryId));
    }

    /**
     * Sends no jump flag, so onCreate falls back to true; with isFinish the caller finishes right
     * after starting this screen.
     */
    public static void start(Activity activity, long secondCategoryId, String secondCategoryName, boolean isFinish) {
        Intent intent = new Intent(activity, EditSubjectActivity.class);
        intent.putExtra("extra_second_category", secondCategoryId);
        intent.putExtra("extra_second_category_name", secondCategoryName);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * Same extras as start plus an explicit jump flag; the result is RESULT_OK set in
     * finishWithResult.
     */
    public static void startForResult(Activity activity, long secondCategoryId, String secondCategoryName, boolean isFinish, boolean jumpToHome) {
        Intent intent = new Intent(activity, EditSubjectActivity.class);
        intent.putExtra("extra_second_category", secondCategoryId);
        intent.putExtra("extra_second_category_name", secondCategoryName);
        intent.putExtra("extra_is_jump_to_home", jumpToHome);
        activity.startActivityForResult(intent, REQUEST_NONE);
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * Hides the list and shows the error page with the given text; this overload is separate from
     * the presenter callback showError(Throwable).
     */
    private void showError(String errorDes) {
        recyclerView.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorDest(errorDes);
    }

    /**
     * Keeps only saved boxes that are still in the loaded set, matched by id, and treats the rest
     * of the loaded set as unselected. Example: saved {1,5} and loaded {1,2,3} give selected {1}
     * and unselected {2,3}. If nothing is saved or nothing survives, selected stays null and
     * unselected is the whole loaded list.
     */
    private void refreshAdapter() {
        List<QuestionBox> selectedBoxes = EduPrefStore.getInstance().getSelectedQuestionBoxes(getApplicationContext(), secondCategoryId);
        List<QuestionBox> selectedQuestionBoxes = null;
        List<QuestionBox> unselectedBoxes = null;

        if (selectedBoxes != null && !selectedBoxes.isEmpty()) {
            // 选出位于全集中的已选择问题集
            selectedQuestionBoxes = new ArrayList<>();
            for (QuestionBox selectedBox : selectedBoxes) {
                boolean exist = false;
                for (QuestionBox box : questionBoxes) {
                    if (selectedBox.getId().longValue() == box.getId().longValue()) {
                        exist = true;
                        break;
                    }
                }
                if (exist) {
                    selectedQuestionBoxes.add(selectedBox);
                }
            }

            if (selectedQuestionBoxes.size() > 0) {
                // 从全集中剔除已选择问题集
                unselectedBoxes = new ArrayList<>();
                for (QuestionBox box : questionBoxes) {
                    boolean selected = false;
                    for (QuestionBox selectedBox : selectedQuestionBoxes) {
                        if (box.getId().longValue() == selectedBox.getId().longValue()) {
                            selected = true;
                            break;
                        }
                    }

                    if (!selected) {
                        unselectedBoxes.add(box);
                    }
                }
            } else {
                // The adapter gets the same list object as questionBoxes here, not a copy.
                unselectedBoxes = questionBoxes;
            }
        } else {
            unselectedBoxes = questionBoxes;
        }
        adapter.setData(selectedQuestionBoxes, unselectedBoxes);
        adapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_title_view) {
            finish();
        } else if (id == R.id.right_title_view) {
            if (adapter != null) {
                List<QuestionBox> pools = adapter.getSelectedQuestionBoxes();
                //校验
                if (pools == null || pools.size() <= 0) {
                    ToastUtils.showShort(getApplicationContext(), "至少选择一个考试科目!");
                } else {
                    //保存选题类目
                    String oldCategoryId = EduPrefStore.getInstance().getSelectedCategoryId(getApplicationContext());
                    //保存已选中的类别
                    EduPrefStore.getInstance().saveSelectedQuestionBoxes(getApplicationContext(), secondCategoryId, pools);
                    //设置分类 id
                    EduPrefStore.getInstance().setCurrentQuestionCategoryId(getApplicationContext(), String.valueOf(secondCategoryId));
                    //设置分类名称
                    EduPrefStore.getInstance().setSelectedCategoryName(getApplicationContext(), secondCategoryName);
                    //默认选择第一个subject
                    String defaultBoxId = EduPrefStore.getInstance().getDefaultBoxId(getApplicationContext());
                    // An empty stored default becomes "0", which matches no box, so the first
                    // selected box becomes default. Example: default "7" with selected ids {3,9}
                    // gives default 3 and that box's category id. A non-numeric stored value would
                    // make Long.valueOf throw NumberFormatException.
                    if (TextUtils.isEmpty(defaultBoxId)) {
                        defaultBoxId = "0";
                    }
                    boolean check = false;
                    for (QuestionBox questionBox : pools) {
                        if (questionBox.getId().longValue() == Long.valueOf(defaultBoxId).longValue()) {
                            check = true;
                            break;
                        }
                    }
                    if (!check) {
                        EduPrefStore.getInstance().setDefaultBoxId(getApplicationContext(), String.valueOf(pools.get(0).getId()));
                        EduPrefStore.getInstance().setDefaultBoxCategoryId(getApplicationContext(), "" + pools.get(0).getCategory_id());
                    }
                    //分类变化时需要保存考试分类并订阅推送
                    if (!oldCategoryId.equals(String.valueOf(secondCategoryId))) {
                        subscribeExamAndSave(pools);
                    } else {
                        saveSelection(pools);
                    }
                }
            }
        }
        // Click tracking runs after every branch, including the one that finishes.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_subject);

        recyclerView = findViewById(R.id.edit_subject_parent_recycler_view);
        errorPage = findViewById(R.id.edit_subject_error_page);

        View leftBtn = findViewById(R.id.left_title_view);
        leftBtn.setOnClickListener(this);
        findViewById(R.id.right_title_view).setOnClickListener(this);
        // Only the back button's visibility changes; its click listener is still set above.
        if (EduPrefStore.isBackDisabled()) {
            leftBtn.setVisibility(View.GONE);
        }

        secondCategoryName = getIntent().getStringExtra("extra_second_category_name");
        // The long extra is cast to int, so ids beyond the int range would wrap.
        secondCategoryId = (int) getIntent().getLongExtra("extra_second_category", 0);
        jumpToHome = getIntent().getBooleanExtra("extra_is_jump_to_home", true);

        // Both presenters are attached here and detached in onDestroy.
        entrancePresenter = new EntranceAssessmentPresenterImpl(ApiFactory.getInstance().getJApi());
        entrancePresenter.onAttach(this);

        materialPresenter = new MaterialPresenterImpl<>(ApiFactory.getInstance().getJApi());
        materialPresenter.onAttach(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Gives every item 10dp on top and 15dp on each side, and adds 10dp at the bottom only for
        // the last adapter position.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = DisplayUtils.dpToPx(10);
                outRect.left = outRect.right = DisplayUtils.dpToPx(15);
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DisplayUtils.dpToPx(10);
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        adapter = new EditSubjectRecycleAdapter(this, secondCategoryName);
        recyclerView.setAdapter(adapter);
        // Adding a box in the list requests chapter material for that box's category.
        adapter.setOnItemAddListener(new EditSubjectRecycleAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd(QuestionBox questionBox) {
                loadMaterialKnowledge(questionBox.getCategory_id());
            }
        });

        // Loading starts last, so the views, adapter and presenters already exist when the
        // callbacks arrive.
        loadCategories();
    }

    @Override
    protected boolean onHandleClipBoard() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Detaches both presenters attached in onCreate; the null checks guard the case where
        // onCreate stopped before creating them.
        super.onDestroy();
        if (entrancePresenter != null) {
            entrancePresenter.onDetach();
        }
        if (materialPresenter != null) {
            materialPresenter.onDetach();
        }
    }

    /**
     * RESULT_OK is set before finishing in both branches; with jumpToHome the home screen is
     * opened first.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        if (jumpToHome) {
            AppRouter.startHomeActivity(this, false);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void showError(@NonNull Throwable throwable) {
        finishWithResult();
    }

    @Override
    public void onError(@NotNull Throwable e) {
        //空实现
    }

    /**
     * 根据permission和permissionTwo确定权限
     */
    private void applyPermissions(List<Permission> permissions) {
        // Permissions are indexed by id; a duplicate id keeps the last entry. A box with no entry,
        // or with a non-null getPermisson, gets 0; otherwise its PermissionTwo flags give 1 or 2.
        // Example: flags false,true give 1; a single false gives 2.
        Map<Integer, Permission> permissionMap = new HashMap<>();
        for (Permission permission : permissions) {
            permissionMap.put(permission.getId(), permission);
        }
        for (QuestionBox questionBox : questionBoxes) {
            // The lookup uses intValue() because the map keys are Integer; a Long key would never
            // match.
            Permission permission = permissionMap.get(questionBox.getId().intValue());
            if (permission == null) {
                questionBox.setPermission(0);
            } else if (permission.getPermisson() != null) {
                questionBox.setPermission(0);
            } else {
                List<PermissionTwo> permissionTwos = permission.getPermissionTwos();
                // Only the first two second-level entries are consulted; an empty list gives 2.
                if (permissionTwos.size() > 1) {
                    if (permissionTwos.get(0).getPermission() || permissionTwos.get(1).getPermission()) {
                        questionBox.setPermission(1);
                    } else {
                        questionBox.setPermission(2);
                    }

                } else {
                    if (permissionTwos.size() == 1 && permissionTwos.get(0).getPermission()) {
                        questionBox.setPermission(1);
                    } else {
                        questionBox.setPermission(2);
                    }
                }
            }
        }
    }

    /**
     * 摸底测试
     */
    @Override
    public void showAssessmentIds(@NotNull List<Long> assessmentIds) {
        // The returned ids are not passed on: the assessment select screen opens with the same
        // request code and jump flag, and this screen finishes without setting a result.
        EntranceAssessmentSelectActivity.start(this, REQUEST_NONE, jumpToHome);
        finish();
    }

    @Override
    public void onMaterialsLoaded(@Nullable List<? extends Materiale> list) {
    }
}
