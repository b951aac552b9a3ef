/*
 * Offers two static helpers for the home tab's tasks: a string check for whether a task is on, and
 * a blocking fetch of trial courses that turns failure into null.
 */
package com.lorlanex.android.tiku.ui.home.task.network

import com.velrono.data.DataApiFactory
import com.velrono.data.server.response.GoodsGroupRes

/** The home tab's study tasks: whether the task the user joined is on, and the trial courses offered after a report. */
class TaskNetwork {
    companion object {
        /** A task is on once the user joined one (its id is stored). */
        fun isTaskActive(task: String?): Boolean = !task.isNullOrEmpty()

        /** The first page of trial courses of the exam; null when the request fails. Blocks: call off the main thread. */
        fun getTrialGoodsGroupList(client: String?, secondCategoryId: Int, pageNo: Int): GoodsGroupRes? = try {
            // Asks for a page of 10. toBlocking().first() waits on the calling thread for the
            // first reply.
            DataApiFactory.getInstance().otherjApi.getTrialGoodsGroupList(client, secondCategoryId, pageNo, 10, null, 1)
                .toBlocking().first()
        } catch (e: RuntimeException) {
            // RxJava rethrows stream errors and an empty stream as runtime exceptions, so both end
            // here as null.
            null
        }
    }
}
