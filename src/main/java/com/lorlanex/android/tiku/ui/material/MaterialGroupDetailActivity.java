package com.lorlanex.android.tiku.ui.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** A material pack (资料包) activity: loads its detail for the WeChat user and says whether it is open. */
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
        view.setText("资料包 " + activityId);
        ApiFactory.getInstance().getTikuApi().getActivityDetail(getIntent().getStringExtra("extra_open_id"), activityId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> view.append(res != null && res.isSuccessful() ? "" : "\n" + (res == null ? "" : res.getMessage())),
                        e -> view.append("\n" + e.getMessage()));
    }
}
