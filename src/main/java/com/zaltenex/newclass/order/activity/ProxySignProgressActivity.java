/*
 * Shows the progress of a proxy sign-up for one order and acts as the presenter's view. It reads
 * the goods id, the order id and a form-type flag from the launching Intent, then requests the
 * detail. Three layouts share the screen: the step form, a WebView container and a status view.
 * After any show*State call exactly one of them is visible. In form mode the response fills the
 * step timestamps and the step texts and icons chosen by sign state; otherwise the response's HTML
 * is rendered in the WebView. A failed load shows the status view, and clicking it repeats the
 * same request.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.order.ProxySignDetailRes;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.util.List;

public class ProxySignProgressActivity extends OrderBaseActivity implements ProxySignContract.View {

    /**
     * Kept as a field so the retry listener can send the request again with the same ids.
     */
    ProxySignPresenter presenter;
    private int goodsId;
    private long buyOrderId;

    TextView time1Text;
    TextView submitText;
    TextView submitTipsText;
    TextView time2Text;
    ImageView auditIcon;
    TextView auditText;
    TextView auditTipsText;
    TextView time3Text;
    ImageView completeIcon;
    TextView completeText;
    TextView completeTipsText;

    ConstraintLayout formTypeLayout;
    WebView webView;
    RelativeLayout webViewContainer;
    LoadingDataStatusView statusView;

    private boolean sheetType; // true 表单 false 自定义表单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_proxy_sign);
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        time1Text = (TextView) findViewById(R.id.tv_time1);
        ImageView submitIcon = (ImageView) findViewById(R.id.iv_submit);
        submitText = (TextView) findViewById(R.id.tv_submit);
        submitTipsText = (TextView) findViewById(R.id.tv_submit_tips);
        time2Text = (TextView) findViewById(R.id.tv_time2);
        auditIcon = (ImageView) findViewById(R.id.iv_audit);
        auditText = (TextView) findViewById(R.id.tv_audit);
        auditTipsText = (TextView) findViewById(R.id.tv_audit_tips);
        time3Text = (TextView) findViewById(R.id.tv_time3);
        completeIcon = (ImageView) findViewById(R.id.iv_complete);
        completeText = (TextView) findViewById(R.id.tv_complete);
        completeTipsText = (TextView) findViewById(R.id.tv_complete_tips);
        formTypeLayout = (ConstraintLayout) findViewById(R.id.form_type_layout);
        webView = (WebView) findViewById(R.id.web_view);
        webViewContainer = (RelativeLayout) findViewById(R.id.rl_webview_container);
        statusView = (LoadingDataStatusView) findViewById(R.id.status_view);

        Intent intent = getIntent();

        // Missing extras fall back to goods id 0, order id 0 and form mode; the request is still
        // sent with those values.
        goodsId = intent.getIntExtra("intent_goods_id", 0);
        buyOrderId = intent.getLongExtra("intent_buy_order_id", 0);
        sheetType = intent.getBooleanExtra("sheet_type", true);

        IOtherjApi otherApi = DataApiFactory.getInstance().getOtherjApi();
        // The presenter keeps this activity as its view. The setPresenter override below is empty,
        // so this field is the only reference to the presenter that the screen uses.
        presenter = new ProxySignPresenter(otherApi, this);

        // Sent before the layout choice below. The network call runs on an I/O thread and its
        // result is posted back to the main thread, so showFormState or showWebState runs first
        // and the response then replaces that layout, for example with the error view on failure.
        presenter.getProxySignDetail(ServiceFactory.getAccountService().getHqToken(), buyOrderId, goodsId);

        setRetryListener();

        // The initial layout follows the Intent flag alone, before any data has arrived.
        if (sheetType) {
            showFormState();
        } else {
            showWebState();
        }
    }

    private void setRetryListener() {
        // The status view is gone in the form and web states, so clicks can only come while it is
        // shown by showErrorState.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The status view stays visible with its loading bar until a success callback
                // switches to the form or web layout. If the retry fails again, the error view is
                // shown once more.
                statusView.showLoadingProgressBar();
                presenter.getProxySignDetail(ServiceFactory.getAccountService().getHqToken(), buyOrderId, goodsId);
                // Reports the click to the Sensors Data auto-tracker after the retry has started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the error view, which is the retry target; both the failure path and a null bean lead
     * here.
     */
    private void showErrorState() {
        statusView.setVisibility(View.VISIBLE);
        statusView.showErrorView();
        formTypeLayout.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.GONE);
    }

    private void showFormState() {
        formTypeLayout.setVisibility(View.VISIBLE);
        webViewContainer.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    private void showWebState() {
        formTypeLayout.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    /**
     * The presenter's progress calls change nothing on screen; the only loading indicator is the
     * status view's progress bar shown on retry.
     */
    @Override
    public void onDismissProgressDialog() {

    }

    @Override
    public void onShowProgressDialog() {

    }

    @Override
    public void onGetProxySignSuccess(ProxySignDetailRes.ProxySignDetailBean bean) {
        if (bean == null) {
            showErrorState();
            return;
        }
        // The branch follows the Intent flag, not the response, so a form-mode screen reads only
        // the state fields and a web-mode screen reads only the HTML content.
        if (sheetType) {
            showFormState();
            String signStateTips = bean.getSignStateTips();
            List<String> stateMapList = bean.getStateMapList();
            // 更新时间
            if (stateMapList != null && stateMapList.size() > 0) {
                // Only the first three entries are used, filling the submit, audit and complete
                // timestamps in that order. Empty entries leave the existing text untouched, so
                // the list ["a", "", "c"] sets time1 to "a" and time3 to "c" and leaves time2 as
                // it was. Extra entries are ignored.
                for (int i = 0; i < stateMapList.size(); i++) {
                    if (i == 0) {
                        String time = stateMapList.get(i);
                        if (!TextUtils.isEmpty(time)) {
                            time1Text.setText(time);
                        }
                    } else if (i == 1) {
                        String time = stateMapList.get(i);
                        if (!TextUtils.isEmpty(time)) {
                            time2Text.setText(time);
                        }
                    } else if (i == 2) {
                        String time = stateMapList.get(i);
                        if (!TextUtils.isEmpty(time)) {
                            time3Text.setText(time);
                        }
                    }
                }
            }
            // 根据报名状态更新提交、审核、完成三个步骤
            int signState = bean.getSignState();
            // Each state rewrites only the steps it reaches. A state not listed here, such as 10,
            // leaves all three steps as the layout defines them.
            switch (signState) {
                // States 0 and 20 only show the tips text under the submit step.
                case 0:
                case 20:
                    submitTipsText.setText(signStateTips);
                    break;
                // States 25 and 60 mark the submission as done, colour the audit label with the
                // button colour and show the in-progress audit icon with the tips under it.
                case 25:
                case 60:
                    // 资料提交成功
                    submitText.setText("资料提交成功");
                    auditTipsText.setText(signStateTips);
                    auditText.setTextColor(getResources().getColor(R.color.common_btn_color));
                    auditIcon.setImageResource(R.mipmap.order_ic_proxy_sign_material_audit_ing);
                    break;
                // State 30 marks both submission and audit as passed and highlights the complete
                // step with its success icon and the tips.
                case 30:
                    // 资料提交成功
                    submitText.setText("资料提交成功");
                    // 资料审核通过
                    auditText.setText("资料审核通过");
                    completeTipsText.setText(signStateTips);
                    completeText.setTextColor(getResources().getColor(R.color.common_btn_color));
                    auditText.setTextColor(getResources().getColor(R.color.common_btn_color));
                    auditIcon.setImageResource(R.mipmap.order_ic_proxy_sign_material_audit_ing);
                    completeIcon.setImageResource(R.mipmap.order_ic_proxy_sign_complete_success);
                    break;
                // State 40 matches 30 for the first two steps, but colours the complete step with
                // the failure colour and shows the failure icon.
                case 40:
                    // 资料提交成功
                    submitText.setText("资料提交成功");
                    // 资料审核通过
                    auditText.setText("资料审核通过");
                    completeTipsText.setText(signStateTips);
                    auditIcon.setImageResource(R.mipmap.order_ic_proxy_sign_material_audit_ing);
                    auditText.setTextColor(getResources().getColor(R.color.common_btn_color));

                    completeText.setTextColor(getResources().getColor(R.color.order_proxy_sign_progress_failed_color));
                    completeIcon.setImageResource(R.mipmap.order_ic_proxy_sign_complete_failed);
                    break;
                // State 70 marks the submission as done and the audit as failed, using the failure
                // colour and icon, with the tips under the audit step.
                case 70:
                    // 资料提交成功
                    submitText.setText("资料提交成功");
                    auditTipsText.setText(signStateTips);
                    // 资料审核失败
                    auditText.setText("资料审核失败");
                    auditText.setTextColor(getResources().getColor(R.color.order_proxy_sign_progress_failed_color));
                    auditIcon.setImageResource(R.mipmap.order_ic_proxy_sign_material_audit_failed);
                    break;
                default:
                    break;
            }
        } else {
            // 自定义表单
            showWebState();
            // Settings are applied on every web-mode response before loading. JavaScript is
            // enabled so that scripts in the form markup can run.
            WebSettings webSettings = webView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            try {
                // A null base URL gives the markup no base to resolve relative links and images
                // against. An exception while reading or loading the content is logged, and the
                // container stays shown with whatever it already displayed.
                String formHtml = bean.getNoticeContent();
                // The markup is loaded as is, so the WebView keeps its formatting.
                SensorsDataAutoTrackHelper.loadDataWithBaseURL(webView, null, formHtml, "text/html", "utf-8", null);
            } catch (Exception e) {
                YLog.error(this, "onGetProxySignSuccess: ", e);
            }
        }
    }

    @Override
    public void onGetProxySignFailed(Throwable throwable) {
        // Every failure, whether transport, server refusal or missing data, ends in the error
        // view, which is the only way to retry.
        showErrorState();
    }

    @Override
    public boolean isActive() {
        // Returns false once finish() has been called, so the presenter drops results that arrive
        // while the activity is finishing.
        return !isFinishing();
    }

    @Override
    public void setPresenter(ProxySignContract.Presenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources after the base class has torn down, then drops the
        // field reference.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
