/*
 * Builds its screen in code: a text block for the activity, a claim button and one row per
 * document. On create, the user's packs and the activity detail are requested in parallel. The
 * detail then triggers the document request. The claimed flag set from the packs decides, at tap
 * time, whether a document row opens. Claiming posts the group and reloads the packs, so the
 * button and flag follow the server.
 */
package com.lorlanex.android.tiku.ui.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.ui.browse.BrowseActivity;
import com.lorlanex.android.tiku.ui.material.data.DocumentsRes;
import com.lorlanex.android.tiku.ui.material.data.UserPackRes;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** A material pack (资料包) activity: its detail for the WeChat user, its claim (领取), then the pack's documents, which open once it is the user's. */
public class MaterialGroupDetailActivity extends BaseActivity {
    private ITikuApi api;
    private String openId;
    private int activityId;
    private Button claimButton;
    /**
     * Shared by loadUserPack and the row clicks; it starts false, so rows do nothing until a pack
     * matching activityId is found.
     */
    private boolean claimed;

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
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView view = new TextView(this);
        claimButton = new Button(this);
        // Stays hidden until the user's packs load, so no claim can be sent before the claim state
        // is known.
        claimButton.setVisibility(View.GONE);
        claimButton.setOnClickListener(v -> claim());
        layout.addView(view);
        layout.addView(claimButton);
        setContentView(layout);
        openId = getIntent().getStringExtra("extra_open_id");
        // A missing extra gives 0.
        activityId = getIntent().getIntExtra("extra_activity_id", 0);
        api = ApiFactory.getInstance().getTikuApi();
        // Runs alongside the detail request; either may finish first, which is harmless because
        // rows read claimed only when tapped.
        loadUserPack();
        api.getActivityDetail(openId, activityId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // On a failed or empty reply the message is shown, or a blank when there is no
                    // reply, and no documents are loaded.
                    if (res == null || !res.isSuccessful() || res.data == null) {
                        view.setText(res == null ? "" : res.getMessage());
                        return;
                    }
                    view.setText(res.data.name + "\n" + res.data.intro);
                    // Documents are keyed by the id in the detail reply, not by the intent's
                    // activity id.
                    api.getDocuments(res.data.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(docs -> {
                                // Null data is treated as an empty list, so no rows are added.
                                for (DocumentsRes.DocumentBean doc : docs.data == null ? new ArrayList<DocumentsRes.DocumentBean>() : docs.data) {
                                    TextView row = new TextView(this);
                                    row.setText(doc.name);
                                    row.setOnClickListener(v -> {
                                        // A tap before the pack is claimed does nothing.
                                        if (claimed) BrowseActivity.startWithTitle(this, doc.url, doc.name);
                                    });
                                    layout.addView(row);
                                }
                            }, e -> view.append("\n" + e.getMessage()));
                }, e -> view.setText(e.getMessage()));
    }

    /** The user's packs: this one claimed, or the claim offered. */
    private void loadUserPack() {
        api.getUserPack(openId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res == null || !res.isSuccessful()) {
                        ToastUtil.showMessage(this, res == null ? null : res.getMessage());
                        return;
                    }
                    // Reset before the scan, so a reload after claiming recomputes the flag from
                    // the server's list.
                    claimed = false;
                    for (UserPackRes.PackBean pack : res.data == null ? new ArrayList<UserPackRes.PackBean>() : res.data) {
                        // Any matching pack sets the flag, and duplicates change nothing. Example:
                        // packs 3 and 7 with activityId 7 give true.
                        claimed |= pack.activityId == activityId;
                    }
                    claimButton.setText(claimed ? R.string.material_pack_claimed : R.string.material_pack_claim);
                    claimButton.setEnabled(!claimed);
                    claimButton.setVisibility(View.VISIBLE);
                }, e -> ToastUtil.showMessage(this, e.getMessage()));
    }

    /** Claims the pack (creates the user's group); a refusal shows its message. */
    private void claim() {
        api.createGroup(activityId, openId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res == null || !res.isSuccessful()) {
                        ToastUtil.showMessage(this, res == null ? null : res.getMessage());
                        return;
                    }
                    // Reloads the packs instead of setting claimed locally, so the button is
                    // disabled only once the server lists the pack.
                    loadUserPack();
                }, e -> ToastUtil.showMessage(this, e.getMessage()));
    }
}
