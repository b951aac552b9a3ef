/*
 * A dialog that shows a teacher's avatar, name, QR code and an optional tip, with a consult button
 * and a close icon. The constructor inflates the layout, makes both buttons dismiss the dialog,
 * and gives the window a transparent background. Callers set a consult listener and then call one
 * of the show methods, all of which lead into showTeacherDetail. That method starts Glide loads
 * for the avatar and the QR code, fills the text views, centres the window and shows the dialog.
 * The images can therefore arrive after the dialog is already visible.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;
import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TeacherConsultDialog extends Dialog {

    private CircleImageView avatarView;
    private TextView nameView;
    private ImageView qrCodeView;
    private TextView consultView;

    private View.OnClickListener clickListener;
    private TextView tipsView;

    public TeacherConsultDialog(Context context) {
        this(context, R.style.bottom_dialog);
    }

    public TeacherConsultDialog(Context context, int style) {
        super(context, style);
        // setContentView must run before the findViewById calls below, or they find no views.
        setContentView(R.layout.mall_goods_detail_layout_dialog_teacher_consult);

        avatarView = (CircleImageView) findViewById(R.id.lc_teacher_avatar);
        nameView = (TextView) findViewById(R.id.text_teacher_name);
        qrCodeView = (ImageView) findViewById(R.id.image_qr_code);
        tipsView = (TextView) findViewById(R.id.text_tips);
        consultView = (TextView) findViewById(R.id.text_consult);
        // The caller's listener runs before the dismissal. The click is then reported through
        // SensorsDataAutoTrackHelper.trackViewOnClick.
        consultView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.icon_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Only the consult button uses this listener. The lambda reads the field at click time, so
     * setting it after construction still works. With null, the button only dismisses the dialog.
     */
    public void setConsultClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Same as showTeacherDetail(consultTeacher, false, false): the non-live avatar placeholder and
     * the layout's own tip text.
     */
    public void showTeacher(ConsultTeacher consultTeacher) {
        showTeacherWithTips(consultTeacher, false);
    }

    public void showTeacherWithTips(ConsultTeacher consultTeacher, boolean isCourse) {
        showTeacherDetail(consultTeacher, isCourse, false);
    }

    /**
     * consultTeacher's getters are called with no null check. isLiveForList picks the placeholder
     * image and hides the tip. isCourse only matters when isLiveForList is false.
     */
    public void showTeacherDetail(ConsultTeacher consultTeacher, boolean isCourse, boolean isLiveForList) {
        if (isLiveForList) {
            //直播专用
            RequestBuilder<Drawable> request = Glide.with(getContext()).load(consultTeacher.getAvatar());
            request.placeholder(R.mipmap.mall_ic_xiaoguo);
            // onLoadStarted sets the placeholder resource on avatarView itself. onLoadFailed only
            // calls super, so after a failure avatarView keeps that placeholder.
            request.into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                    if (avatarView != null) {
                        avatarView.setImageDrawable(resource);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);

                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);

                    if (avatarView != null) {
                        avatarView.setImageResource(R.mipmap.mall_ic_xiaoguo);
                    }
                }
            });
        } else {
            //非直播
            RequestBuilder<Drawable> request = Glide.with(getContext()).load(consultTeacher.getAvatar());
            request.placeholder(R.mipmap.default_ic_avatar);
            // Same flow as the live branch, but with the default avatar placeholder and no
            // onLoadFailed override.
            request.into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                    if (avatarView != null) {
                        avatarView.setImageDrawable(resource);
                    }
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);

                    if (avatarView != null) {
                        avatarView.setImageResource(R.mipmap.default_ic_avatar);
                    }
                }
            });
        }

        // The QR code is loaded only when a URL is present; otherwise qrCodeView is cleared.
        if (!TextUtils.isEmpty(consultTeacher.getQrCodeUrl())) {
            Glide.with(getContext()).load(consultTeacher.getQrCodeUrl())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                            if (qrCodeView != null) {
                                qrCodeView.setImageDrawable(resource);
                            }
                        }
                    });
        } else if (qrCodeView != null) {
            // Clears the view so a QR image from an earlier call on this dialog does not stay
            // visible.
            qrCodeView.setImageDrawable(null);
        }

        if (isLiveForList) {
            //直播不显示
            tipsView.setVisibility(View.GONE);
        } else {
            // When isCourse is false the tip text is not touched. It keeps the layout's text or
            // whatever an earlier call set.
            if (isCourse) {
                tipsView.setText(getContext().getString(R.string.mall_teacher_qr_code_tips_course));
            }
        }


        nameView.setText(consultTeacher.getName());

        // Gravity is set on every show, so the window is centred whatever position the style
        // gives.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // show() runs before the Glide loads finish. The avatar and QR images appear when their
        // callbacks run.
        show();
    }
}
