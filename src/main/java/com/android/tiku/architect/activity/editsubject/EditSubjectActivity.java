/*
 * Lets the user pick which question boxes (subjects) to study under one second-level category,
 * then stores that choice. onCreate reads the category from the intent and starts a chain of three
 * steps. The steps are: local third-level categories, then question boxes from the network with a
 * local fallback, then the user's permissions from the network with a local fallback. Each step
 * replaces or marks the shared questionBoxes list, which buildListData finally splits into chosen
 * and other boxes for the adapter. The right title button saves the adapter's selection to
 * preferences, sends it to the server only when the category changed, then posts a switch event
 * and leaves.
 */
package com.android.tiku.architect.activity.editsubject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.tiku.architect.adapter.EditSubjectRecycleAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataconverter.CategoriesDataConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.service.YYPushService;
import com.android.tiku.architect.storage.CategoriesStorage;
import com.android.tiku.architect.storage.PermissionStorage;
import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.architect.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

/**
 * Description：修改试卷科目
 * 数据的加载使用{@link BaseFullLoadingFragment}
 * 1. 获取id对应的三级列表，从本地查询
 * 2. 获取三级列表对应的问题篮子列表，从网络获取/从本地查询
 * 3. 获取问题篮子对应的当前用户的权限列表，从网络获取/从本地查询(注意传入问题篮子对应的box_ids)
 */
public class EditSubjectActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    private String categoryName;
    /**
     * Narrowed from the long intent extra and 0 when the extra is missing; sent on as a string to
     * storage, the server and preferences.
     */
    private int categoryId;
    /**
     * Box ids that filterExcluded drops, but only from boxes whose second category is 7484.
     */
    private static final int[] exceptId = new int[]{9582, 9583, 9584};

    private EditSubjectRecycleAdapter adapter;
    private CryErrorPage errorPage;
    /**
     * Current boxes for this category, starting as an empty list. The network or local load
     * replaces it, applyPermissions marks its entries, and buildListData and loadPermissions read
     * it.
     */
    private List<QuestionBox> questionBoxes = new ArrayList<>();
    /**
     * Defaults to true when the extra is absent, so launches through start() always go to the home
     * screen after saving.
     */
    private boolean jumpToHome;

    /**
     * 用于选择分类
     */
    public static void start(Activity activity, long second_category, String categoryName, boolean isFinish) {
        // When isFinish is true the calling activity is finished right after launching, so leaving
        // this screen does not return to it.
        Intent intent = new Intent(activity, EditSubjectActivity.class);
        intent.putExtra("extra_second_category", second_category);
        intent.putExtra("extra_second_category_name", categoryName);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * 用于选择分类
     */
    public static void startForResult(Activity activity, long second_category,
                                      String categoryName, boolean isFinish, boolean isJumpToHome) {
        Intent intent = new Intent(activity, EditSubjectActivity.class);
        intent.putExtra("extra_second_category", second_category);
        intent.putExtra("extra_second_category_name", categoryName);
        // Only this entry point sets the flag; with false, finishSelection just finishes and hands
        // RESULT_OK back under request code 0.
        intent.putExtra("extra_is_jump_to_home", isJumpToHome);
        activity.startActivityForResult(intent, 0);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_subject);

        recyclerView = (RecyclerView) findViewById(R.id.edit_subject_parent_recycler_view);
        errorPage = (CryErrorPage) findViewById(R.id.edit_subject_error_page);
        View leftTitleView = findViewById(R.id.left_title_view);
        View rightTitleView = findViewById(R.id.right_title_view);

        leftTitleView.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);

        // Extras are read before the adapter is built because the adapter takes the category name.
        categoryName = getIntent().getStringExtra("extra_second_category_name");
        categoryId = (int) getIntent().getLongExtra("extra_second_category", 0);
        jumpToHome = getIntent().getBooleanExtra("extra_is_jump_to_home", true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new EditSubjectRecycleAdapter(this, categoryName);
        recyclerView.setAdapter(adapter);

        // The load chain starts last, once the views, fields and adapter it touches are set.
        loadCategories();
    }

    /**
     * 第1步：获取二级科目对应的三级列表
     */
    private void loadCategories() {
        // Synchronous local lookup; this step never goes to the network.
        List<Categories> list = CategoriesStorage.getInstance().findCategories(categoryId + "", 3);
        handleCategories(list);
    }


    /**
     * Only swaps the list for the error text; callers that offer a retry attach their own click
     * listener afterwards.
     */
    private void showErrorPage(String msg) {
        recyclerView.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorDest(msg);
    }

    /**
     * Builds the list data: earlier choices still present in the current boxes go into the chosen
     * list, and the rest into the other list.
     */
    private void buildListData() {
        // Example: saved choices with ids 4 and 7 against current boxes 4, 5 and 6 give chosen [4]
        // and others [5, 6]. With no saved choices the chosen list stays null and every box goes
        // to others.
        List<QuestionBox> list = EduPrefStore.getInstance().getEditSubjectAlreadyChoose(getApplicationContext(), categoryId);

        List<QuestionBox> mChooseList = null;//已经选择的

        List<QuestionBox> questionList = questionBoxes;

        if (list != null && !list.isEmpty()) {
            mChooseList = new ArrayList<>();
            //做取交集操作
            boolean isExist = false;
            // The saved QuestionBox objects, not the matching entries of questionBoxes, go into
            // the chosen list.
            for (QuestionBox questionBox : list) {
                isExist = false;
                for (QuestionBox target : questionBoxes) {
                    if (questionBox.getId().longValue() == target.getId().longValue()) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    mChooseList.add(questionBox);
                }
            }

            // Others are rebuilt only when something matched; if no saved choice is still present,
            // the chosen list is empty and questionList stays the shared questionBoxes list.
            if (mChooseList.size() > 0) {
                questionList = new ArrayList<>();
                for (QuestionBox questionBox : questionBoxes) {
                    isExist = false;
                    for (QuestionBox target : mChooseList) {
                        if (questionBox.getId().longValue() == target.getId().longValue()) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        questionList.add(questionBox);
                    }
                }
            }
        }
        adapter.refreshData(mChooseList, questionList);
        adapter.notifyDataSetChanged();

    }

    /**
     * 第2步：获取三级列表对应的问题篮子列表
     */
    private void handleCategories(final List<Categories> data) {
        // An empty joined id string ends the chain here: the loading dialog is dismissed and the
        // error page is shown with no retry listener.
        String threeLevelCIds = CategoriesDataConverter.joinThirdLevelCategoryIds(data);
        if (StringUtils.isEmpty(threeLevelCIds)) {
            dismissDialog(BaseFullLoadingFragment.class);
            showErrorPage("没有查找到相关科目QAQ");
            return;
        }
        loadCourses(data, threeLevelCIds);
    }

    /**
     * Loading is shown before the request. A null or empty reply is routed through onDataFail, so
     * every failure hides loading and falls back to the locally stored boxes.
     */
    private void loadCourses(final List<Categories> categories, final String threeLevelIds) {
        showLoading2();
        CourseDataLoader.getInstance().loadQuestionBoxList(getApplicationContext(), this,
                new IBaseLoadHandler() {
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
                        String qboxIds = CategoriesDataConverter.joinBoxIds(questionBoxes);
                        if (StringUtils.isEmpty(qboxIds)) {
                            onDataFail(DataFailType.DATA_EMPTY);
                            return;
                        }

                        // Filtering mutates and returns the reply list itself; the filtered boxes
                        // are cached in QuestionBoxStorage, the same store loadQuestionBoxes reads
                        // from.
                        questionBoxes = filterExcluded(questionBoxes);
                        QuestionBoxStorage.getInstance().saveAll(questionBoxes);
                        // 第3步：获取问题篮子对应的权限列表
                        fetchQuestionBoxes(qboxIds);
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        hideLoading();
                        // The local fallback receives the category list captured from step 1.
                        loadQuestionBoxes(categories);
                    }
                }, threeLevelIds);
    }

    /**
     * 第2步：本地化 -- 获取三级列表对应的问题篮子列表
     */
    private void loadQuestionBoxes(final List<Categories> data) {
        // Boxes are looked up by the ids of the step 1 categories.
        List<String> categoryIds = new ArrayList<>();
        for (Categories c : data) {
            categoryIds.add(c.getId().toString());
        }
        questionBoxes = QuestionBoxStorage.getInstance().findByIds(categoryIds);
        if (questionBoxes == null || questionBoxes.size() == 0) {
            showErrorPage("没有查找到相关科目QAQ，点击重试");
            // The retry listener removes itself before rerunning step 2, so each error page allows
            // one retry and the next failure installs a fresh listener.
            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    errorPage.setVisibility(View.GONE);
                    errorPage.setOnClickListener(null);
                    // Retrying goes through handleCategories, which tries the network again before
                    // any local lookup.
                    handleCategories(data);
                }
            });
        } else {
            String boxIds = CategoriesDataConverter.joinBoxIds(questionBoxes);
            fetchQuestionBoxes(boxIds);
        }

    }

    /**
     * 第3步：获取问题篮子对应的当前用户的权限列表
     */
    private void fetchQuestionBoxes(final String boxIds) {
        Map<String, String> query = new HashMap<>();
        // The request carries the user's Passport as token and the comma-joined box ids.
        query.put("token", UserHelper.getUser(this).Passport);
        query.put("box_ids", boxIds.toString());
        CourseDataLoader.getInstance().loadPermissions(getApplicationContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                // A null reply still builds the list, using whatever permission values the boxes
                // already hold.
                if (data != null) {
                    List<Permission> permissions = (List<Permission>) data;
                    applyPermissions(permissions);
                }
                // buildListData runs after applyPermissions so the adapter receives boxes that are
                // already marked.
                buildListData();
                hideLoading();

            }

            @Override
            public void onDataFail(DataFailType failType) {
                // The loading dialog is dismissed before the local fallback, which may show an
                // error page instead.
                dismissDialog(BaseFullLoadingFragment.class);
                loadPermissions(boxIds);
            }
        }, query);
    }

    /**
     * 第3步：本地化 -- 获取问题篮子对应的权限列表
     */
    private void loadPermissions(final String boxIds) {
        // boxIds is used only by the retry; the local query uses the ids of the current
        // questionBoxes together with the user id.
        List<String> qIds = new ArrayList<>();
        for (QuestionBox qb : questionBoxes) {
            qIds.add(qb.getId().toString());
        }
        int uid = UserHelper.getUserId(this);
        List<Permission> permissions = PermissionStorage.getInstance().findByBoxIdAndKeys(uid, qIds);
        if (permissions == null || permissions.size() == 0) {
            showErrorPage("获取权限失败QAQ，点击重试");
            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The retry shows loading again because it goes back to the network request.
                    showLoading2();
                    errorPage.setVisibility(View.GONE);
                    errorPage.setOnClickListener(null);
                    fetchQuestionBoxes(boxIds);
                }
            });
        } else {
            // No hideLoading here: the failure handler dismissed the dialog before this ran.
            applyPermissions(permissions);
            buildListData();
        }
    }

    /**
     * Marks each current box, matched by id, with 0, 1 or 2. A box gets 0 when no entry matches or
     * getPermisson() is non-null, 1 when either of the first two PermissionTwo entries grants, and
     * 2 otherwise. Example: entries [false, true] give 1, [false, false] give 2, and a single
     * [true] gives 1.
     */
    private void applyPermissions(List<Permission> permissions) {
        Map<Integer, Permission> bountys = new HashMap<>();
        for (Permission p : permissions) {
            bountys.put(p.getId(), p);
        }
        for (QuestionBox qb : questionBoxes) {
            // The map is keyed by Integer, so the box id is narrowed with intValue() to match.
            Permission p = bountys.get(qb.getId().intValue());
            if (p == null) {
                qb.setPermission(0);
                continue;
            } else if (p.getPermisson() != null) {
                qb.setPermission(0);
                continue;
            }

            List<PermissionTwo> pp2 = p.getPermissionTwos();
            // Only the first two entries are read; any later entry does not change the result.
            if (pp2.size() > 1) {
                boolean t1 = pp2.get(0).getPermission();
                boolean t2 = pp2.get(1).getPermission();
                if (t1 || t2) {
                    qb.setPermission(1);
                } else {
                    qb.setPermission(2);
                }
            } else {
                // With one entry only index 0 is read; an empty list gives 2.
                boolean t1 = pp2.size() == 1 && pp2.get(0).getPermission();
                if (t1) {
                    qb.setPermission(1);
                } else {
                    qb.setPermission(2);
                }
            }
        }
    }

    /**
     * The server call carries only the category id; the chosen boxes reach preferences through
     * finishSelection after success.
     */
    private void saveSubjects(final List<QuestionBox> subjects) {
        showLoading2();
        CommonDataLoader.getInstance().saveUserCategory(this, this,
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        hideLoading();
                        // finishSelection runs before the push service start, so a service failure
                        // cannot block saving or navigation.
                        finishSelection(subjects);
                        Intent intent = YYPushService.createIntent(EditSubjectActivity.this, "com.android.tiku.yy_push.ACTION_CONNECT");
                        intent.putExtra("examId", categoryId);
                        intent.putExtra("user", UserHelper.getUser(EditSubjectActivity.this.getApplicationContext()));
                        // Any exception from startService is swallowed; the selection is already
                        // stored at this point.
                        try {
                            startService(intent);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        hideLoading();
                        // On failure the screen stays open and finishSelection does not run,
                        // though onClick has already written its preferences before this call.
                        ToastUtils.showShort(getApplicationContext(), "保存考试科目失败");
                    }
                },
                String.valueOf(categoryId));
    }


    private void finishSelection(List<QuestionBox> subjects) {
        //保存二级选中科目
        EduPrefStore.getInstance().setSecondCategory(getApplicationContext(), String.valueOf(categoryId));
        //保存问题篮子
        saveSelectedIds(subjects);

        CommonMessage message = new CommonMessage(CommonMessage.Type.ON_SWITCH_CATEGORY);
        EventBus.getDefault().post(message);

        // setResult comes before finish so a caller that used startForResult receives RESULT_OK.
        setResult(RESULT_OK);
        if (jumpToHome) {
            ActUtils.startHomeAct(this, true);
        } else {
            finish();
        }
    }

    /**
     * Joins the ids with commas and no trailing comma: ids 5, 8 and 13 give "5,8,13". onClick only
     * reaches this with at least one box.
     */
    private void saveSelectedIds(List<QuestionBox> subjects) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < subjects.size(); i++) {
            ids.append(subjects.get(i).getId());
            if (i < subjects.size() - 1) {
                ids.append(",");
            }
        }
        EduPrefStore.getInstance().setQuestionIds(getApplicationContext(), ids.toString());

    }

    @Override
    protected boolean loadShareInfo() {
        return false;
    }

    /**
     * Description 过滤掉包含的ids
     */
    private List<QuestionBox> filterExcluded(final List<QuestionBox> list) {
        LogUtils.d(this, String.format("except pool:" + Arrays.toString(exceptId) + ", original size=%d", list.size()));
        // Removes in place through the iterator, so the list passed in must support removal, and
        // the same list object is returned. Example: a box with second category 7484 and id 9583
        // is dropped, while id 9583 under any other second category stays.
        for (ListIterator<QuestionBox> it = list.listIterator(); it.hasNext(); ) {
            QuestionBox box = it.next();
            for (int i = 0; i < exceptId.length; i++) {
                if (box.getSecond_category().intValue() == 7484 && exceptId[i] == box.getId().intValue()) {
                    it.remove();
                }
            }
        }
        LogUtils.d(this, String.format(Locale.CHINESE, "after filter size=%d", list.size()));
        return list;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.left_title_view:
                finish();
                break;
            case R.id.right_title_view:
                if (adapter != null) {
                    List<QuestionBox> list = adapter.getAlreadyChooseBoxes();

                    // Saving needs at least one chosen box; a null or empty selection only shows a
                    // toast.
                    if (list == null || list.size() <= 0) {
                        ToastUtils.showShort(getApplicationContext(), "至少选择一个考试科目!");
                        return;
                    } else {

                        // Read before the preference writes below, so it still holds the
                        // previously saved category for the comparison at the end.
                        String defaultCategoryId = EduPrefStore.getInstance().getSecondCategory(getApplicationContext());
                        //保存编辑科目时，各自科目下选中的科目
                        EduPrefStore.getInstance().saveEditSubjectAlreadyChoose(getApplicationContext(), categoryId, list);
                        EduPrefStore.getInstance().setSecondCategoryValue(getApplicationContext(), String.valueOf(categoryId));
                        EduPrefStore.getInstance().setCategoryName(getApplicationContext(), categoryName);
                        boolean isExist = false;
                        // An empty stored box id becomes "0" so it parses as a number; unless some
                        // box has id 0, no match is found and the first chosen box becomes
                        // current.
                        String currentOptionBoxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(getApplicationContext());
                        if (TextUtils.isEmpty(currentOptionBoxId)) {
                            currentOptionBoxId = "0";
                        }

                        for (QuestionBox questionBox : list) {
                            if (questionBox.getId().longValue() == Long.valueOf(currentOptionBoxId).longValue()) {
                                isExist = true;
                            }
                        }

                        if (!isExist) {
                            // When the current box is no longer among the choices, the first
                            // chosen box and its category become current.
                            EduPrefStore.getInstance().setCurrentQuestionBoxId(getApplicationContext(), list.get(0).getId() + "");
                            EduPrefStore.getInstance().setCurrentQuestionCategoryId(getApplicationContext(), list.get(0).getCategory_id() + "");
                        }

                        // Only a change of category is sent to the server; saving the same
                        // category again stays local and goes straight to finishSelection.
                        if (!defaultCategoryId.equals(String.valueOf(categoryId))) {
                            // 保存到服务器
                            saveSubjects(list);
                        } else {
                            // 本地化
                            finishSelection(list);
                        }
                    }
                }
                break;
        }
    }
}
