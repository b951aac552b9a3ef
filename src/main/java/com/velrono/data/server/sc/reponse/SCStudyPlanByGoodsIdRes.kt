/*
 * Response telling whether a goods item has a study plan; data is read-only outside.
 */
package com.velrono.data.server.sc.reponse

import com.lorlanex.android.platform.server.BaseRes

/**
 * 根据 goodsId 查是否存在学习计划
 */
class SCStudyPlanByGoodsIdRes : BaseRes() {

    var data: StudyPlanBean? = null
        private set
}
