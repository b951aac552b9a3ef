/*
 * Presents the live class settings as a full-screen popup with camera and mic toggles, a front or
 * back camera choice, a video quality choice and an exit button. The view creates the popup on
 * show and drops it on dismiss. It forwards each presenter setter to the popup only while the
 * popup exists, so state pushed while closed is lost and the presenter refreshes everything on the
 * next show. The popup never changes media state itself: each control posts a bus event, and the
 * presenter later sets the resulting state back through these setters.
 */
package com.zaltenex.liveclass.module.setting.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.camera.model.CameraType;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.module.activity.message.ConfirmQuitClassEvent;
import com.zaltenex.liveclass.module.camcontrol.message.ChangeCameraTypeEvent;
import com.zaltenex.liveclass.module.camcontrol.message.SetCameraOpenEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import com.zaltenex.liveclass.module.videoquality.message.ChangeVideoQualityEvent;

import java.util.ArrayList;
import java.util.List;

public class SettingView implements SettingContract.View {
    private Context context;
    protected SettingContract.Presenter presenter;

    private SettingPopup popup;

    public SettingView(Context context) {
        this.context = context;
    }

    public void setPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Only detaches the presenter; an open popup is not dismissed here.
        presenter.detachView();
    }

    @Override
    public void show() {
        // A new popup is built for each showing. The dismiss listener clears the field so the next
        // show builds a fresh one, which also brings back buttons that an unavailable state had
        // disabled.
        if (popup == null) {
            popup = new SettingPopup(context);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popup = null;
                }
            });
        }

        if (!popup.isShowing()) {
            // The context must be an Activity whose layout holds lc_liveclass_root, which serves
            // as the anchor for a popup placed at offset 0,0.
            View root = ((Activity) context).findViewById(R.id.lc_liveclass_root);
            popup.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void setCameraOn() {
        // Setters do nothing while no popup exists. SettingPresenter calls show before it pushes
        // state, so the first show still receives the full state.
        if (popup != null) {
            popup.setCameraOn();
        }
    }

    @Override
    public void setCameraOff() {
        if (popup != null) {
            popup.setCameraOff();
        }
    }

    @Override
    public void setCameraUnauthorized() {
        if (popup != null) {
            popup.setCameraUnauthorized();
        }
    }

    @Override
    public void setCameraUnavailable() {
        if (popup != null) {
            popup.setCameraUnavailable();
        }
    }

    @Override
    public void setMicOn() {
        if (popup != null) {
            popup.setMicOn();
        }
    }

    @Override
    public void setMicOff() {
        if (popup != null) {
            popup.setMicOff();
        }
    }

    @Override
    public void setMicUnauthorized() {
        if (popup != null) {
            popup.setMicUnauthorized();
        }
    }

    @Override
    public void setMicUnavailable() {
        if (popup != null) {
            popup.setMicUnavailable();
        }
    }

    @Override
    public void setCameraType(CameraType cameraType) {
        if (popup != null) {
            popup.setCameraType(cameraType);
        }
    }

    @Override
    public void setQuality(QualityLevel qualityLevel) {
        if (popup != null) {
            popup.setQuality(qualityLevel);
        }
    }

    /**
     * Owns the widgets of one popup instance. All shown state arrives through its setters, and
     * clicks only post requests on the bus.
     */
    public static class SettingPopup extends PopupWindow {
        private Button cameraButton;
        private TextView cameraNoteText;
        private Button micButton;
        private TextView micNoteText;

        private RadioButton frontCameraRadio;
        private RadioButton backCameraRadio;

        private List<RadioButton> qualityRadios;
        // True while setQuality shows the current level, so the listener posts nothing
        private boolean showingQuality;

        public SettingPopup(Context context) {
            // MATCH_PARENT in both directions covers the screen; the lc_setting_empty area closes
            // the popup on click, as does a touch outside it.
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            LayoutInflater inflater = LayoutInflater.from(context);
            View root = inflater.inflate(R.layout.lc_popup_setting, null, false);
            setContentView(root);
            setBackgroundDrawable(new BitmapDrawable()); // 点背景不消失，必须
            setOutsideTouchable(true); // 点界面外消失
            setFocusable(true);// popwindow获得焦点

            // 空白区域，点击隐藏
            View empty = root.findViewById(R.id.lc_setting_empty);
            empty.setClickable(true);
            empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // 退出按钮
            root.findViewById(R.id.lc_setting_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only asks for confirmation through the bus; the popup stays open.
                    RxBus.getInstance().post(new ConfirmQuitClassEvent());
                }
            });

            // 摄像头开关
            cameraButton = (Button) root.findViewById(R.id.lc_setting_camera);
            cameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selected means on, so the request is the opposite of what is shown: a
                    // selected button posts SetCameraOpenEvent(false). The button changes only
                    // when the new state comes back through setCameraOn or setCameraOff.
                    RxBus.getInstance().post(new SetCameraOpenEvent(!v.isSelected()));
                }
            });
            // The note is visible only in the unauthorized and unavailable states and hidden for
            // on and off.
            cameraNoteText = (TextView) root.findViewById(R.id.lc_setting_camera_note);

            // 静音打开/关闭
            micButton = (Button) root.findViewById(R.id.lc_setting_mic);
            micButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follows the same pattern as the camera: a selected button, meaning an open
                    // mic, posts SetMicOpenEvent(false).
                    RxBus.getInstance().post(new SetMicOpenEvent(!v.isSelected()));
                }
            });
            micNoteText = (TextView) root.findViewById(R.id.lc_setting_mic_note);

            // 前置或后置摄像头
            frontCameraRadio = (RadioButton) root.findViewById(R.id.lc_setting_front_camera);
            frontCameraRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to checked posts; unchecking never sends an event.
                    if (isChecked) {
                        RxBus.getInstance().post(new ChangeCameraTypeEvent(CameraType.Front));
                    }
                }
            });
            backCameraRadio = (RadioButton) root.findViewById(R.id.lc_setting_back_camera);
            backCameraRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        RxBus.getInstance().post(new ChangeCameraTypeEvent(CameraType.Back));
                    }
                }
            });

            // 不同清晰度的子按钮
            qualityRadios = new ArrayList<>();
            // radioIds and levels are matched by index and must keep the same length and order.
            // Each radio carries its level as a tag, so one shared listener can tell which level
            // was picked.
            int[] radioIds = new int[]{
                    R.id.lc_setting_quality_origin,
                    R.id.lc_setting_quality_high,
                    R.id.lc_setting_quality_stand
            };
            QualityLevel[] levels = new QualityLevel[]{
                    QualityLevel.Origin, QualityLevel.High, QualityLevel.Stand
            };
            CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // showingQuality is true while setQuality checks a radio, so showing the
                    // current level does not post a change request back.
                    if (isChecked && !showingQuality) {
                        QualityLevel level = (QualityLevel) buttonView.getTag();
                        RxBus.getInstance().post(new ChangeVideoQualityEvent(level));
                    }
                }
            };
            for (int i = 0; i < radioIds.length; ++i) {
                RadioButton radioButton = (RadioButton) root.findViewById(radioIds[i]);
                radioButton.setTag(levels[i]);
                radioButton.setOnCheckedChangeListener(listener);

                qualityRadios.add(radioButton);
            }
        }

        public void setCameraOn() {
            cameraButton.setSelected(true);
            cameraNoteText.setVisibility(View.GONE);
        }

        public void setCameraOff() {
            cameraButton.setSelected(false);
            cameraNoteText.setVisibility(View.GONE);
        }

        public void setCameraUnauthorized() {
            cameraButton.setSelected(false);
            cameraNoteText.setVisibility(View.VISIBLE);
            cameraNoteText.setText("未授权");
        }

        public void setCameraUnavailable() {
            // Nothing in this class enables the button again, so it stays disabled until the popup
            // is rebuilt on a later show.
            cameraButton.setEnabled(false);
            cameraButton.setSelected(false);
            cameraNoteText.setVisibility(View.VISIBLE);
            cameraNoteText.setText("不可用");
        }

        public void setMicOn() {
            micButton.setSelected(true);
            micNoteText.setVisibility(View.GONE);
        }

        public void setMicOff() {
            micButton.setSelected(false);
            micNoteText.setVisibility(View.GONE);
        }

        public void setMicUnauthorized() {
            micButton.setSelected(false);
            micNoteText.setVisibility(View.VISIBLE);
            micNoteText.setText("未授权");
        }

        public void setMicUnavailable() {
            // As with the camera, the mic button stays disabled for the life of this popup.
            micButton.setEnabled(false);
            micButton.setSelected(false);
            micNoteText.setVisibility(View.VISIBLE);
            micNoteText.setText("不可用");
        }

        public void setCameraType(CameraType type) {
            // Both radios are set from one value, so a type that is neither Front nor Back leaves
            // both unchecked.
            frontCameraRadio.setChecked(type == CameraType.Front);
            backCameraRadio.setChecked(type == CameraType.Back);
        }

        public void setQuality(QualityLevel qualityLevel) {
            // Only the matching radio is checked; a level with no radio, or null, changes nothing.
            // The flag is set just around setChecked because CompoundButton calls the listener
            // synchronously inside that call.
            for (RadioButton button : qualityRadios) {
                QualityLevel level = (QualityLevel) button.getTag();
                if (level == qualityLevel) {
                    showingQuality = true;
                    button.setChecked(true);
                    showingQuality = false;
                    break;
                }
            }
        }
    }
}
