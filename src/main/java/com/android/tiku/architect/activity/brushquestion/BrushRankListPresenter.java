/*
 * Forwards a rank list request for a box id and flag to QuestionDataLoader, taking context,
 * environment and load handler from the view it was built with; results go to that handler.
 */
package com.android.tiku.architect.activity.brushquestion;

import com.android.tiku.architect.dataloader.QuestionDataLoader;

/**
 * Describe:闯机记录提供者是实现类
 */
public class BrushRankListPresenter implements IBrushRankListPrestener {
    private IBrushRankView view;

    public BrushRankListPresenter(IBrushRankView view) {
        this.view = view;
    }

    @Override
    public void loadRankList(long boxId, int flag) {
        QuestionDataLoader.getInstance().loadBrushRankList(view.getContext(), view.getEnvironment(), view.getLoadHandler(), boxId, flag);
    }
}
