/*
 * A dialog with an optional title, message, custom view and up to three buttons, normally built
 * through Builder and CommonDialogParams. Builder setters only fill a params object; create copies
 * the non-null values into the dialog's fields through apply. The views are looked up later in
 * onCreate, where initViews hides each part whose text is empty or whose custom view is missing.
 * Setters called after that also update the shown text, and listeners are read at click time, but
 * which parts are visible and the custom view are fixed once initViews has run. Clicks report 1
 * for left, 2 for middle and 3 for right.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonDialog extends Dialog {
    /**
     * The view passed to setCustomView; initViews adds it into the customView frame, sized to fill
     * it.
     */
    private View customContent;
    private TextView messageView;
    private TextView titleView;
    private CharSequence message;
    private CharSequence rightButtonText;
    protected Button rightButton;
    protected Button leftButton;
    private OnButtonClickListener leftListener;
    /**
     * Frame inside customPanel that receives customContent; it stays null until initViews runs, so
     * setCustomPadding does nothing before then.
     */
    private FrameLayout customView;
    private FrameLayout customPanel;
    private Button middleButton;
    private OnButtonClickListener middleListener;
    private CharSequence title;
    private CharSequence leftButtonText;
    private CharSequence middleButtonText;

    private View divider;
    private View leftDivider;
    private View rightDivider;
    /**
     * When true the right button dismisses the dialog before its listener runs; when false the
     * dialog stays open. The left and middle buttons always dismiss.
     */
    public boolean dismissOnRightClick = true;
    private LinearLayout contentPanel;
    private OnButtonClickListener rightListener;

    /**
     * Stores the text for initViews and, once the button exists, also sets it on the button; a
     * button that initViews hid for empty text stays hidden.
     */
    public void setRightButtonText(CharSequence text) {
        rightButtonText = text;
        if (rightButton != null) {
            rightButton.setText(text);
        }
    }

    public CommonDialog(Context context) {
        // Every instance uses the common_dialog style; there is no constructor that takes another
        // theme.
        super(context, R.style.common_dialog);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come after setContentView, because each findViewById in it reads the
        // inflated layout.
        setContentView(R.layout.platform__dialog_common);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so the left button gets the initial focus every time the dialog is
        // shown.
        leftButton.requestFocus();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Does not call the Dialog version, so the text goes into the layout's own title view and
        // not into the window title.
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    public void setCustomView(View customView) {
        // Only stores the view; it is attached in initViews, so a view set after the dialog was
        // first created never appears.
        this.customContent = customView;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }

    }

    public void setMiddleButtonText(CharSequence text) {
        this.middleButtonText = text;
        if (middleButton != null) {
            middleButton.setText(text);
        }
    }

    public void setLeftButtonText(CharSequence text) {
        this.leftButtonText = text;
        if (leftButton != null) {
            leftButton.setText(text);
        }
    }

    public void setMiddleButtonListener(OnButtonClickListener listener) {
        this.middleListener = listener;
    }

    public void setRightButtonListener(OnButtonClickListener listener) {
        this.rightListener = listener;
    }

    public void setLeftButtonListener(OnButtonClickListener listener) {
        this.leftListener = listener;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.common_dialog_tv_title);
        // TextUtils.isEmpty treats null and "" the same, so either one hides the title view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        messageView = (TextView) findViewById(R.id.common_dialog_tv_message);
        contentPanel = (LinearLayout) findViewById(R.id.common_dialog_content_panel);
        if (TextUtils.isEmpty(message)) {
            // The whole content panel is hidden when there is no message, not only the message
            // view.
            contentPanel.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }

        customPanel = (FrameLayout) findViewById(R.id.common_dialog_custom_panel);
        customView = (FrameLayout) findViewById(R.id.common_dialog_custom);
        // Without a custom view the whole custom panel is hidden; otherwise the view is added to
        // fill the frame in both directions.
        if (customContent == null) {
            customPanel.setVisibility(View.GONE);
        } else {
            customView.addView(customContent, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        divider = findViewById(R.id.common_dialog_divider);
        leftDivider = findViewById(R.id.common_divider_left);
        rightDivider = findViewById(R.id.common_divider_right);
        leftButton = (Button) findViewById(R.id.comment_dialog_left_button);
        rightButton = (Button) findViewById(R.id.comment_dialog_right_button);
        middleButton = (Button) findViewById(R.id.common_dialog_middle_button);

        // All three dividers start hidden. The left divider shows with the left button and the
        // right divider with the middle button; the right button brings none, and the main divider
        // stays hidden here.
        divider.setVisibility(View.GONE);
        leftDivider.setVisibility(View.GONE);
        rightDivider.setVisibility(View.GONE);
        if (TextUtils.isEmpty(leftButtonText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftDivider.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Dismisses before the listener runs, so the listener receives an already
                    // dismissed dialog together with 1.
                    dismiss();
                    if (leftListener != null) {
                        leftListener.onClick(CommonDialog.this, 1);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (TextUtils.isEmpty(middleButtonText)) {
            middleButton.setVisibility(View.GONE);
        } else {
            rightDivider.setVisibility(View.VISIBLE);
            middleButton.setText(middleButtonText);
            middleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Same order as the left button, reporting 2.
                    dismiss();
                    if (middleListener != null) {
                        middleListener.onClick(CommonDialog.this, 2);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (TextUtils.isEmpty(rightButtonText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Only the right button checks dismissOnRightClick; it reports 3 either way.
                    if (dismissOnRightClick) {
                        dismiss();
                    }

                    if (rightListener != null) {
                        rightListener.onClick(CommonDialog.this, 3);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The bottom panel is hidden only when no button has text.
        if (TextUtils.isEmpty(leftButtonText) && TextUtils.isEmpty(rightButtonText)
                && TextUtils.isEmpty(middleButtonText)) {
            findViewById(R.id.common_dialog_bottom_panel).setVisibility(View.GONE);
        }
    }

    public static class Builder {
        /**
         * Collects all settings; no dialog is touched until create.
         */
        private final CommonDialogParams params;

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }

        public Builder setMessage(int messageId) {
            // The text is resolved from the resource at once through the context, so an unknown id
            // fails here rather than when the dialog is shown.
            params.message = params.context.getText(messageId);
            return this;
        }

        public Builder setTitle(int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }


        public Builder setRightButton(CharSequence rightButtonText,
                                      OnButtonClickListener listener) {
            params.rightButtonText = rightButtonText;
            params.rightListener = listener;
            return this;
        }


        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setCustomView(View customView) {
            params.customView = customView;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            params.canceledOnTouchOutside = canceled;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setMiddleButton(CharSequence text, OnButtonClickListener listener) {
            params.middleButtonText = text;
            params.middleListener = listener;
            return this;
        }

        /**
         * setView, setPositiveButton and setNegativeButton only forward: positive maps to the
         * right button (3), and negative to the left button (1).
         */
        public Builder setView(View view) {
            return setCustomView(view);
        }

        public Builder setPositiveButton(CharSequence text, OnButtonClickListener listener) {
            return setRightButton(text, listener);
        }

        public Builder setNegativeButton(CharSequence text, OnButtonClickListener listener) {
            return setLeftButton(text, listener);
        }

        public Builder setPositiveButton(int textId, OnButtonClickListener listener) {
            return setRightButton(params.context.getText(textId), listener);
        }

        public Builder setNegativeButton(int textId, OnButtonClickListener listener) {
            return setLeftButton(params.context.getText(textId), listener);
        }

        public Builder setLeftButton(int textId, OnButtonClickListener listener) {
            return setLeftButton(params.context.getText(textId), listener);
        }

        public Builder setLeftButton(CharSequence text, OnButtonClickListener listener) {
            params.leftButtonText = text;
            params.leftListener = listener;
            return this;
        }

        public CommonDialog show() {
            // create and show in one step; the shown dialog is returned.
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }


        public CommonDialog create() {

            // Each call builds a new dialog from the same params, which are not reset, so a second
            // create repeats the same settings.
            CommonDialog dialog = new CommonDialog(params.context);
            params.apply(dialog);
            // canceledOnTouchOutside from the params applies only to a cancelable dialog.
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            }

            return dialog;

        }

    }

    /** Shows the dialog with its window moved by x, y from where its gravity puts it. */
    public void showAt(int x, int y) {
        // The offsets are written before show, so the first layout of the window already uses
        // them.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = x;
        lp.y = y;
        getWindow().setAttributes(lp);
        show();
    }

    public static interface OnButtonClickListener {
        public void onClick(CommonDialog dialog, int whichButton);
    }

    public void setCustomPadding(int top,int bottom) {
        if(customView != null) {
                        // Only top and bottom padding are set on the custom frame; left and right
                        // are set to 0.
                        customView.setPadding(0,top,0,bottom );
        }
    }

    /**
     * Plain holder that Builder fills; apply copies it into one dialog.
     */
    public static class CommonDialogParams {
        public CharSequence title;
        public CharSequence message;
        public View customView;
        public final Context context;
        /**
         * Defaults are cancel on outside touch true, cancelable false and dismissOnRightClick
         * true; Builder has no setter for dismissOnRightClick.
         */
        public boolean canceledOnTouchOutside = true;
        public boolean cancelable;
        public CharSequence leftButtonText;
        public CharSequence rightButtonText;
        public OnButtonClickListener leftListener;
        public OnButtonClickListener rightListener;
        public CharSequence middleButtonText;
        public OnButtonClickListener middleListener;
        public boolean dismissOnRightClick = true;

        public CommonDialogParams(Context context) {
            this.context = context;
        }

        public void apply(CommonDialog dialog) {
            // Only non-null values are copied, so unset parts keep the dialog's null fields and
            // are hidden by initViews. An empty but non-null string is copied and then hidden as
            // well.
            if (title != null) {
                dialog.setTitle(title);
            }

            if (message != null) {
                dialog.setMessage(message);
            }

            if (customView != null) {
                dialog.setCustomView(customView);
            }

            // A listener is copied only together with its button text, so a listener given with
            // null text is dropped.
            if (leftButtonText != null) {
                dialog.setLeftButtonText(leftButtonText);
                dialog.setLeftButtonListener(leftListener);
            }
            if (rightButtonText != null) {
                dialog.setRightButtonText(rightButtonText);
                dialog.setRightButtonListener(rightListener);
            }
            if (middleButtonText != null) {
                dialog.setMiddleButtonText(middleButtonText);
                dialog.setMiddleButtonListener(middleListener);
            }

            // Copied every time, unlike the other fields, which are copied only when non-null.
            dialog.dismissOnRightClick = dismissOnRightClick;
        }
    }

}
