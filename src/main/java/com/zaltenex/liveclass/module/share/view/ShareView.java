/*
 * Shows a share dialog with three targets and turns the chosen target into either a clipboard copy
 * or a Wx share request. ShareView builds one ShareDialog on the first showShare and reuses it.
 * Each button click asks the presenter for ShareData on an IO thread, handles the result on the
 * main thread and then dismisses the dialog. Wx shares are not sent here; they are posted on RxBus
 * as a WxShareEvent. destroy detaches the presenter and releases the dialog, which also ends
 * fetches still in flight.
 */
package com.zaltenex.liveclass.module.share.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMedia;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaImage;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaMiniProgram;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaWeb;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.liveclass.component.share.ShareData;
import com.zaltenex.liveclass.component.share.ShareType;
import com.zaltenex.liveclass.module.share.message.WxShareEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Desc: 分享界面视图实现
 */
public class ShareView implements ShareContract.View {

    private Context context;
    /**
     * Created on the first showShare and kept across later shows; destroy sets it back to null so
     * the next show builds a fresh dialog.
     */
    private ShareDialog dialog;
    private ShareContract.Presenter presenter;
    private GroupManager groupManager;

    public ShareView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    /**
     * Also registers this view with the presenter, which from then on calls showShare for each
     * show-share event.
     */
    public void setPresenter(ShareContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Detaching first stops the presenter from calling showShare on this view while the dialog
        // is being torn down.
        presenter.detachView();
        if (dialog != null) {
            dialog.dismiss();
            // Releasing after the dismiss ends any fetch still running; clearing the field makes
            // the next showShare build a new dialog instead of reusing the released one.
            dialog.release();
            dialog = null;
        }
    }

    @Override
    public void showShare() {
        if (this.dialog == null) {
            this.dialog = new ShareDialog(context, groupManager);
        }

        ShareDialog dialog = this.dialog;
        dialog.show();
        // The checks below run in order, and the first isRightClass match reports the show to
        // VdsAgent; tracked stops later checks from reporting the same show again.
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/zaltenex/liveclass/module/share/view/ShareView$ShareDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/zaltenex/liveclass/module/share/view/ShareView$ShareDialog", "show",
                "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/zaltenex/liveclass/module/share/view/ShareView$ShareDialog", "show",
                "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/zaltenex/liveclass/module/share/view/ShareView$ShareDialog", "show",
                "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    /**
     * Share dialog whose three target buttons each carry their ShareType as a view tag, so a
     * single click listener serves all of them.
     */
    private class ShareDialog extends FineDialog {
        /**
         * Emits once from release so in-flight fetches stop and never touch a destroyed dialog.
         */
        private PublishSubject<String> destroySubject = PublishSubject.create();

        public ShareDialog(Context context, GroupManager groupManager) {
            super(context);

            this.initWindow();
            setGroupManager(groupManager);
            setPriority(450);

            // Portrait anchors the dialog to the bottom edge with no dim and ignores outside taps;
            // any other orientation centres it, dims behind it and lets an outside tap cancel it.
            this.setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationChanged(FineDialog dialog, ScreenOrientation screenOrientation) {
                    if (screenOrientation == ScreenOrientation.Portrait) {
                        dialog.setDimEnabled(false);
                        dialog.setOutsideCancelable(false);
                        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    } else {
                        dialog.setDimEnabled(true);
                        dialog.setOutsideCancelable(true);
                        dialog.setGravity(Gravity.CENTER);
                    }
                }
            });

            setContentView(R.layout.lc_dlg_share);
            setWidth(ViewLayout.screenShortSide);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The tag is set in the loop at the end of this constructor, which pairs each
                    // button with its ShareType.
                    ShareType shareType = (ShareType) view.getTag();
                    // The fetch runs on an IO thread, stops as soon as destroySubject emits, and
                    // delivers its results on the main thread, where the dialog and Toast calls
                    // below have to run.
                    presenter
                            .fetchShareData(shareType)
                            .subscribeOn(Schedulers.io())
                            .takeUntil(destroySubject)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ShareData>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failure shows the exception message in a short toast and
                                    // leaves the dialog open, so another target can be tried.
                                    Toast toast = Toast.makeText(ShareDialog.this.getContext(), e.getMessage(), Toast.LENGTH_SHORT);
                                    toast.show();
                                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                                        VdsAgent.showToast(toast);
                                    }
                                }

                                @Override
                                public void onNext(ShareData shareData) {
                                    handleShareData(shareData);
                                }

                                public void handleShareData(ShareData data) {
                                    // For Key data the title is copied as plain text, with the
                                    // package name as the clip label, and a short confirmation
                                    // toast follows.
                                    if (data.getType() == ShareType.Key) {
                                        // copy key
                                        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clipData = ClipData.newPlainText(getContext().getPackageName(), data.getTitle());
                                        clipboardManager.setPrimaryClip(clipData);
                                        Toast toast = Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT);
                                        toast.show();
                                        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                                            VdsAgent.showToast(toast);
                                        }
                                    } else {
                                        // fill share info
                                        WxShareInfo.Target target;
                                        // Moment goes to the timeline target; every other non-Key
                                        // type, which here is Wechat, goes to a session.
                                        if (data.getType() == ShareType.Moment) {
                                            target = WxShareInfo.Target.WxTimeline;
                                        } else {
                                            target = WxShareInfo.Target.WxSession;
                                        }
                                        String title = data.getTitle();
                                        String description = data.getDescription();
                                        WxShareMedia media;
                                        // Media precedence: a non-empty mini-program id wins and
                                        // also swaps in the mini-program title and description;
                                        // otherwise a non-empty image URL selects image media
                                        // built from the image data; otherwise the result is web
                                        // media from the web URL. For example, data with an empty
                                        // mini-program id and an image URL set becomes image media
                                        // with the plain title and description.
                                        if (!TextUtils.isEmpty(data.getMiniProgramId())) {
                                            title = data.getMiniProgramTitle();
                                            description = data.getMiniProgramDescription();
                                            media = new WxShareMediaMiniProgram(data.getMiniProgramId(), data.getMiniProgramPath(), data.getMiniProgramWebUrl());
                                        } else if (!TextUtils.isEmpty(data.getImageUrl())){
                                            media = new WxShareMediaImage(data.getImageData());
                                        } else {
                                            media = new WxShareMediaWeb(data.getWebUrl());
                                        }
                                        // The fourth argument is null on every path.
                                        WxShareInfo wxShareInfo = new WxShareInfo(
                                                target,
                                                title,
                                                description,
                                                null,
                                                media
                                        );

                                        // Sending is left to whatever subscribes to WxShareEvent
                                        // on RxBus; this dialog only builds the request.
                                        RxBus.getInstance().post(new WxShareEvent(wxShareInfo));
                                    }

                                    // Reached after both the copy branch and the Wx branch, so
                                    // each delivered result closes the dialog, while an error
                                    // leaves it open.
                                    dismiss();
                                }
                            });
                }
            };
            // viewIds and shareTypes are parallel arrays: the view at each index gets the
            // ShareType at the same index as its tag. Adding a target therefore needs an entry in
            // both arrays at the same position.
            int[] viewIds = new int[]{
                    R.id.lc_dlg_share_moments,
                    R.id.lc_dlg_share_wechat,
                    R.id.lc_dlg_share_key,
            };
            ShareType[] shareTypes = new ShareType[]{
                    ShareType.Moment,
                    ShareType.Wechat,
                    ShareType.Key,
            };
            for (int idx = 0; idx < viewIds.length; idx++) {
                View view = findViewById(viewIds[idx]);
                view.setClickable(true);
                view.setTag(shareTypes[idx]);
                view.setOnClickListener(onClickListener);
            }
            View closeBtn = findViewById(R.id.lc_dlg_share_close);
            closeBtn.setClickable(true);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dismiss();
                }
            });
        }

        @Override
        public void release() {
            super.release();
            destroySubject.onNext("destroy");
            destroySubject.onCompleted();
        }
    }
}
