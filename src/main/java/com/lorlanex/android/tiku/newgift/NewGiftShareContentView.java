/*
 * Draws a share poster from gift data and hands a bitmap from getShareBitmap to
 * mOnLoadImageListener. setShareData chooses the layout: a background image URL leads to the
 * custom layout, where the QR code and the background load in parallel and success waits for both.
 * Otherwise the standard layout is filled with text, highlights, price and user, and success
 * follows the QR load alone. buildQrCodeUrl turns the server's QR page URL into the QR image
 * request. posterFinished and pendingCount are the shared state the two custom loads use to
 * coordinate.
 */
package com.lorlanex.android.tiku.newgift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.velrono.data.server.newgift.entity.GiftPosterInfo;
import com.lorlanex.android.platform.image.OnLoadImageListener;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ImageUtil;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.PriceView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.URLUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.widgets.ShareImageContentView;
import com.yy.android.educommon.log.YLog;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewGiftShareContentView extends ShareImageContentView {

    // 自定义海报标志
    private boolean isCustomPoster;
    /**
     * Latched true by the first failure of a custom-poster load so the other load's later result
     * is dropped; cleared at the start of setCustomPoster. Success never sets it.
     */
    private boolean posterFinished;
    // 尚未加载完成的图片数量，最后一张加载完成时回调成功
    private int pendingCount;

    // 标准样式布局
    private CircleImageView avatarView;
    private TextView nicknameView;
    private ConstraintLayout examIdLayout;
    private TextView courseNameView;
    private ImageView icon1View;
    private ImageView icon2View;
    private TextView introView;
    private LinearLayout advantageLayout;
    private ConstraintLayout topLayout;
    private TextView originalPriceLabel;
    private PriceView topPriceView;
    private TextView bottomTextView;
    private CircleImageView qrCodeView;
    private ConstraintLayout bottomLayout;

    // 自定义样式布局
    private CircleImageView customAvatarView;
    private TextView customNicknameView;
    private TextView customOriginalPriceLabel;
    private PriceView customPriceView;
    private TextView customBottomTextView;
    private CircleImageView customQrCodeView;
    private ConstraintLayout customBottomLayout;
    private ConstraintLayout customLayout;

    private ConstraintLayout standardLayout;

    private ImageView customBgView;

    private TextView secondCategoryView;

    /**
     * Inflates the layout into this view and binds every child, so all fields are ready before
     * setShareData is called.
     */
    public NewGiftShareContentView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_new_gift_share_content_view, this, true);
        bindView(this);
    }

    /**
     * Reports failure only on its first call per custom poster and latches posterFinished. It
     * always returns true, which as a Glide onLoadFailed result marks the failure handled so Glide
     * doesn't pass it on to the target view.
     */
    private boolean markPosterFailed() {
        if (!posterFinished) {
            posterFinished = true;
            if (mOnLoadImageListener != null) {
                mOnLoadImageListener.onLoadFailed();
            }
        }
        return true;
    }

    /**
     * Counts the two custom loads down: pendingCount starts at 2, the first finished image drops
     * it to 1, and the second, seeing 1, captures the view with getShareBitmap and reports
     * success.
     */
    private void onPosterLoaded() {
        if (pendingCount <= 1) {
            if (mOnLoadImageListener != null) {
                mOnLoadImageListener.onLoadSuccess(getShareBitmap());
            }
        } else {
            pendingCount--;
        }
    }

    /**
     * Turns the server's QR page URL into a request for the QR image: the path becomes page, and
     * the goodsId, groupId and uid query values go into scene as gs,uid,goodsId,groupId,8333. For
     * /p?goodsId=5&groupId=7&uid=9 that gives page=/p and scene=gs,9,5,7,8333. An empty input
     * comes back unchanged.
     */
    private String buildQrCodeUrl(String realUrl) {
        if (TextUtils.isEmpty(realUrl)) return realUrl;
        StringBuilder url = new StringBuilder();
        // The requested image width is 80 dp converted to pixels for this screen.
        int qrCodeSize = DisplayUtils.dp2px(80);
        Uri uri = Uri.parse(realUrl);
        String page = uri.getPath();
        long goodId = URLUtils.getLongQueryParameter(uri, "goodsId");
        long groupId = URLUtils.getLongQueryParameter(uri, "groupId");
        long uid = URLUtils.getLongQueryParameter(uri, "uid");
        StringBuffer scene = new StringBuffer();
        scene.append("gs").append(",")
                .append(uid).append(",")
                .append(goodId).append(",")
                .append(groupId).append(",")
                .append(8333);

        // The system property "app.server" (a test's local server) replaces the host.
        url.append(System.getProperty("app.server", "http://api.example/"))
                .append("weixin/v1/interface/getwxacodeunlimit?")
                .append("mp=").append("YOUR_MINI_PROGRAM_ID")
                .append("&_appid=").append(Manifest.getAppId(getContext().getApplicationContext()))
                .append("&_os=").append(1)
                .append("&org_id=").append(2)
                .append("&_v=").append(URLUtils.versionName())
                .append("&_t=").append(System.currentTimeMillis())
                .append("&platform=android")
                .append("&page=").append(page)
                .append("&width=").append(qrCodeSize)
                .append("&scene=").append(scene);
        // The _t value is the current time, so each call yields a different URL.
        return url.toString();
    }

    /**
     * Finds the children of both layouts once; each cast assumes the view with that id in the
     * inflated layout has that type, otherwise construction throws ClassCastException.
     */
    private void bindView(View rootView) {
        avatarView = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
        nicknameView = (TextView) rootView.findViewById(R.id.tv_username);
        examIdLayout = (ConstraintLayout) rootView.findViewById(R.id.constraint_layout_examid);
        courseNameView = (TextView) rootView.findViewById(R.id.tv_course_name);
        icon1View = (ImageView) rootView.findViewById(R.id.iv_icon1);
        icon2View = (ImageView) rootView.findViewById(R.id.iv_icon2);
        introView = (TextView) rootView.findViewById(R.id.tv_instro);
        advantageLayout = (LinearLayout) rootView.findViewById(R.id.ll_advantage);
        topLayout = (ConstraintLayout) rootView.findViewById(R.id.constraint_layout_top);
        originalPriceLabel = (TextView) rootView.findViewById(R.id.tv_orginal_price_label);
        topPriceView = (PriceView) rootView.findViewById(R.id.price_view_top_delete);
        bottomTextView = (TextView) rootView.findViewById(R.id.tv_bottom_text);
        qrCodeView = (CircleImageView) rootView.findViewById(R.id.iv_code);
        bottomLayout = (ConstraintLayout) rootView.findViewById(R.id.constraint_layout_bottom);


        customAvatarView = (CircleImageView) rootView.findViewById(R.id.iv_avatar_custom);
        customNicknameView = (TextView) rootView.findViewById(R.id.tv_username_custom);
        customOriginalPriceLabel = (TextView) rootView.findViewById(R.id.tv_orginal_price_label_custom);
        customPriceView = (PriceView) rootView.findViewById(R.id.price_view_top_delete_custom);
        customBottomTextView = (TextView) rootView.findViewById(R.id.tv_bottom_text_custom);
        secondCategoryView = (TextView) rootView.findViewById(R.id.tv_second_category_name);
        customQrCodeView = (CircleImageView) rootView.findViewById(R.id.iv_code_custom);
        customBottomLayout = (ConstraintLayout) rootView.findViewById(R.id.constraint_layout_bottom_custom);
        customLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_custom);
        standardLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_standard);
        customBgView = (ImageView) rootView.findViewById(R.id.iv_bg_custom);
    }

    /**
     * Fills the custom layout and starts two independent loads, the QR image via Glide and the
     * background bitmap on the io scheduler; each ends in onPosterLoaded or markPosterFailed, so
     * success is reported only after both arrive.
     */
    private void setCustomPoster(final GiftPosterInfo info) {
        if (info == null) return;
        String qrUrl = info.getQrcodeUrl();
        if (TextUtils.isEmpty(qrUrl)) {
            if (mOnLoadImageListener != null) {
                mOnLoadImageListener.onLoadFailed();
            }
        }
        // 二维码和背景图生成
        pendingCount = 2;
        // The counters are reset before either load starts because both load callbacks read them.
        isCustomPoster = true;
        posterFinished = false;

        customOriginalPriceLabel.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        customPriceView.showDeleteLine();
        customPriceView.setPrice((int) info.getGoodsPrice());
        GiftPosterInfo.UserBean userBean = info.getUser();
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getFaceUrl())) {
                // The avatar loads on its own and is not one of the two counted loads.
                Glide.with(getContext()).load(userBean.getFaceUrl())
                        .placeholder(com.lorlanex.android.tiku.R.mipmap.default_ic_avatar)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull @NotNull Drawable resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Drawable> transition) {
                                customAvatarView.setImageDrawable(resource);
                            }
                        });
            }
            // Without a nickname from the server, the local UserHelper nickname is shown.
            if (TextUtils.isEmpty(userBean.getNickName())) {
                customNicknameView.setText(UserHelper.getNickname());
            } else {
                customNicknameView.setText(userBean.getNickName());
            }
        }

        //获取二维码图片
        String url = buildQrCodeUrl(qrUrl);



        //设置二维码图片
        Glide.with(getContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    // Routes through markPosterFailed so a QR failure and a background failure
                    // together still report only once.
                    @Override
                    public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return markPosterFailed();
                    }


                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning true drops a QR image that arrives after the background
                        // failed; Glide then leaves the target alone.
                        if (posterFinished) return true;

                        // Set by hand before counting down because onPosterLoaded may capture the
                        // view at once, before Glide would apply the image itself after this
                        // listener returns false.
                        customQrCodeView.setImageDrawable(resource);
                        onPosterLoaded();
                        return false;
                    }
                })
                .into(customQrCodeView);


        //下载背景图片
        Observable.create(new Observable.OnSubscribe<Bitmap>() { // 加载分享海报
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Glide's submit().get() blocks the calling thread, which is why this runs on the
                // io scheduler while the result is observed on the main thread where views are
                // changed. Any exception leaves bitmap null and becomes onError.
                Bitmap bitmap = null;
                try {
                    bitmap = Glide.with(getContext())
                            .asBitmap()
                            .load(info.getUrl())
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    subscriber.onNext(bitmap);
                } else {
                    subscriber.onError(new RuntimeException("get poster failed"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A background failure latches posterFinished, so a QR image arriving
                        // later is ignored.
                        markPosterFailed();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Skips a background that arrives after the QR load already failed.
                        if (posterFinished) return;
                        int screenWidth = DisplayUtils.getScreenWidth(getContext());
                        int screenHeight = DisplayUtils.getScreenHeight(getContext());
                        // The bitmap is scaled to the screen width and height, and the view's
                        // layout params are set to the same size.
                        bitmap = ImageUtil.scaleBitmap(bitmap, screenWidth, screenHeight);
                        ViewGroup.LayoutParams layoutParams = customBgView.getLayoutParams();
                        layoutParams.height = screenHeight;
                        layoutParams.width = screenWidth;
                        customBgView.setImageBitmap(bitmap);

                        onPosterLoaded();
                    }
                });
    }

    /**
     * Fills the standard layout from the data and loads only the QR image, so success fires as
     * soon as that image is ready; pendingCount and posterFinished are not used, and failures go
     * straight to the listener.
     */
    private void setStandardPoster(GiftPosterInfo info) {
        if (info == null) return;

        isCustomPoster = false;
        introView.setText(info.getSummary());
        // An empty category or name leaves the text already in the layout.
        if (!TextUtils.isEmpty(info.getSecondCategoryName())) {
            secondCategoryView.setText(info.getSecondCategoryName());
        }
        if (!TextUtils.isEmpty(info.getName())) {
            courseNameView.setText(info.getName());
        }

        //课程亮点
        List<String> list = info.getBrightSpotList();
        // A null or empty highlight list leaves advantageLayout as inflated; otherwise it is
        // emptied and gets one bold row per entry, at most two lines ending in an ellipsis, with
        // the circle drawable at its left and 5 dp above and below.
        if (list != null && list.size() > 0) {
            advantageLayout.removeAllViews();
            for (String item : list) {
                TextView textView = new TextView(getContext());
                textView.setText(item);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextColor(Color.parseColor("#2A2C34"));
                textView.setMaxLines(2);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DisplayUtils.dp2px(5);
                layoutParams.bottomMargin = DisplayUtils.dp2px(5);
                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_new_gift_share_circle), null, null, null);
                textView.setCompoundDrawablePadding(DisplayUtils.dp2px(7));
                advantageLayout.addView(textView, layoutParams);
            }
        }

        //原价
        originalPriceLabel.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        topPriceView.showDeleteLine();
        topPriceView.setPrice((int) info.getGoodsPrice());


        //个人信息
        GiftPosterInfo.UserBean userBean = info.getUser();
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getFaceUrl())) {
                Glide.with(getContext()).load(userBean.getFaceUrl())
                        .placeholder(com.lorlanex.android.tiku.R.mipmap.default_ic_avatar)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull @NotNull Drawable resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Drawable> transition) {
                                avatarView.setImageDrawable(resource);
                            }
                        });
            }
            if (TextUtils.isEmpty(userBean.getNickName())) {
                nicknameView.setText(UserHelper.getNickname());
            } else {
                nicknameView.setText(userBean.getNickName());
            }
        }

        //获取二维码图片
        String url = info.getQrcodeUrl();
        // Without a QR URL the poster reports failure and stops before any image request.
        if (TextUtils.isEmpty(url)) {
            if (mOnLoadImageListener != null) {
                mOnLoadImageListener.onLoadFailed();
            }
            return;
        }
        url = buildQrCodeUrl(url);
        //设置二维码图片
        Glide.with(getContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (mOnLoadImageListener != null) {
                            mOnLoadImageListener.onLoadFailed();
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The image is set and the view captured only when a listener exists;
                        // returning false still lets Glide set the drawable into qrCodeView.
                        if (mOnLoadImageListener != null) {
                            qrCodeView.setImageDrawable(resource);
                            mOnLoadImageListener.onLoadSuccess(getShareBitmap());
                        }
                        return false;
                    }
                })
                .into(qrCodeView);
    }

    @Override
    public void setLayoutBackground() {
        // Only the standard poster gets this bottom background; with isCustomPoster set, the call
        // changes nothing.
        if (bottomLayout != null && !isCustomPoster) {
            bottomLayout.setBackground(getResources().getDrawable(R.drawable.bg_new_gift_share_bottom));
        }
    }

    /**
     * A non-empty background image URL selects the custom layout and hides the standard one,
     * otherwise the reverse, so only one layout is visible. Null info returns without any
     * callback. An exception while starting either path is printed, reported through onLoadFailed
     * and logged; failures inside the asynchronous loads reach the listener through their own
     * callbacks.
     */
    public void setShareData(final GiftPosterInfo info) {
        if (info == null) return;
        try {
            if (!TextUtils.isEmpty(info.getUrl())) {
                //拥有图片说明使用自定义排版
                customLayout.setVisibility(VISIBLE);
                standardLayout.setVisibility(GONE);
                setCustomPoster(info);
            } else {
                //没有图片就使用原有模式
                customLayout.setVisibility(GONE);
                standardLayout.setVisibility(VISIBLE);
                setStandardPoster(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mOnLoadImageListener != null) {
                mOnLoadImageListener.onLoadFailed();
            }
            YLog.error(this, "XinrengiftShareContentView 异常", e);
        }
    }
}
