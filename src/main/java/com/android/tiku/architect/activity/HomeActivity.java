/*
 * Runs the logged-in home screen: a drawer listing question boxes, an advert pager, an accuracy
 * dial with counts, and a grid of feature entries. onCreate sends a user with no saved account to
 * login. Otherwise it binds views, builds the grid and drawer, and starts three loads: banners,
 * practice totals and materials. Those loads share the requestNum counter, which each callback
 * lowers until the loading overlay is hidden. Picking a box in the drawer stores its ids in
 * EduPrefStore, and closing the drawer compares them with preCheckedBoxId to decide whether all
 * three loads run again. Box permission states are refreshed from the server at startup and
 * whenever EventBus delivers a successful payment message.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.android.tiku.architect.R;
import com.android.tiku.architect.adapter.HomeMenuAdapter;
import com.android.tiku.architect.adapter.ImgPagerAdapter;
import com.android.tiku.architect.adapter.SlideMenuAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.common.base.BaseDialogFragment;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.android.tiku.architect.common.ui.ArcProgress;
import com.android.tiku.architect.common.ui.LoopViewPager.LoopViewPager;
import com.android.tiku.architect.common.ui.ScrollListView;
import com.android.tiku.architect.common.ui.SuperGridView;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.frg.DimBackgroundLoadingFragment;
import com.android.tiku.architect.model.Banner;
import com.android.tiku.architect.model.TempPraticeTotal;
import com.android.tiku.architect.model.TotalAnswer;
import com.android.tiku.architect.model.TotalWrong;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.HomeItemStorage;
import com.android.tiku.architect.storage.MaterialeStorage;
import com.android.tiku.architect.storage.PermissionStorage;
import com.android.tiku.architect.storage.PraticeTotalStorage;
import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.android.tiku.architect.storage.bean.HomeItem;
import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.android.tiku.architect.storage.bean.PraticeTotal;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity passes itself to the data loaders twice, once as the context and once as the
 * IEnvironment.
 */
public class HomeActivity extends BaseActivity implements IEnvironment {

    /**
     * Bound fields stay package-private so the binder in this package can assign them. Each id
     * here has to match the one the binder looks up.
     */
    @Bind(R.id.rylt_container)
    RelativeLayout mRyltContainer;
    @Bind(R.id.rlyt_drawer)
    RelativeLayout mRlytDrawer;
    @Bind(R.id.drawer)
    DrawerLayout mDrawer;
    @Bind(R.id.root_rlyt)
    RelativeLayout mRootRlyt;
    @Bind(R.id.rb_setting)
    RadioButton mRbSetting;
    /**
     * Despite its name, this is the arrow image that opens the drawer (see initHeader), not a back
     * button.
     */
    @Bind(R.id.iv_arrow)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.manger_category)
    TextView mCategoryName;
    @Bind(R.id.lvp_advertise)
    LoopViewPager mLoopViewPager;
    @Bind(R.id.iv_banner_close)
    ImageView mIvBannerClose;
    @Bind(R.id.rl_loop_container)
    RelativeLayout rl_loop_container;
    @Bind(R.id.arc_progress)
    ArcProgress mArcProgressAccuracy;
    @Bind(R.id.tv_arcprogress)
    TextView mTvAccuracy;
    @Bind(R.id.iv_face)
    ImageView mIvFace;
    @Bind(R.id.tv_answered_num)
    TextView mTvAnsweredNum;
    @Bind(R.id.tv_exercised_day)
    TextView mTvExercisedDay;
    @Bind(R.id.sv_scrollview)
    ScrollView mScrollView;
    @Bind(R.id.hgv_home_menu)
    SuperGridView mGridView;
    @Bind(R.id.menu_listview)
    ScrollListView mListView;

    /**
     * Shows the logged-in user's name in the drawer; it is filled once in initSlideMenuView.
     */
    @Bind(R.id.tvUserName)
    TextView tvUserName;

    private ImgPagerAdapter mImgAdapter;
    /**
     * Holds the last banner response, or a single blank Banner when the response was empty.
     */
    private List<Banner> mBannerData;
    private SlideMenuAdapter menuAdapter;
    /**
     * Box list shown in the drawer. Adapter positions index into it, so it must be the same list
     * the adapter holds; initMenuData replaces it and callers then reset the adapter data.
     */
    private List<QuestionBox> questionBoxes;
    /**
     * Id of the box whose practice totals are on screen. It is compared with the stored current
     * box id when the drawer closes, to detect a new selection.
     */
    private String preCheckedBoxId;

    /**
     * Grid items; a grid click position indexes directly into this list.
     */
    private List<HomeItem> homeItems;

    private HomeMenuAdapter adapter;
    /**
     * Scroll offset saved when the drawer opens and restored when it closes.
     */
    int scrollY;
    /**
     * Second-category id read from preferences; it is the key into the home item properties and is
     * re-checked after returning from another screen.
     */
    private String secondCategoryId;

    /**
     * Request code for course management, so its result is picked up in onActivityResult.
     */
    private final int REQUEST_CODE=200;

    /**
     * 请求数据条数，都请求OK后才取消loading
     */
    private int requestNum = 3;

    /**
     * Set in onPause so that onResume only considers a refresh after the screen has actually been
     * left.
     */
    boolean isFromOnPause = false;

    /**
     * Order matters. Views are bound before any listener uses them. secondCategoryId is read
     * before updateMenuView because it is that method's lookup key. preCheckedBoxId is read after
     * initSlideMenuView, because that method stores the first box as current when no box was saved
     * yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        ButterKnife.bind(this);
        JPushInterface.init(getApplicationContext());
        // Registration pairs with the unregister in onDestroy; it lets onEventMainThread receive
        // payment messages.
        EventBus.getDefault().register(this);
        // With no user, login is started and this screen closes before setup, since
        // initSlideMenuView reads the user's name.
        if (UserHelper.getUser(this) == null) {
            ActUtils.toLoginAct(this, false);
            finish();
            return;
        }
        initView();
        initHeader();

        secondCategoryId=EduPrefStore.getInstance().getSecondCategory(this);

        updateMenuView();

        // Three matches the three loads started below (banners, practice totals, materials); each
        // of their callbacks lowers the counter once.
        requestNum = 3;

        loadBannerData(EduPrefStore.getInstance().getCurrentQuestionCategoryId(HomeActivity.this));

        initSlideMenuView();
        preCheckedBoxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(this);
        loadPraticeTotalData(preCheckedBoxId);

        loadMaterialeListData();

        checkUpdate();
    }

    /**
     * Turns off automatic popups so the listener decides what to show. Only statuses 0, 1 and 3
     * are handled; other statuses do nothing. The dialog listener records an update flag only for
     * status 6.
     */
    private void checkUpdate() {
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(HomeActivity.this, updateInfo);
                        break;
                    case 1: // has no update
                        //已经是最新版本了
                        EduPrefStore.getInstance().setIsHaveUpdate(HomeActivity.this, false);
                        break;
                    case 3: // time out
                        ToastUtils.show(HomeActivity.this, "更新超时", Toast.LENGTH_SHORT);
                        break;
                }
            }

        });
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
            @Override
            public void onClick(int status) {
                switch (status) {
                    case 6:
                        EduPrefStore.getInstance().setIsHaveUpdate(HomeActivity.this, true);
                        break;
                    default:
                        break;
                }

            }
        });
        // Starts the check only after both listeners are set, so the response is routed through
        // them.
        UmengUpdateAgent.update(this);
    }

    private void initView() {
        mIvBannerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner area for now; a later banner load that returns data makes it
                // visible again.
                rl_loop_container.setVisibility(View.GONE);
            }
        });
        mDrawer.setDrawerListener(new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawer,         /* DrawerLayout object */
                R.string.abc_toolbar_collapse_description,  /* "open drawer" description */
                R.string.abc_action_bar_home_description  /* "close drawer" description */
        ) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                // Runs after a drawer list click has stored new box and category ids and closed
                // the drawer.
                super.onDrawerClosed(view);
                mGridView.setFocusable(false);

                // Returns the page to where it was when the drawer opened (see onDrawerOpened).
                mScrollView.smoothScrollTo(0, scrollY);

                // Reloads only when the stored box differs from the one on screen. preCheckedBoxId
                // is updated first so the totals load uses the new id. The counter is reset to 3
                // before the three loads so that their three callbacks hide the overlay.
                if (!preCheckedBoxId.equals(EduPrefStore.getInstance().getCurrentQuestionBoxId(HomeActivity.this))) {
                    preCheckedBoxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(HomeActivity.this);
                    showLoading();
                    requestNum = 3;
                    loadPraticeTotalData(preCheckedBoxId);
                    loadBannerData(EduPrefStore.getInstance().getCurrentQuestionCategoryId(HomeActivity.this));
                    loadMaterialeListData();
                }
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mGridView.setFocusable(false);

                // Saved here and used in onDrawerClosed to restore the scroll position.
                scrollY = mScrollView.getScrollY();
            }
        });

        // Starts the page at the top.
        mScrollView.smoothScrollTo(0, 0);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position must match homeItems, which updateMenuView passes to the grid
                // adapter. Ids outside "1" to "8" fall through the switch with no action.
                HomeItem item = homeItems.get(position);

                switch (item.getId()) {
                    case "1"://0-智能练习
                        MobclickAgent.onEvent(HomeActivity.this,"Intelligent_practice");
                        String title=item.getName();
                        if(!TextUtils.isEmpty(EduPrefStore.getInstance().getCategoryName(HomeActivity.this))){
                        }
                        ActUtils.toExerciseAct(HomeActivity.this, 0, 0, 0, 0, 1, title, false);
                        break;
                    case "2"://1-章节练习
                        MobclickAgent.onEvent(HomeActivity.this, "Chapter_practice");
                        ActUtils.toChapterExerciseAct(HomeActivity.this, item.getName(), false);
                        break;
                    case "3"://2-知识点视频；
                        MobclickAgent.onEvent(HomeActivity.this, "knowledge_point");
                        ActUtils.toHotVideoAct(HomeActivity.this, item.getName(), false);
                        break;
                    case "4"://3-波博视频解析
                        MobclickAgent.onEvent(HomeActivity.this, "Bo_parsing");
                        ActUtils.toHistoryRealAct(HomeActivity.this, item.getName(), false);
                        break;
                    case "5"://4-模拟考试
                        MobclickAgent.onEvent(HomeActivity.this, "practice_test");
                        ActUtils.toSimulExamAct(HomeActivity.this, item.getName(), false);
                        break;
                    case "6"://5-练习记录
                        MobclickAgent.onEvent(HomeActivity.this,"Practice_records");
                        ActUtils.toExerciseRecordAct(HomeActivity.this, false);
                        break;

                    case "7"://6-复习错题
                        ActUtils.toReviewProblemAct(HomeActivity.this, false);
                        break;
                    case "8"://7-收藏夹

                        ActUtils.toCollectListAct(HomeActivity.this, false);
                        break;
                }
            }
        });
    }

    /**
     * 变量更新，并且判断数量是否已经为0，为0的时候取消loading
     */
    public void reduceNumToTiggerDismissLoading() {
        // Lowering the counter on success and failure alike means a failed request still counts
        // toward hiding the overlay. For example, starting from 3, the third callback brings it to
        // 0 and hides it. Using <= also hides it when extra callbacks push the counter below zero.
        requestNum--;
        if (requestNum <= 0) {
            hideLoading();
        }
    }
    public void loadBannerData(String subjectId) {
        // On data, the banner area is shown with an adapter over the list. On a null or empty
        // result, the area is hidden but the pager still gets an adapter built around one blank
        // Banner, so it always receives at least one item. On failure, only the area is hidden and
        // the adapter is left unchanged.
        CommonDataLoader.getInstance().loadBanners(this, this,
                "6", subjectId, "0", new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object object) {
                        reduceNumToTiggerDismissLoading();
                        mBannerData = (List<Banner>) object;
                        if (mBannerData != null && mBannerData.size() > 0) {
                            rl_loop_container.setVisibility(View.VISIBLE);
                            mImgAdapter = new ImgPagerAdapter(mBannerData, false, HomeActivity.this);
                        } else {
                            rl_loop_container.setVisibility(View.GONE);
                            if (mBannerData == null) {
                                mBannerData = new ArrayList<>();
                            }
                            Banner banner = new Banner();
                            mBannerData.add(banner);
                            mImgAdapter = new ImgPagerAdapter(mBannerData, true, HomeActivity.this);
                        }
                        mLoopViewPager.setAdapter(mImgAdapter);
                    }

                    @Override
                    public void onDataFail(DataFailType dataFailType) {
                        reduceNumToTiggerDismissLoading();
                        rl_loop_container.setVisibility(View.GONE);
                    }
                });
    }

    public void loadMaterialeListData() {
        // Uses the current category id from preferences. A non-empty result is only saved to
        // MaterialeStorage; nothing is displayed here. Both paths lower the shared counter.
        CommonDataLoader.getInstance().loadMaterialeList(this, this, EduPrefStore.getInstance().getCurrentQuestionCategoryId(this), new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                reduceNumToTiggerDismissLoading();
                List<Materiale> materialeList = (List<Materiale>) object;
                if (materialeList != null && materialeList.size() > 0) {
                    MaterialeStorage.getInstance().saveMaterialeLists(materialeList);
                }
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                reduceNumToTiggerDismissLoading();

            }
        });
    }

    /**
     * 加载练习量相关数据
     */
    private void loadPraticeTotalData(final String box_id) {
        // A missing result or missing part is replaced by zero totals, so the save and the display
        // below never see null. The check resets both totals even when only one is missing. For
        // example, 40 answered and 10 wrong is saved and shown as 40 answered with 30 correct.
        CommonDataLoader.getInstance().loadTempPraticeTotalData(this, this, String.valueOf(box_id), new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                reduceNumToTiggerDismissLoading();
                TempPraticeTotal praticeTotal = (TempPraticeTotal) object;
                if (praticeTotal == null || praticeTotal.total_answer == null || praticeTotal.total_wrong == null) {
                    if (praticeTotal == null) {
                        praticeTotal = new TempPraticeTotal();
                    }
                    praticeTotal.total_answer = new TotalAnswer();
                    praticeTotal.total_answer.total = 0;
                    praticeTotal.total_wrong = new TotalWrong();
                    praticeTotal.total_wrong.total = 0;
                }
                PraticeTotalStorage.getInstance().save(praticeTotal, UserHelper.getUserId(HomeActivity.this), String.valueOf(box_id));
                updatePraticeTotalData(praticeTotal.total_answer.total, (praticeTotal.total_answer.total) - (praticeTotal.total_wrong.total));
            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                reduceNumToTiggerDismissLoading();
                // Only a no-network failure falls back to the stored totals, and only when the
                // first stored row has both values. That row is looked up by the current box id in
                // preferences, not by box_id. Other failure types leave the dial as it is.
                switch (dataFailType) {
                    case DATA_NO_NET:
                        List<PraticeTotal> praticeTotal = PraticeTotalStorage.getInstance().queryPraticeTotalByUserIdAndBoxId(UserHelper.getUserId(HomeActivity.this),
                                EduPrefStore.getInstance().getCurrentQuestionBoxId(HomeActivity.this));
                        if (praticeTotal != null && praticeTotal.size() > 0 && praticeTotal.get(0).getTotal_answer() != null && praticeTotal.get(0).getTotal_wrong() != null) {
                            updatePraticeTotalData(praticeTotal.get(0).getTotal_answer(), praticeTotal.get(0).getTotal_answer() - praticeTotal.get(0).getTotal_wrong());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Both values are shared with the handler: progress is the current animation step, and total
     * is the target accuracy set before send() is called.
     */
    int progress;
    int total=0;
    /**
     * Each message carries a dial value in what. Below total, it draws that value, updates the
     * text on multiples of 5, and schedules the value plus 2 after 10 ms. Otherwise it writes
     * total as the text. For example, with total 37 the steps are 0, 2, and so on up to 38; the
     * text shows 0, 10, 20 and 30, then 37.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //更新度盘值进度
            progress=msg.what;

            mArcProgressAccuracy.setProgress(progress);


            if (progress < total) {
                if (progress % 5 == 0) {

                    mTvAccuracy.setText(String.valueOf(progress));
                }
                Message sendMsg = new Message();

                sendMsg.what = progress + 2;

                handler.sendMessageDelayed(sendMsg, 10);
            } else {

                mTvAccuracy.setText(String.valueOf(total));

            }
        }
    };


    /**
     * Accuracy is an integer percentage capped at 100. For example, 30 correct of 40 gives 75,
     * which is not above 75, so the small face is shown. With no answers or a negative correct
     * count, the dial and text are set to 0 straight away and no animation runs.
     */
    private void updatePraticeTotalData(int totalNum, int currect) {
        /**
         * 设置进度值
         */
        mArcProgressAccuracy.setMax(100);

        int accuracy = 0;
        if (totalNum > 0 && currect >= 0) {

            accuracy = (currect * 100 / totalNum);
            if (accuracy > 100) {
                accuracy = 100;
            }

            // The target must be set before send(), because the handler stops when it reaches
            // total.
            total=accuracy;
            send();
        } else {
            mArcProgressAccuracy.setProgress(accuracy);
            mTvAccuracy.setText("" + accuracy);
        }
        if (accuracy > 75) {
            mIvFace.setBackgroundResource(R.mipmap.home_face_huge);
        } else if (accuracy > 50) {
            mIvFace.setBackgroundResource(R.mipmap.home_face_small);
        } else if (accuracy > 25) {
            mIvFace.setBackgroundResource(R.mipmap.home_face_common);
        } else {
            mIvFace.setBackgroundResource(R.mipmap.home_face_pout);
        }
        mTvAnsweredNum.setText("答题数：" + totalNum);
        // Practice days come from storage using the current box id in preferences.
        mTvExercisedDay.setText("练习天数：" + PraticeTotalStorage.getInstance().quertPraticeTotalExerciseDay(UserHelper.getUserId(HomeActivity.this), EduPrefStore.getInstance().getCurrentQuestionBoxId(HomeActivity.this)));
    }

    private void initHeader() {
        // The arrow icon only opens the left drawer; box changes are handled when the drawer
        // closes.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(HomeActivity.this,"menu_bar");
                mDrawer.openDrawer(Gravity.LEFT);
            }
        });
    }


    private void initSlideMenuView() {
        // A click stores the chosen box and category ids and then closes the drawer. The close
        // runs onDrawerClosed, which finds the new id and reloads the data.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> adapterView, View view,
            int position, long id){

                menuAdapter.setCheckItem(position);

                EduPrefStore.getInstance().setCurrentBoxId(HomeActivity.this, questionBoxes.get(position).getId() + "");
                EduPrefStore.getInstance().setCurrentCategoryId(HomeActivity.this, questionBoxes.get(position).getCategory_id() + "");
                mTvTitle.setText(questionBoxes.get(position).getName());
                mDrawer.closeDrawer(Gravity.LEFT);
            }
        });

        // Assumes a logged-in user; onCreate finishes the activity before this call when there is
        // none.
        tvUserName.setText(UserHelper.getUser(this).Name);

        questionBoxes = new ArrayList<QuestionBox>();
        // With no stored ids, the drawer list stays empty, the title and category label are not
        // set, and no box is selected.
        String questionIds = EduPrefStore.getInstance().getQuestionIds(this);
        if (!TextUtils.isEmpty(questionIds)) {

            String second_category_name = EduPrefStore.getInstance().getCategoryName(this);
            // Wraps the stored id list in parentheses for the IN clause in initMenuData. For
            // example, stored ids 12,15 become the query "where _id in (12,15)".
            String queryParam = "(" + questionIds + ")";

            initMenuData(second_category_name, queryParam);
            String SelectBoxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(this);
            if (!TextUtils.isEmpty(SelectBoxId)) {
                for (QuestionBox questionBox : questionBoxes) {
                    // The stored string id is compared with the box's Long id. If no box matches,
                    // nothing is marked selected and the title stays unchanged.
                    if (questionBox.getId().equals(Long.valueOf(SelectBoxId))) {
                        questionBox.setIsSelected(true);
                        EduPrefStore.getInstance().setCurrentCategoryId(this, questionBox.getCategory_id() + "");
                        mTvTitle.setText(questionBox.getName());
                        break;
                    }
                }
            } else {
                // With no box saved yet, the first box becomes current and is written to
                // preferences. onCreate relies on this when it reads preCheckedBoxId afterwards.
                questionBoxes.get(0).setIsSelected(true);
                EduPrefStore.getInstance().setCurrentBoxId(this, questionBoxes.get(0).getId() + "");
                EduPrefStore.getInstance().setCurrentCategoryId(this, questionBoxes.get(0).getCategory_id() + "");
                mTvTitle.setText(questionBoxes.get(0).getName());
            }
        }
        menuAdapter = new SlideMenuAdapter(this, questionBoxes);
        mListView.setAdapter(menuAdapter);

        //重新获取权限，刷新侧滑菜单中各题库的付费状态
        paySuccessForPermission();

    }
    /**
     * 初始化题库数据：显示科目名称，从本地数据库读取题库并设置各题库的权限状态
     */
    private void initMenuData(String second_category_name, String queryParam) {

        // Replaces questionBoxes with a new list, so an existing adapter must be given the new
        // list (see onActivityResult). Permission codes: no stored record gives 0; a record whose
        // getPermisson is non-null gives 0. Otherwise the PermissionTwo list decides: with two or
        // more entries, 1 if either of the first two is true; with one entry, 1 if it is true;
        // every other case, including an empty list, gives 2.
        mCategoryName.setText(second_category_name);
        questionBoxes = QuestionBoxStorage.getInstance().query("where _id in " + queryParam);

        int userid = UserHelper.getUserId(this);
        for (QuestionBox questionBox : questionBoxes) {
            questionBox.setIsSelected(false);
            Permission permission = PermissionStorage.getInstance().loadByUid(StringUtils.intToString(userid, questionBox.getId()));
            if (permission != null) {
                if(permission.getPermisson()!=null){
                    questionBox.setPermission(0);
                }else{
                    List<PermissionTwo> permissionTwos = permission.getPermissionTwos();
                    if(permissionTwos.size()>1){
                        if(permissionTwos.get(0).getPermission() || permissionTwos.get(1).getPermission()){
                            questionBox.setPermission(1);
                        }else{
                            questionBox.setPermission(2);
                        }
                    }else{
                        if(permissionTwos.size()==1 && permissionTwos.get(0).getPermission()){
                            questionBox.setPermission(1);
                        }else{
                            questionBox.setPermission(2);
                        }
                    }
                }

            } else {
                questionBox.setPermission(0);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the course management result with data is handled. Empty ids show a hint and leave
        // the drawer unchanged. Otherwise the list is rebuilt, its first box becomes current, and
        // the adapter gets the new list.
        if(REQUEST_CODE==requestCode&&data!=null){
            String second_category_name = data.getStringExtra("second_category_name");
            String question_ids=data.getStringExtra("question_ids");

            String queryParam = "(" + question_ids + ")";

            if(TextUtils.isEmpty(question_ids)){
               ToastUtils.showShort(getApplicationContext(),"请选择题库后再进行激活");
            }else {
                initMenuData(second_category_name, queryParam);
                EduPrefStore.getInstance().setCurrentBoxId(HomeActivity.this, questionBoxes.get(0).getId() + "");
                EduPrefStore.getInstance().setCurrentCategoryId(HomeActivity.this, questionBoxes.get(0).getCategory_id() + "");
                mTvTitle.setText(questionBoxes.get(0).getName());
                questionBoxes.get(0).setIsSelected(true);
                menuAdapter.setData(questionBoxes);
            }
        }
        // Runs for every result, not only course management: when the stored second category has
        // changed, the grid items are rebuilt for it.
        if(!secondCategoryId.equals(EduPrefStore.getInstance().getSecondCategory(this))) {
            secondCategoryId = EduPrefStore.getInstance().getSecondCategory(this);
            updateMenuView();
        }
    }

    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.manger_rlt:
                MobclickAgent.onEvent(this,"Course_management");
                // Started with REQUEST_CODE so that the chosen boxes come back through
                // onActivityResult.
                ActUtils.toCourseMangerAct(this, REQUEST_CODE, false);
                break;
            case R.id.tiku_rlt:
                MobclickAgent.onEvent(this, "Activate");
                ActUtils.toPayWebAct(this, false);
                break;
            case R.id.llt_setting:
                MobclickAgent.onEvent(this, "set");
                ActUtils.toSettingAct(this, false);
                break;
            case R.id.llt_feedback:
                MobclickAgent.onEvent(this, "feedback");
                ActUtils.toFeedBackAct(this, false);
                break;
            default:
                break;
        }
    }

    private void updateMenuView() {
        // The properties file maps a second-category id to the home item ids. If no items are
        // found, the grid keeps whatever adapter it already had.
        String homeItemIds = PropertiesUtils.getInstance().getProperties(this, "home_item_id_config.properties").getProperty(secondCategoryId);

        homeItems = HomeItemStorage.getInstance().queryHomeItemListsByIds(homeItemIds);

        if (homeItems != null && homeItems.size() > 0) {
            adapter = new HomeMenuAdapter(homeItems, this);
            mGridView.setAdapter(adapter);
        }
    }

    /**
     * EventBus calls this method on the main thread by its naming convention; only a successful
     * payment triggers the permission refresh.
     */
    public void onEventMainThread(PayMessage msg) {
        switch (msg.type) {
            case PAY_SUCCESS:
                paySuccessForPermission();
                break;
        }
    }

    private void paySuccessForPermission() {
        // Sends every stored box id, not just those in the drawer, joined by commas with the
        // trailing comma removed. For example, boxes 3 and 7 become "3,7". With no stored boxes,
        // the method returns before the dialog or the request.
        List<QuestionBox> questiones=QuestionBoxStorage.getInstance().loadAll();
        StringBuffer permissionids=new StringBuffer();
        for(QuestionBox questionBox:questiones){
            permissionids.append(questionBox.getId()+",");
        }
        if(permissionids.length()==0){
            return;
        }
        permissionids.deleteCharAt(permissionids.length() - 1);
        showDialogFragment(BaseFullLoadingFragment.class);
        Map<String ,String> param=new HashMap<>();
        param.put("token", UserHelper.getUser(this).Passport);
        param.put("box_ids",permissionids.toString());
        CourseDataLoader.getInstance().loadPermissions(getApplicationContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                // The full-screen loading dialog is dismissed on both paths. Response entries are
                // keyed by id and applied to the drawer boxes with the same codes as initMenuData;
                // a box missing from the response gets 0. A null response changes nothing.
                dismissDialog(BaseFullLoadingFragment.class);
                if(object!=null){
                    List<Permission> permissions=(List<Permission>)object;
                    Map<Integer,Permission> mapPermission=new HashMap<>();
                    for(Permission paperInfo:permissions){
                        mapPermission.put(paperInfo.getId(),paperInfo);
                    }
                    for(QuestionBox questionBox:questionBoxes) {
                        Permission permission = mapPermission.get(questionBox.getId().intValue());
                        if (permission != null) {
                            if(permission.getPermisson()!=null){
                                questionBox.setPermission(0);
                            }else{
                                List<PermissionTwo> permissionTwos = permission.getPermissionTwos();
                                if(permissionTwos.size()>1){
                                    if(permissionTwos.get(0).getPermission() || permissionTwos.get(1).getPermission()){
                                        questionBox.setPermission(1);
                                    }else{
                                        questionBox.setPermission(2);
                                    }
                                }else{
                                    if(permissionTwos.size()==1 && permissionTwos.get(0).getPermission()){
                                        questionBox.setPermission(1);
                                    }else{
                                        questionBox.setPermission(2);
                                    }
                                }
                            }
                        }else{
                            questionBox.setPermission(0);
                        }
                    }
                    // Uses whatever questionBoxes holds when the response arrives, so a list
                    // rebuilt in the meantime is the one updated.
                    menuAdapter.setData(questionBoxes);
                }

            }

            @Override
            public void onDataFail(DataFailType dataFailType) {
                dismissDialog(BaseFullLoadingFragment.class);
                ToastUtils.showShort(getApplicationContext(), "获取权限失败");
            }
        }, param);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only after a pause and only when another screen has set the refresh flag. The
        // flag and isFromOnPause are cleared before reloading. Without the flag, isFromOnPause
        // stays true for the next resume.
        if(isFromOnPause) {
            if (EduPrefStore.getInstance().isPraticeTotalNeedRefresh(HomeActivity.this)) {
                EduPrefStore.getInstance().setIsPraticeTotalNeedRefresh(HomeActivity.this, false);
                isFromOnPause = false;
                loadPraticeTotalData(preCheckedBoxId);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFromOnPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pager's timer and drops the EventBus registration made in onCreate.
        mLoopViewPager.stopImageTimerTask();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected Class<? extends BaseDialogFragment> getLoadingFragmentClass() {
        return DimBackgroundLoadingFragment.class;
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exiting takes two back presses within 2000 ms. For example, a press at 10000 ms with
        // exitTime 0 shows the hint and records 10000. A press at 11500 ms is only 1500 ms later,
        // so it closes every activity. Returning true keeps the default back handling from
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.show(this, "再按一次退出应用", Toast.LENGTH_SHORT);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                BaseApplication.getInstance().finishAllActivities();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void send() {
        // After 500 ms, queues a message with what 0, which starts the handler's dial animation
        // from zero toward total.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }, 500);
    }



}
