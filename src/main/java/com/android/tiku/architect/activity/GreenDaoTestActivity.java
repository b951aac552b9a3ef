/*
 * A manual test screen that drives AreaStorage from seven buttons that save, read, query and
 * delete Area records. onCreate binds the views, registers this activity as the single click
 * listener for all seven, and builds four in-memory Area records for the save1 and save2 buttons.
 * onClick switches on the clicked view's ID. Each storage call goes through the
 * AreaStorage.getInstance() singleton.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.storage.AreaStorage;
import com.android.tiku.architect.storage.bean.Area;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GreenDaoTestActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.btn)
    Button btnInsert;
    @BindView(R.id.save1)
    Button save1;
    @BindView(R.id.save2)
    Button save2list;
    @BindView(R.id.all)
    Button all;
    @BindView(R.id.loadOne)
    Button loadOne;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.deteleAll)
    Button deteleAll;
    @BindView(R.id.deteleOnly)
    Button deteleOnly;

    /**
     * Index into areas used by save1. Nothing in this class changes it, so save1 writes
     * areas.get(0).
     */
    int position = 0 ;

    /**
     * Holds four records built in onCreate, with id and parent_id both running from 0 to 3 and the
     * same name and parent name. save2 writes all of them in one saveAreas call.
     */
    List<Area> areas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_green_dao);
        ButterKnife.bind(this);
        btnInsert.setOnClickListener(this);
        save1.setOnClickListener(this);
        save2list.setOnClickListener(this);
        all.setOnClickListener(this);
        deteleAll.setOnClickListener(this);
        deteleOnly.setOnClickListener(this);
        loadOne.setOnClickListener(this);
        // Each pass creates a new Area, and its create_time is taken at the moment it is built.
        for (int i = 0; i < 4 ; i++) {
            Area area = new Area();
            area.setId(i);
            area.setName("edu_name");
            area.setParent_id(i);
            area.setId(i);
            area.setName("edu_name");
            area.setParent_id(i);
            area.setParent_name("parent_name");
            area.setCreate_time(new Date());
            areas.add(area);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick receives this listener and the view before any branch runs.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn:
                // Builds a new fixed record on every tap, with id 1 and parent_id 3, and saves it
                // on its own.
                Area area = new Area();
                area.setId(1);
                area.setName("edu_name111");
                area.setParent_id(3);
                area.setParent_name("parent_name11");
                area.setCreate_time(new Date());
                AreaStorage.getInstance().saveArea(area);
                break;
            case R.id.save1:
                AreaStorage.getInstance().saveArea(areas.get(position));
                break;
            case R.id.save2:
                AreaStorage.getInstance().saveAreas(areas);
                break;
            case R.id.all:
                List<Area> areaList = AreaStorage.getInstance().getAllAreas();
                Log.e("good", "------------>>>" + areaList.size());
                // Joins the rows with \r\n into one string for the result view. If the table is
                // empty, the view is set to an empty string.
                StringBuffer stringBuffer = new StringBuffer();
                for (Area area1 : areaList) {
                    Log.e("good", "-------------" + area1.getName() + "---" + area1.getParent_name() + "----" + area1.getParent_id());
                    stringBuffer.append("id---");
                    stringBuffer.append("name---" + area1.getName());
                    stringBuffer.append("ParentName---" + area1.getParent_name());
                    stringBuffer.append("ParentId---" + area1.getParent_id());
                    stringBuffer.append("\r\n");
                }
                result.setText(stringBuffer.toString());
                break;
            case R.id.loadOne:
                // The ? placeholder is bound to the string "4". This branch only logs the count
                // and each matching row; it does not update the result view.
                List<Area> areaList2 = AreaStorage.getInstance().queryAreas("where parent_id = ?" , "4");
                Log.e("good", "------------>>>" + areaList2.size());
                for (Area area1 : areaList2) {
                    Log.e("good", "-------------" + area1.getName() + "---" + area1.getParent_name());
                }
                break;
            case R.id.deteleAll:
                AreaStorage.getInstance().deleteAllAreas();
                break;
            case R.id.deteleOnly:
                AreaStorage.getInstance().getAllAreas();
                break;
        }
    }
}
