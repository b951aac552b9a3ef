/*
 * Loads a live lesson by the goods id in its intent and builds its page in code inside a vertical
 * layout: the picture header, a booking button, then one row per teacher. Booking and following
 * need a signed-in user, and otherwise the login screen opens. A booking goes straight to the API;
 * on success the lesson is marked booked and an event is posted. Follows go through
 * followPresenter, whose success callbacks redraw every matching teacher row. Requests are added
 * to compositeSubscription from the base activity.
 */
package com.zaltenex.newclass.mall.liveinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.velrono.data.DataApiConfig
import com.velrono.data.DataApiFactory
import com.velrono.data.courseschedule.BaseApi
import com.velrono.data.server.discover.IDiscoverApi
import com.velrono.data.server.discover.entity.ArticleAuthor
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean
import com.zaltenex.newclass.mall.R
import com.zaltenex.newclass.mall.base.MallBaseActivity
import com.zaltenex.newclass.mall.databinding.ItemGoodsLiveTeacherInfoLayoutBinding
import com.zaltenex.newclass.mall.liveinfo.livedetail.follow.AuthorFollowActionPresenter
import com.zaltenex.newclass.mall.liveinfo.livedetail.follow.FollowActionContract
import com.zaltenex.newclass.mall.liveinfo.livedetail.header.LiveDetailHeaderLayout
import com.zaltenex.newclass.mall.liveinfo.livedetail.viewholder.teacher.LiveTeacherModel
import com.zaltenex.newclass.mall.liveinfo.livedetail.viewholder.teacher.LiveTeacherViewHolder
import com.zaltenex.newclass.message.LogicMessage
import com.zaltenex.newclass.message.LogicType
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.service.AppRouter
import com.lorlanex.android.service.ServiceFactory
import de.greenrobot.event.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** A live lesson: its pictures, title and exam, its booking, and its teachers, whom the user can follow. */
class GoodsLiveDetailActivity : MallBaseActivity(), FollowActionContract.View,
    LiveTeacherViewHolder.OnTeacherViewHolderClickListener {

    /**
     * The follow presenter gets its own API client built on the J API base url. It is attached in
     * onCreate and detached in onDestroy.
     */
    private val followPresenter = AuthorFollowActionPresenter<GoodsLiveDetailActivity>(
        BaseApi.createApi(DataApiConfig.getInstance().jApiBaseUrl, IDiscoverApi::class.java))
    private lateinit var content: LinearLayout
    /**
     * Kept so that follow results can find the rows of the affected author.
     */
    private val teacherHolders = mutableListOf<LiveTeacherViewHolder>()

    companion object {
        fun start(context: Context, goodsId: Int) {
            val intent = Intent(context, GoodsLiveDetailActivity::class.java)
            intent.putExtra("extra_goods_id", goodsId)
            // Lets callers start the screen from a context that is not an activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        setContentView(content)
        followPresenter.onAttach(this)
        // A missing goods id is sent as 0.
        compositeSubscription.add(DataApiFactory.getInstance().otherjApi
            .getLiveDetail(ServiceFactory.getAccountService().hqToken, intent.getIntExtra("extra_goods_id", 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A reply that fails or carries no data, and any thrown error, only shows a
                // message, and the page stays empty.
                if (it.isSuccessful && it.data != null) showLive(it.data) else ToastUtil.showMessage(this, it.message)
            }, { ToastUtil.showMessage(this, it.message) }))
    }

    private fun showLive(live: GoodsLiveDetailBean) {
        val header = LiveDetailHeaderLayout(this)
        header.setupDatas(live)
        content.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val subscribe = TextView(this)
        subscribe.gravity = Gravity.CENTER
        subscribe.setPadding(32, 24, 32, 24)
        showSubscribe(subscribe, live)
        subscribe.setOnClickListener { subscribeLive(subscribe, live) }
        content.addView(subscribe, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A null teacher list gives no rows.
        for (teacher in live.teacherList.orEmpty()) {
            // Inflating with attach set to true appends each teacher row to the content layout.
            // Its position is the number of rows added before it, so the rows get 0, 1, 2 in
            // order.
            val holder = LiveTeacherViewHolder(ItemGoodsLiveTeacherInfoLayoutBinding.inflate(layoutInflater, content, true))
            holder.onBindViewHolder(this, LiveTeacherModel(teacher, this), teacherHolders.size)
            teacherHolders.add(holder)
        }
    }

    private fun showSubscribe(view: TextView, live: GoodsLiveDetailBean) {
        view.setText(if (live.isSubscribe == 1) R.string.mall_live_subscribed else R.string.mall_live_subscribe)
        // A booked lesson (isSubscribe 1) shows the booked text and disables the button, so it
        // cannot be booked twice from here.
        view.isEnabled = live.isSubscribe != 1
    }

    /** Books the lesson; the home tab hears of it (ON_REFRESH_LIVE_SUBSCRIBE_STATE). */
    private fun subscribeLive(view: TextView, live: GoodsLiveDetailBean) {
        val account = ServiceFactory.getAccountService()
        // A signed-out user is sent to login, and nothing is booked on this tap.
        if (!account.isLogin) {
            AppRouter.startLogin(this)
            return
        }
        compositeSubscription.add(DataApiFactory.getInstance().otherjApi.subscribeLive(account.hqToken, live.id.toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A failed reply shows the server's message and leaves the button as it was.
                if (!it.isSuccessful) {
                    ToastUtil.showMessage(this, it.message)
                    return@subscribe
                }
                // The local bean is marked booked before the redraw so that showSubscribe disables
                // the button. The event carries the exam and lesson ids so other screens can
                // refresh their state.
                live.isSubscribe = 1
                showSubscribe(view, live)
                ToastUtil.showMessage(this, R.string.live_subscribe_success_notice)
                EventBus.getDefault().post(LogicMessage(LogicType.ON_REFRESH_LIVE_SUBSCRIBE_STATE)
                    .put("secondCategoryId", live.secondCategoryId).put("liveId", live.id.toInt()))
            }, { ToastUtil.showMessage(this, it.message) }))
    }

    override fun onDestroy() {
        followPresenter.onDetach()
        super.onDestroy()
    }

    /**
     * The choice follows the author's current flag: a followed author is unfollowed, any other is
     * followed. The flag itself changes only when the presenter reports success.
     */
    override fun onFollowClick(author: ArticleAuthor) {
        val account = ServiceFactory.getAccountService()
        if (!account.isLogin) {
            AppRouter.startLogin(this)
        } else if (author.isAttendAuthor) {
            followPresenter.unFollowAuthor(account.hqToken, author.id)
        } else {
            followPresenter.followAuthor(account.hqToken, author.id)
        }
    }

    override fun showLoading() = super<MallBaseActivity>.showLoading()

    override fun hideLoading() = super<MallBaseActivity>.hideLoading()

    override fun showLoadingView() = super<MallBaseActivity>.showLoadingView()

    override fun hideLoadingView() = super<MallBaseActivity>.hideLoadingView()

    override fun onTeacherNameClick(teacherName: String?) {}

    /**
     * Reads each row's model back from its follow button's tag and updates every row whose author
     * has this id, so a teacher listed twice stays consistent. Rows without an author are skipped.
     */
    private fun setFollowed(authorId: Long, followed: Boolean) {
        for (holder in teacherHolders) {
            val author = (holder.binding.tvFollow.tag as LiveTeacherModel).teacherInfo.author
            if (author != null && author.id == authorId) {
                author.isAttendAuthor = followed
                holder.bindFollowButton(author)
            }
        }
    }

    override fun onFollowSuccess(authorId: Long) = setFollowed(authorId, true)

    override fun onUnfollowSuccess(authorId: Long) = setFollowed(authorId, false)

    /**
     * Errors only show their message, and the rows keep their previous state.
     */
    override fun onFollowError(throwable: Throwable) = ToastUtil.showMessage(this, throwable.message)

    override fun onUnfollowError(throwable: Throwable) = ToastUtil.showMessage(this, throwable.message)
}
