/*
 * Shows the ranking screen for one question box: a list header with the user's avatar, streak,
 * best count and rank, the ranked rows, and a footer notice. onCreate takes the box and category
 * ids from arguments or restored state. onCreateView builds the list and asks the presenter for
 * ranks, and loadHandler then renders the rows or the empty page. Clicking the enter area starts a
 * challenge only once the user has an http avatar; otherwise a popup sends them to choose one.
 * createShareImage renders a share card off-screen into a bitmap, which shareTo passes to WXApi or
 * to a system share chooser.
 */
package com.android.tiku.architect.frg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.activity.brushquestion.BrushQuestionRecordListActivity;
import com.android.tiku.architect.activity.brushquestion.BrushRankListAdapter;
import com.android.tiku.architect.activity.brushquestion.BrushRankListPresenter;
import com.lorlanex.android.tiku.activity.brushquestion.ChooseUserHeaderActivity;
import com.android.tiku.architect.activity.brushquestion.IBrushRankListPrestener;
import com.android.tiku.architect.activity.brushquestion.WXApi;
import com.android.tiku.architect.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.BrushRankList;
import com.lorlanex.android.account.entity.User;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.MaterialeStorage;
import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.android.tiku.architect.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.Utils;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;
import com.evernote.android.state.State;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.livefront.bridge.Bridge;
import com.umeng.analytics.MobclickAgent;
import com.yy.android.educommon.log.YLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's rank view, and routes header, footer and popup clicks through one
 * onClick keyed by view id.
 */
public class BrushRankListFragment extends BaseFragment implements View.OnClickListener, IBrushRankListPrestener.IBrushRankView {

    private ListView listView;

    private BrushRankListAdapter adapter;

    /**
     * Rows backing the adapter; each successful non-empty load replaces them with the server list.
     */
    private List<BrushRankList.BrushList> brushList = new ArrayList<>();

    private IBrushRankListPrestener presenter;

    /**
     * Last non-null result received by loadHandler.
     */
    private BrushRankList rankList;

    private TextView ownRankNumber;

    private TextView ownAnswerNumber;

    private SwipeRefreshLayout swipeRefresh;

    private View rootView;
    /**
     * Header area that starts a challenge; its clicks go through onClick.
     */
    public View enterLayout;

    /**
     * A new popup is built on every showChooseHeaderPopup call; onClick dismisses only the latest
     * one.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private View chooseHeaderView;

    private ImageView ownImage;
    private TextView ownLastDay;
    private TextView ownHistoryBest;
    private TextView ownName;

    /**
     * User's own stats from the latest result, and also what the share methods render, so sharing
     * before any load passes null and the card omits the counts.
     */
    private BrushRankList.BrushUserInfo userInfo;

    /**
     * Argument keys, read only in onCreate, which clears the arguments after use.
     */
    private static final String EXTRA_ARG_BOX_ID = "extra_arg_box_id";
    private static final String EXTRA_ARG_CATEGORY_ID = "extra_arg_category_id";

    private WXApi wxApi;

    private CryErrorPage errorPage;

    /**
     * BrushRankListFragment$$StateSaver reads and writes these fields directly, so they must stay
     * package-visible rather than private.
     */
    @State
    long mBoxId;

    @State
    String mCurrentCategoryId;

    /**
     * Id of the first material in the current category, or 0 when there is none; passed on to the
     * challenge activity.
     */
    private long materialId;

    /**
     * The category id is stored as an int here but kept as a String field; onCreate converts it
     * with String.valueOf, so 7 becomes "7".
     */
    public static BrushRankListFragment newInstance(final long boxId, final int categoryId) {
        final BrushRankListFragment fragment = new BrushRankListFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_ARG_BOX_ID, boxId);
        args.putInt(EXTRA_ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Notice text found in the header layout and set by setTimeMarkNotice.
     */
    private TextView footerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Fresh arguments take priority over saved state; clearing them means a later re-creation,
        // which gets the same now-empty arguments back, falls through to restoring the saved
        // fields.
        if ((args != null) && args.containsKey(EXTRA_ARG_BOX_ID)) {
            mBoxId = args.getLong(EXTRA_ARG_BOX_ID);
            mCurrentCategoryId = String.valueOf(args.getInt(EXTRA_ARG_CATEGORY_ID));
            args.clear();
        } else {
            Bridge.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands outState to Bridge; onCreate restores from it through Bridge when no arguments are
        // present, and onDestroy clears it.
        Bridge.saveInstanceState(this, outState);

    }

    /**
     * Footer row added in initHeader; it stays hidden until the scroll listener reaches the last
     * row.
     */
    private View footerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.activity_brush_question_rank_list, container, false);
        rootView = mainView.findViewById(R.id.root_question_rank_view);
        swipeRefresh = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) mainView.findViewById(R.id.brush_rank_listview);
        ownRankNumber = (TextView) mainView.findViewById(R.id.brush_rank_own_rank_number);
        ownAnswerNumber = (TextView) mainView.findViewById(R.id.brush_rank_own_answer_number);

        // Runs before setAdapter because it adds the header and footer rows, which older ListView
        // versions reject once an adapter is set; it also needs listView already found.
        initHeader();

        adapter = new BrushRankListAdapter(getContext(), brushList);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 列表滚动到最后一项时显示底部视图
                if (listView.getAdapter() == null) {
                    return;
                }
                // With a header and footer added, getAdapter returns a wrapper that counts them
                // too; when every row is already a visible child, the list cannot scroll and the
                // footer stays hidden.
                int itemCount = listView.getAdapter().getCount();
                if (listView.getChildCount() == itemCount) {
                    return;
                }
                // Once the last position, which is the footer, becomes visible, the footer is
                // shown; nothing here hides it again.
                if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    footerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        presenter = new BrushRankListPresenter(this);
        // A box id of 0 means none was given or restored, so the current box from preferences is
        // used instead.
        if (mBoxId == 0) {
            mBoxId = Long.valueOf(EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext()));
        }

        if (!TextUtils.isEmpty(mCurrentCategoryId)) {
            // Only the first material of the category is used.
            List<Materiale> materiales = MaterialeStorage.getInstance().getMaterialesByCategoryId((mCurrentCategoryId));
            if (materiales != null && materiales.size() > 0) {
                materialId = materiales.get(0).getId();
            }
        }

        // Only the initial load shows the loading dialog; pull-to-refresh passes false because
        // SwipeRefreshLayout shows its own spinner.
        loadRank(true);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRank(false);
            }
        });

        // wxApi is created only here, so shareTo must not run before onCreateView.
        wxApi = new WXApi(getActivity(), Constants.wxAppId);
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops Bridge's stored state for this fragment once it is destroyed.
        Bridge.clear(this);
    }

    /**
     * Reloads without the dialog on ON_REFRESH_BRUSH_INFO; the isAdded check skips messages that
     * arrive while the fragment is not attached and its views cannot be updated.
     */
    public void onEvent(final CommonMessage commonMessage) {
        if (isAdded()) {
            switch (commonMessage.type) {
                case ON_REFRESH_BRUSH_INFO:
                    loadRank(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the presenter for the ranks of mBoxId, passing a fixed second argument of 100;
     * loadHandler later stops the spinner and hides the loading dialog.
     */
    private void loadRank(boolean showDialog) {
        if (showDialog) {
            showLoading();
        }
        presenter.loadRankList(mBoxId, 100);
    }

    private void initHeader() {
        // Header and footer are inflated without a parent; the header's lookups include the error
        // page and the footer notice text, which loadHandler updates later.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.act_brush_question_rank_header, null);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.brush_rank_list_footer_layout, null);
        ownLastDay = (TextView) headerView.findViewById(R.id.brush_rank_own_last_day);
        ownHistoryBest = (TextView) headerView.findViewById(R.id.brush_rank_own_history_best_view);
        headerView.findViewById(R.id.brush_record).setOnClickListener(this);
        ownImage = (ImageView) headerView.findViewById(R.id.brush_rank_own_img);
        ownName = (TextView) headerView.findViewById(R.id.brush_rank_own_name);
        footerText = (TextView) headerView.findViewById(R.id.common_listview_header_footer_text_view);
        errorPage = (CryErrorPage) headerView.findViewById(R.id.brush_rank_error_layout);
        bindUser();
        enterLayout = headerView.findViewById(R.id.brush_rank_enter_layout);
        enterLayout.setOnClickListener(this);
        // Digit spans are set for 0 until real counts arrive in updateOwnRank.
        setSmallNumberSpan(ownLastDay, 0);
        setSmallNumberSpan(ownHistoryBest, 0);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        // Hidden after it is added, so the footer row exists but takes up no space.
        footerView.setVisibility(View.GONE);
    }

    /**
     * Shows the signed-in user's nickname and avatar, with a default placeholder while the image
     * loads.
     */
    private void bindUser() {
        User user = UserHelper.getUser(getContext());
        Glide.with(getContext()).load(user.getFace()).placeholder(R.mipmap.icon_brush_rank_user_default_img).into(ownImage);
        ownName.setText(user.getNickName());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the VdsAgent analytics hook before dispatching on the view id.
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.brush_record) {
            BrushQuestionRecordListActivity.start(getActivity(), mBoxId);

        } else if (i == R.id.brush_rank_enter_layout) {
            User user = UserHelper.getUser(getContext());
            // A challenge needs a face URL starting with "http"; a missing user, an empty face or
            // any other value opens the choose-avatar popup instead.
            if (user == null || TextUtils.isEmpty(user.getFace()) || !user.getFace().startsWith("http")) {
                showChooseHeaderPopup();
                return;
            }
            // Both analytics events are logged only when a challenge actually starts.
            MobclickAgent.onEvent(getContext(), "Shuatitiaozhan_kaishitiaozhan");
            HiidoUtil.onEvent(getContext(), "Shuatitiaozhan_kaishitiaozhan");
            com.android.tiku.architect.activity.brushquestion.BrushQuestionActivity.startActivity(getActivity(), mBoxId, materialId);
        } else if (i == R.id.choose_header_view) {
            ChooseUserHeaderActivity.start(getActivity());
            // popupWindow is null if the popup was never opened.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    private void showChooseHeaderPopup() {
        // Builds a full-screen popup whose choose-header view routes back to onClick.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.choose_user_header_pop_window_layout, null);
        chooseHeaderView = popupView.findViewById(R.id.choose_header_view);
        chooseHeaderView.setOnClickListener(this);
        popupWindow = new PopupWindow(popupView);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Showing is posted to rootView so it runs after the pending layout pass, when the view is
        // attached and has the window token that showAtLocation needs.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                final PopupWindow window = popupWindow;
                final View view = rootView;
                window.showAtLocation(view, Gravity.CENTER, 0, 0);
                // Also tells the VdsAgent hook about the shown popup when its class check for this
                // call matches.
                if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                    VdsAgent.showAtLocation(window, view, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    @Override
    public IBaseLoadHandler getLoadHandler() {
        return loadHandler;
    }

    private IBaseLoadHandler<BrushRankList> loadHandler = new IBaseLoadHandler<BrushRankList>() {
        @Override
        public void onDataBack(BrushRankList background) {
            // No context means the fragment is detached, so the views are left alone.
            if (getContext() == null) {
                return;
            }
            swipeRefresh.setRefreshing(false);
            hideLoading();
            // A null result is treated the same as an empty one.
            if (background == null) {
                onDataFail(DataFailType.DATA_EMPTY);
                return;
            }
            rankList = background;
            // A non-empty list replaces brushList; an empty or missing list clears the adapter and
            // shows the empty page inside the header.
            if (rankList.brush_list != null && rankList.brush_list.size() > 0) {
                errorPage.setVisibility(View.GONE);
                brushList = rankList.brush_list;
                adapter.setItems(brushList);
            } else {
                adapter.setItems(new ArrayList<BrushRankList.BrushList>());
                showEmptyState();
            }
            // Own stats keep their previous values when the result has no user_info.
            if (rankList.user_info != null) {
                userInfo = rankList.user_info;
                updateOwnRank();
            }
            // A missing time_mark becomes 0, which setTimeMarkNotice ignores, so the footer notice
            // stays as it was.
            if (rankList.time_mark == null) {
                setTimeMarkNotice(0);
            } else {
                setTimeMarkNotice(rankList.time_mark);
            }
        }

        @Override
        public void onDataFail(DataFailType dataFailType) {
            swipeRefresh.setRefreshing(false);
            hideLoading();
            // Every failure clears the rows so stale ranks do not stay under the error page.
            adapter.setItems(new ArrayList<BrushRankList.BrushList>());
            if (dataFailType == DataFailType.DATA_EMPTY) {
                showEmptyState();
            } else {
                showErrorState();
            }
        }
    };

    private void showEmptyState() {
        // The error page sits in the list header, so it appears above an empty list rather than
        // replacing the list.
        errorPage.setErrorDest(getString(R.string.brush_rank_empty_notice));
        errorPage.setImageRes(R.mipmap.icon_brush_rank_empty);
        errorPage.setVisibility(View.VISIBLE);
    }

    private void showErrorState() {
        errorPage.setErrorDest(getString(R.string.brush_rank_empty_notice));
        errorPage.setImageRes(R.mipmap.icon_brush_rank_empty);
        errorPage.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the streak and historical best as plain numbers and then enlarges their digits. A
     * today ranking of 0 means no challenge today; any other value, e.g. 3, reads "本周第3名". A null
     * today_best_cnt leaves the answer count as it was.
     */
    private void updateOwnRank() {
        if (userInfo != null) {
            ownLastDay.setText("" + userInfo.getSerialCnt());
            ownHistoryBest.setText("" + userInfo.getSafeHistoryBestCnt());
            setSmallNumberSpan(ownLastDay, userInfo.getSerialCnt());
            setSmallNumberSpan(ownHistoryBest, userInfo.getSafeHistoryBestCnt());
            if (userInfo.getTodayRanking() == 0) {
                ownRankNumber.setText("今日未挑战");
            } else {
                ownRankNumber.setText("本周第" + userInfo.today_ranking + "名");
            }
            if (userInfo.today_best_cnt != null) {
                ownAnswerNumber.setText(userInfo.today_best_cnt + "");
            }
        }
    }

    /**
     * Maps 1, 2 and 3 to the day, week and month notice strings; any other value leaves footerText
     * unchanged.
     */
    private void setTimeMarkNotice(int timeType) {
        switch (timeType) {
            case 1:
                footerText.setText(getResources().getString(R.string.brush_rank_day_notice));
                break;
            case 2:
                footerText.setText(getResources().getString(R.string.brush_rank_week_notice));
                break;
            case 3:
                footerText.setText(getResources().getString(R.string.brush_rank_month_notice));
                break;
            default:
                break;
        }
    }

    /**
     * Receives the rendered share bitmap, or null when the avatar could not be loaded.
     */
    public interface OnLoadBitMapListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Loads the user's face bitmap on an IO thread, then builds and renders the share layout on
     * the main thread and passes the result to the listener. When loading fails, the error is
     * logged and the listener is called with null.
     */
    public static void createShareImage(final Activity activity, final long boxId, final BrushRankList.BrushUserInfo userInfo, final OnLoadBitMapListener bitMapListener) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                loadBitmap(subscriber);
            }

            public void loadBitmap(Subscriber<? super Bitmap> subscriber) {
                try {
                    User user = UserHelper.getUser(activity);
                    // Glide's get() blocks until the bitmap is ready, which is why the source
                    // subscribes on the io scheduler; Integer.MIN_VALUE is Glide's original-size
                    // marker, so the avatar is not resized. A null user or a failed load ends in
                    // onError.
                    subscriber.onNext(Glide.with(activity)
                            .asBitmap()
                            .load(user.getFace())
                            .skipMemoryCache(true)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the listener is still called, with null, so callers such as
                        // shareMore can hide their loading state.
                        YLog.error(this, e);
                        if (bitMapListener != null) {
                            bitMapListener.onBitmapLoaded(null);
                        }
                    }

                    @Override
                    public void onNext(Bitmap s) {
                        // Runs on the main thread because of observeOn, which view inflation and
                        // drawing require.
                        drawShareImage(s);
                    }

                    // Fills an inflated share layout, measures it and lays it out at screen size
                    // without attaching it, then draws it into a new bitmap.
                    public void drawShareImage(Bitmap bitmap) {
                        User user = UserHelper.getUser(activity);
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View contentView = inflater.inflate(R.layout.share_brush_content_layout, null, false);
                        TextView userQuestionIdView = (TextView) contentView.findViewById(R.id.share_brush_box_id_info_view);
                        TextView userNameView = (TextView) contentView.findViewById(R.id.share_brush_user_name_view);
                        ImageView userImgView = (ImageView) contentView.findViewById(R.id.share_brush_user_img);
                        TextView rightCountView = (TextView) contentView.findViewById(R.id.share_brush_right_question_count_view);
                        TextView rankView = (TextView) contentView.findViewById(R.id.share_brush_rank_view);
                        TextView lastDayView = (TextView) contentView.findViewById(R.id.share_brush_last_day_count_view);
                        TextView level = (TextView) contentView.findViewById(R.id.share_brush_user_level_view);
                        TextView courageView = (TextView) contentView.findViewById(R.id.share_brush_user_download_notice_view);
                        TextView download = (TextView) contentView.findViewById(R.id.share_brush_download_tips);

                        // For 5 March this gives "3月05日"; the title reads that date, then the box
                        // name in brackets, then the challenge label, and a missing box leaves the
                        // brackets empty.
                        SimpleDateFormat format = new SimpleDateFormat("M月dd日");
                        String dateStr = format.format(new Date(System.currentTimeMillis()));
                        QuestionBox questionBox = QuestionBoxStorage.getInstance().findById(boxId);
                        userQuestionIdView.setText(dateStr + "( " + (questionBox != null ? questionBox.getName() : "") + " ) 刷题挑战");
                        userNameView.setText(user.getNickName());
                        userImgView.setImageBitmap(bitmap);
                        // Without userInfo, the count, rank, streak and level views keep their
                        // layout text.
                        if (userInfo != null) {
                            rightCountView.setText(userInfo.getTodayBestCnt() + "题");
                            rankView.setText(userInfo.getTodayRanking() + "名");
                            lastDayView.setText(userInfo.getSerialCnt() + "天");

                            // The count digits get the 135-dip span and the rank and streak digits
                            // the 39-dip span, so each text must begin with its number.
                            setLargeNumberSpan(rightCountView, userInfo.getTodayBestCnt());
                            setSmallNumberSpan(rankView, userInfo.getTodayRanking());
                            setSmallNumberSpan(lastDayView, userInfo.getSerialCnt());

                            setLevelText(activity, level, userInfo);
                        }
                        String courage = activity.getString(R.string.tiku_app_name);
                        download.setText(activity.getString(R.string.share_brush_bottom_string, courage));
                        setDownloadNotice(activity, courageView);
                        DisplayMetrics metrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // The screen's pixel width and height feed both the layout params and the
                        // measure call.
                        int widthMeasureSpec = metrics.widthPixels;
                        int heightMeasureSpec = metrics.heightPixels;
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthMeasureSpec, heightMeasureSpec);
                        contentView.setLayoutParams(params);
                        contentView.measure(widthMeasureSpec, heightMeasureSpec);

                        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
                        int contentWidth = contentView.getMeasuredWidth();
                        int contentHeight = contentView.getMeasuredHeight();
                        // The bitmap takes the card's measured size.
                        Bitmap returnedBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(returnedBitmap);
                        //画布背景颜色.
                        canvas.drawColor(Color.WHITE);
                        contentView.layout(0, 0, contentWidth, contentHeight);
                        contentView.draw(canvas);
                        // The listener receives the finished bitmap on the main thread.
                        if (bitMapListener != null) {
                            bitMapListener.onBitmapLoaded(returnedBitmap);
                        }
                    }
                });
    }

    private void shareMore() {
        showLoading();
        createShareImage(getActivity(), mBoxId, userInfo, new OnLoadBitMapListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                File file = null;
                try {
                    file = bitmap == null ? null : Utils.bitMap2File(bitmap);
                } catch (Exception e) {
                    YLog.debug(this, "share out img error " + e);
                } finally {
                    hideLoading();
                }
                if (file != null && file.exists() && file.isFile()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    Uri uri = Uri.fromFile(file);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
                }
            }
        });
    }

    /**
     * type is a clicked view id. The two share ids render the card and pass it to wxApi.shareImage
     * with 0 or 1, silently dropping a null bitmap; share_more goes to shareMore, and any other id
     * does nothing.
     */
    public void shareTo(int type) {
        switch (type) {
            case R.id.share_wechat:
                createShareImage(getActivity(), mBoxId, userInfo, new OnLoadBitMapListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            wxApi.shareImage(getActivity(), 0, bitmap);
                        }
                    }
                });
                break;
            case R.id.share_friend_circle:
                createShareImage(getActivity(), mBoxId, userInfo, new OnLoadBitMapListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            wxApi.shareImage(getActivity(), 1, bitmap);
                        }
                    }
                });
                break;
            case R.id.share_more:
                shareMore();
                break;
            default:
                break;
        }
    }

    /**
     * Picks a level from today's best count by range: 0–10 gives entry 0, 11–25 entry 1, 26–40
     * entry 2, 41–55 entry 3 and above 55 entry 4, so 30 gives entry 2. A null count counts as 0,
     * a negative one leaves the text unchanged, and the array needs at least five entries.
     */
    private static void setLevelText(final Activity activity, TextView levelView, BrushRankList.BrushUserInfo userInfo) {
        Integer bestCnt = 0;
        if (userInfo != null && userInfo.today_best_cnt != null) {
            bestCnt = userInfo.today_best_cnt;
        }
        if (bestCnt >= 0 && bestCnt <= 10) {
            levelView.setText(activity.getResources().getStringArray(R.array.share_brush_level_string)[0]);
        } else if (bestCnt > 10 && bestCnt <= 25) {
            levelView.setText(activity.getResources().getStringArray(R.array.share_brush_level_string)[1]);
        } else if (bestCnt > 25 && bestCnt <= 40) {
            levelView.setText(activity.getResources().getStringArray(R.array.share_brush_level_string)[2]);
        } else if (bestCnt > 40 && bestCnt <= 55) {
            levelView.setText(activity.getResources().getStringArray(R.array.share_brush_level_string)[3]);
        } else if (bestCnt > 55) {
            levelView.setText(activity.getResources().getStringArray(R.array.share_brush_level_string)[4]);
        }
    }

    /**
     * Sets the first countOfNumber characters to 39 dip, with the count taken from
     * Utils.getCountOfNumber; if it returns 2 for 12, "12天" gets "12" enlarged while "天" keeps its
     * size. The text must be at least that long, or setSpan throws.
     */
    private static void setSmallNumberSpan(TextView textView, int number) {
        int countOfNumber = Utils.getCountOfNumber(number);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText().toString());
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(39, true), 0,
                countOfNumber, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    /**
     * Same as setSmallNumberSpan but at 135 dip; used for the share card's answer count.
     */
    private static void setLargeNumberSpan(TextView textView, int number) {
        int countOfNumber = Utils.getCountOfNumber(number);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText().toString());
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(135, true), 0,
                countOfNumber, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    /**
     * Formats the notice around the app name and colours two ranges with the same colour: indices
     * 3 up to the name length + 4 (exclusive), e.g. 3–7 for a 4-character name, and the two
     * characters before the last. The formatted text must be long enough for both ranges.
     */
    private static void setDownloadNotice(Activity activity, TextView textView) {
        String courage = activity.getString(R.string.tiku_app_name);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(activity.getString(R.string.share_brush_courage_view, courage));
        ForegroundColorSpan foregroundColorSpanGreen = new ForegroundColorSpan(activity.getResources().getColor(R.color.share_brush_download_text_color));
        ForegroundColorSpan foregroundColorSpanOrange = new ForegroundColorSpan(activity.getResources().getColor(R.color.share_brush_download_text_color));
        spannableStringBuilder.setSpan(foregroundColorSpanGreen, 3,
                courage.length() + 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpanOrange, spannableStringBuilder.length() - 3,
                spannableStringBuilder.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    @Override
    public IEnvironment getEnvironment() {
        return this;
    }
}
