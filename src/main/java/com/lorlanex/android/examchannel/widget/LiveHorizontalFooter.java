/*
 * Serves as the load-more footer of a horizontal SmartRefresh layout, shown rotated by 90 degrees
 * around a text view whose text callers can set. onInitialized must run first: it stores the
 * RefreshKernel and turns off auto load-more, and onReleased does nothing until the kernel is
 * stored. On release the footer sets the state to None then LoadFinish. When the layout sits in a
 * CustomRefreshHorizontal with a load-more listener, it calls that listener 300 ms later. The
 * remaining RefreshFooter callbacks are empty or return constants.
 */
package com.lorlanex.android.examchannel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlanex.android.examchannel.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.pullrefresh.CustomRefreshHorizontal;
import com.scwang.smartrefresh.horizontal.SmartRefreshImpl;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 直播横向列表的加载更多底部
 */
public class LiveHorizontalFooter extends ConstraintLayout implements RefreshFooter {

    /**
     * Looked up by id after inflation; setVerticalTextViewText guards against it being null.
     */
    TextView verticalText;
    private RefreshKernel kernel;

    public LiveHorizontalFooter(Context context) {
        this(context, null);
    }

    public LiveHorizontalFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveHorizontalFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout with this view as root, so its children are added directly to the
        // footer.
        inflate(context, R.layout.home_mall_live_horizontal_footer, this);
        verticalText = findViewById(R.id.tv_vertical_text);
        // Default 10dp top and bottom padding applies only when neither is set and not in the
        // layout editor; an explicit top padding leaves both as given.
        if (!isInEditMode() && getPaddingTop() == 0 && getPaddingBottom() == 0) {
            int padding = DisplayUtils.dp2px(10.0f);
            setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
        }

        // Rotates the whole footer by 90 degrees, content and padding included.
        setRotation(90);
    }

    @Override
    public void setPrimaryColors(int... colors) {
        //主色
    }

    @Override
    public void onReleased(@NonNull RefreshLayout smartRefreshLayout, int foot, int sup) {
        Log.e("TAG", "LiveHorizontalFooter onReleased:" + smartRefreshLayout.getState());
        if (kernel != null) {
            // The state goes to None and then LoadFinish, in that order, before any listener is
            // scheduled.
            kernel.setState(RefreshState.None);
            kernel.setState(RefreshState.LoadFinish);
            RefreshLayout layout = smartRefreshLayout;
            if (smartRefreshLayout instanceof SmartRefreshImpl) {
                SmartRefreshImpl refreshLayout = (SmartRefreshImpl) smartRefreshLayout;
                if (refreshLayout.getParent() != null && refreshLayout.getParent() instanceof CustomRefreshHorizontal) {
                    if (((CustomRefreshHorizontal) refreshLayout.getParent()).getOnLoadMoreListener() != null) {
                        // The parent and listener are checked at release time but read again when
                        // the Runnable runs 300 ms later.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((CustomRefreshHorizontal) ((SmartRefreshImpl) layout).getParent()).getOnLoadMoreListener().onLoadMore(layout);
                            }
                        }, 300);
                    }
                }
            }
        }
    }

    public void setVerticalTextViewText(String text) {
        if (verticalText != null) {
            verticalText.setText(text);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headHeight, int extendHeight) {
        this.kernel = kernel;
        // Auto load-more is off, so loading starts only through the release path in onReleased.
        kernel.getRefreshLayout().setEnableAutoLoadMore(false);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Always returns 0 whatever the success flag.
        return 0;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style: the footer moves together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns false and ignores the flag, so no no-more-data state is shown.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
