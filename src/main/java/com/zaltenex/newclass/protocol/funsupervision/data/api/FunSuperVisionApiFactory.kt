/*
 * Holds one lazily created factory, whose Retrofit-style API is built once on first access. The
 * base URL comes from DataApiConfig.
 */
package com.zaltenex.newclass.protocol.funsupervision.data.api

import com.velrono.data.DataApiConfig
import com.velrono.data.courseschedule.BaseApi

class FunSuperVisionApiFactory private constructor() {
    private object HOLDER {
        val INSTANCE = FunSuperVisionApiFactory()
    }

    companion object {
        private val innerInstance: FunSuperVisionApiFactory by lazy { HOLDER.INSTANCE }

        @JvmStatic
        val instance: FunSuperVisionApiFactory
            get() = innerInstance
    }

    /**
     * Built on first use, so the base URL is read at that moment and not at startup.
     */
    val iFundSupervisionJApi: IFundSupervisionJApi by lazy {
        BaseApi.createApi(
            DataApiConfig.getInstance().getJApiBaseUrl(),
            IFundSupervisionJApi::class.java
        )
    }
}
