package com.lorlanex.android.tiku.ui.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.ui.material.data.DocumentsRes;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** A material pack (资料包) activity: its detail for the WeChat user, then the pack's documents. */
public class MaterialGroupDetailActivity extends BaseActivity {

    public static void start(Context context, String openId, int categoryId, int activityId) {
        Intent intent = new Intent(context, MaterialGroupDetailActivity.class);
        intent.putExtra("extra_open_id", openId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_activity_id", activityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        setContentView(view);
        int activityId = getIntent().getIntExtra("extra_activity_id", 0);
        ITikuApi api = ApiFactory.getInstance().getTikuApi();
        api.getActivityDetail(getIntent().getStringExtra("extra_open_id"), activityId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res == null || !res.isSuccessful() || res.data == null) {
                        view.setText(res == null ? "" : res.getMessage());
                        return;
                    }
                    view.setText(res.data.name + "\n" + res.data.intro);
                    api.getDocuments(res.data.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(docs -> {
                                for (DocumentsRes.DocumentBean doc : docs.data == null ? new ArrayList<DocumentsRes.DocumentBean>() : docs.data) {
                                    view.append("\n" + doc.name);
                                }
                            }, e -> view.append("\n" + e.getMessage()));
                }, e -> view.setText(e.getMessage()));
    }
}
