package com.lorlanex.android.tiku.ui.challengequestions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.brush.entity.UserPkInfo;
import com.lorlanex.android.tiku.model.CategoryModel;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.challengequestions.presenter.ChallengeHomeContract;
import com.lorlanex.android.tiku.ui.challengequestions.presenter.ChallengeHomePresenterImpl;
import com.lorlanex.android.tiku.utils.UserHelper;

/** The challenge (挑战) entry of the current exam category: the user's challenge record in it. */
public class ChallengeHomeActivity extends BaseActivity implements ChallengeHomeContract.View {
    private final ChallengeHomeContract.Presenter presenter = new ChallengeHomePresenterImpl(ApiFactory.getInstance().getJApi());
    private TextView view;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChallengeHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new TextView(this);
        view.setText("挑战 " + EduPrefStore.getInstance().getCategoryName(this));
        setContentView(view);
        presenter.onAttach(this);
        presenter.loadUserPkInfo(UserHelper.getAuthorization(), CategoryModel.create(this).getCategoryId());
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showUserPkInfo(UserPkInfo userPkInfo) {
        view.append("\n已挑战 " + userPkInfo.getPkNum() + " 次，胜 " + userPkInfo.getWinNum() + " 次");
    }

    @Override
    public void onError(Throwable throwable) {
        view.append("\n" + throwable.getMessage());
    }
}
