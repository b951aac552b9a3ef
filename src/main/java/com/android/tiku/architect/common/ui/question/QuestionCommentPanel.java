/*
 * Shows a question's head view followed by a two-tab comment list in one ListView whose single
 * adapter is shared by both tabs. Tab 0 lists all comments and tab 1 lists the user's own. One
 * presenter per tab fetches pages and reports back through a CommentEventListener. That listener
 * writes into the shared adapter only while its tab is selected, and it also drives that tab's own
 * loading footer. An edit box lets the user post a comment, and a like updates the liked row's
 * count in place. Subclasses supply the question id and head layout, showQuestionComment starts
 * the first load, and every request passes the iEnvironment field, which stays null until
 * setiEnvironment is called.
 */
package com.android.tiku.architect.common.ui.question;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tiku.architect.common.ui.question.present.AllQuestionCommentPresent;
import com.android.tiku.architect.common.ui.question.present.CommentEventListener;
import com.android.tiku.architect.common.ui.question.present.MyQuestionCommentPresent;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.QuestionComment;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.chrp.R;
import com.android.tiku.common.widgets.tablayout.TabLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * Field initializers such as the listeners below run before the constructor body calls init, so
 * init can safely hand them to views and presenters.
 */
public abstract class QuestionCommentPanel extends RelativeLayout implements IThemable {

    protected ListView mListView;
    /**
     * One adapter serves both tabs; a tab switch replaces its whole data list with the cached list
     * of the chosen presenter.
     */
    protected QuestionCommentAdapter mAdapter;

    /**
     * Second header row, holding the tabs and a divider; init leaves it GONE.
     */
    protected View commentHeader;
    protected TabLayout mTabLayout;
    private View commentHeaderDivider;

    protected View headView;

    protected TextView text_submit;
    protected EditText editText;

    /**
     * One loading footer per tab; the footer swap methods keep only the selected tab's footer
     * attached.
     */
    protected ListFooterLoadingView mAllCommentLoadingFooterView;
    protected ListFooterLoadingView mMyCommentLoadingFooterView;
    /**
     * Footer row inflated on its own; it is attached only through addEditTextFooterView and
     * removeEditTextFooterView so it is never added twice.
     */
    protected View list_footer_edit_text;
    /**
     * Edit box from the panel layout itself; the scroll listener shows it once the list passes the
     * two header rows.
     */
    protected View view_edit_text;

    /**
     * Read again at every request, so each load or submit uses the current question.
     */
    protected abstract long getQuestionId();

    private AllQuestionCommentPresent mAllQuestionCommentPresent;
    private MyQuestionCommentPresent mMyQuestionCommentPresent;

    /**
     * Set on the first load of the "mine" tab so that later switches to that tab reuse cached data
     * instead of fetching again; nothing shown here resets it.
     */
    private boolean loadedMyComment = false;

    private IEnvironment iEnvironment;

    public QuestionCommentPanel(Context context) {
        super(context);
        init(context);
    }

    public QuestionCommentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionCommentPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Pan mode moves the window so the focused edit box stays visible above the keyboard
        // instead of resizing the layout.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        LayoutInflater.from(context).inflate(R.layout.layout_solution_panel, this, true);

        mListView = (ListView) findViewById(R.id.listview);
        view_edit_text = findViewById(R.id.list_footer_edittext);

        editText = (EditText) findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled for any non-empty text, whitespace included; clearing the text
                // after a post disables it again through this callback.
                if (TextUtils.isEmpty(s.toString())) {
                    text_submit.setEnabled(false);
                } else {
                    text_submit.setEnabled(true);
                }
            }
        });
        text_submit = (TextView) findViewById(R.id.text_submit);
        text_submit.setEnabled(false);
        text_submit.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The id is read at click time, not captured during init.
                final long questionId = getQuestionId();
                submitQuestionComment(questionId, editText.getText().toString());
            }
        });

        mListView.setVerticalScrollBarEnabled(false);
        // The head view is added first, so list position 0 is the head view, 1 is the comment
        // header and 2 is the first comment row; the scroll checks depend on this order.
        headView = LayoutInflater.from(context).inflate(getHeadViewLayoutId(), null);
        mListView.addHeaderView(headView);

        commentHeader = LayoutInflater.from(context).inflate(R.layout.layout_question_comment_header, null);
        mTabLayout = (TabLayout) commentHeader.findViewById(R.id.tab_layout);
        commentHeaderDivider = commentHeader.findViewById(R.id.divider);
        // Position 0 is all comments and 1 is the user's own; the tab listener and both
        // CommentEventListeners compare against these indexes.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部点评"));
        mTabLayout.addTab(mTabLayout.newTab().setText("我的点评"));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the "all" tab pages on scroll, so the scroll listener is attached here and
                // removed for tab 1, which also hides the edit box and requests a layout so the
                // list reclaims its space.
                if (tab.getPosition() == 0) {
                    mListView.setOnScrollListener(mOnScrollListener);
                    addAllCommentFooterView();
                    setQuestionComment(mAllQuestionCommentPresent.getDataList());
                } else {
                    mListView.setOnScrollListener(null);
                    if (view_edit_text.getVisibility() == VISIBLE) {
                        view_edit_text.setVisibility(GONE);
                        mListView.requestLayout();
                    }
                    addMyCommentFooterView();
                    // The cached list is shown right away, even when empty; the first fetch for
                    // this tab only starts afterwards.
                    setQuestionComment(mMyQuestionCommentPresent.getDataList());
                    if (!loadedMyComment) {
                        loadMyQuestionComment();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        int offset = DpUtils.dp2px(getContext(), 16);
        mTabLayout.setIndicatorMarginLeft(offset);
        mTabLayout.setIndicatorMarginRight(offset);

        // Added after the head view, making the header count two, which onScroll adds into its
        // paging index.
        mListView.addHeaderView(commentHeader);
        mAllCommentLoadingFooterView = (ListFooterLoadingView) LayoutInflater.from(context).inflate(R.layout.footer_layout_list, null);
        mAllCommentLoadingFooterView.setNoMoreTips("暂无点评");
        mMyCommentLoadingFooterView = (ListFooterLoadingView) LayoutInflater.from(context).inflate(R.layout.footer_layout_list, null);
        mMyCommentLoadingFooterView.setNoMoreTips("暂无点评");

        list_footer_edit_text = LayoutInflater.from(context).inflate(R.layout.layout_comment_footer_edit_text, null);

        // Startup footer order is the "all" loading footer followed by the edit-text footer, with
        // the loading footer hidden until a load begins.
        addAllCommentFooterView();
        mAllCommentLoadingFooterView.hide();
        mAllCommentLoadingFooterView.setRetryClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadAllQuestionComment();
            }
        });

        mMyCommentLoadingFooterView.hide();
        mMyCommentLoadingFooterView.setRetryClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadMyQuestionComment();
            }
        });

        mListView.setSelector(getContext().getResources().getDrawable(R.color.common_transparent_color));

        // mAdapter has no initializer, so this branch always runs during construction.
        if (mAdapter == null) {
            mAdapter = new QuestionCommentAdapter(getContext());
            mListView.setAdapter(mAdapter);
            mAdapter.setItemEventListener(mItemEventListener);
        }

        // Created after the adapter exists, because their callbacks write through it.
        mAllQuestionCommentPresent = new AllQuestionCommentPresent(getContext());
        mAllQuestionCommentPresent.setOnRefreshViewEvent(allQuestionCommentEventListener);

        mMyQuestionCommentPresent = new MyQuestionCommentPresent(getContext());
        mMyQuestionCommentPresent.setOnRefreshViewEvent(myQuestionCommentEventListener);

        // Hidden here; nothing in this class makes it visible again.
        commentHeader.setVisibility(GONE);

        // Registers a one-shot height measurement once the list is first laid out.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private int listViewHeightWithoutEditText;
    private int listViewHeightWithEditText;

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            listViewHeightWithoutEditText = mListView.getHeight();
            // Unregistering inside the callback makes it run only once, capturing the height from
            // the first layout.
            mListView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }
    };

    protected ItemEventListener mItemEventListener = new ItemEventListener() {
        @Override
        public void OnCommentLike(QuestionComment comment) {
            // When the comment is already liked, the toast is shown and the like request is still
            // sent.
            if (comment.isLike()) {
                ToastUtils.show(getContext(), "已点赞", Toast.LENGTH_SHORT);
            }
            submitQuestionLike(comment.id);
        }
    };

    public interface ItemEventListener {
        void OnCommentLike(QuestionComment comment);
    }

    /**
     * Called from init during construction, before any subclass field initializer runs, so
     * implementations must not rely on subclass instance fields.
     */
    protected abstract int getHeadViewLayoutId();

    /**
     * 设置点评
     *
     * @param comments
     */
    public void setQuestionComment(List<QuestionComment> comments) {
        // Replaces the whole list; it is used for tab switches and for refresh results.
        if (mAdapter != null) {
            mAdapter.setData(comments);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加点评
     *
     * @param comments
     */
    public void addQuestionComment(List<QuestionComment> comments) {
        // Appends a page of comments to what the adapter already holds.
        if (mAdapter != null) {
            mAdapter.addData(comments);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新点评列表
     */
    public void refreshQuestionComment() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setiEnvironment(IEnvironment value) {
        iEnvironment = value;
    }

    /**
     * First load from showQuestionComment or a retry tap: the footer shows loading, then the
     * presenter refreshes from the start.
     */
    private void loadAllQuestionComment() {
        mAllCommentLoadingFooterView.showLoading();
        mAllQuestionCommentPresent.getRefrshData(iEnvironment, getQuestionId());
    }

    /**
     * After a successful post, the "all" footers are re-attached, because an earlier no-more-data
     * callback may have removed the loading footer.
     */
    private void reloadAllComment() {
        addAllCommentFooterView();
        mAllQuestionCommentPresent.getRefrshData(iEnvironment, getQuestionId());
    }

    /**
     * The "mine" tab uses getNextPageData even for its first fetch; the flag is set first so a
     * quick second tab switch does not start another request.
     */
    private void loadMyQuestionComment() {
        loadedMyComment = true;
        mMyCommentLoadingFooterView.showLoading();
        mMyQuestionCommentPresent.getNextPageData(iEnvironment, getQuestionId());
    }

    private void reloadMyComment() {
        addMyCommentFooterView();
        mMyQuestionCommentPresent.getNextPageData(iEnvironment, getQuestionId());
    }

    /**
     * Shows a blocking progress dialog and dismisses it on both the success and failure paths. On
     * success it clears the box, hides the keyboard and reloads the "all" list. On failure it
     * shows the server's message, or a fallback text when that message is empty.
     */
    private void submitQuestionComment(final long questionId, final String content) {
        ProgressDialogUtil.show(getContext());
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                ProgressDialogUtil.dismiss();
                ToastUtils.show(getContext(), "评论成功", Toast.LENGTH_SHORT);
                editText.getText().clear();
                hideInputMethod();
                reloadAllComment();
            }

            @Override
            public void onDataFail(DataFailType failType) {
                ProgressDialogUtil.dismiss();
                ToastUtils.show(getContext(), TextUtils.isEmpty(failType.getMessage()) ? "评论提交失败" : failType.getMessage(), Toast.LENGTH_SHORT);
                // Only DATA_FAIL disables both the edit box and the submit button; other failure
                // types leave the text in place so the user can resend.
                if (failType == DataFailType.DATA_FAIL) {
                    editText.setEnabled(false);
                    text_submit.setEnabled(false);

                    editText.getText().clear();
                }
            }
        };

        QuestionDataLoader.getInstance().postQuestionComment(getContext(), iEnvironment, handler, questionId, content);

    }

    /**
     * Does nothing unless the context is an Activity with a focused view; the keyboard targets
     * that focused view.
     */
    protected void showInputMethod() {
        if (getContext() instanceof Activity) {
            Activity act = (Activity) getContext();
            View v = act.getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Same guard as showInputMethod; the window token is taken from whichever view currently has
     * focus.
     */
    protected void hideInputMethod() {
        if (getContext() instanceof Activity) {
            Activity act = (Activity) getContext();
            View v = act.getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * The request goes to the server first; the local count changes only after it succeeds.
     */
    private void submitQuestionLike(final long commentId) {
        ProgressDialogUtil.show(getContext());
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                ProgressDialogUtil.dismiss();
                ToastUtils.show(getContext(), "点赞成功", Toast.LENGTH_SHORT);
                // Only the list currently in the adapter is searched; if the user has switched
                // tabs since tapping, the comment may be missing and no row changes. Otherwise the
                // first matching id gets its count raised, for example from 3 to 4, and is marked
                // liked.
                List<QuestionComment> comments = mAdapter.getDatas();
                for (QuestionComment comment : comments) {
                    if (comment.id == commentId) {
                        comment.thumb_up_num += 1;
                        comment.setLike(true);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDataFail(DataFailType failType) {
                ProgressDialogUtil.dismiss();
                ToastUtils.show(getContext(), TextUtils.isEmpty(failType.getMessage()) ? "点赞失败" : failType.getMessage(), Toast.LENGTH_SHORT);
            }
        };
        QuestionDataLoader.getInstance().postQuestionLike(getContext(), iEnvironment, handler, commentId);
    }

    /**
     * The edit footer is detached first so the loading footer lands above it. removeFooterView
     * returns true only when that footer was attached, so a "mine" footer is swapped out;
     * otherwise the "all" footer is removed and re-added, which avoids a duplicate. This leaves
     * the footers in the order [all loading, edit text].
     */
    private void addAllCommentFooterView() {
        if (isEditTextFooterAdded) {
            removeEditTextFooterView();
        }

        if (mListView.getFooterViewsCount() > 0 && mListView.removeFooterView(mMyCommentLoadingFooterView)) {
            mListView.addFooterView(mAllCommentLoadingFooterView);
        } else {
            mListView.removeFooterView(mAllCommentLoadingFooterView);
            mListView.addFooterView(mAllCommentLoadingFooterView);
        }
        addEditTextFooterView();
    }

    private void removeAllCommentFooterView() {
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mAllCommentLoadingFooterView);
        }
    }

    /**
     * Tracks the edit footer separately, since ListView cannot report whether a given footer is
     * attached without removing it.
     */
    private boolean isEditTextFooterAdded = false;

    private
    synchronized void addEditTextFooterView() {
        if (!isEditTextFooterAdded) {
            mListView.addFooterView(list_footer_edit_text);
            isEditTextFooterAdded = true;
        }
    }

    private
    synchronized void removeEditTextFooterView() {
        if (isEditTextFooterAdded) {
            mListView.removeFooterView(list_footer_edit_text);
            isEditTextFooterAdded = false;
        }
    }

    /**
     * The edit footer is left attached, so swapping from the "all" layout [all loading, edit text]
     * gives [edit text, my loading].
     */
    private void addMyCommentFooterView() {
        if (mListView.getFooterViewsCount() > 0 && mListView.removeFooterView(mAllCommentLoadingFooterView)) {
            mListView.addFooterView(mMyCommentLoadingFooterView);
        } else {
            mListView.addFooterView(mMyCommentLoadingFooterView);
        }
    }

    private void removeMyCommentFooterView() {
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mMyCommentLoadingFooterView);
        }
    }

    int editTextOrigalY;
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //第二个子项后面的
            if (mListView.getLastVisiblePosition() >= 2) {
                if (!(view_edit_text.getVisibility() == View.VISIBLE)) {
                    view_edit_text.setVisibility(View.VISIBLE);
                }
                editTextOrigalY = mListView.getMeasuredHeight();
            } else {
                if (view_edit_text.getVisibility() == View.VISIBLE) {
                    view_edit_text.setVisibility(View.GONE);
                }
            }

            // Paging stops once the "all" presenter reports no more data; the edit box toggling
            // above still runs.
            if (mAllQuestionCommentPresent.isNoMoreData()) {
                return;
            }

            // This fires when the second-to-last comment row is the last visible position. For
            // example, with 10 comments and 2 headers the rows occupy positions 2 to 11, so the
            // check matches at position 10.
            if (mListView.getLastVisiblePosition() == mAdapter.getCount() + mListView.getHeaderViewsCount() - 2) {
                mAllCommentLoadingFooterView.showLoading();
                mAllQuestionCommentPresent.getNextPageData(iEnvironment, getQuestionId());
            }
        }
    };

    private CommentEventListener allQuestionCommentEventListener = new CommentEventListener() {
        @Override
        public void onRefreshListData(List<QuestionComment> questionComments) {
            // Results that arrive while tab 1 is shown are not displayed; the tab switch later
            // reads them from the presenter's getDataList.
            if (mTabLayout.getSelectedTabPosition() == 0) {
                // If the "mine" footer was still attached, the "all" footer set replaces it before
                // the data is shown.
                if (mListView.getFooterViewsCount() > 0 && mListView.removeFooterView(mMyCommentLoadingFooterView)) {
                    addAllCommentFooterView();
                }
                setQuestionComment(questionComments);
            }
        }

        @Override
        public void onGetListDataBack(List<QuestionComment> questionComments) {
            if (mTabLayout.getSelectedTabPosition() == 0) {
                addQuestionComment(questionComments);
            }
        }

        @Override
        public void onNoData() {
            // Empty result: the footer shows the "暂无点评" tip and its themed icon.
            mAllCommentLoadingFooterView.showNoMoreText();
        }

        @Override
        public void onError() {
            // The footer's retry click calls loadAllQuestionComment again.
            mAllCommentLoadingFooterView.showRetryView();
        }

        @Override
        public void onNoMoreData() {
            // The footer is hidden and detached, so reloadAllComment must re-attach it before
            // another load can show progress.
            mAllCommentLoadingFooterView.hide();
            removeAllCommentFooterView();
        }
    };

    private CommentEventListener myQuestionCommentEventListener = new CommentEventListener() {
        @Override
        public void onRefreshListData(List<QuestionComment> questionComments) {
            // Mirrors the "all" listener for tab 1, swapping its footer in if the "all" footer was
            // still attached.
            if (mTabLayout.getSelectedTabPosition() == 1) {
                if (mListView.getFooterViewsCount() > 0 && mListView.removeFooterView(mAllCommentLoadingFooterView)) {
                    addMyCommentFooterView();
                }
                setQuestionComment(questionComments);
            }
        }

        @Override
        public void onGetListDataBack(List<QuestionComment> questionComments) {
            if (mTabLayout.getSelectedTabPosition() == 1) {
                addQuestionComment(questionComments);
            }
        }

        @Override
        public void onNoData() {
            // Empty state for the user's own comments, using the same tip text as the "all"
            // footer.
            mMyCommentLoadingFooterView.showNoMoreText();
        }

        @Override
        public void onError() {
            // The retry click on this footer calls loadMyQuestionComment.
            mMyCommentLoadingFooterView.showRetryView();
        }

        @Override
        public void onNoMoreData() {
            // Once detached, this footer comes back only through addMyCommentFooterView on the
            // next tab switch or reload.
            mMyCommentLoadingFooterView.hide();
            removeMyCommentFooterView();
        }
    };

    /**
     * Entry point for subclasses: it enables scroll paging and starts the first "all" load, which
     * needs iEnvironment already set.
     */
    protected void showQuestionComment() {
        mListView.setOnScrollListener(mOnScrollListener);
        loadAllQuestionComment();
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(view_edit_text, R.color.common_bg_color);
        getThemePlugin().applyBackground((View) editText, R.drawable.bg_comment_edit_text);
        getThemePlugin().applyBackground(mListView, R.color.question_view_common_color);
        getThemePlugin().applyBackground(commentHeaderDivider, R.color.common_bg_color);
        // Day and night use different unselected tab colors and empty-state icons, but the same
        // blue for the selected tab.
        if (getThemePlugin().getTheme() == ThemePlugin.THEME.DAY) {
            mTabLayout.setTabTextColors(getResources().getColor(R.color.question_paragraph_title_color),
                    getResources().getColor(R.color.main_blue_0b86e5));
            mAllCommentLoadingFooterView.setNoMoreTipsIcon(R.mipmap.icon_empty_comment);
            mMyCommentLoadingFooterView.setNoMoreTipsIcon(R.mipmap.icon_empty_comment);
        } else {
            mTabLayout.setTabTextColors(getResources().getColor(R.color.question_paragraph_title_color_night),
                    getResources().getColor(R.color.main_blue_0b86e5));
            mAllCommentLoadingFooterView.setNoMoreTipsIcon(R.mipmap.icon_empty_comment_night);
            mMyCommentLoadingFooterView.setNoMoreTipsIcon(R.mipmap.icon_empty_comment_night);
        }
        // Rebinds the visible rows so they are redrawn after the theme change.
        mAdapter.notifyDataSetChanged();
    }
}
