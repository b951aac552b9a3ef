/*
 * Response carrying the study plan resource info linked to a goods item; outside code can only
 * read data.
 */
package com.velrono.data.server.sc.reponse

import com.velrono.data.server.sc.entity.SCExamGuideResourceVideoBean
import com.lorlanex.android.platform.server.BaseRes

/**
 * 商品详情关联的学习计划
 */
class SCGoodsStudyPlanRes: BaseRes() {
    var data: SCExamGuideResourceVideoBean.ResourceInfo? = null
        private set
}
