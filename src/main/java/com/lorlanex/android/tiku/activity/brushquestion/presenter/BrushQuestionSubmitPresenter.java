/*
 * Binds the base MVP presenter to the brush-question submit view and adds no methods of its own.
 */
package com.lorlanex.android.tiku.activity.brushquestion.presenter;

import com.lorlanex.android.platform.mvp.BaseMvpPresenter;

public class BrushQuestionSubmitPresenter extends BaseMvpPresenter<IBrushQuestionSubmitPresenter.View>
        implements IBrushQuestionSubmitPresenter {
}
