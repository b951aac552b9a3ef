/*
 * Shows a live-class notice: the teacher's avatar, the teacher and course names, an animated live
 * icon, an enter button and a close button. Entering dismisses the dialog and then runs the
 * caller's listener; closing or touching outside only dismisses. showDialog styles the window,
 * shows it and reports the show through the VdsAgent analytics hooks.
 */
package com.lorlanex.android.tiku.widgets;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlanex.android.platform.widgets.CircleImageView;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OnLiveTipsDialog extends Dialog {
    private final int designWidth = 480;
    private final int designHeight = 580;
    CircleImageView avatarView;

    public OnLiveTipsDialog(@NonNull final Context context, String avatarUrl, String teachName, String courseName, final View.OnClickListener listener) {
        super(context);
        setContentView(R.layout.layout_dialog_onlive_tips);
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        // Glide shows the default avatar until the image from avatarUrl has loaded.
        Glide.with(getContext()).load(avatarUrl).placeholder(R.mipmap.mine_default_avatar).into(avatarView);

        TextView teachName_tv = (TextView) findViewById(R.id.text_teach_name);
        teachName_tv.setText(teachName);
        TextView courseName_tv = (TextView) findViewById(R.id.course_name);
        courseName_tv.setText(courseName);
        // setLiveTeachGif
        ImageView living_tips_iv = (ImageView) findViewById(R.id.image_onlive);
        // The icon is loaded as a GIF from a local resource, and the DATA strategy caches the
        // source data on disk.
        Glide.with(getContext()).asGif().load(Integer.valueOf(R.mipmap.live_ico_living)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).into(living_tips_iv);

        findViewById(R.id.enter_live).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog closes before the caller's action runs; listener must be non-null,
                // since it is called without a check.
                dismiss();
                listener.onClick(v);
            }
        });

        findViewById(R.id.dialog_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    public void showDialog() {
        // Window style is set before show so it is in place when the dialog appears.
        applyWindowStyle();
        int handled = 1;
        setCanceledOnTouchOutside(true);
        show();
        // Analytics tracking of the shown dialog
        int tracked;
        // Checks run in order and stop after the first match; a Dialog match sets tracked, which
        // skips every later check.
        if (VdsAgent.isRightClass("com/lorlanex/android/tiku/widgets/OnLiveTipsDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
            tracked = 1;
        } else {
            tracked = 0;
        }
        if (tracked == 0 && VdsAgent.isRightClass("com/lorlanex/android/tiku/widgets/OnLiveTipsDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            tracked = 1;
        }
        // If this TimePickerDialog branch runs, handled stays 1; otherwise it takes tracked, and
        // the PopupMenu check runs only when that is 0.
        if (tracked == 0 && VdsAgent.isRightClass("com/lorlanex/android/tiku/widgets/OnLiveTipsDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
        } else {
            handled = tracked;
        }
        if (handled == 0 && VdsAgent.isRightClass("com/lorlanex/android/tiku/widgets/OnLiveTipsDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
    }

    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.banner_dialog_anim);
            // The transparent background lets the layout's own shape show without a window frame
            // around it.
            window.setBackgroundDrawableResource(R.color.zxing_transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // With centre gravity, a y of -100 raises the dialog 100 px above the screen centre.
            layoutParams.y = -100;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }
}
