/*
 * Supplies ready-made channel lists for ShareManager.share and narrows any requested list to the
 * channels ShareManager registered at init. The two list properties and createCopyLinkShareTypes
 * each return a new ArrayList per call, so callers may change the result without touching shared
 * state. filterShareTypes reads the ShareManager singleton, so it returns an empty list until init
 * has filled shareTypes.
 */
package com.lorlanex.android.platform.share

import com.lorlanex.android.platform.model.ShareTypeModel
import kotlin.jvm.JvmStatic

object ShareModelManger {

    // 每次读取都会重新生成列表
    @JvmStatic
    var communityShareTypes: ArrayList<ShareTypeModel> = ArrayList()
        get() {
            // Replacing field first means the isEmpty check always passes and the fixed nine-entry
            // list is rebuilt on every get.
            field = ArrayList()
            if (field.isEmpty()) {
                field.add(ShareTypeModel.SHARE_WECHAT)
                field.add(ShareTypeModel.SHARE_WECHAT_FRIEND)
                field.add(ShareTypeModel.SHARE_PUBLISH_TO_COMMUNITY)
                field.add(ShareTypeModel.SHARE_QQ)
                field.add(ShareTypeModel.SHARE_QQ_ZONE)
                field.add(ShareTypeModel.SHARE_WXWORK)
                field.add(ShareTypeModel.SHARE_DING_DING)
                field.add(ShareTypeModel.SHARE_WEIBO)
                field.add(ShareTypeModel.SHARE_SAVE_ALBUM)
            }
            return field
        }
        set(value) {
            field.clear()
            field.addAll(value)
        }

    // 每次读取都会重新生成列表
    @JvmStatic
    var defaultShareTypes: ArrayList<ShareTypeModel> = ArrayList()
        get() {
            field = ArrayList()
            if (field.isEmpty()) {
                field.add(ShareTypeModel.SHARE_WECHAT)
                field.add(ShareTypeModel.SHARE_WECHAT_FRIEND)
                field.add(ShareTypeModel.SHARE_QQ)
                field.add(ShareTypeModel.SHARE_QQ_ZONE)
                field.add(ShareTypeModel.SHARE_WXWORK)
                field.add(ShareTypeModel.SHARE_DING_DING)
                field.add(ShareTypeModel.SHARE_WEIBO)
                field.add(ShareTypeModel.SHARE_COPY_LINK)
            }
            return field
        }
        set(value) {
            field.clear()
            field.addAll(value)
        }

    /**
     * Same eight channels in the same order as defaultShareTypes; ShareManager.share uses it as
     * its default list.
     */
    fun createCopyLinkShareTypes(): ArrayList<ShareTypeModel> {
        val list = ArrayList<ShareTypeModel>()
        list.add(ShareTypeModel.SHARE_WECHAT)
        list.add(ShareTypeModel.SHARE_WECHAT_FRIEND)
        list.add(ShareTypeModel.SHARE_QQ)
        list.add(ShareTypeModel.SHARE_QQ_ZONE)
        list.add(ShareTypeModel.SHARE_WXWORK)
        list.add(ShareTypeModel.SHARE_DING_DING)
        list.add(ShareTypeModel.SHARE_WEIBO)
        list.add(ShareTypeModel.SHARE_COPY_LINK)
        return list
    }

    /**
     * 过滤传入的分享渠道，只保留 ShareManager 初始化时实际可用的渠道。
     */
    fun filterShareTypes(list: List<ShareTypeModel>): List<ShareTypeModel> {
        // Example: if init configured only QQ, shareTypes holds QQ, QQ Zone and the generic
        // actions, so filtering createCopyLinkShareTypes leaves SHARE_QQ, SHARE_QQ_ZONE and
        // SHARE_COPY_LINK.
        return list.filter { ShareManager.getInstance().shareTypes.contains(it) }
    }
}
