/*
 * Shows a titled screen whose download view opens the configured eduapp download URL in the web
 * view activity and then closes this screen, while the back view only closes it. The title text
 * comes from the extra_title_text extra that start puts in the intent.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.base.BaseWebViewActivity;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DownloadEduappActivity extends BaseActivity {
    public static void start(Context context, String titleText) {
        Intent intent = new Intent(context, DownloadEduappActivity.class);
        intent.putExtra("extra_title_text", titleText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_eduapp);
        View btnBack = findViewById(R.id.left_title_view);
        TextView titleView = (TextView) findViewById(R.id.middle_title_view);
        String titleText = getIntent().getStringExtra("extra_title_text");
        // A missing extra gives a null title text.
        titleView.setText(titleText);

        View eduappDownload = findViewById(R.id.download_edu_app_view);
        eduappDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(DownloadEduappActivity.this, BaseWebViewActivity.class);
                // The web page address comes from the down_load_eduapp_url string resource and is
                // passed under the "url" key.
                intent.putExtra("url", getString(R.string.down_load_eduapp_url));
                startActivity(intent);
                // Finishing here means Back from the web page skips this screen.
                finish();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
}
