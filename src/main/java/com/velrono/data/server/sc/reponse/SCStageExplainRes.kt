/*
 * Response type whose nullable data field holds a StageExplainBean payload.
 */
package com.velrono.data.server.sc.reponse

import com.velrono.data.server.sc.entity.StageExplainBean
import com.lorlanex.android.platform.server.BaseRes

class SCStageExplainRes : BaseRes(){
    var data : StageExplainBean? = null
}
