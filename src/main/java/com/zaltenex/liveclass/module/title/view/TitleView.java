/*
 * A Fragment that renders the live-class title bar: class name and online count, signal strength,
 * cart and coupon buttons, a danmaku toggle, a notice button with a popup list, setting and share
 * buttons, and a scrolling marquee for notify notices. User actions are posted as RxBus events
 * rather than sent to the presenter, which is only used to attach/detach the view and to read the
 * title and online count. setPresenter must run before onCreateView, which attaches the view and
 * fills the title, and onDestroyView detaches it again. The marquee shows one notice at a time and
 * posts an IgnoreNoticeEvent for it when it finishes.
 */
package com.zaltenex.liveclass.module.title.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;
import com.zaltenex.liveclass.module.coupon.message.ShowCouponDetailEvent;
import com.zaltenex.liveclass.module.danmaku.message.ChangeDanmakuEnableEvent;
import com.zaltenex.liveclass.module.goods.message.ShowGoodsDetailEvent;
import com.zaltenex.liveclass.module.notice.message.IgnoreNoticeEvent;
import com.zaltenex.liveclass.module.setting.message.ShowSettingEvent;
import com.zaltenex.liveclass.module.share.message.ShowShareEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.zaltenex.liveclass.module.signal.widget.SignalView;
import com.zaltenex.liveclass.module.title.widget.MarqueeNotice;
import com.zaltenex.liveclass.module.title.widget.NoticePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class TitleView extends Fragment implements TitleContract.View {
    private TitleContract.Presenter presenter;

    private TextView classNameView;
    private TextView onlineCountView;
    private SignalView signalView;
    private View cartView;
    private View couponView;
    private CheckBox danmakuCheckBox;
    private View noticeView;
    private View settingView;

    private NoticePopup noticePopup;
    private MarqueeNotice marqueeNotice;

    /**
     * The notice last given to the marquee. It is null until the first showNotice and keeps its
     * value after the marquee stops.
     */
    private Notice currentNotice;
    /**
     * Starts empty so updateNoticeVisibility works before the first setNotices. setNotices then
     * replaces it with the list it receives.
     */
    private List<Notice> notices = new ArrayList<>();

    /**
     * Must be called before onCreateView, which uses presenter straight away.
     */
    public void setPresenter(TitleContract.Presenter presenter) {
        CLog.i("LC:TitleView", "setPresenter");
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        CLog.i("LC:TitleView", "onCreateView");
        View view =  inflater.inflate(R.layout.lc_fragment_title, container, false);

        signalView = (SignalView)view.findViewById(R.id.lc_title_signal);
        classNameView = (TextView)view.findViewById(R.id.lc_title_class_name);
        onlineCountView = (TextView)view.findViewById(R.id.lc_title_count);
        cartView = view.findViewById(R.id.lc_title_cart);
        cartView.setClickable(true);
        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                RxBus.getInstance().post(new ShowGoodsDetailEvent());
            }
        });
        couponView = view.findViewById(R.id.lc_title_coupon);
        couponView.setClickable(true);
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                RxBus.getInstance().post(new ShowCouponDetailEvent());
            }
        });
        danmakuCheckBox = (CheckBox)view.findViewById(R.id.lc_title_danmaku);
        // Checked before the listener is set, so this default posts no event. If attachView later
        // calls setDanmakuChecked(false), the listener fires and posts
        // ChangeDanmakuEnableEvent(false).
        danmakuCheckBox.setChecked(true);
        danmakuCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                RxBus.getInstance().post(new ChangeDanmakuEnableEvent(isChecked));
            }
        });
        noticeView = view.findViewById(R.id.lc_title_notice);
        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showNoticePopup();
            }
        });
        settingView = view.findViewById(R.id.lc_title_setting);
        settingView.setClickable(true);
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                RxBus.getInstance().post(new ShowSettingEvent());
            }
        });
        View shareView = view.findViewById(R.id.lc_title_share);
        shareView.setClickable(true);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                RxBus.getInstance().post(new ShowShareEvent());
            }
        });

        marqueeNotice = (MarqueeNotice)view.findViewById(R.id.lc_title_marquee_notice);
        marqueeNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openNoticeUrl();
            }
        });
        // When a marquee run ends, onFinish posts an IgnoreNoticeEvent for currentNotice.
        marqueeNotice.setCallback(new MarqueeNotice.Callback() {
            @Override
            public void onFinish() {
                ignoreNotice();
            }

            @Override
            public void onStart() {
            }
        });
        // Stopped up front so isMarqueeBusy is false when attachView pushes the first notify
        // notices.
        marqueeNotice.stop();

        // Runs only after every view field above is found, because attachView immediately pushes
        // state into them. refreshTitle then fills in the name and count.
        presenter.attachView(this);
        refreshTitle();
        return view;
    }

    @Override
    public void onDestroyView() {
        CLog.i("LC:TitleView", "onDestroyView");
        // Detaching before the layout is destroyed stops the presenter from pushing into views
        // that are going away.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void refreshTitle() {
        String className = presenter.getTitle();
        classNameView.setText(className);

        int onlineCount = presenter.getOnlineCount();
        // For example, a count of 42 is shown as " (42人) ".
        onlineCountView.setText(" (" + onlineCount + "人) ");
    }

    @Override
    public void setSignalLevel(SignalLevel signalLevel) {
        this.signalView.setLevel(signalLevel);
    }

    @Override
    public void setDanmakuChecked(boolean isChecked) {
        this.danmakuCheckBox.setChecked(isChecked);
    }

    @Override
    public void setNotices(List<Notice> notices) {
        // The list reference is stored as given. It must be non-null, since size() is called on it
        // here and in updateNoticeVisibility.
        this.notices = notices;

        updateNoticeVisibility();

        // An open popup is refreshed in place. When the list becomes empty the popup is dismissed
        // and released instead.
        if (noticePopup != null) {
            if (noticePopup.isShowing()) {
                if (notices.size() > 0) {
                    noticePopup.showNotices(notices);
                } else {
                    dismissNoticePopup();
                }
            }
        }
    }

    @Override
    public void showNotifyNotices(List<Notice> notifyNotices) {
        // A running marquee is never interrupted; new notify notices are ignored until it
        // finishes.
        if (isMarqueeBusy()) {
            return;
        }

        if (notifyNotices == null || notifyNotices.size() <= 0) {
            stopMarquee();
            return;
        }

        // Only the first entry is shown. For example, with three notify notices only index 0
        // scrolls.
        Notice topNotice = notifyNotices.get(0);
        showNotice(topNotice);
    }

    @Override
    public void setCartVisible(boolean visible) {
        cartView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCouponVisible(boolean visible) {
        couponView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateNoticeVisibility() {
        noticeView.setVisibility(notices.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showNoticePopup() {
        // The notice button is hidden while the popup is open. The dismiss listener restores it
        // based on the current list size.
        noticeView.setVisibility(View.GONE);

        if (noticePopup == null) {
            noticePopup = new NoticePopup(getActivity());
            noticePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateNoticeVisibility();
                }
            });
        }
        // The popup is placed at (0, 0) with no gravity on the activity's root view, so it depends
        // on that id existing in the hosting activity.
        View root = getActivity().findViewById(R.id.lc_liveclass_root);
        NoticePopup popup = noticePopup;
        popup.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
        // let the GrowingIO agent track the shown popup
        if (VdsAgent.isRightClass("com/edu24ol/liveclass/module/title/widget/NoticePopup", "showAtLocation",
                "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation((PopupWindow) popup, root, Gravity.NO_GRAVITY, 0, 0);
        }
        noticePopup.showNotices(notices);
    }

    private void dismissNoticePopup() {
        if (noticePopup != null) {
            noticePopup.dismiss();
            // Clearing the field means the next showNoticePopup builds a new popup and attaches
            // its dismiss listener again.
            noticePopup = null;
        }
    }

    private boolean isMarqueeBusy() {
        return marqueeNotice.isRunning();
    }

    private void showNotice(Notice notice) {
        currentNotice = notice;

        // A notice with a url is shown underlined through Html.fromHtml and is clickable. Any
        // other notice is plain text and not clickable, so openNoticeUrl is reached only for
        // notices with a url.
        if (!TextUtils.isEmpty(notice.url)) {
            marqueeNotice.setClickable(true);
            marqueeNotice.start(Html.fromHtml("<u>" + notice.content + "</u>"));
        } else {
            marqueeNotice.setClickable(false);
            marqueeNotice.start(notice.content);
        }
    }

    private void stopMarquee() {
        marqueeNotice.stop();
    }

    private void ignoreNotice() {
        RxBus.getInstance().post(new IgnoreNoticeEvent(currentNotice));
    }

    /**
     * Guards against a null current notice and an empty url before asking for confirmation to open
     * it.
     */
    private void openNoticeUrl() {
        if (currentNotice != null
                && !TextUtils.isEmpty(currentNotice.url)) {
            RxBus.getInstance().post(new ConfirmOpenUrlEvent(currentNotice.url));
        }
    }

    /**
     * Each lifecycle override calls super first and then reports the same state change to the
     * GrowingIO agent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
