/*
 * Lets the user pick question boxes, grouped by exam category, and saves the choice both to the
 * server and to local preferences. onCreate picks a path. Online with today's date stamp, it
 * reuses stored categories and boxes but still asks the server for box permissions. Online
 * otherwise, it reloads categories, then boxes, then permissions. Offline, it builds the list from
 * storage alone. The chain initCourseList, loadQuestionBoxes, initPermissions fills
 * filteredCategories and boxesByCategory, and the adapter is created only as the last step of a
 * load; failures fall back to loadCourses(true) when stored data exist, else show the error page.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.adapter.CourseManagerAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataconverter.CategoriesDataConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.lorlanex.android.account.entity.User;
import com.android.tiku.architect.storage.CategoriesStorage;
import com.android.tiku.architect.storage.PermissionStorage;
import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.SpUtils;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.android.tiku.architect.utils.PushUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.chrp.R;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserResponseRes;
import com.yy.android.educommon.log.YLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/** * 科目设置activity */
public class CourseManagerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.expandListview)
    ExpandableListView   expandListview;
    @BindView(R.id.error_page)
    CryErrorPage         mErrorPage;
    //按分类id归组的题包
    private Map<Long, List<QuestionBox>> boxesByCategory = new HashMap<Long, List<QuestionBox>>();
    //分类的数据
    private List<Categories>             categories; // 全部分类
    /**
     * Set by groupBoxesIntoCategories in loadCourses or loadQuestionBoxes; it feeds the adapter
     * and boxesByCategory, and onClick searches it to find the category of each selected box.
     */
    private List<Categories>             filteredCategories; // 带有题包的分类
    private CategoriesStorage            categoriesStorage = CategoriesStorage.getInstance();
    private CourseManagerAdapter         adapter;
    private QuestionBoxStorage           questionBoxStorage = QuestionBoxStorage.getInstance();
    /**
     * Stored question ids read in onCreate, passed to joinSelectedBoxIds when building the id
     * string for the permission request.
     */
    private String                       gradeKey;
    /**
     * Set in onClick from the category matching a selected box (the last match wins), then saved
     * and returned to the caller by saveSelection; it stays null if no selected box matched.
     */
    private String                       secondCategoryName;
    /**
     * Day-only pattern, so the stored stamp equals today's value for a whole calendar day;
     * initPermissions writes the stamp with the same format.
     */
    private SimpleDateFormat             dateFormat;
    private boolean                      fromRegister = false;
    // 保存最近一次加载权限的日期
    private static final String KEY_COURSE_MANAGER_DATE = "course_date";

    /**需要排除的题包id*/
    private static final int[] excludedBoxIds = new int[]{9582, 9583, 9584};

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_course_manager);
        ButterKnife.bind(this);
        //用来区别进入到科目管理界面的, true是从注册页面进入的,false是从我的页面进入的
        fromRegister = getIntent().getBooleanExtra("isRegister", false);
        expandListview.setGroupIndicator(null);
        initTitleBar();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String localDate = dateFormat.format(new Date());
        // The stamp is written only when initPermissions gets a response, so the empty default
        // makes a first run, or a run after failed loads, take the full reload path.
        String courseManagerDate = (String) SpUtils.get(this, KEY_COURSE_MANAGER_DATE, "");
        // Read before any load starts, because both loadCourses and loadQuestionBoxes pass
        // gradeKey to joinSelectedBoxIds.
        gradeKey = EduPrefStore
                .getInstance()
                .getQuestionIds(this);
        // Note the naming: loadCourses(false) still goes to the network for permissions, and
        // initCourseList() is the full category fetch that shows a loading dialog.
        if (NetUtils.isNetConnected(this)) {
            //同一天内已加载过,用本地科目数据
            if (localDate.equals(courseManagerDate)) {
                loadCourses(false);
            } else {
                // New day or no stamp yet: everything is fetched again and the stored category
                // table is replaced.
                initCourseList();
            }
        } else {
            //没有网络时用本地缓存数据
            if (categoriesStorage.countCategories() > 0) {
                // Offline with stored categories: permissions also come from storage, so no
                // request is made.
                loadCourses(true);
            } else {
                showErrorPage(R.string.common_no_net);
            }
        }
        expandListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Returning true marks the tap as handled by this listener.
                adapter.toggleSelection(groupPosition, childPosition);
                return true;
            }
        });
    }

    private void initTitleBar() {
        // From registration the back arrow is made invisible (keeping its layout space) and gets
        // no listener; otherwise the arrow goes back through onClick.
        if (fromRegister) {
            mTvMiddleTitle.setVisibility(View.VISIBLE);
            mTvMiddleTitle.setText("科目管理");
            mTvArrowTitle.setVisibility(View.INVISIBLE);
        } else {
            mTvMiddleTitle.setText("科目管理");
            mTvArrowTitle.setOnClickListener(this);
        }
        btnTitleRight.setVisibility(View.VISIBLE);
        btnTitleRight.setText("完成");
        btnTitleRight.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                StringBuilder selectedQuestionBoxes = new StringBuilder(); // 被勾选中的题包id
                if (adapter != null) {
                    //得到关系表
                    boxesByCategory = adapter.getQuestionBoxMap();
                    Set<Map.Entry<Long, List<QuestionBox>>> entrySet = boxesByCategory.entrySet();
                    Iterator<Map.Entry<Long, List<QuestionBox>>> iterator = entrySet.iterator();
                    // Every selected box in every category is appended. For each one, the matching
                    // category in filteredCategories is subscribed for push and stored as the
                    // second-level value, so with several categories selected the last match in
                    // map iteration order is kept.
                    while (iterator.hasNext()) {
                        Map.Entry<Long, List<QuestionBox>> next = iterator.next();
                        List<QuestionBox> value = next.getValue();
                        for (QuestionBox questionBox : value) {
                            if (questionBox.getIsSelected()) {
                                for (Categories categories : filteredCategories) {
                                    // Compared as ints, one side being the category id and the
                                    // other the box's second category.
                                    if (categories.getId().intValue() == questionBox.getSecond_category().intValue()) {
                                        //第二级考试分类的名称
                                        secondCategoryName = categories.getName();
                                        String second_category = String.valueOf(categories.getId().intValue());
                                        // 用于推送
                                        PushUtils.subscribe(getApplicationContext(),
                                                second_category);
                                        EduPrefStore
                                                .getInstance()
                                                .setSecondCategoryValue(this, second_category);
                                        HiidoUtil.onExamEvent(getApplicationContext(),
                                                categories.getId().intValue(), secondCategoryName);
                                        // Leaves only the category search; the box id is still
                                        // appended below.
                                        break;
                                    }
                                }
                                // 得到所有被选中的questionbox的id
                                selectedQuestionBoxes.append(questionBox
                                        .getId() + ",");
                            }
                        }
                    }
                }
                // Example: boxes 12 and 34 selected give "12,34," and dropping the last character
                // yields "12,34", which is what is sent and stored.
                if (selectedQuestionBoxes.length() > 0) {
                    selectedQuestionBoxes.deleteCharAt(selectedQuestionBoxes.length() - 1);
                    submitSelection(selectedQuestionBoxes);
                } else {
                    // Nothing selected: only a toast, no request and no saved preference.
                    ToastUtils.showShort(getApplicationContext(), "请选择科目");
                }
                break;
            case R.id.iv_error_page:
                // Hides the error page, clears the in-memory lists and rebuilds from storage
                // without a network request.
                mErrorPage.show(false);
                clearCache();
                loadCourses(true);
                break;
            case R.id.tv_arrow_title:
                onBackPressed();
                break;
        }
    }

    /**
     * Stores the category name and writes the same comma-joined ids to both the question-ids and
     * the all-boxes-ids preferences. Then it either opens the home screen (registration path) or
     * returns the name and ids to the caller as RESULT_OK and finishes.
     */
    private void saveSelection(StringBuilder selectedQuestionBoxes) {
        EduPrefStore.getInstance().setCategoryName(this, secondCategoryName);
        EduPrefStore
                .getInstance()
                .setQuestionIds(this, selectedQuestionBoxes.toString());
        EduPrefStore
                .getInstance()
                .setAllBoxesId(this, selectedQuestionBoxes.toString());
        //fromRegister true是从注册页面进入的,false是从我的页面进入的
        if(fromRegister){
            ActUtils.startHomeAct(this, true);
        }else {
            Intent intent = new Intent();
            //返回第二级考试分类名称
            intent.putExtra("second_category_name", secondCategoryName);
            //以逗号拼接的题包id
            intent.putExtra("question_ids", selectedQuestionBoxes.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Sends the id string to the user API with the current user's id and passport. saveSelection
     * runs after both a response and an error, so the local choice is kept even when the server
     * call fails.
     */
    private void submitSelection(final StringBuilder selectedQuestionBoxes) {
        User user = UserHelper.getUser(getApplicationContext());
        if (user == null) {
            // No user: a toast and return, with nothing saved locally.
            ToastUtils.showShort(getApplicationContext(), "用户信息异常");
            return;
        }
        subscriptions.add(UserDataApiFactory
                .getInstance()
                .getUserApi()
                .updateUserCategories((int) user.getId(), user.getPassport(), selectedQuestionBoxes.toString())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe runs on the scheduler of the later
                        // subscribeOn(mainThread), so the loading view is shown from the UI
                        // thread, while the request itself runs on the io scheduler set before it.
                        showLoading2();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        hideLoading();
                        // After an error the selection is still saved and the screen is left.
                        saveSelection(selectedQuestionBoxes);
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        handleResponse(userResponseRes);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleResponse(UserResponseRes res) {
                        hideLoading();
                        saveSelection(selectedQuestionBoxes);
                        // Server success only gates the extra category save through
                        // CommonDataLoader; its result and failure are both ignored.
                        if (res.isSuccessful()) {
                            CommonDataLoader
                                    .getInstance()
                                    .saveUserCategory(CourseManagerActivity.this, CourseManagerActivity.this, new IBaseLoadHandler() {
                                        @Override
                                        public void onDataBack(Object result) {
                                            // 不需要处理返回结果
                                        }

                                        @Override
                                        public void onDataFail(DataFailType type) {
                                        }
                                    }, selectedQuestionBoxes.toString());

                        }
                    }
                }));
    }

    /**初始化科目管理的数据*/
    private void loadCourses(boolean fromStorage) {
        categories = categoriesStorage.getAllCategories();
        // An empty category table leaves nothing to build from, so the full category fetch starts
        // instead.
        if (categories.size() == 0) {
            initCourseList();
            return;
        }
        // 本地保存的题包
        List<QuestionBox> questionBoxes = questionBoxStorage.loadAll();
        // No stored boxes: they are fetched for all third-level category ids. That path ends in
        // initPermissions, so fromStorage has no effect here.
        if (questionBoxes == null || questionBoxes.size() == 0) {
            // 拼接所有三级科目的id
            String allCategoryIds = CategoriesDataConverter.joinThirdLevelCategoryIds(categories);
            // 按科目加载题包
            loadQuestionBoxes(allCategoryIds);
        } else {
            // The id string is built before filtering, so excluded boxes still take part in the
            // permission request.
            String requestIds = CategoriesDataConverter.joinSelectedBoxIds(questionBoxes, gradeKey);
            questionBoxes = filterExcludedBoxes(questionBoxes);
            filteredCategories = CategoriesDataConverter.groupBoxesIntoCategories(categories, questionBoxes);
            // No category has any box: return with no adapter and no error page.
            if (filteredCategories == null || filteredCategories.size() == 0) {
                return;
            }
            // key: 分类的id, value: 该分类下的题包
            for (Categories category : filteredCategories) {
                // Map values are the box lists from each category, so permission values set
                // through this map reach what the adapter shows.
                boxesByCategory.put(category.getId(), category.getQBoxes());
            }
            // With fromStorage, permissions come from PermissionStorage for the current user id;
            // otherwise they are requested from the server.
            if (fromStorage) {
                int userId = UserHelper.getUserId(this);
                List<Permission> permissions = PermissionStorage
                        .getInstance()
                        .findByBoxId(userId);
                if (permissions.size() > 0) {
                    applyPermissions(permissions);
                } else {
                    // 没有本地权限数据
                    Set<Map.Entry<Long, List<QuestionBox>>> entrySet = boxesByCategory.entrySet();
                    Iterator<Map.Entry<Long, List<QuestionBox>>> iterator = entrySet.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Long, List<QuestionBox>> next = iterator.next();
                        List<QuestionBox> value = next.getValue();
                        for (QuestionBox questionBox : value) {
                            // No stored permission rows: every box gets 0, the same value
                            // applyPermissions gives a box that has no matching row.
                            questionBox.setPermission(0);
                        }
                    }
                }
                adapter = new CourseManagerAdapter(this, filteredCategories, boxesByCategory);
                expandListview.setAdapter(adapter);
            } else {
                // The dialog stays open until the permission callback dismisses it.
                showDialog(BaseFullLoadingFragment.class);
                // 请求题包权限
                initPermissions(requestIds);
            }
        }
    }

    /**
     * Shows the loading dialog and fetches all categories again; on success the local category
     * table is replaced and box loading follows.
     */
    private void initCourseList() {
             //显示加载框
             showDialog(BaseFullLoadingFragment.class);
             IBaseLoadHandler callback = new IBaseLoadHandler() {
                 @Override
                 public void onDataBack(Object result) {
                     if (result != null) {
                         categories = (List<Categories>) result;
                         // An empty list shows the error page; stored categories are kept because
                         // the delete below runs only after this check.
                         if (categories.size() == 0) {
                             dismissDialog(BaseFullLoadingFragment.class);
                             showErrorPage(R.string.common_data_error);
                             return;
                         }
                         //请求完成后,清空本地所有科目数据
                         CategoriesStorage
                                 .getInstance()
                                 .deleteAllCategories();
                         //重新保存所有科目
                         CategoriesStorage.getInstance().saveCategories(categories);
                         // Ids come from the new list; if none are third-level, the error page
                         // shows even though the table was already replaced.
                         String allCategoryIds = CategoriesDataConverter.joinThirdLevelCategoryIds(categories);
                         if (StringUtils.isEmpty(allCategoryIds)) {
                             dismissDialog(BaseFullLoadingFragment.class);
                             showErrorPage(R.string.common_data_error);
                             return;
                         }
                         // The loading dialog stays open through box loading and the permission
                         // request.
                         loadQuestionBoxes(allCategoryIds);
                     }
                 }

                 @Override
                 public void onDataFail(DataFailType type) {
                     LogUtils.d(this, "onDataFail initCourseList");
                     dismissDialog(BaseFullLoadingFragment.class);
                     // Stored categories are still present here because deletion happens only in
                     // onDataBack, so the screen is rebuilt from them.
                     if (categoriesStorage.countCategories() > 0) {
                         clearCache();
                         //用本地缓存重新加载
                         loadCourses(true);
                     } else {
                         showErrorPage(R.string.common_data_error);
                     }
                 }
             };
             // 批量加载分类
           CourseDataLoader
                     .getInstance()
                     .loadAllCategories(getApplicationContext(), this, callback, Manifest.getAppId(this));
         }

    /**
     * Loads the box list for the given category ids; any empty result goes through onDataFail and
     * so to the cache fallback.
     */
    private void loadQuestionBoxes(String allCategoryIds) {
        IBaseLoadHandler callback = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object result) {
                if (result == null) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                List<QuestionBox> boxes = (List<QuestionBox>) result;
                if (boxes.size() == 0) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                // Built before filtering, as in loadCourses, so excluded ids are still sent in the
                // permission request.
                String requestIds = CategoriesDataConverter.joinSelectedBoxIds(boxes, gradeKey);
                if (StringUtils.isEmpty(requestIds)) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                // The filtered list is used for grouping and is the list saved below.
                boxes = filterExcludedBoxes(boxes);
                filteredCategories = CategoriesDataConverter.groupBoxesIntoCategories(categories, boxes);
                if(filteredCategories.size() == 0){
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                for (Categories category : filteredCategories) {
                    boxesByCategory.put(category.getId(), category.getQBoxes());
                }
                // 请求题包权限
                initPermissions(requestIds);
                // 保存题包数据到本地
                questionBoxStorage.saveAll(boxes);
            }

            @Override
            public void onDataFail(DataFailType type) {
                // The fallback requires stored boxes as well as stored categories; without them,
                // loadCourses(true) would fetch boxes again through this same method.
                dismissDialog(BaseFullLoadingFragment.class);
                List<QuestionBox> cachedBoxes = questionBoxStorage.loadAll();
                if (categoriesStorage.countCategories() > 0 && cachedBoxes != null && cachedBoxes.size() > 0) {
                    clearCache();
                    loadCourses(true);
                } else {
                    showErrorPage(R.string.common_data_error);
                }
            }
        };
        CourseDataLoader
                .getInstance()
                .loadQuestionBoxList(getApplicationContext(), this, callback, allCategoryIds);
    }

    /**
     * The parameter holds box ids from joinSelectedBoxIds, sent as box_ids together with the
     * user's passport as token.
     */
    private void initPermissions(String allCategoryIds) {
        Map<String, String> paramMap = new HashMap<>(); // 请求的参数
        User user = UserHelper.getUser(this);
        if (user == null) {
            // No user: log and return before any request.
            LogUtils.w("use is empty");
            return;
        }
        paramMap.put("token", user.getPassport());
        paramMap.put("box_ids", allCategoryIds);
        IBaseLoadHandler callback = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object result) {
                LogUtils.d(this, "onDataBack initPermissions");
                dismissDialog(BaseFullLoadingFragment.class);
                // A null result skips applyPermissions, leaving the boxes' permission values
                // unchanged.
                if (result != null) {
                    List<Permission> permissions = (List<Permission>) result;
                    applyPermissions(permissions);
                }
                // The date stamp is written even when the result is null, so later openings on the
                // same day take the loadCourses(false) path.
                SpUtils.put(CourseManagerActivity.this, KEY_COURSE_MANAGER_DATE, dateFormat.format(new Date()));
                // The adapter for every network path is built here, after permissions are applied.
                adapter = new CourseManagerAdapter(CourseManagerActivity.this, filteredCategories, boxesByCategory);
                expandListview.setAdapter(adapter);
            }

            @Override
            public void onDataFail(DataFailType type) {
                LogUtils.d(this, "onDataFail initPermissions");
                dismissDialog(BaseFullLoadingFragment.class);
                // Failure falls back to stored data when categories exist, else shows the error
                // page.
                if (categoriesStorage.countCategories() > 0) {
                    clearCache();
                    loadCourses(true);
                } else {
                    showErrorPage(R.string.common_data_error);
                }
            }
        };
        CourseDataLoader
                .getInstance()
                .loadPermissions(getApplicationContext(), this, callback, paramMap);
    }

    private void showErrorPage(int desResId) {
        // The message is the given string, a comma, then the retry string; taps on the page go to
        // onClick.
        mErrorPage.setErrorDest(getResources().getString(desResId))
                .appendDest(",")
                .appendDest(getResources().getString(R.string.retry))
                .show(true);
        mErrorPage.setOnClickListener(this);
    }

    /**
     * Indexes permissions by box id (a later duplicate id overwrites an earlier one), then sets
     * each box in boxesByCategory. A box with no row, or whose row has a non-null getPermisson(),
     * gets 0. Otherwise, with two or more entries it gets 1 if entry 0 or entry 1 grants access,
     * else 2; entries past index 1 are not read. Examples: [false, true, true] gives 1, [false]
     * gives 2.
     */
    private void applyPermissions(List<Permission> permissions) {
        LogUtils.d(this, "initPermission");
        Map<Integer, Permission> permissionMap = new HashMap<>();
        for (Permission permission : permissions) {
            permissionMap.put(permission.getId(), permission);
        }
        Set<Map.Entry<Long, List<QuestionBox>>> entrySet = boxesByCategory.entrySet();
        Iterator<Map.Entry<Long, List<QuestionBox>>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, List<QuestionBox>> next = iterator.next();
            List<QuestionBox> value = next.getValue();
            for (QuestionBox questionBox : value) {
                // The box id is converted with intValue() to match the Integer keys of
                // permissionMap.
                Permission permission = permissionMap.get(questionBox.getId().intValue());
                if (permission != null) {
                    if (permission.getPermisson() != null) {
                        questionBox.setPermission(0);
                    } else {
                        List<PermissionTwo> permissionTwos = permission.getPermissionTwos();
                        if (permissionTwos.size() > 1) { // 任一条目开放即为开放
                            if (permissionTwos
                                    .get(0)
                                    .getPermission() || permissionTwos
                                    .get(1)
                                    .getPermission()) {
                                questionBox.setPermission(1);
                            } else {
                                questionBox.setPermission(2);
                            }
                        } else {
                            // With one entry only index 0 is read; an empty list gives 2.
                            if (permissionTwos.size() == 1 && permissionTwos
                                    .get(0)
                                    .getPermission()) {
                                questionBox.setPermission(1);
                            } else {
                                questionBox.setPermission(2);
                            }
                        }
                    }
                } else {
                    questionBox.setPermission(0);
                }
            }
        }
    }

    /**
     * Drops the in-memory categories and the box map before a rebuild; filteredCategories and the
     * adapter stay as they are until loadCourses assigns them again.
     */
    private void clearCache() {
        categories = null;
        boxesByCategory.clear();
    }

    /**过滤掉需要剔除的题包*/
    private List<QuestionBox> filterExcludedBoxes(List<QuestionBox> boxes) {
        // Removes boxes in place through the list iterator and returns the same list. A box is
        // removed only if its second category is 7484 and its id is in excludedBoxIds. Example:
        // box 9583 under 7484 is removed, while 9583 under any other second category is kept.
        LogUtils.d(this, String.format("except pool:" + Arrays.toString(excludedBoxIds) + ", original size=%d", boxes.size()));
        ListIterator<QuestionBox> iterator = boxes.listIterator();
        while(iterator.hasNext()){
            QuestionBox qb = iterator.next();
            for (int i = 0; i< excludedBoxIds.length; i++) {
                //只过滤该二级分类下的题包
                if(qb.getSecond_category().intValue() == 7484){
                    if(excludedBoxIds[i] == qb.getId().intValue()){
                        // With distinct ids in excludedBoxIds, at most one id matches, so remove
                        // runs at most once per box.
                        iterator.remove();
                    }
                }
            }
        }
        LogUtils.d(this, String.format(Locale.CHINESE, "after filter size=%d", boxes.size()));
        return boxes;
    }
}
