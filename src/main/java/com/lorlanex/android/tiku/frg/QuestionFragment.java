/*
 * Builds each question page in code inside a ScrollView, from the QuestionWrapper passed through
 * newInstance. page reads the wrapper, adds the stem and hands each topic with its answer slot to
 * addTopic; when there are several topics, each goes on its own page of a ViewPager exposed
 * through getQuestionLayout. Every tick or keystroke writes the answer into the wrapper and calls
 * answered, which notifies the AnswerListener. Between onStart and onStop the fragment listens on
 * EventBus and rebuilds the page when the screen asks to show this question's answer.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.activity.BaseQuestionActivity;
import com.lorlanex.android.tiku.common.message.QuestionMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of an answering screen: its stem, and per topic the options to tick (one for single
 * choice and true/false, several otherwise) or a box to write in; the answer goes into the
 * question's wrapper. With the answer shown it adds the right answer and the analysis.
 */
public class QuestionFragment extends Fragment {
    /**
     * Set by page, so it is null until the view is first built; the event handler relies on
     * onStart running after onCreateView.
     */
    private QuestionWrapper wrapper;
    /**
     * Optional; when unset, answers still go into the wrapper but nobody is told.
     */
    private BaseQuestionActivity.AnswerListener answerListener;

    public static QuestionFragment newInstance(QuestionWrapper wrapper) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("questionWrapper", wrapper);
        QuestionFragment f = new QuestionFragment();
        f.setArguments(bundle);
        return f;
    }

    public void setAnswerListener(BaseQuestionActivity.AnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(page());
        return scroll;
    }

    /** The question's page: the stem, then its topics (in a pager when several). */
    private LinearLayout page() {
        // Read again on each rebuild, so the rebuilt page reflects the wrapper's current state.
        wrapper = requireArguments().getParcelable("questionWrapper");
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(32, 32, 32, 32);
        Question question = wrapper.question;
        // A header such as 3/20 comes before the stem, built from the wrapper's start topic index
        // and total count.
        page.addView(text(wrapper.startTopicIndex + "/" + wrapper.topicTotalCount + " " + Html.fromHtml(String.valueOf(question.content))));
        List<View> topicPages = new ArrayList<>();
        // Stops at the shorter of the topics and the answer slots: 3 topics with 2 answers show 2,
        // and null answers show none.
        for (int i = 0; i < question.topic_list.size() && wrapper.answers != null && i < wrapper.answers.size(); i++) {
            LinearLayout topicPage = page;
            // A single topic goes straight onto the page; several each get their own page.
            if (question.topic_list.size() > 1) {
                topicPage = new LinearLayout(getContext());
                topicPage.setOrientation(LinearLayout.VERTICAL);
                topicPages.add(topicPage);
            }
            addTopic(topicPage, question.topic_list.get(i), wrapper.answers.get(i));
        }
        // The pager exists only for a question with more than one topic; otherwise
        // answerPanelViewPager is left untouched.
        if (!topicPages.isEmpty()) {
            questionLayout.answerPanelViewPager = new ViewPager(getContext());
            questionLayout.answerPanelViewPager.setId(View.generateViewId());
            // Pages are built up front and kept in topicPages, so ticks and text survive a page
            // being removed and added again.
            questionLayout.answerPanelViewPager.setAdapter(new PagerAdapter() {
                public int getCount() {
                    return topicPages.size();
                }

                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(topicPages.get(position));
                    return topicPages.get(position);
                }

                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            // The host activity hears page changes only if it implements the listener.
            if (getActivity() instanceof ViewPager.OnPageChangeListener) {
                questionLayout.answerPanelViewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) getActivity());
            }
            // Full width (-1 is MATCH_PARENT) and a fixed height of 1200 pixels.
            page.addView(questionLayout.answerPanelViewPager, new LinearLayout.LayoutParams(-1, 1200));
        }
        return page;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, so a stopped fragment misses show-answer
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The screen's 显示答案 on this question: the page is built again, with the answer shown. */
    public void onEventMainThread(QuestionMessage message) {
        // Only the show-answer message carrying this question's id triggers the rebuild; whether
        // the answer then shows depends on the wrapper's isShowAnswer.
        if (message.type == QuestionMessage.Type.bottom_show_answer && Long.valueOf(wrapper.questionId).equals(message.getExtra("qId"))) {
            // requireView is the ScrollView returned by onCreateView; every view is dropped and
            // rebuilt, so ticks are restored only from the wrapper.
            ScrollView scroll = (ScrollView) requireView();
            scroll.removeAllViews();
            scroll.addView(page());
        }
    }

    /** The question's answer panel: a page a topic when the question has several. */
    public static class QuestionLayout {
        public ViewPager answerPanelViewPager;
    }

    private final QuestionLayout questionLayout = new QuestionLayout();

    public QuestionLayout getQuestionLayout() {
        return questionLayout;
    }

    private TextView text(CharSequence s) {
        TextView v = new TextView(getContext());
        v.setText(s);
        return v;
    }

    private void addTopic(LinearLayout page, Question.Topic topic, QuestionWrapper.Answer answer) {
        if (topic.content != null && !topic.content.isEmpty()) page.addView(text(Html.fromHtml(topic.content)));
        // qtype 0 and 3 take one option; every other type takes several.
        boolean single = topic.qtype == 0 || topic.qtype == 3;
        List<CheckBox> boxes = new ArrayList<>();
        for (Question.Option option : topic.option_list) {
            CheckBox box = new CheckBox(getContext());
            box.setText(option.seq + ". " + Html.fromHtml(String.valueOf(option.content)));
            // Ticked when the saved option answers contain this option's seq.
            box.setChecked(answer.optionAnswers != null && answer.optionAnswers.contains(option.seq));
            // Locked while the answer is shown.
            box.setEnabled(!wrapper.isShowAnswer());
            box.setOnClickListener(v -> {
                if (single) {
                    // In single mode the tapped box is left as the only ticked one, even when it
                    // was ticked already; in multiple mode a tap just toggles it.
                    for (CheckBox b : boxes) b.setChecked(b == v);
                }
                // Rebuilt from every box in option order, so ticking C and then A still stores [A,
                // C]; an untick in multiple mode drops that option.
                List<String> chosen = new ArrayList<>();
                for (int k = 0; k < boxes.size(); k++) {
                    if (boxes.get(k).isChecked()) chosen.add(topic.option_list.get(k).seq);
                }
                // The list is replaced, not edited in place.
                answer.optionAnswers = chosen;
                answered();
                // Only for single-choice topics, and only once; the appended line gives the answer
                // but not the analysis.
                if (single && wrapper.isAutoShowAnswer() && !wrapper.isShowAnswer()) {
                    // answered at one touch: the answer shows and the screen hears the question is done
                    wrapper.setIsShowAnswer(1);
                    for (CheckBox b : boxes) b.setEnabled(false);
                    page.addView(text("答案：" + topic.answer_option));
                    EventBus.getDefault().post(new QuestionMessage(QuestionMessage.Type.QUESTION_FINISH));
                }
            });
            boxes.add(box);
            page.addView(box);
        }
        // A topic without options takes a written answer; only the first blank is shown and
        // stored.
        if (topic.option_list.isEmpty()) {
            EditText input = new EditText(getContext());
            input.setText(answer.blankAnswers != null && answer.blankAnswers.length > 0 ? answer.blankAnswers[0] : "");
            // Added after setText, so filling in the saved answer does not count as answering.
            input.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    // Every keystroke replaces the blank with a one-element array and notifies the
                    // listener.
                    answer.blankAnswers = new String[]{s.toString()};
                    answered();
                }
            });
            page.addView(input);
        }
        // Shown once the wrapper is in answer mode; the analysis line appears only when the topic
        // has one.
        if (wrapper.isShowAnswer()) {
            page.addView(text("答案：" + topic.answer_option));
            if (topic.analysis_text != null) page.addView(text(Html.fromHtml("解析：" + topic.analysis_text)));
        }
    }

    private void answered() {
        if (answerListener != null) answerListener.onAnswered(wrapper);
    }
}
