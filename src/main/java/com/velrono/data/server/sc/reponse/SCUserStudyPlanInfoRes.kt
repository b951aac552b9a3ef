/*
 * Response type whose nullable data field holds a UserStudyPlanInfo payload.
 */
package com.velrono.data.server.sc.reponse

import com.velrono.data.server.sc.entity.UserStudyPlanInfo
import com.lorlanex.android.platform.server.BaseRes

class SCUserStudyPlanInfoRes : BaseRes(){
    var data : UserStudyPlanInfo? = null
}
