/*
 * Shows one consultant's profile and a button that opens a WeChat mini program. The consultant is
 * chosen by a banner id passed in the launch intent. onCreate binds the views, attaches a
 * TeacherConsultPresenter and asks it for the teacher. The presenter answers through
 * onGetTeacherConsultSuccess or onGetTeacherConsultFailed, which switch between the data layout
 * and the loading status view. The loaded teacher is kept in a field so the consult button can
 * send a stat event and open the mini program; the presenter is detached in onDestroy.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;
import com.zaltenex.newclass.mall.MallConfig;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseActivity;
import com.zaltenex.newclass.mall.goodsdetail.presenter.ITeacherConsultMVPView;
import com.zaltenex.newclass.mall.goodsdetail.presenter.TeacherConsultPresenter;
import com.zaltenex.newclass.mall.goodsdetail.stat.MallStat;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.UIUtil;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.lorlanex.android.platform.utils.statusbar.StatusBarUtils;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;

public class AddChatRecommendActivity extends MallBaseActivity implements ITeacherConsultMVPView, View.OnClickListener {

    /**
     * Intent extra keys read in onCreate. A caller that uses other strings leaves bannerId at 0
     * and keeps the layout's own title text.
     */
    private static final String EXTRA_BANNER_ID = "extra_bannerId";
    private static final String EXTRA_TITLE = "extra_title";

    private long bannerId;
    protected String title;

    ImageView backImage;
    TextView titleView;
    TextView introView;
    CircleImageView teacherAvatar;
    TextView teacherNameView;
    ImageView qrCodeImage;
    TextView consultButton;

    /**
     * Null until the first successful load. onClick reads it to ignore consult taps made before
     * any data has arrived.
     */
    ConsultTeacher teacher;

    ConstraintLayout dataLayout;
    LoadingDataStatusView loadingStatusView;

    TeacherConsultPresenter presenter;

    @Override
    public void onGetTeacherConsultFailed(Throwable e) {
        // Showing the status view is how a retry is offered: the click listener set in onCreate
        // hides it and requests the teacher again.
        showLoadingStatus();
    }

    @Override
    public void onGetTeacherConsultSuccess(ConsultTeacher teacher) {
        // Each text below is overwritten only when the server value is non-empty. So an empty
        // teacher title keeps the title set from the intent in onCreate.
        showDataLayout();
        this.teacher = teacher;
        if (!TextUtils.isEmpty(teacher.getAvatar())) {
            // Images load into plain targets, and the view is checked for null before the drawable
            // is set. While loading, the avatar shows a default picture from the order module's
            // resources.
            Glide.with(this).load(teacher.getAvatar())
                    .placeholder(com.zaltenex.newclass.order.R.mipmap.default_ic_avatar)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                            if (teacherAvatar != null) {
                                teacherAvatar.setImageDrawable(resource);
                            }
                        }
                    });
        }

        if (!TextUtils.isEmpty(teacher.getQrCodeUrl())) {
            Glide.with(this).load(teacher.getQrCodeUrl())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                            if (qrCodeImage != null) {
                                qrCodeImage.setImageDrawable(resource);
                            }
                        }
                    });
        }

        if (!TextUtils.isEmpty(teacher.getRemark())) {
            introView.setText(teacher.getRemark());
        }

        if (!TextUtils.isEmpty(teacher.getName())) {
            teacherNameView.setText(teacher.getName());
        }

        if (!TextUtils.isEmpty(teacher.getTitle())) {
            titleView.setText(teacher.getTitle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_add_chat_recommend);
        setupStatusBar();

        // A missing extra gives bannerId 0, and that value is still sent to the presenter.
        bannerId = getIntent().getLongExtra(EXTRA_BANNER_ID, 0L);
        title = getIntent().getStringExtra(EXTRA_TITLE);

        backImage = findViewById(R.id.iv_back);
        int dp20 = DisplayUtils.dp2px(20.0F);
        // Grows the back icon's tap area by 20 dp on every side, so a 24 dp icon becomes a 64 dp
        // touch target.
        UIUtil.expandTouchArea(backImage, dp20, dp20, dp20, dp20);

        titleView = findViewById(R.id.tv_title);
        introView = findViewById(R.id.tv_intro);
        ImageView lineImg = findViewById(R.id.iv_line);
        teacherAvatar = findViewById(R.id.iv_teacher_avatar);
        teacherNameView = findViewById(R.id.tv_teacher_name);
        qrCodeImage = findViewById(R.id.iv_qr_code);
        consultButton = findViewById(R.id.tv_consult);

        dataLayout = (ConstraintLayout) findViewById(R.id.constraint_layout_data);
        ConstraintLayout containerData = (ConstraintLayout) findViewById(R.id.container_data);
        loadingStatusView = (LoadingDataStatusView) findViewById(R.id.loading_status_layout);

        backImage.setOnClickListener(this);
        consultButton.setOnClickListener(this);

        // The presenter is attached before loadTeacher runs so that its result callbacks have this
        // screen as their view.
        presenter = new TeacherConsultPresenter();
        presenter.onAttach(this);

        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingStatusView.setVisibility(View.GONE);
                loadTeacher();
            }
        });
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        loadTeacher();
    }

    /**
     * The first load and every retry re-request the same bannerId. Results come back only through
     * the two ITeacherConsultMVPView callbacks.
     */
    private void loadTeacher() {
        if (presenter != null) {
            presenter.getTeacherByBannerId(bannerId);
        }
    }

    public void setupStatusBar() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtils.setLightStatusBar(this, false);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy ends the link made by onAttach in onCreate while the
        // activity is still intact.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    private void showDataLayout() {
        dataLayout.setVisibility(View.VISIBLE);
        loadingStatusView.setVisibility(View.GONE);
    }

    private void showLoadingStatus() {
        loadingStatusView.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_consult) {
            // A tap before the teacher has loaded is ignored, since both the stat event and the
            // mini program path are read from it.
            if (teacher == null) {
                return;
            }
            //发加微推荐页-加微信按钮点击
            MallStat.sendAddTeacher(this, "加微推荐页", teacher.getName(), teacher.getId(), teacher.getSecondCategoryName());
            // The stat event above is sent first; then the mini program opens with the configured
            // WeChat app id and a path the teacher builds from 0L and false.
            WxShareUtil.openMiniProgram(this, MallConfig.getInstance().getWxAppId(), "gh_placeholder",
                    teacher.getPllUpMiniPramaPath(0L, false));
        }
    }
}
