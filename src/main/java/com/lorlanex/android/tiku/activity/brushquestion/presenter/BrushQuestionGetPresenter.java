/*
 * Binds the base MVP presenter to the brush-question get view and adds no behaviour of its own.
 */
package com.lorlanex.android.tiku.activity.brushquestion.presenter;

import com.lorlanex.android.platform.mvp.BaseMvpPresenter;

public class BrushQuestionGetPresenter extends BaseMvpPresenter<IBrushQuestionGetPresenter.View>
        implements IBrushQuestionGetPresenter {
}
