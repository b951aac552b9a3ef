/*
 * Lists featured video courses for the current question category and opens a video detail screen
 * for a tapped course. initData reads a comma-separated id list for the category from
 * video_good_id.properties, pairs each id with the course at the same index in the bundled JSON
 * list, and drops indexes whose id is "0". initList shows only the kept courses, and a tap passes
 * that course's id plus whether it is the first entry of the full list. The order onCreate uses
 * matters, since initList reads the selectedCourses that initData builds.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.res.app_res.ResourceHelper;
import com.android.tiku.architect.adapter.ExcellentCourseListAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.model.ExcellentCourse;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.android.tiku.chrp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ExcellentCourseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView tvMiddleTitle;
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.tv_course_select)
    TextView tvCourseSelect;
    @BindView(R.id.lv_course_list)
    ListView lvCourseList;


    private List<ExcellentCourse> allCourses;
    private List<ExcellentCourse> selectedCourses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_excellent_course);
        ButterKnife.bind(this);
        initTitle();
        initData();
        initList();
    }

    private void initData() {
        String currentQuestionCategoryId = EduPrefStore.getInstance().getCurrentQuestionCategoryId(this);
        Properties properties = PropertiesUtils.getInstance().getProperties(this, "video_good_id.properties");
        // If no category is stored, the properties cannot be read or the category has no entry,
        // selectedCourses stays null and initList shows nothing.
        if (properties != null && !StringUtils.isEmpty(currentQuestionCategoryId)) {
            String goodId = properties.getProperty(currentQuestionCategoryId, "");
            if (StringUtils.isEmpty(goodId)) {
                return;
            }
            String[] goodIds = goodId.split(",");
            // Splitting a string made only of commas, such as ",", gives an empty array, which
            // stops here.
            if (goodIds.length < 1) {
                return;
            }
            allCourses = parseCourses();
            selectedCourses = new ArrayList<>();
            if (allCourses == null || allCourses.size() == 0) {
                return;
            }
            for (int i = 0; i < goodIds.length; i++) {
                String tmpId = goodIds[i];
                // For "12,0,34" the courses at indexes 0 and 2 are kept, with ids 12 and 34.
                if (!tmpId.equals("0")) {
                    // The course object is shared with allCourses, so setting courseId here also
                    // changes the entry in the full list.
                    ExcellentCourse c = allCourses.get(i);
                    c.courseId = tmpId;
                    selectedCourses.add(c);
                }
            }
        }
    }


    /**
     * Parses the course list from the bundled JSON resource as UTF-8 and returns null on any
     * failure.
     */
    private List<ExcellentCourse> parseCourses() {
        try {
            Type t = new TypeToken<ArrayList<ExcellentCourse>>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(new InputStreamReader(ResourceHelper.getInputStream(this, ResourceHelper.RES_DIR + File.separator + ResourceHelper.EXCELLENT_COURSE_FILE), "UTF-8"),t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initList() {
        // An empty selection leaves the list without an adapter or click listener.
        if (selectedCourses == null || selectedCourses.size() == 0) {
            return;
        }
        ExcellentCourseListAdapter adapter = new ExcellentCourseListAdapter(this, selectedCourses);
        lvCourseList.setAdapter(adapter);
        lvCourseList.setOnItemClickListener(this);
    }

    private void initTitle() {
        tvMiddleTitle.setText("精品课程");
        mTvArrowTitle.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_arrow_title:
                onBackPressed();
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The list has no header views, so the position indexes selectedCourses directly.
        ExcellentCourse excellentCourse = selectedCourses.get(position);
        // indexOf locates the course in allCourses, and the last argument is true only when it is
        // the first course there.
        ActUtils.toVideoDetailAct(this,false,excellentCourse.courseId,allCourses.indexOf(excellentCourse) == 0);
    }
}
