/*
 * Shows one announcement passed in as Intent extras: the title and push time as text, and the
 * content rendered as HTML in a WebView. The back arrow finishes the screen. The result code is
 * set to 1 in onCreate, so the list screen receives that result however this screen is left.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AnnounceDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_arrow_title)
    TextView tv_arrow;
    @BindView(R.id.tv_middle_title)
    TextView tv_title;
    @BindView(R.id.announce_detail_content)
    WebView announce_detail_content;
    @BindView(R.id.announce_detail_title)
    TextView mTitle;
    @BindView(R.id.announce_detail_pushtime)
    TextView mPushTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_announce_detail);
        ButterKnife.bind(this);
        tv_arrow.setText("公告");
        tv_arrow.setOnClickListener(this);
        tv_title.setText("详情");

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String pushtime = intent.getStringExtra("pushtime");
        String content = intent.getStringExtra("content");

        mTitle.setText(title);
        mPushTime.setText(pushtime);
        // The arguments follow WebView.loadDataWithBaseURL: null base URL and history URL, with
        // the content loaded as text/html in utf-8. A missing content extra arrives here as null.
        SensorsDataAutoTrackHelper.loadDataWithBaseURL(announce_detail_content, null, content, "text/html", "utf-8", null);
        // Setting the result this early means back presses and the arrow both return code 1, which
        // triggers the list's redraw in onActivityResult.
        setResult(1);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_arrow_title) {
            this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
