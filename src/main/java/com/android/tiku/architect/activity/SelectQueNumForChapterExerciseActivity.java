/*
 * Lets the user set up a chapter exercise before it starts. The user picks how many questions,
 * which question type, the state of the only-undo switch and the state of the recite switch. start
 * packs the ids and mode into the intent. onCreate reads them back, shows progress, loads the type
 * list from the app's properties and then binds every control. The count, type and recite choices
 * are written to preferences as soon as they change, and the count and recite mode are read back
 * on the next visit. The begin button hands every choice to the exercise screen, and a local
 * finish broadcast closes this screen.
 */
package com.android.tiku.architect.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.res.app_res.EnumQuestionType;
import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.adapter.QuestionTypeAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.SwitchButton;
import com.android.tiku.architect.model.QuestionType;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.service.MyIntentService;
import de.greenrobot.event.EventBus;

/**
 * Desc: 章节刷题-选择题目数量页面
 */
public class SelectQueNumForChapterExerciseActivity extends BaseActivity {
    /**
     * The program's way in: choose how many questions of the chapter (objType 1) or knowledge
     * point (2) objId to practise, as a chapter exercise (type 2; mode 2 redoes, 0 takes the undone
     * first). The program's chapter parameters tell the server the chapter being practised, so the
     * home's chapter card offers to go on.
     */
    public static void start(Context context, long boxId, int categoryId, long techId, long objId, int objType, String title,
                             ChapterExerciseParams params) {
        // obj_id is stored as an int to match getIntExtra in onCreate, because a Bundle returns
        // the default 0 for an extra stored as another type. No question_total or done_total is
        // put, so this path opens with the progress view hidden.
        context.startActivity(new Intent(context, SelectQueNumForChapterExerciseActivity.class).putExtra("box_id", boxId)
                .putExtra("tech_id", techId).putExtra("obj_id", (int) objId).putExtra("obj_type", objType).putExtra("title", title)
                .putExtra("type", 2).putExtra("mode", params != null && params.isRedo == 1 ? 2 : 0));
        // Without params the screen still opens, but neither the sync nor the home refresh event
        // is sent.
        if (params != null) {
            MyIntentService.syncChapterExercise(context, params);
            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.HOME_CHAPTER_RECORD_REFRESH)
                    .put("extra_paper_id", objId).put("extra_category_id", categoryId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_chapter_exercise);
        ButterKnife.bind(this);

        Intent data = getIntent();
        techId = data.getLongExtra("tech_id", 0);
        objId = data.getIntExtra("obj_id", 0);
        objType = data.getIntExtra("obj_type", 0);
        mode = data.getIntExtra("mode", 0);//模式
        type = data.getIntExtra("type", 0);
        title = data.getStringExtra("title");
        boxId = data.getLongExtra("box_id", 0);

        // These two extras drive showExerciseProgress; a missing one reads as 0.
        questionTotal = data.getIntExtra("question_total", 0);
        doneTotal = data.getIntExtra("done_total", 0);

        showExerciseProgress();
        // Replaces the field's default of 1 with the saved recite mode. initViews reads it, so it
        // must be set before that call.
        reciteMode = EduPrefStore.getInstance().getSelectQuestionExerciseMode(this);

        initTitle();
        // This loads the question types; it must run before initViews, which
        // hands the list to the adapter.
        initQuestionTypes();
        initViews();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(finishReceiver,
                new IntentFilter("com.android.tiku.action.FINISH_ACTIVITY"));
    }

    /**
     * 显示刷题进度，没有题目时隐藏进度
     */
    private void showExerciseProgress() {
        // A zero total hides the progress and also keeps the percentage below from dividing by
        // zero.
        if (questionTotal == 0) {
            progress_view.setVisibility(View.GONE);
        } else {
            progress_view.setVisibility(View.VISIBLE);

            // Equal counts show a fixed message and hide the done count; otherwise both counts are
            // shown.
            if (questionTotal == doneTotal) {
                text_total_count.setText("\u5168\u90e8\u5237\u5b8c\uff0c\u7ee7\u7eed\u5237\u9898\u5de9\u56fa\u5427");
                text_done_count.setVisibility(View.GONE);
            } else {
                text_total_count.setText("\u603b\u9898\u91cf\uff1a" + questionTotal);
                text_done_count.setText("\u5df2\u5237\uff1a" + doneTotal);
                text_done_count.setVisibility(View.VISIBLE);
            }
            // Integer percent: 7 done of 20 gives 700 / 20 = 35, and 1 of 3 gives 33, truncated.
            pro_capacity_progress.setProgress(doneTotal * 100 / questionTotal);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    private int type;
    private int mode;
    private String title;
    private long techId;
    private long boxId;
    private int objType;
    private int objId;
    private List<QuestionType> questionTypes;
    private int initialQuestionNum;

    @BindView(R.id.sw_tip)
    SwitchButton mSwitchOnlyUndo;
    @BindView(R.id.sw_tip_2)
    SwitchButton mSwitchReciteMode;
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;

    private int questionTotal;
    private int doneTotal;

    @BindView(R.id.pro_capacity_progress)
    ProgressBar pro_capacity_progress;
    @BindView(R.id.progress_view)
    View progress_view;
    @BindView(R.id.request_num_10)
    TextView request_num_10;
    @BindView(R.id.request_num_15)
    TextView request_num_15;
    @BindView(R.id.request_num_20)
    TextView request_num_20;
    @BindView(R.id.request_num_25)
    TextView request_num_25;
    @BindView(R.id.request_num_30)
    TextView request_num_30;
    @BindView(R.id.request_num_35)
    TextView request_num_35;
    @BindView(R.id.request_num_5)
    TextView request_num_5;
    @BindView(R.id.text_done_count)
    TextView text_done_count;
    @BindView(R.id.text_total_count)
    TextView text_total_count;

    /**
     * The seven count buttons in ascending order. Each one's tag holds its count, set in
     * initViews.
     */
    private List<TextView> numberViews = new ArrayList<>();

    /**
     * Stays -1 until a type is tapped. -1 is what initViews passes to selectByType and what the
     * exercise screen receives when nothing is picked.
     */
    private int selectedQuestionType = -1;
    private int questionNum;
    /**
     * 3 when the second switch is on and 1 when it is off. A value of 3 forces mode 2 and locks
     * the only-undo switch.
     */
    private int reciteMode = 1;

    @BindView(R.id.gv_question_type)
    GridView gv_question_type;
    private QuestionTypeAdapter questionTypeAdapter;
    @BindView(R.id.tv_begin_exercise)
    TextView tv_begin_exercise;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * 退出监听器
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already admits only this action; the check repeats it before finishing.
            if ("com.android.tiku.action.FINISH_ACTIVITY".equals(intent.getAction())) {
                finish();
            }
        }
    };

    private void initQuestionTypes() {
        questionTypes = new ArrayList<>();
        loadQuestionTypes(questionTypes);
    }

    /**
     * 加载题型，跳过找不到对应枚举的题型
     */
    private void loadQuestionTypes(List<QuestionType> questionTypes) {
        // The property holds comma-separated type numbers, such as "1,2,9". Each becomes a
        // QuestionType in that order, and a number with no enum match is dropped. A missing
        // property leaves the list empty.
        Properties properties = PropertiesUtils.getInstance().getProperties(this, Constants.appToken);
        String types = properties.getProperty("questionTypes");
        if (types != null) {
            String[] strings = types.split(",");
            for (String string : strings) {
                // Each piece must be a bare integer. A piece such as " 2", or the empty piece in
                // "1,,2", makes Integer.valueOf throw NumberFormatException.
                int type = Integer.valueOf(string);
                QuestionType qType = findQuestionType(type);
                if (qType != null) {
                    questionTypes.add(qType);
                }
            }
        }
    }

    /**
     * 根据题型获取对应的题型对象，找不到时返回 null
     */
    private QuestionType findQuestionType(int type) {
        EnumQuestionType[] questionTypes = EnumQuestionType.values();
        // Builds a new QuestionType from the first enum constant whose typeValue matches; a later
        // constant with the same value is never reached.
        for (EnumQuestionType questionType : questionTypes) {
            if (questionType.typeValue == type) {
                return new QuestionType(questionType.typeName, false, questionType.typeValue);
            }
        }
        return null;
    }

    private void initTitle() {
        mTvMiddleTitle.setText(title);
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The title arrow acts like the system back key.
                onBackPressed();
            }
        });
    }

    private void initViews() {
        // Type 4 hides both switch rows and their dividers. The switches are still set up below,
        // so mode and reciteMode keep their values and are passed on as usual.
        if (type == 4) {
            findViewById(R.id.rl_tip_container).setVisibility(View.GONE);
            findViewById(R.id.rl_tip_container_2).setVisibility(View.GONE);
            findViewById(R.id.v_dirver_first).setVisibility(View.GONE);
            findViewById(R.id.v_dirver_2).setVisibility(View.GONE);
        }
        mSwitchOnlyUndo.setTextOff("");
        mSwitchOnlyUndo.setTextOn("");
        mSwitchReciteMode.setTextOff("");
        mSwitchReciteMode.setTextOn("");
        // Any positive mode, such as 2 for a redo, starts with the only-undo switch off; mode 0
        // starts with it on.
        if (mode > 0) {
            mSwitchOnlyUndo.setChecked(false);
        } else {
            mSwitchOnlyUndo.setChecked(true);
        }
        if (reciteMode == 1) {
            mSwitchReciteMode.setChecked(false);
        } else {
            mSwitchReciteMode.setChecked(true);
            mSwitchOnlyUndo.setChecked(false);
            mode = 2;
        }
        // The listeners are attached after the first setChecked calls, so the initial state
        // writes no preferences; the mode the listener would set is set directly above.
        mSwitchOnlyUndo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Mode toggles only between 0 and 2. Unlike the other controls, it is not saved to
                // preferences.
                if (isChecked) {
                    mode = 0;
                } else {
                    mode = 2;
                }
            }
        });
        mSwitchReciteMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    // 背题模式下禁用另一个开关
                    reciteMode = 3;
                    EduPrefStore.getInstance().setSelectQuestionExerciseMode(SelectQueNumForChapterExerciseActivity.this, reciteMode);
                    mSwitchOnlyUndo.setEnabled(false);
                    // If the switch reports this change to its listener, the only-undo listener
                    // above also sets mode to 2.
                    mSwitchOnlyUndo.setChecked(false);
                    tvTip.setTextColor(Color.LTGRAY);
                } else {
                    // Turning recite off re-enables only-undo but leaves it unchecked, so mode
                    // stays 2 until the user switches it back on.
                    reciteMode = 1;
                    EduPrefStore.getInstance().setSelectQuestionExerciseMode(SelectQueNumForChapterExerciseActivity.this, reciteMode);
                    mSwitchOnlyUndo.setEnabled(true);
                    tvTip.setTextColor(Color.DKGRAY);
                }
            }
        });
        // Repeats the locked state for a saved recite mode of 3, since no listener runs for the
        // initial setChecked calls.
        if (reciteMode == 3) {
            mSwitchOnlyUndo.setEnabled(false);
            tvTip.setTextColor(Color.LTGRAY);
        }

        request_num_5.setOnClickListener(numberClickListener);
        request_num_10.setOnClickListener(numberClickListener);
        request_num_15.setOnClickListener(numberClickListener);
        request_num_20.setOnClickListener(numberClickListener);
        request_num_25.setOnClickListener(numberClickListener);
        request_num_30.setOnClickListener(numberClickListener);
        request_num_35.setOnClickListener(numberClickListener);

        request_num_5.setTag(5);
        request_num_10.setTag(10);
        request_num_15.setTag(15);
        request_num_20.setTag(20);
        request_num_25.setTag(25);
        request_num_30.setTag(30);
        request_num_35.setTag(35);

        numberViews.add(request_num_5);
        numberViews.add(request_num_10);
        numberViews.add(request_num_15);
        numberViews.add(request_num_20);
        numberViews.add(request_num_25);
        numberViews.add(request_num_30);
        numberViews.add(request_num_35);

        // Both fields take the saved count, and initialQuestionNum keeps it for the comparison
        // when the exercise begins. A saved value that matches no tag, such as 12, highlights no
        // button but is still passed on.
        questionNum = initialQuestionNum = EduPrefStore.getInstance().getSelectQuestionNum(this);
        for (TextView view : numberViews) {
            int num = (int) view.getTag();
            if (questionNum == num) {
                view.setTextColor(getResources().getColor(R.color.common_white));
                view.setBackgroundResource(R.drawable.shape_request_bum_button);
            } else {
                view.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                view.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
            }
        }

        questionTypeAdapter = new QuestionTypeAdapter(questionTypes, this);
        questionTypeAdapter.setOnItemClickListener(new QuestionTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position maps to the adapter's item, whose type number is kept and saved.
                // The next visit still starts from -1.
                selectedQuestionType = ((QuestionType) questionTypeAdapter.getItem(position)).type;
                EduPrefStore.getInstance().setSelectQuestionType(SelectQueNumForChapterExerciseActivity.this, selectedQuestionType);
            }
        });
        gv_question_type.setAdapter(questionTypeAdapter);
        questionTypeAdapter.selectByType(selectedQuestionType);

        tv_begin_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A fresh intent carries the ids, type, title and current mode. The selected type,
                // recite mode and count go to toExerciseAct as separate arguments.
                Intent intent = new Intent();
                intent.putExtra("tech_id", techId);
                intent.putExtra("obj_id", objId);
                intent.putExtra("obj_type", objType);
                intent.putExtra("mode", mode);
                intent.putExtra("type", type);
                intent.putExtra("title", title);
                intent.putExtra("box_id", boxId);
                Log.w("test_10", "test_10  mode=" + mode + " qNum=" + questionNum + " qtype=" + selectedQuestionType);
                ActUtils.toExerciseAct(SelectQueNumForChapterExerciseActivity.this, intent, selectedQuestionType,
                        mode, reciteMode, questionNum,false);

                // Fires only when the final count differs from the one saved at opening. Opened at
                // 10, a tap on 20 fires it; a tap on 20 and then 10 does not.
                if (initialQuestionNum != questionNum) {
                    MobclickAgent.onEvent(SelectQueNumForChapterExerciseActivity.this, "Select_question_count_not_the_same");
                    HiidoUtil.onEvent(SelectQueNumForChapterExerciseActivity.this, "Select_question_count_not_the_same");
                }
            }
        });
    }

    private View.OnClickListener numberClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            //切换改变Number选中状态
            for (TextView textView : numberViews) {
                // Tags are compared by identity. The clicked view's tag is the same object as its
                // own entry in numberViews, and the other views hold other values, so exactly one
                // button takes the checked style.
                if (v.getTag() == textView.getTag()) {
                    textView.setTextColor(getResources().getColor(R.color.common_white));
                    textView.setBackgroundResource(R.drawable.shape_request_bum_button);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                    textView.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
                }
            }
            // The new count is saved at once, so it becomes the default on the next visit even if
            // no exercise is started.
            questionNum = (int) v.getTag();
            EduPrefStore.getInstance().setSelectQuestionNum(SelectQueNumForChapterExerciseActivity.this, questionNum);
        }
    };
}
