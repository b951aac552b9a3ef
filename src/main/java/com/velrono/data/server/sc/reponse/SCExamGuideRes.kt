/*
 * Response type whose nullable data field holds an SCExamGuideBean payload.
 */
package com.velrono.data.server.sc.reponse

import com.velrono.data.server.sc.entity.SCExamGuideBean
import com.lorlanex.android.platform.server.BaseRes

class SCExamGuideRes : BaseRes() {
    var data: SCExamGuideBean? = null
}
