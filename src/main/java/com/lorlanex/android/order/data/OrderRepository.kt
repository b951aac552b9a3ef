/*
 * Singleton that hands out one shared OrderApi. The nested holder object creates the repository
 * and the Retrofit client together the first time it is accessed.
 */
package com.lorlanex.android.order.data

import com.lorlanex.android.repository.RepositoryFactory

class OrderRepository private constructor() {

    companion object {

        private val innerInstance: OrderRepository by lazy {
            HOLDER.INSTANCE
        }

        @JvmStatic
        fun getInstance() = innerInstance
    }

    private object HOLDER {

        val INSTANCE = OrderRepository()

        /**
         * Built in the same holder initialization as INSTANCE, so the first getInstance call also
         * creates the API client.
         */
        val ORDER_API = RepositoryFactory.getInstance().createApi<OrderApi>("https://api.example", OrderApi::class.java)
    }

    @get:JvmName("lazyOrderApi")
    private val orderApi by lazy {
        HOLDER.ORDER_API
    }

    fun getOrderApi(): OrderApi {
        return orderApi
    }

}
