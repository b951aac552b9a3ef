package com.lorlanex.android.tiku.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.TikuApp;
import com.android.tiku.architect.adapter.AnnounceAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.storage.AnnounceStorage;
import com.android.tiku.architect.storage.bean.Announce;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the current user's announcements and opens one in a detail screen, marking it read on
 * first open.
 */
public class AnnounceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.notification_list)
    ListView       notification_list;
    @BindView(R.id.tv_arrow_title)
    TextView       tv_arrow_title;
    @BindView(R.id.tv_middle_title)
    TextView       tv_middle_title;
    @BindView(R.id.error_page)
    CryErrorPage   mErrorPage;

    private List<Announce> announces;
    private AnnounceAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_announce);
        ButterKnife.bind(this);
        tv_middle_title.setText("公告");
        tv_arrow_title.setOnClickListener(this);

        // Must run after ButterKnife.bind, since it touches the bound list and error page.
        loadAnnounces();
        notification_list.setOnItemClickListener(this);
    }

    private void loadAnnounces() {
        // Announcements are stored per user, so this reads only those for the signed-in user id.
        announces = AnnounceStorage.getInstance().getAnnounces(UserHelper.getUserId(this).longValue());
        // A null or empty result shows the error page instead, and leaves the adapter unset.
        if (announces != null && announces.size() > 0) {
            adapter = new AnnounceAdapter(announces);
            notification_list.setAdapter(adapter);
        } else {
            mErrorPage.setErrorDest(getString(R.string.common_no_content))
                    .show(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_arrow_title) {
            this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the same list the adapter was built from, so the two must stay in step.
        Announce announce = announces.get(position);
        // A null read flag counts as unread; only the first open persists the change and posts the
        // event.
        if (announce.getIs_read() == null || !announce.getIs_read()) {
            announce.setIs_read(true);
            TikuApp.getInstance().getDaoSession().update(announce);
            // Tells other screens holding an unread count to refresh.
            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_READ_ANNOUNCE));
        }
        showDetail(announce);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void showDetail(Announce announce) {
        Intent intent = new Intent(this, AnnounceDetailActivity.class);
        intent.putExtra("title", announce.getTitle());
        // Push time is formatted here with the device's default locale and time zone, so the
        // detail screen gets a ready string.
        intent.putExtra("pushtime", SimpleDateFormat.getDateTimeInstance().format(new Date(announce.getPush_time())));
        intent.putExtra("content", announce.getContent());
        // Request code 1 is not checked on return; any result refreshes the list.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Redraws rows so the item just marked read no longer looks unread.
        adapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
