/*
 * Shows a paid course's detail page: title, time, prices, a discount countdown, sales info, and
 * four tabbed pages (introduction, schedule, teacher, comments) in a pager below a scrollable
 * header. onCreate binds the views and reads the intent extras. It then either loads the course by
 * id through CommonDataLoader or uses a Recommend passed in the intent; both paths run
 * initViewPager and then bindRecommend. The buy bar either opens a payment web page or, for a
 * course reached from the recommend screen and not yet shared, a share menu; a share-success
 * message switches it back to buying. While a time-limited discount lasts, RefreshHandler re-binds
 * the page every second; onResume starts this and onStop pauses it.
 */
package com.android.tiku.architect.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.activity.brushquestion.ShareMenuWindow;
import com.android.tiku.architect.adapter.RecordViewPagerAdapter;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.base.BaseThemeActivity;
import com.android.tiku.architect.common.base.ScrollLayoutViewPagerFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.PagerIndicator.UnderlinePageIndicator;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.CourseCommentFragment;
import com.android.tiku.architect.frg.WebViewFragment;
import com.android.tiku.architect.model.CourseComent;
import com.android.tiku.architect.model.Recommend;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.architect.utils.ShareCoursUtils;
import com.android.tiku.architect.utils.ShareHelper;
import com.android.tiku.architect.utils.TimeStringUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import zaltenex.com.offlinecourse.SignalHandler;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

public class ExcellentCourseDetailActivity extends BaseThemeActivity implements View.OnClickListener{

    /**
     * Puts only the id and the source flag in the intent. With an id of zero or less and no
     * "recommend" extra added by the caller, onCreate finishes the activity at once.
     */
    public static Intent createIntent(Context context, int courseId,
            boolean isFromRecommendActivity) {
        Intent intent = new Intent(context, ExcellentCourseDetailActivity.class);
        intent.putExtra("extra_course_id", courseId);
        intent.putExtra("isFromRecommendActivity", isFromRecommendActivity);
        return intent;
    }

    @BindView(R.id.tv_arrow_title)
    TextView mTitle;
    @BindView(R.id.tv_middle_title)
    TextView tvMiddleTitle;
    @BindView(R.id.scrollable_layout)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tab_container)
    View mTabContainer;
    @BindView(R.id.indicator)
    UnderlinePageIndicator mIndicator;
    @BindView(R.id.llyt_buy)
    LinearLayout mLlytBuy;
    @BindView(R.id.rb_1)
    RadioButton mRb1;
    @BindView(R.id.rb_2)
    RadioButton mRb2;
    @BindView(R.id.rb_3)
    RadioButton mRb3;
    @BindView(R.id.rb_4)
    RadioButton mRb4;
    @BindView(R.id.rg_group)
    RadioGroup mRgGroup;
    @BindView(R.id.tv_course_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_original_price)
    TextView mTvOriginalPrice;
    @BindView(R.id.btn_title_right)
    Button mBtnTitleRight;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    @BindView(R.id.rlyt_content_layout)
    View contentLayoutView;
    @BindView(R.id.discount_time_view)
    View discount_time_view;
    @BindView(R.id.text_discount_time)
    TextView text_discount_time;
    @BindView(R.id.rb_buy)
    RadioButton rb_buy;
    @BindView(R.id.text_buy_number)
    TextView text_buy_number;

    /**
     * Pages in tab order. The list stays null until initViewPager runs, and the scroll callbacks
     * check for that.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Indexed like fragments: button i selects page i.
     */
    private RadioButton[] tabButtons;

    private Recommend recommend;
    /**
     * True while the buy bar must share the course before buying is offered.
     */
    private boolean shareRequired = false;
    private ShareHelper shareHelper;
    private ShareMenuWindow shareMenu;
    private RefreshHandler refreshHandler;
    //课程id
    private int courseId;
    /**
     * Set from the intent. It decides both whether sharing can be required and whether a
     * share-success message clears that requirement.
     */
    private boolean fromRecommend = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_excellent_course_detail);
        ButterKnife.bind(this);

        initTitleBar();
        bindListeners();
        initScrollableLayout();

        shareHelper = new ShareHelper(this);
        refreshHandler = new RefreshHandler(this);
        // Must run after ButterKnife.bind, because it writes rb_buy's text.
        readIntentExtras();
        // A positive id wins, so the course is fetched even if a Recommend extra is also present.
        if (courseId > 0) {//会不会出现id和recommend同时有效的情况
            loadCourseDetail();
        } else if (recommend != null) {
            initViewPager();
            bindRecommend(recommend);
        } else {
            LogUtils.w(this, "id lt 0 and Recommend is null");
            finish();
        }
    }

    private void loadCourseDetail() {
        CommonDataLoader.getInstance().loadExcellentCourseDetail(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                if (data != null) {
                    // recommend is set before initViewPager because that method reads its intro,
                    // schedule, and teacher texts and its groupId. Non-null data of another type
                    // would fail at this cast.
                    recommend = (Recommend) data;
                    initViewPager();
                    bindRecommend(recommend);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // On failure the content area is hidden and the error page takes its place. No
                // retry is offered.
                LogUtils.e(this, failType.toString());
                contentLayoutView.setVisibility(View.GONE);
                mErrorPage.setErrorDest("当前课程详情不存在！");
                mErrorPage.setVisibility(View.VISIBLE);
            }
        },String.valueOf(courseId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.destroy();
        }
    }

    private void initScrollableLayout() {
        // The tab strip acts as the drag handle of the scrollable header.
        mScrollableLayout.setDraggableView(mTabContainer);

        // Decides whether the inner content can still scroll: it asks the fragment on the current
        // page. The cast assumes that fragment is a ScrollLayoutViewPagerFragment.
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                if (fragments == null) {
                    return false;
                }

                ScrollLayoutViewPagerFragment fragment = (ScrollLayoutViewPagerFragment) fragments.get(mPager.getCurrentItem());
                if (fragment != null && fragment.canScrollVertically(direction)) {
                    return true;
                }

                return false;
            }
        });

        // Passes the fling's leftover velocity to the current page so its content keeps moving.
        mScrollableLayout.setOnFlingOverListener(new OnFlingOverListener() {
            @Override
            public void onFlingOver(int velocityDirection, long currentVelocity) {
                if (fragments == null) {
                    return;
                }
                ScrollLayoutViewPagerFragment fragment = (ScrollLayoutViewPagerFragment) fragments.get(mPager.getCurrentItem());
                if (fragment != null) {
                    fragment.onFlingOver(velocityDirection, currentVelocity);
                }
            }
        });

        mScrollableLayout.addOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                float tabsTranslationY;
                // Pins the tabs once the header is fully collapsed: with y=350 and maxY=300 the
                // tabs shift down by 50, which cancels the extra scroll. Below maxY they sit in
                // place.
                if (y < maxY) {
                    tabsTranslationY = .0f;
                } else {
                    tabsTranslationY = y - maxY;
                }
                mTabContainer.setTranslationY(tabsTranslationY);
            }
        });
    }

    /**
     * 接收从首页推荐界面传递过来的内容对象
     */
    private void readIntentExtras() {
        // Both extras are optional. A missing id reads as 0, which onCreate treats as absent.
        recommend = getIntent().getParcelableExtra("recommend");
        courseId = getIntent().getIntExtra("extra_course_id",0);

        fromRecommend = getIntent().getBooleanExtra("isFromRecommendActivity", false);
        // Sharing is required only when the recommend screen opened the page and this id has not
        // been recorded as shared. For example, a course opened from elsewhere always shows the
        // buy text.
        shareRequired = fromRecommend && !ShareCoursUtils.isCourseIdShared(this, courseId);

        if (shareRequired) {
            rb_buy.setText("立即分享");
        } else {
            rb_buy.setText("去购买");
        }
    }

    private void bindListeners() {
        mLlytBuy.setOnClickListener(this);
    }

    /**
     * 绑定视图内容
     */
    private void bindRecommend(final Recommend recommend) {
        mTvTitle.setText(recommend.lessonName);
        mTvTime.setText(recommend.timeArrange);
        // Prices show only their whole-number part through intValue, and a null price shows as an
        // empty string.
        mTvPrice.setText(recommend.price == null ? "" : (recommend.price.intValue() + ""));
        mTvOriginalPrice.setText("原价￥" + (recommend.oldPrice == null ? "" : (recommend.oldPrice.intValue() + "")));
        mTvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A time-limited discount shows the struck-through original price and the remaining time,
        // and starts the one-second countdown. Otherwise the original price keeps its space but is
        // hidden.
        if (recommend.isDiscountedLimit() ) {
            mTvOriginalPrice.setVisibility(View.VISIBLE);
            discount_time_view.setVisibility(View.VISIBLE);
            text_discount_time.setText(Html.fromHtml("距结束还剩" + TimeStringUtil.getLessTime(recommend.endTime)));
            startCountdown();
        } else {
            mTvOriginalPrice.setVisibility(View.INVISIBLE);
            discount_time_view.setVisibility(View.GONE);
        }

        // Each bind re-enables the radio. The sold-out case below disables the bar that actually
        // receives clicks, mLlytBuy.
        rb_buy.setEnabled(true);

        // 0 hides the sales line, 1 shows the buyer count, and 2 shows the remaining stock. Any
        // other value leaves the line as it was.
        if(null!=recommend.marketingOpt){
            if (recommend.marketingOpt == 0){
                text_buy_number.setVisibility(View.GONE);
            }else if(recommend.marketingOpt == 1){
                text_buy_number.setVisibility(View.VISIBLE);
                text_buy_number.setText("已有"+recommend.purchaser+"人购买");
            }else if(recommend.marketingOpt == 2){
                text_buy_number.setVisibility(View.VISIBLE);
                text_buy_number.setText("剩余："+recommend.stock);
                // Zero stock greys the bar, relabels it, and disables it, so onClick never sees a
                // buy.
                if(recommend.stock == 0){
                    mLlytBuy.setBackgroundResource(R.color.grey_999999);
                    rb_buy.setText("已售罄");
                    mLlytBuy.setEnabled(false);
                }
            }
        }else {
            text_buy_number.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        tvMiddleTitle.setText("课程详情");
        // The arrow title acts as a back button. It reports the click to VdsAgent first.
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        mBtnTitleRight.setOnClickListener(this);
    }

    private void initViewPager() {
        // Must follow the layout order of the radio buttons, because getTabIndex maps a checked id
        // to the pager index through this array.
        tabButtons = new RadioButton[4];
        tabButtons[0]= mRb1;
        tabButtons[1]= mRb2;
        tabButtons[2]= mRb3;
        tabButtons[3]= mRb4;

        fragments = new ArrayList<>();
        WebViewFragment fragment0 = new WebViewFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putString("content", recommend.lessonIntroduce);
        fragment0.setArguments(bundle0);
        Bundle bundle1 = new Bundle();
        WebViewFragment fragment1 = new WebViewFragment();
        bundle1.putString("content", recommend.curriculumSchedule);
        fragment1.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        WebViewFragment fragment2 = new WebViewFragment();
        bundle2.putString("content", recommend.teacherIntroduce);
        fragment2.setArguments(bundle2);

        // The comment page updates the fourth tab's label whenever its count changes.
        CourseCommentFragment fragment3 = CourseCommentFragment.newInstance(recommend.groupId);
        fragment3.setOnCommentCountChangeListener(new CourseCommentFragment.OnCommentCountChangeListener() {
            @Override
            public void onCommentCountChanged(int commentCount) {
                mRb4.setText("评论(" + commentCount + ")");
            }
        });
        // Reads recommend.groupId, so recommend must already be set.
        initCommentPresenter();

        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        // A tapped tab recolours the tabs and moves the pager to the matching page.
        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                updateTabSelection(tabButtons,getTabIndex(checkedId));
                mPager.setCurrentItem(getTabIndex(checkedId));
            }
        });

        // The adapter is not kept in a field; only its constructor is called with the manager, the
        // pager, and the pages.
        new RecordViewPagerAdapter(getSupportFragmentManager(), mPager, fragments);

        mIndicator.setViewPager(mPager);
        mIndicator.setFades(false);
        // Together with the radio listener, this keeps the tabs and the pager in step in both
        // directions: a swipe recolours and checks the matching tab.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 选中页面 - 更新tab颜色
                updateTabSelection(tabButtons, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the introduction page.
        mPager.setCurrentItem(0);
    }

    /**
     * 选项卡文字变色，并选中当前项
     */
    private void updateTabSelection(RadioButton[] radio, int position) {
        // Resets every tab to grey before highlighting and checking the one at position.
        for (int i = 0; i < radio.length; i++) {
            radio[i].setTextColor(0xff666666);
        }
        radio[position].setTextColor(getResources().getColor(R.color.main_blue_0b86e5));
        radio[position].setChecked(true);
    }

    private int getTabIndex(int checkedId) {
        for (int i = 0; i < tabButtons.length; i++) {
            if(tabButtons[i].getId() == checkedId){
                return i;
            }
        }
        // Returned when no tab button has the checked id.
        return -1;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Handles both the title-bar call button and the buy bar.
        switch(v.getId()) {
            case R.id.btn_title_right://打电话
                final Intent intent = new Intent(android.content.Intent.ACTION_CALL,
                        Uri.parse("tel:4000000000"));
                // Without the phone permission the click does nothing; no permission request is
                // made.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                break;
            case R.id.llyt_buy:
                // When no share is required, a click goes straight to payment; otherwise it opens
                // the share menu.
                if(!shareRequired){
                    if (recommend == null) {
                        return;
                    }

                    LogUtils.v(this, "Recommend's groupId=" + recommend.groupId);
                    // A groupId of 0 means there is nothing to add to the cart, so the user gets a
                    // toast instead of the payment page.
                    if (recommend.groupId == 0) {
                        ToastUtils.showShort(getApplicationContext(), getString(R.string.buy_course_add_to_cart_error));
                        return;
                    }


                    // The URL comes from a string resource filled with the groupId and the user's
                    // passport. The 3 and false are passed to ActUtils unchanged.
                    ActUtils.toPayWebAct(this, 3,
                            getString(R.string.buy_course_goods_string_url, String.valueOf(recommend.groupId), UserHelper.getUserPassport(this)),
                            false);
                }else{
                    showShareMenu();
                }
                break;
        }
    }

    private void initCommentPresenter() {
        // A separate presenter loads the comments for the course group and rewrites the fourth
        // tab's label after each loaded page. The empty and failure callbacks leave the label
        // untouched.
        CourseCommentFragment.CommentPresenter presenter = new CourseCommentFragment.CommentPresenter(this, recommend.groupId);
        presenter.setListener(new CourseCommentFragment.OnRefreshViewEvent() {
            @Override
            public void onNoData() {
            }

            @Override
            public void onRefreshData(List<CourseComent.GoodsEvalsBean> commentList, int currentPage) {
                mRb4.setText("评论(" + currentPage + ")");
            }

            @Override
            public void onLoadMoreData(List<CourseComent.GoodsEvalsBean> commentList, int currentPage) {
                mRb4.setText("评论(" + currentPage + ")");
            }

            @Override
            public void onFirstLoadFailed() {
            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onNoMoreData() {
            }
        });
        presenter.refresh(this);
    }

    private void showShareMenu(){
        // The menu is built once and reused. Each selection shares recommend.shareImg to the
        // chosen channel and is ignored while recommend is null.
        if(shareMenu == null){
            shareMenu = new ShareMenuWindow(this, new ShareMenuWindow.OnShareMenuSelectListener() {
                @Override
                public void onMenuItemSelected(int id) {
                    int res = id;
                    if (recommend == null) {
                        return;
                    }
                    if (res == R.id.share_friend_circle) {
                        shareHelper.shareFriendCircle(recommend.shareImg);
                    } else if (res == R.id.share_wechat) {
                        shareHelper.shareWechat(recommend.shareImg);
                    }
                }
            });
            shareMenu.setShowMore(false);
        }
        shareMenu.showAt(findViewById(R.id.root_view));
    }

    /**
     * Only a successful course share matters here. For a page reached from the recommend screen it
     * records the id, so later visits skip the share step, and it turns the bar back into a buy
     * button.
     */
    public void onEventMainThread(CommonMessage msg) {
        switch (msg.type) {
            case ON_SHARE_COURSE_WX_SUCCESS:
                if (fromRecommend) {
                    shareRequired = false;
                    ShareCoursUtils.saveSharedCourseId(this, courseId);
                    rb_buy.setText("去购买");
                }
                break;
            default:
                break;
        }
    }

    private boolean hasDiscount() {
        // Null-safe, so onResume can call it before loading has finished.
        return recommend != null && recommend.isDiscountedLimit();
    }

    private void startCountdown() {
        // Drops any pending tick first, so repeated starts from bindRecommend, onResume, and the
        // handler leave only one tick queued.
        if (refreshHandler.hasMessages(0)) {
            refreshHandler.removeMessages(0);
        }
        refreshHandler.resume();
        // The first tick arrives one second later; each tick then schedules the next.
        refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(0), 1000);
    }

    private void stopCountdown() {
        refreshHandler.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown after onStop paused it, but only while a discount is still
        // running.
        if (hasDiscount()) {
            startCountdown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopCountdown();
    }

    /**
     * Drives the countdown: each message re-binds the page so the remaining-time text updates.
     */
    private static class RefreshHandler extends SignalHandler<ExcellentCourseDetailActivity> {

        public RefreshHandler(ExcellentCourseDetailActivity serve) {
            super(serve);
        }

        @Override
        protected void onMessage(ExcellentCourseDetailActivity serve, Message msg) {
            // Re-binding refreshes every field, not just the timer. When the discount is still on,
            // bindRecommend has already rescheduled; the call below replaces that pending tick
            // with a new one one second ahead, and once the discount ends no further tick is
            // posted.
            serve.bindRecommend(serve.recommend);
            if (serve.hasDiscount()) {
                serve.startCountdown();
            }
        }
    }
}
