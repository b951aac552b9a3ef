/*
 * Shows a paged list of daily challenge records for one box id, with a header for the current
 * streak and the best count, and a footer that reflects the paging state. onCreate wires the views
 * and calls loadData, which asks QuestionDataLoader for 15 records at offset pageIndex * 15.
 * Results come back through loadHandler, which fills the header from page 0 and passes the list to
 * showRecords or to onDataFail. The scroll listener, the refresh listener and the handler all
 * share pageIndex, loading and noMore. A pull-to-refresh resets pageIndex to 0, and stopping at
 * the bottom of the list asks for the next page.
 */
package com.android.tiku.architect.activity.brushquestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.WaveView;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.BrushRecordList;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.Utils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 闯机记录详情列表页
 */
public class BrushQuestionRecordListActivity extends BaseActivity implements View.OnClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout footerLayout;
    private TextView footerText;
    private ListView listView;
    private BrushQuestionRecordListAdapter adapter;
    private CryErrorPage errorPage;
    private View leftTitleView;
    /**
     * Zero-based page number, turned into a request offset of pageIndex * 15. Refresh resets it to
     * 0 and the scroll listener increments it.
     */
    private int pageIndex = 0;
    /**
     * Read from the "extra_box_id" extra and defaults to 0 when the extra is absent.
     */
    private long boxId;
    private BrushRecordList recordList;
    private BrushRecordList.BrushRecordUserInfo userInfo;
    //头部
    private WaveView waveView;
    private TextView lastDayView;
    private TextView historyBestView;

    /**
     * True from the start of a next-page request until the handler reports data or failure, so a
     * second next-page request is refused with a toast.
     */
    private boolean loading = false;
    /**
     * Set when a page holds fewer than 15 items or a later page fails, which stops further paging;
     * loadData clears it at the start of every request.
     */
    private boolean noMore = false;
    /**
     * The same list instance is handed to the adapter and passed back through setRecords. Page 0
     * replaces its contents and later pages append to it.
     */
    private List<BrushRecordList.BrushRecordDay> records = new ArrayList<>();

    /**
     * Launch helper; the box id travels as a long extra under the key that onCreate reads back.
     */
    public static void start(Context context, long boxId) {
        Intent intent = new Intent(context, BrushQuestionRecordListActivity.class);
        intent.putExtra("extra_box_id", boxId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush_question_record_list);
        leftTitleView = findViewById(R.id.left_title_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) findViewById(R.id.brush_record_listview);
        errorPage = (CryErrorPage) findViewById(R.id.error_page);
        boxId = getIntent().getLongExtra("extra_box_id", 0l);
        // Header and footer are added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        initHeaderAndFooter();
        adapter = new BrushQuestionRecordListAdapter(this, records);
        listView.setAdapter(adapter);
        //加载数据
        loadData(true);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0 without the full-screen loading UI; showRecords then
                // clears the old rows before adding the new page.
                pageIndex = 0;
                loadData(false);
            }
        });
        leftTitleView.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state is handled, so the next page is requested only after
                // scrolling stops.
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 判断滚动到底部
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)
                                && view.getAdapter().getCount() - 2 > 0) {
                            // The bottom check counts the header and footer. With one header, one
                            // footer and 3 records the count is 5, and 5 - 2 = 3 > 0 allows
                            // paging. With no records the count is 2, so nothing is requested.
                            if (!noMore) {
                                if (loading) {
                                    ToastUtils.showShort(getApplicationContext(), "正在加载，请稍等...");
                                } else {
                                    // The footer shows the loading text and the flag is raised
                                    // before the request, so a repeat idle event at the bottom
                                    // only toasts.
                                    setFooterState(2);
                                    pageIndex++;
                                    loading = true;
                                    loadData(false);
                                }
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Inflates the header (streak, best count, wave) and the loading footer. The footer stays
     * hidden until a next-page load shows it.
     */
    private void initHeaderAndFooter() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.brush_question_record_list_header_layout, null);
        lastDayView = (TextView) headerView.findViewById(R.id.brush_record_last_day_view);
        historyBestView = (TextView) headerView.findViewById(R.id.brush_record_history_best_view);
        waveView = (WaveView) headerView.findViewById(R.id.brush_record_wave);
        //添加footer
        View footerView = LayoutInflater.from(this).inflate(R.layout.article_list_footer, null);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.article_listview_footer_layout);
        footerText = (TextView) footerView.findViewById(R.id.loading_more_footer_view);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        footerLayout.setVisibility(View.GONE);
    }

    /**
     * State 0 hides the footer, 1 shows the "load more" text, 2 shows the loading text and 3 hides
     * it for "no more". Any other value also hides it.
     */
    private void setFooterState(int state) {
        switch (state) {
            case 0:
                //隐藏掉footer
                footerLayout.setVisibility(View.GONE);
                break;
            case 1:
                footerLayout.setVisibility(View.VISIBLE);
                footerText.setText("加载更多 >");
                break;
            case 2:
                footerLayout.setVisibility(View.VISIBLE);
                footerText.setText("正在加载...");
                break;
            case 3:
                //无更多
                footerLayout.setVisibility(View.GONE);
                break;
            default:
                footerLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Example: pageIndex 2 requests offset 30 with count 15. The answer arrives asynchronously in
     * loadHandler.
     */
    private void loadData(boolean showLoadingUI) {
        noMore = false;
        if (showLoadingUI) {
            showLoading2();
        }
        QuestionDataLoader.getInstance().loadBrushRecords(this, this, loadHandler, boxId, pageIndex * 15, 15);
    }

    /**
     * Every path first clears loading, stops the refresh spinner and hides the loading UI, so
     * neither an empty response nor a failure leaves the page stuck.
     */
    private IBaseLoadHandler loadHandler = new IBaseLoadHandler() {
        @Override
        public void onDataBack(Object data) {
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
            hideLoading();
            // A null result is handled as an empty-data failure.
            if (data == null) {
                onDataFail(DataFailType.DATA_EMPTY);
                return;
            }
            recordList = (BrushRecordList) data;
            //头部信息
            if (pageIndex == 0 && recordList.brush != null) {
                userInfo = recordList.brush;
                waveView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        waveView.readyToStartAnim();
                    }
                }, 50);
                // The text is set as number plus unit first, because setCountSpan styles the
                // leading digits of whatever text is already present.
                if (userInfo.serial_cnt != null) {
                    lastDayView.setText(userInfo.serial_cnt + "天");
                    setCountSpan(lastDayView, userInfo.getSafeSerialCnt());
                }
                if (userInfo.history_best_cnt != null) {
                    historyBestView.setText(userInfo.history_best_cnt + "道");
                    // Gives the adapter the history-best count so it can crown the matching row;
                    // this also resets the adapter's earlier highlight.
                    adapter.setHighlightNum(userInfo.history_best_cnt);
                    setCountSpan(historyBestView, userInfo.getSafeHistoryBestCnt());
                }
            }

            if (recordList.recordList != null && recordList.recordList.list != null) {
                showRecords(recordList.recordList.list);
            } else {
                // If the response has no list, page 0 swaps the list for the empty error page,
                // while a later page only toasts.
                if (pageIndex == 0) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    errorPage.setErrorDest("当前无挑战记录");
                    errorPage.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShort(getApplicationContext(), "没有更多挑战记录");
                }
            }
        }

        @Override
        public void onDataFail(DataFailType type) {
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
            hideLoading();
            // If rows are already shown, a failure on a later page marks noMore, and a failure on
            // page 0 clears the rows. Both hide the footer. If no rows are shown, the error page
            // replaces the list.
            if (!isEmpty(records)) {
                if (pageIndex > 0) {
                    ToastUtils.showShort(getApplicationContext(), "没有更多挑战记录");
                    noMore = true;
                    setFooterState(3);
                } else {
                    if (!isEmpty(records)) {
                        records.clear();
                    }
                    if (adapter != null) {
                        adapter.setRecords(records);
                    }
                    setFooterState(3);
                }
            } else {
                swipeRefreshLayout.setVisibility(View.GONE);
                errorPage.setErrorDest("当前无挑战记录");
                errorPage.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * True for null as well as for a list of size zero.
     */
    private boolean isEmpty(Collection<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Example: page 0 with 8 items hides the footer silently, page 3 with 8 items also toasts, and
     * both set noMore. A full page of 15 keeps paging enabled. Empty data on page 0 shows the
     * error page and returns without touching records.
     */
    private void showRecords(List<BrushRecordList.BrushRecordDay> data) {
        if (pageIndex == 0 && isEmpty(data)) {
            swipeRefreshLayout.setVisibility(View.GONE);
            errorPage.setErrorDest("当前无挑战记录");
            errorPage.setVisibility(View.VISIBLE);
            return;
        }
        if (data.size() < 15) {
            if (pageIndex == 0) {
                setFooterState(0);
            } else {
                ToastUtils.showShort(getApplicationContext(), "没有更多记录");
                setFooterState(3);
            }
            noMore = true;
        } else {
            noMore = false;
        }
        // Page 0 replaces the old rows, and any later page appends to them.
        if (pageIndex == 0) {
            records.clear();
        }
        records.addAll(data);
        if (adapter != null) {
            adapter.setRecords(records);
        }
        errorPage.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Asks the wave view to cancel its animator once the activity is gone.
        super.onDestroy();
        if (waveView != null) {
            waveView.cancelAnimator();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The GrowingIO agent records the click before it is handled. Only the back view in the
        // title bar finishes the activity.
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.left_title_view) {
            finish();
        }
    }

    /**
     * Makes the first getCountOfNumber(count) characters of the current text bold and 39 dip
     * (AbsoluteSizeSpan with dip true). The callers set the text to start with the number.
     */
    private void setCountSpan(TextView textView, int count) {
        int rewardCount = Utils.getCountOfNumber(count);
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(39, true);
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                rewardCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体设为BOLD类型
        builder.setSpan(ass, 0, rewardCount,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小
        textView.setText(builder);
    }
}
