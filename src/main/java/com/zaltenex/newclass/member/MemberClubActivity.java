/*
 * Shows the signed-in user's member level, privileges and total spending. onCreate reads the
 * account token once and starts two independent requests through load. Each request fills its own
 * views when it succeeds, so either part can appear without the other. load subscribes on the IO
 * scheduler, delivers on the main thread and adds each subscription to the base activity's
 * subscriptions.
 */
package com.zaltenex.newclass.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorlanex.android.base.module.ModuleBaseActivity;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;
import com.zaltenex.newclass.member.data.entity.MemberLevel;
import com.zaltenex.newclass.member.data.entity.MemberPrivilege;
import com.zaltenex.newclass.member.data.repository.MemberApiFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** The member club: the signed-in user's member level, its privileges and what the user has spent. */
public class MemberClubActivity extends ModuleBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MemberClubActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_club);
        String token = ServiceFactory.getAccountService().getHqToken();
        // Both requests share one API client from MemberApiFactory.
        MemberApiFactory.MemberApi api = MemberApiFactory.getInstance().getMemberApi();
        load(api.getUserMemberTotalInfo(token), res -> {
            MemberLevel level = res.getData().getMemberInfo().getUserLevel();
            StringBuilder privileges = new StringBuilder();
            // A missing level or privilege list leaves the privileges empty, and a missing level
            // shows an empty name.
            if (level != null && level.getPrivilegeList() != null) {
                // One privilege name goes on each line, and trim drops the last newline, so two
                // privileges give "A\nB".
                for (MemberPrivilege p : level.getPrivilegeList()) privileges.append(p.getName()).append('\n');
            }
            ((TextView) findViewById(R.id.member_level)).setText(level == null ? "" : level.getName());
            ((TextView) findViewById(R.id.member_privileges)).setText(privileges.toString().trim());
        });
        // The spending line is formatted from the reply's total cost, a double.
        load(api.getCostRecordDetail(token), res -> ((TextView) findViewById(R.id.member_cost))
                .setText(getString(R.string.member_total_cost, res.getData().getTotalCost())));
    }

    /** Shows a successful reply; a failed one (e.g. signed out) shows the server's message. */
    private <T extends BaseRes> void load(Observable<T> call, Action1<T> show) {
        subscriptions.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
            // A failed reply with an empty message shows nothing, while a thrown error always
            // shows the generic load-failed text.
            if (res.isSuccessful()) {
                show.call(res);
            } else if (!TextUtils.isEmpty(res.getMessage())) {
                ToastUtil.showMessage(this, res.getMessage());
            }
        }, e -> ToastUtil.showMessage(this, R.string.member_load_failed)));
    }
}
