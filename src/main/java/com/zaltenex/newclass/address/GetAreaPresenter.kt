/*
 * Loads the province, city and district tree for the address view and hands it over as three
 * parallel lists. getSystemArea asks IOtherjApi for the areas. A successful, non-empty reply is
 * saved as JSON in a disk cache and turned into lists by buildAreaModel. Any failure on that path
 * goes to handleFetchError, which reads the cached reply or, failing that, the bundled
 * provincev2.json asset through loadProvinceFromCache. The view receives the result, as success or
 * failure, only while the presenter is active.
 */
package com.zaltenex.newclass.address

import android.content.Context
import android.text.TextUtils
import com.velrono.data.server.address.ChildAreaListBean
import com.velrono.data.server.address.SystemAreaRes
import com.velrono.data.server.entity.AreaBean
import com.velrono.data.server.impl.IOtherjApi
import com.zaltenex.newclass.address.model.SystemAreaModel
import com.google.gson.Gson
import com.lorlanex.android.platform.cache.SimpleDiskLruCache
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithMvpView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.yy.android.educommon.log.YLog
import java.io.File
import rx.Observable

class GetAreaPresenter<V : IGetAreaContract.View>(
    private val jApi: IOtherjApi
) : BaseMvpPresenter<V>(), IGetAreaContract.Presenter<V> {

    /**
     * Turns each upstream error into a normal emission so the stream goes on: a usable fallback
     * list yields a filled model, and an empty or missing one yields a model carrying the original
     * error.
     */
    private fun handleFetchError(
        context: Context,
        cache: SimpleDiskLruCache,
        e: Throwable
    ): Observable<SystemAreaModel> {
        YLog.error(this, " getSystemArea onErrorResumeNext %s", e.message)
        val childAreaList = loadProvinceFromCache(context, cache)
        val systemAreaModel: SystemAreaModel
        if (childAreaList == null || childAreaList.isEmpty()) {
            systemAreaModel = SystemAreaModel()
            systemAreaModel.setThrowable(e)
        } else {
            systemAreaModel = buildAreaModel(childAreaList)
        }
        return Observable.just(systemAreaModel)
    }

    /**
     * Tries the disk cache first and returns it only if it parses into a non-empty list. An
     * unreadable or empty entry falls through to the asset file, and a parse failure there returns
     * null.
     */
    private fun loadProvinceFromCache(
        context: Context,
        provinceCache: SimpleDiskLruCache
    ): List<ChildAreaListBean>? {
        var data: List<ChildAreaListBean>?
        var cacheData: List<ChildAreaListBean>? = null
        if (provinceCache.contains(provinceCacheKey)) {
            val provinceJsonCache = provinceCache.getAsString(provinceCacheKey)
            if (!TextUtils.isEmpty(provinceJsonCache)) {
                try {
                    cacheData = Gson().fromJson(
                        provinceJsonCache,
                        SystemAreaRes::class.java
                    ).data
                } catch (e: Exception) {
                    YLog.exception(this, e)
                    e.printStackTrace()
                }
                if (cacheData != null && !cacheData.isEmpty()) {
                    YLog.info(this, "getSysAreaListFromLocal provinceJsonCache")
                    return cacheData
                }
            }
        }
        val provinceJson =
            UserAddressDetailActivity.readAssetFile(context.applicationContext, "provincev2.json")
        try {
            data = Gson().fromJson(provinceJson, SystemAreaRes::class.java).data
            YLog.info(this, "getSysAreaListFromLocal AssetManager")
        } catch (e: java.lang.Exception) {
            YLog.exception(this, e)
            e.printStackTrace()
            data = null
        }
        return data
    }

    /**
     * Builds three lists that share indexes: provinces[i], cities[i][j] and areas[i][j][k].
     * Entries that are not three-level are skipped whole, so for input [A (three-level), B (not)]
     * each list has size 1.
     */
    private fun buildAreaModel(sysAreaList: List<ChildAreaListBean>): SystemAreaModel {
        val systemAreaModel = SystemAreaModel()
        val provinces = ArrayList<AreaBean>()
        val cities = ArrayList<List<AreaBean>>()
        val areas = ArrayList<List<List<AreaBean>>>()
        for (areaBean in sysAreaList) {
            if (areaBean.isThreeLevel) {
                provinces.add(AreaBean(areaBean.id, areaBean.name))
                // Null children become empty lists, so a province without cities still adds an
                // entry to cities and areas, and the indexes stay aligned.
                val cityBeans = areaBean.childAreaList ?: ArrayList()
                val city = ArrayList<AreaBean>()
                val area = ArrayList<List<AreaBean>>()
                for (cityBean in cityBeans) {
                    city.add(AreaBean(cityBean.id, cityBean.name))
                    val areaBeans = cityBean.childAreaList ?: ArrayList()
                    val areasItem = ArrayList<AreaBean>()
                    for (areaBean1 in areaBeans) {
                        areasItem.add(AreaBean(areaBean1.id, areaBean1.name))
                    }
                    area.add(areasItem)
                }
                cities.add(city)
                areas.add(area)
            }
        }
        systemAreaModel.setProvinceList(provinces)
        systemAreaModel.setCityList(cities)
        systemAreaModel.setAreaList(areas)
        return systemAreaModel
    }

    override fun getSystemArea(context: Context) {
        val provinceCacheDir = File(context.cacheDir, "province")
        if (!provinceCacheDir.exists()) {
            provinceCacheDir.mkdir()
        }
        val provinceCache = SimpleDiskLruCache.open(context, provinceCacheDir)
        val observable = jApi.getSysArea(2)
            .map { systemAreaRes: SystemAreaRes ->
                val areaList = systemAreaRes.data
                // Only a successful reply with at least one area is cached. Anything else is
                // thrown as HqException with the server message and ends up in handleFetchError.
                if (systemAreaRes.isSuccessful &&
                    areaList != null &&
                    areaList.size > 0
                ) {
                    // Saves the whole reply in the same SystemAreaRes shape that
                    // loadProvinceFromCache parses back, then flushes it to disk.
                    provinceCache.put(
                        provinceCacheKey,
                        Gson().toJson(systemAreaRes)
                    )
                    provinceCache.flush()
                    return@map buildAreaModel(areaList)
                }
                throw HqException(systemAreaRes.message)
            }.onErrorResumeNext { e: Throwable ->
                handleFetchError(context, provinceCache, e)
            }

        subscribeWithMvpView(
            observable,
            compositeSubscription,
            mvpView,
            { systemAreaModel: SystemAreaModel ->
                if (isActive) {
                    // The model decides success or failure. On failure, a missing throwable is
                    // replaced by a generic RuntimeException.
                    if (systemAreaModel.isSuccess()) {
                        mvpView!!.onGetSystemAreaSuccess(
                            systemAreaModel.getProvinceList(),
                            systemAreaModel.getCityList(),
                            systemAreaModel.getAreaList()
                        )
                    } else {
                        mvpView!!.onGetSystemAreaFailure(
                            systemAreaModel.getThrowable()
                                ?: RuntimeException("获取失败")
                        )
                    }
                }
            }) { throwable: Throwable ->
            if (isActive) {
                // Receives errors that get past the onErrorResumeNext fallback and passes them on
                // only while the presenter is active.
                mvpView!!.onGetSystemAreaFailure(throwable)
            }
        }
    }

    companion object {
        /**
         * Cache key that getSystemArea writes and loadProvinceFromCache reads, so both must use
         * the same value.
         */
        const val provinceCacheKey = "key_province"
    }
}
