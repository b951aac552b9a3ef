/*
 * Hosts a web page through BrowseActivity's webView and turns a share request from that page into
 * a poster share. requestPoster fetches poster data on the io scheduler while a progress dialog
 * shows. showPoster has NewGiftShareContentView render that data to a bitmap, and showSharePop
 * offers the bitmap in a share popup. After a medium is picked, or a share-success message
 * arrives, callGiveLesson calls a JavaScript function in the page with the stored ids. The
 * isSharing flag lets the asynchronous steps stop quietly once the dialog is dismissed or a
 * failure was shown.
 */
package com.lorlanex.android.tiku.newgift;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.newgift.entity.GiftPosterInfo;
import com.velrono.data.server.newgift.response.GiftPosterInfoRes;
import com.lorlanex.android.platform.image.OnLoadImageListener;
import com.lorlanex.android.platform.model.ShareTypeModel;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.SharePopWindowV2;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.ui.browse.BrowseActivity;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yy.android.educommon.log.YLog;

import org.jetbrains.annotations.Nullable;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

@RouterUri(path = {"/newGiftAct"})
public class NewGiftActivity extends BrowseActivity {
    /**
     * 分享窗口
     */
    private SharePopWindowV2 sharePopWindow;
    // Set in doOnSubscribe and cleared by the progress dialog's dismiss listener and by
    // showShareFailed; showPoster, the image callback and showShareFailed return early while it is
    // false.
    private boolean isSharing;
    // Both ids are kept from the latest requestPoster call, even when empty, and are read again by
    // callGiveLesson and the share statistic.
    private String groupId;
    private String goodsId;


    private void showPoster(final GiftPosterInfo giftPosterInfo) {
        if (!isSharing) {
            return;
        }

        // The listener is set before setShareData because that call can report a failure
        // synchronously, for example when the poster has no QR URL.
        final NewGiftShareContentView newGiftShareContentView = new NewGiftShareContentView(this);
        newGiftShareContentView.setOnLoadImageListener(new OnLoadImageListener() { // 加载分享海报
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                if (!isSharing) {
                    return;
                }
                ProgressDialogUtil.dismiss();
                showSharePop(giftPosterInfo, bitmap);
            }

            @Override
            public void onLoadFailed() {
                showShareFailed();
            }
        });
        newGiftShareContentView.setShareData(giftPosterInfo);
    }


    // Builds a javascript: URL and loads it in the web view so the page's lingqu_giveLesson
    // function runs; for groupId "12", goodsId "345" and user 678 it loads
    // javascript:lingqu_giveLesson(12,345,678). Nothing happens unless the web view exists and
    // both ids are non-empty, and a non-numeric id throws NumberFormatException, which the catch
    // only logs.
    private void callGiveLesson() {
        YLog.info(this, "onZengSongCourseSuccess: ");
        try {
            if (webView != null &&
                    !TextUtils.isEmpty(goodsId) &&
                    !TextUtils.isEmpty(groupId)) {
                long userId = UserHelper.getUserId().intValue();
                StringBuffer buffer = new StringBuffer();
                String giveLessonUrl = buffer.append("javascript:lingqu_giveLesson(")
                        .append(Integer.parseInt(groupId)).append(",").append(Integer.parseInt(goodsId)).append(",")
                        .append(userId).append(")").toString();
                webView.loadUrl(giveLessonUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView, giveLessonUrl);
            }

        } catch (Exception e) {
            YLog.warn(this, "onZengSongCourseSuccess: ", e);
        }
    }


    private void showSharePop(final GiftPosterInfo giftPosterInfo, final Bitmap bitmap) {
        // The popup is created once and reused; its listener and bitmap are replaced on every call
        // so they refer to the latest poster.
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindowV2(this);
        }
        sharePopWindow.setCommonSharePopListener(new SharePopWindowV2.CommonSharePopListener() {
            @Override
            public void onShareTypeSelected(ShareTypeModel shareTypeModel) {
                // Stays 0 when goodsId is null or not numeric, so the statistic is still sent.
                long courseIdLong = 0;
                try {
                    courseIdLong = Long.parseLong(goodsId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StatAgent.onAppShare(getApplicationContext(), "新学员礼包", shareTypeModel.shareChannel, courseIdLong, giftPosterInfo != null ? giftPosterInfo.getName() : "", "图片");

                sharePopWindow.shareWeChatImg(NewGiftActivity.this, bitmap, shareTypeModel.shareMedia);
            }

            @Override
            public void onShareMediaSelected(@Nullable SHARE_MEDIA shareMedia) {
                // Choosing a medium runs the page callback at once; onEventMainThread also runs it
                // on a share-success message.
                callGiveLesson();
            }

            @Override
            public void onFilePathReceived(@androidx.annotation.Nullable String s) {

            }
        });
        sharePopWindow.setShareBitmap(bitmap);
        sharePopWindow.setFullScreen();
        sharePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }


    // Does nothing when no share is in progress, so a failure arriving after cancellation shows no
    // toast; otherwise it closes the dialog, shows the failure toast and clears isSharing.
    private void showShareFailed() {
        if (!isSharing) {
            return;
        }
        ProgressDialogUtil.dismiss();
        ToastUtil.show(
                this, getResources().getString(R.string.share_failed_tips));
        isSharing = false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBrowse();
    }

    @Override
    public void onEventMainThread(CommonMessage message) {

        // Only the share-success message type leads to callGiveLesson; other types do nothing
        // here.
        if (message.type == CommonMessage.Type.ON_SHARE_COURSE_WX_SUCCESS) {
            callGiveLesson();
        }
    }

    public void requestPoster(String groupId, String goodsId) {
        this.groupId = groupId;
        this.goodsId = goodsId;
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(goodsId)) {
            try {
                // In RxJava 1 the first subscribeOn keeps the API call on the io scheduler, while
                // the later subscribeOn(mainThread) runs doOnSubscribe on the main thread, where
                // the dialog can be shown. Long.parseLong throws here for non-numeric ids before
                // anything subscribes.
                DataApiFactory.getInstance().getNewGiftApi().getGiftPosterInfo(UserHelper.getAuthorization(),
                        Long.parseLong(groupId),
                        Long.parseLong(goodsId))
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                isSharing = true;
                                Dialog dialog = ProgressDialogUtil.show(NewGiftActivity.this);
                                if (dialog != null) {
                                    // Dismissing the dialog clears isSharing, which makes the
                                    // later steps of this share return early.
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            isSharing = false;
                                        }
                                    });
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GiftPosterInfoRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                showShareFailed();
                            }

                            @Override
                            public void onNext(GiftPosterInfoRes liveDetailPosterRes) {
                                // A null response, a non-success result or missing data takes the
                                // same failure path as a network error.
                                if (liveDetailPosterRes == null ||
                                        !liveDetailPosterRes.isSuccessful() ||
                                        liveDetailPosterRes.getData() == null) {
                                    showShareFailed();
                                    return;
                                }

                                showPoster(liveDetailPosterRes.getData());
                            }
                        });

            } catch (Exception e) {
                // Synchronous errors, such as unparseable ids, are logged and sent to the failure
                // path.
                YLog.error(this, "onShareXinRenGiftPoster Failed", e);
                showShareFailed();
            }
        }
    }
}
