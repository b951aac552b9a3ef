/*
 * Builds one analysis page entirely in code from the QuestionWrapper that newInstance stores in
 * the arguments. onCreateView reads the wrapper back and adds the numbered stem. It then calls
 * addTopic for each topic with that topic's answer, and adds share and error-report links that
 * call the listener set through setQuestionEventListener. The whole column sits in a ScrollView,
 * so a long analysis scrolls.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TopicAnswer;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.common.base.delegate.IQuestionEventListener;

/**
 * One question of an analysis screen: its stem, and per topic the options, the right answer, the
 * user's answer with whether it was right, and the explanation; its share and error-report links
 * go to the screen's listener.
 */
public class SolutionFragment extends Fragment {
    /**
     * Not kept in the arguments, so a fragment the system recreates has no listener until one is
     * set again; both clicks check for null and do nothing meanwhile.
     */
    private IQuestionEventListener questionEventListener;

    /** The screen that pages the analyses. */
    public interface SolutionFragmentCallback {
        ViewPager getViewPager();
    }

    /**
     * The wrapper travels as a Parcelable under "questionWrapper", the key onCreateView reads, so
     * it outlives recreation of the fragment.
     */
    public static SolutionFragment newInstance(QuestionWrapper wrapper) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("questionWrapper", wrapper);
        SolutionFragment f = new SolutionFragment();
        f.setArguments(bundle);
        return f;
    }

    public void setQuestionEventListener(IQuestionEventListener listener) {
        this.questionEventListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws when the fragment was built without newInstance.
        QuestionWrapper wrapper = requireArguments().getParcelable("questionWrapper");
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(32, 32, 32, 32);
        // With no question only the share and report links appear.
        Question question = wrapper.question;
        if (question != null) {
            // The header is the position and the total before the stem: startTopicIndex 3 and
            // topicTotalCount 20 give "3/20 ". String.valueOf turns a null content into the text
            // "null".
            page.addView(text(wrapper.startTopicIndex + "/" + wrapper.topicTotalCount + " " + Html.fromHtml(String.valueOf(question.content))));
            for (Question.Topic topic : question.topic_list) {
                // Each topic's answer is looked up by the topic's id; with no topicAnswers, or no
                // entry for the id, null is passed and the topic reads as not answered.
                addTopic(page, topic, wrapper.topicAnswers == null ? null : wrapper.topicAnswers.get(topic.id));
            }
        }
        TextView share = text("分享本题");
        share.setOnClickListener(v -> {
            if (questionEventListener != null) questionEventListener.onShareClick(wrapper.questionId);
        });
        page.addView(share);
        TextView report = text("纠错");
        report.setOnClickListener(v -> {
            if (questionEventListener != null) questionEventListener.onReportErrorClick(wrapper.questionId);
        });
        page.addView(report);
        // A ScrollView holds a single child, hence the one vertical LinearLayout that carries
        // every row.
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(page);
        return scroll;
    }

    private TextView text(CharSequence s) {
        TextView v = new TextView(getContext());
        v.setText(s);
        return v;
    }

    private void addTopic(LinearLayout page, Question.Topic topic, @Nullable TopicAnswer answer) {
        // A topic without its own stem adds no row for it; the options follow straight away.
        if (!TextUtils.isEmpty(topic.content)) page.addView(text(Html.fromHtml(topic.content)));
        for (Question.Option option : topic.option_list) {
            page.addView(text(option.seq + ". " + Html.fromHtml(String.valueOf(option.content))));
        }
        page.addView(text("正确答案：" + topic.answer_option));
        // is_right: -1 not answered, 2 right, else wrong (as the older analysis reads it)
        if (answer == null || answer.is_right == -1) {
            page.addView(text("你的答案：未作答"));
        } else {
            // Chosen options are joined with no separator, so ["A", "C"] shows "AC"; with no
            // options chosen the typed answer_str is shown instead.
            String mine = answer.answer != null && !answer.answer.isEmpty() ? TextUtils.join("", answer.answer) : answer.answer_str;
            // Only is_right 2 reads as right, and every value other than -1 and 2 reads as wrong.
            page.addView(text("你的答案：" + mine + (answer.is_right == 2 ? "  回答正确" : "  回答错误")));
        }
        // The "解析：" prefix goes through Html.fromHtml together with the explanation, and a null
        // explanation adds no row.
        if (topic.analysis_text != null) page.addView(text(Html.fromHtml("解析：" + topic.analysis_text)));
    }
}
