/*
 * Fragment that builds the bar in code: three equal-width text buttons, each a toggle whose
 * selected state flips on tap and is posted on the bus as the matching set event.
 * ControlBarPresenter pushes visibility in through setVisible. The flag is kept here because a
 * value can arrive before onCreateView, while root is still null, and it must be applied once the
 * bar is built. setPresenter attaches this view to the presenter, and destroy detaches it.
 */
package com.zaltenex.liveclass.module.controlbar.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.handup.message.SetHandUpEvent;
import com.zaltenex.liveclass.module.camcontrol.message.SetCameraOpenEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;

/**
 * The portrait control bar under the video: hand up, the mic and the camera, each switched on and off.
 */
public class ControlBarView extends Fragment implements IView<ControlBarPresenter> {
    private ControlBarPresenter presenter;
    private View root;
    private boolean visible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout bar = new LinearLayout(inflater.getContext());
        // Each anonymous Toggle maps the button's new selected state to its event; for example, a
        // first tap on the mic selects it and posts SetMicOpenEvent(true), and a second tap posts
        // false.
        addToggle(bar, R.id.lc_p_control_btn_hand_with_guide, "举手", new Toggle() {
            @Override
            public Object event(boolean on) {
                return new SetHandUpEvent(on);
            }
        });
        addToggle(bar, R.id.lc_p_control_btn_mic_with_guide, "麦克风", new Toggle() {
            @Override
            public Object event(boolean on) {
                return new SetMicOpenEvent(on);
            }
        });
        addToggle(bar, R.id.lc_p_control_btn_cam_with_guide, "摄像头", new Toggle() {
            @Override
            public Object event(boolean on) {
                return new SetCameraOpenEvent(on);
            }
        });
        root = bar;
        // Applies any visibility that was set before the view existed.
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
        return root;
    }

    /** What a button of the bar asks for when switched on or off. */
    private interface Toggle {
        Object event(boolean on);
    }

    private void addToggle(LinearLayout bar, int id, String text, final Toggle toggle) {
        TextView button = new TextView(bar.getContext());
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips before posting, so the event carries the new state, not the old one.
                v.setSelected(!v.isSelected());
                RxBus.getDefault().post(toggle.event(v.isSelected()));
            }
        });
        // A width of 0 with weight 1 splits the bar's width evenly among the three buttons.
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void setPresenter(ControlBarPresenter presenter) {
        this.presenter = presenter;
        // Attaching at once makes the presenter call setVisible with its stored flag.
        presenter.attachView(this);
    }

    void setVisible(boolean visible) {
        this.visible = visible;
        if (root != null) {
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void destroy() {
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
