/*
 * Requests the paper's questions through IRetrofitKjApi and subscribeBy, bound to the presenter's
 * compositeSubscription and view; on success it opens the paper's progress record and hands both
 * to the view.
 */
package com.lorlanex.android.tiku.estimatescore.paper

import com.lorlanex.android.platform.kt.subscribeBy
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.TikuApp
import com.lorlanex.android.tiku.data.IRetrofitKjApi
import com.lorlanex.android.tiku.estimatescore.record.ExerciseRecordHandler

/** Loads the paper's questions, with the progress saved for it on this device. */
class EstimatePaperContentPresenter(
    private val api: IRetrofitKjApi
) : BaseMvpPresenter<EstimatePaperContentContract.View>(), EstimatePaperContentContract.Presenter<EstimatePaperContentContract.View> {

    override fun getEstimatePaperContent(boxId: Long, token: String, esPaperId: String) {
        api.getQuestionListByEspId(token, esPaperId)
            .subscribeBy(compositeSubscription, mvpView,
                {
                    // A successful reply without data is reported as a failure, with the reply's
                    // hqException.
                    if (it.isSuccessful && it.data != null) {
                        // The handler reads the saved record once, here, through the application
                        // context, so the view gets the progress as it stood at load time.
                        mvpView.onGetEstimatePaperContentSuccess(it.data, ExerciseRecordHandler(TikuApp.getInstance(), boxId, esPaperId))
                    } else {
                        mvpView.onGetEstimatePaperContentFailed(it.hqException)
                    }
                },
                { mvpView.onGetEstimatePaperContentFailed(it) })
    }
}
