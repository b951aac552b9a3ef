/*
 * Lets the user pick how many questions to answer in a random exercise and then starts
 * ExerciseActivity. The activity builds one QuestionNumSelectFragment per category, passing the
 * category id on as requestNum. The fragment highlights the count saved in EduPrefStore and keeps
 * the current pick in selectedNum. It reads the category's saved random homework record to choose
 * between a continue-or-restart layout and a plain start button. Either start action first writes
 * selectedNum back to EduPrefStore and logs a "conserve" event, then launches the exercise.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseCategoryTabActivity;
import com.android.tiku.architect.common.base.BaseFragment;
import com.lorlanex.android.tiku.model.HomeworkRecord;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择题目数量开始做题的界面
 *
 */
public class ExerciseSelectQuestionNumberActivity extends BaseCategoryTabActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the base class has set up the title bar before its title
        // is set.
        setTitleText(getString(R.string.random_exercise));
    }

    /**
     * The category id is sent as a string and parsed back to a long; for example id 42 becomes
     * "42" and then requestNum 42.
     */
    @Override
    protected BaseFragment createFragment(QuestionBox currentCategory) {
        QuestionNumSelectFragment fragment = QuestionNumSelectFragment.newInstance();
        fragment.setRequestNum(String.valueOf(currentCategory.getId()));
        return fragment;
    }

    public static class QuestionNumSelectFragment extends BaseFragment implements View.OnClickListener {

        @BindView(R.id.request_num_5)
        TextView request_num_5;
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
        @BindView(R.id.request_num_save)
        TextView request_num_save;
        @BindView(R.id.text_new_start_question)
        TextView text_new_start_question;

        private HomeworkRecord lastRecord;
        private int selectedNum;

        private List<TextView> numViews = new ArrayList<>();
        /**
         * Category key used to look up the last random homework record; it stays 0 when never set
         * or when the string did not parse.
         */
        private long requestNum = 0;

        /**
         * Must be called before onCreateView, because setupViews reads requestNum to find the
         * saved record.
         */
        public void setRequestNum(String requestNum) {
            try {
                this.requestNum = Long.parseLong(requestNum);
            }catch (NumberFormatException e) {
                // Any non-numeric or empty string falls back to 0 rather than failing fragment
                // creation.
                this.requestNum = 0;
            }
        }

        public static QuestionNumSelectFragment newInstance() {
            return new QuestionNumSelectFragment();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_question_num_select, container, false);
            // Binding has to come before setupViews, since every @BindView field is null until
            // this call.
            ButterKnife.bind(this, view);

            setupViews();
            applyTheme();

            return view;
        }

        private void setupViews() {
            request_num_5.setOnClickListener(numClickListener);
            request_num_10.setOnClickListener(numClickListener);
            request_num_15.setOnClickListener(numClickListener);
            request_num_20.setOnClickListener(numClickListener);
            request_num_25.setOnClickListener(numClickListener);
            request_num_30.setOnClickListener(numClickListener);
            request_num_35.setOnClickListener(numClickListener);

            request_num_save.setOnClickListener(this);
            text_new_start_question.setOnClickListener(this);

            // Tags are autoboxed Integers equal to each button's count; the highlight checks and
            // the cast in numClickListener rely on this.
            request_num_5.setTag(5);
            request_num_10.setTag(10);
            request_num_15.setTag(15);
            request_num_20.setTag(20);
            request_num_25.setTag(25);
            request_num_30.setTag(30);
            request_num_35.setTag(35);

            numViews.add(request_num_5);
            numViews.add(request_num_10);
            numViews.add(request_num_15);
            numViews.add(request_num_20);
            numViews.add(request_num_25);
            numViews.add(request_num_30);
            numViews.add(request_num_35);

            // If the stored count matches no tag (for example 12), no button is highlighted, yet
            // selectedNum stays 12 and is saved back unchanged on start.
            selectedNum = EduPrefStore.getInstance().getSelectQuestionNum(getContext());

            for (TextView textView : numViews) {
                if (selectedNum == (Integer)textView.getTag()) {
                    textView.setTextColor(getResources().getColor(R.color.common_white));
                    // The selected button gets its background through the theme plugin, while
                    // unselected ones use a fixed drawable resource.
                    getThemePlugin().applyBackground(textView, R.drawable.shape_request_bum_button);
                }else {
                    textView.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                    textView.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
                }
            }

            // A non-null record marks an unfinished session for this category: the start-new
            // button appears and the main button offers to continue.
            lastRecord = EduPrefStore.getRandomHomeworkRecord(getActivity(), requestNum);
            if (lastRecord != null) {
                text_new_start_question.setVisibility(View.VISIBLE);
                request_num_save.setText("继续上次做题");
            }else {
                text_new_start_question.setVisibility(View.GONE);
                request_num_save.setText("开始做题");
            }
        }

        private View.OnClickListener numClickListener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                for (TextView v : numViews) {
                    // Compares tag references. It matches when v is the clicked view itself, and
                    // the other buttons hold different values (5 to 35), so they hold different
                    // Integer objects.
                    if (view.getTag() == v.getTag()) {
                        v.setTextColor(getResources().getColor(R.color.common_white));
                        // Inside this branch view and v are the same button, so the themed
                        // background lands on the clicked one.
                        getThemePlugin().applyBackground(view, R.drawable.shape_request_bum_button);
                    }else {
                        v.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                        v.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
                    }
                }

                // The pick lives only in memory until one of the start buttons persists it.
                selectedNum = (Integer) view.getTag();
            }
        };

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()){
                case R.id.request_num_save:
                    // Saves the pick before launching, so the next visit highlights the same
                    // count.
                    EduPrefStore.getInstance().setSelectQuestionNum(getContext(), selectedNum);

                    MobclickAgent.onEvent(getActivity(), "conserve");
                    HiidoUtil.onEvent(getActivity(), "conserve");

                    // The final start argument is false only when a saved record exists and the
                    // user chose to continue; it is true in every other start path.
                    if (lastRecord != null) {
                        ExerciseActivity.start(getActivity(), 0L, 0, 0, 0, 1, getString(R.string.everyday_exercise), false);
                    }else {
                        ExerciseActivity.start(getActivity(), 0L, 0, 0, 0, 1, getString(R.string.everyday_exercise), true);
                    }
                    break;
                case R.id.text_new_start_question:
                    EduPrefStore.getInstance().setSelectQuestionNum(getContext(), selectedNum);

                    MobclickAgent.onEvent(getActivity(), "conserve");
                    HiidoUtil.onEvent(getActivity(), "conserve");

                    // Starting fresh always passes true, the same as the save button when there is
                    // no saved record.
                    ExerciseActivity.start(getActivity(), 0L, 0, 0, 0, 1, getString(R.string.everyday_exercise), true);
                    break;
                default:
                    break;
            }
        }
    }
}
