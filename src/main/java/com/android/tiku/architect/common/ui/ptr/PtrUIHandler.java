package com.android.tiku.architect.common.ui.ptr;

/**
 * 下拉刷新样式接口
 */
public interface PtrUIHandler {

    /**
     * When the content view has reached top and refresh has been completed, view will be reset.
     * 内容视图已达到顶部，刷新已完成，视图将被重置。
     *
     * @param frame
     */
    public void onUIReset(PtrFrameLayout frame);

    /**
     * 当在列表的顶部时，会在下拉的时候触发 < 预刷新的意思 —— 实现下拉刷新的显示样式>
     * prepare for loading 准备加载（已经下拉header，释放刷新）
     *
     * @param frame
     */
    public void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * perform refreshing UI （已经下拉header并释放刷新，Header开始加载数据）
     *
     * @param frame
     */
    public void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * perform UI after refresh
     *
     * @param frame
     */
    public void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * The content view position is changing. Be careful to process this method, since it is called frequently.
     *
     * @param isUnderTouch             Is under touch when position changing.
     * @param status                   Current refresh status.
     * @param mOffsetToRefresh         Offset to reach for refresh.
     * @param currentPos               Current position of the content view.
     * @param oldPercent               Old percent of the position
     * @param newPercent               New percent
     */
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int mOffsetToRefresh, int currentPos, float oldPercent, float newPercent);
}
