/*
 * Loads the home page's sections on the io scheduler and hands them to the view on the main
 * thread. loadHomePageModel zips five independent requests into one HomePageModel whose pairs are
 * already in display order. loadChapterRecord and loadExamGroup reload a single section through
 * the same private builders. Each request falls back to an empty value on error, so one failing
 * source drops its section instead of failing the page. The exam-group request also writes the
 * weekly-test switch to PrefUtils as a side effect.
 */
package com.lorlanex.android.tiku.ui.home.index

import android.content.Context
import androidx.core.util.Pair
import com.android.tiku.architect.model.PaperInfo
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.storage.sp.PrefUtils
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeFeatureModel
import com.lorlanex.android.tiku.ui.home.index.model.HomePageModel
import com.lorlanex.android.tiku.ui.home.index.response.HomeExamCardBean
import com.lorlanex.android.tiku.ui.home.index.response.MockSubjectBean
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes
import com.velrono.data.server.IServerApi
import com.velrono.data.server.entity.NewBanner
import com.velrono.data.server.impl.IOtherjApi
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Calendar

/**
 * Builds the home page: the exam's banners (ITikuApi getTikuBanner), the feature grid, the chapter-exercise card
 * (JApi getUserLastChapterExercise), the exam group and the material-pack activities of the category (ITikuApi getAppActivityList).
 */
class HomeFragmentPresenter(
    private val context: Context,
    private val jApi: JApi,
    private val tikuApi: ITikuApi,
    private val serverApi: IServerApi,
    private val otherApi: IOtherjApi,
    private val cache: Any?
) : BaseMvpPresenter<HomeFragmentContract.IHomeFragmentMvpView>(),
    HomeFragmentContract.IHomeFragmentMvpPresenter<HomeFragmentContract.IHomeFragmentMvpView> {

    /**
     * Builds a new list of eight fixed entries on each call; their order is the order of the grid.
     */
    private fun features() = listOf(
        HomeFeatureModel(R.mipmap.home_ic_feature_day_exercise, "每日一练"),
        HomeFeatureModel(R.mipmap.home_ic_feature_real, "历年真题"),
        HomeFeatureModel(R.mipmap.home_ic_feature_wrong, "错题本"),
        HomeFeatureModel(R.mipmap.home_ic_feature_challenge, "挑战"),
        HomeFeatureModel(R.mipmap.home_ic_feature_wan_ren, "万人模考"),
        HomeFeatureModel(R.mipmap.home_ic_feature_record, "做题记录"),
        HomeFeatureModel(R.mipmap.home_ic_feature_essence, "精华"),
        HomeFeatureModel(R.mipmap.home_ic_feature_estimate_score, "估分")
    )

    /**
     * A failed request still yields a model that carries the category id, with null record data,
     * so the chapter card is shown either way.
     */
    private fun chapterRecord(boxId: Long, token: String?, categoryId: Int): Observable<HomeChapterRecordModel> =
        jApi.getUserLastChapterExercise(boxId, token).map { res ->
            HomeChapterRecordModel().apply {
                setCategoryId(categoryId)
                setRecordData(res?.data)
            }
        }.onErrorReturn { HomeChapterRecordModel().apply { setCategoryId(categoryId) } }

    /**
     * The exam group: this month's monthly exam papers of the class and this week's weekly test papers
     * (JApi getMonthlyExam/getWeeklyTest); a week with weekly papers turns the class's weekly test on.
     */
    private fun examGroup(token: String?, categoryId: Int, secondCategoryId: Int): Observable<List<List<PaperInfo>>> {
        // A single Calendar read gives both queries the same moment. Calendar months start at 0,
        // so in March MONTH is 2 and the monthly request asks for month 3.
        val now = Calendar.getInstance()
        val monthly = jApi.getMonthlyExam(token, secondCategoryId, categoryId, now[Calendar.YEAR], now[Calendar.MONTH] + 1)
            .map { it?.data ?: emptyList<PaperInfo>() }.onErrorReturn { emptyList() }
        val weekly = jApi.getWeeklyTest(token, secondCategoryId, now.timeInMillis)
            .map { it?.data ?: emptyList<PaperInfo>() }.onErrorReturn { emptyList() }
            .doOnNext { PrefUtils.setWeeklyTestSwitch(context, categoryId, if (it.isEmpty()) 0 else 1) }
        // The view receives the monthly list at index 0 and the weekly list at index 1.
        return Observable.zip(monthly, weekly) { m, w -> listOf(m, w) }
    }

    /**
     * The mini-program open id is reported to the view on the main thread, then the chain switches
     * back to io for the activity request. That request is made with whatever id came back,
     * including the fallback.
     */
    override fun loadHomePageModel(token: String?, boxId: Long, secondCategoryId: Int, categoryId: Int,
                                   materialId: Long, appId: String?, isRefresh: Boolean) {
        // the exam's coming live lessons, the user's booked ones marked (one booked since: ON_REFRESH_LIVE_SUBSCRIBE_STATE, HomeFragmentV1)
        val lives = otherApi.getHomeLiveList(token, "android", secondCategoryId, 0, 6, null, 1)
            .map { it?.data.orEmpty() }
            .onErrorReturn { emptyList() }
        // the user's mini-program open id: with it, the activities open in the app (HomeFragmentV1.openActivityItem)
        val activities = tikuApi.getWxAppOpenId(token).map { it?.data.orEmpty() }.onErrorReturn { "" }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { if (it.isNotEmpty()) mvpView?.onOpenIdReceived(it) }
            .observeOn(Schedulers.io())
            .flatMap { tikuApi.getAppActivityList(categoryId, token, it) }
            .map { it?.data?.list ?: emptyList<ActivityListRes.DataBean.ListBean>() }
            .onErrorReturn { emptyList() }
        // the exam's banners at the home's position 1, as the banner row shows them (picture and link)
        val banners = tikuApi.getTikuBanner("10", secondCategoryId.toString(), "1")
            .map { res -> res?.data.orEmpty().map { NewBanner().apply { pic = it.path; url = it.url } } }
            .onErrorReturn { emptyList() }
        // Zip waits for one item from each of the five sources. Example: no banners, an empty
        // monthly list with two weekly papers, three activities and no lives give features,
        // record, group and three activity pairs, which is six pairs.
        Observable.zip(chapterRecord(boxId, token, categoryId), activities, banners, examGroup(token, categoryId, secondCategoryId), lives) { record, list, bannerList, group, liveList ->
            HomePageModel().apply {
                if (bannerList.isNotEmpty()) pairs.add(Pair(HomeAdapter.TYPE_BANNER, bannerList))
                pairs.add(Pair(HomeAdapter.TYPE_FEATURES, features()))
                pairs.add(Pair(HomeAdapter.TYPE_CHAPTER_RECORD, record))
                // The group is kept when either the monthly or the weekly list has a paper.
                if (group.any { it.isNotEmpty() }) pairs.add(Pair(HomeAdapter.TYPE_EXAM_GROUP, group))
                list.forEach { pairs.add(Pair(HomeAdapter.TYPE_ACTIVITY, it)) }
                liveList.forEach { pairs.add(Pair(HomeAdapter.TYPE_LIVE, it)) }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithView(compositeSubscription, mvpView, { mvpView.onPageModelLoaded(it, isRefresh) }) {
                mvpView.onGetPageModelFailure(it)
            }
    }

    /**
     * Because chapterRecord turns request errors into a bare model, a failed request still arrives
     * through onChapterRecordLoaded.
     */
    override fun loadChapterRecord(materialId: Long, boxId: Long, token: String?, categoryId: Int) {
        chapterRecord(boxId, token, categoryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithView(compositeSubscription, mvpView, { mvpView.onChapterRecordLoaded(it) }) {
                mvpView.onError(it)
            }
    }

    /** The page holds no exam cards or mock subjects: no API of the tree serves them. */
    override fun reserveExam(passport: String?, categoryId: Int, secondCategoryId: Int, bean: HomeExamCardBean) {
        mvpView?.onRequestFailure(HqException("暂不支持预约"))
    }

    /**
     * Like reserveExam, this answers at once through onSubmitFailure with a fixed HqException and
     * makes no request.
     */
    override fun applyMockExam(passport: String?, examBean: MockSubjectBean) {
        mvpView?.onSubmitFailure(HqException("暂不支持报名"))
    }

    override fun loadExamGroup(token: String?, categoryId: Int, secondCategoryId: Int) {
        // The weekly-test switch is rewritten on each reload, as in the full page load.
        examGroup(token, categoryId, secondCategoryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithView(compositeSubscription, mvpView, { mvpView.onExamGroupLoaded(it) }) {
                mvpView.onError(it)
            }
    }
}
