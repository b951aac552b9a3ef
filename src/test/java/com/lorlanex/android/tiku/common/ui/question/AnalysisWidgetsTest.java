package com.lorlanex.android.tiku.common.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.architect.common.ui.QuestionLayout;
import com.android.tiku.architect.common.ui.question.BlankPanel;
import com.android.tiku.architect.common.ui.question.BlankView;
import com.android.tiku.architect.common.ui.question.SolutionAnalysisLayout;
import com.android.tiku.architect.common.ui.question.SolutionBlankPanel;
import com.android.tiku.architect.common.ui.question.SolutionChoicePanel;
import com.android.tiku.architect.model.KnowledgePoint;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.RichText;
import com.android.tiku.architect.model.TopicAnswer;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.UserQuestionAnswerStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Widgets of a question's analysis. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisWidgetsTest {
    /** The "understood / not understood" pair: choosing one hides the other, choosing it again takes the choice back. */
    @Test
    public void oneAnswerAtATimeAndASecondTapTakesItBack() {
        SolutionUnderstandLayout layout = new SolutionUnderstandLayout(RuntimeEnvironment.getApplication());
        layout.setQid(2001L);
        CheckedTextView yes = layout.findViewById(R.id.cb_understand_yes), no = layout.findViewById(R.id.cb_understand_no);

        yes.performClick();
        assertTrue(yes.isChecked());
        assertEquals(View.GONE, no.getVisibility());

        yes.performClick();
        assertFalse(yes.isChecked() || no.isChecked());
        assertEquals(View.VISIBLE, no.getVisibility());
    }

    /** Everyone's answers to the question; the error-prone option only when there is one. */
    @Test
    public void theStatisticsNameTheErrorProneOptionOnlyWhenThereIsOne() {
        SolutionStatisticLayout layout = new SolutionStatisticLayout(RuntimeEnvironment.getApplication());
        UserQuestionAnswerStatistics s = new UserQuestionAnswerStatistics();
        s.answerNum = 12;
        s.rightRate = "50%";
        layout.setData(s);
        TextView shown = layout.findViewById(R.id.tv_statistic_content);
        assertEquals("全站作答: 12次\n正确率: 50%\n", shown.getText().toString());
        s.errorProneChoose = "A";
        layout.setData(s);
        assertEquals("全站作答: 12次\n正确率: 50%\n易错项: A", shown.getText().toString());
    }

    /** A topic of n options whose right answer is A. */
    private static Question.Topic topic(int n) {
        Question.Topic topic = new Question.Topic();
        topic.answer_option = "A";
        for (int i = 0; i < n; i++) {
            Question.Option option = new Question.Option();
            option.content = "选项" + i;
            topic.option_list.add(option);
        }
        return topic;
    }

    /** The screen the panels show on (their option texts ask for an activity). */
    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static TopicAnswer answer(String... texts) {
        TopicAnswer answer = new TopicAnswer();
        answer.answer = new ArrayList<>(Arrays.asList(texts));
        return answer;
    }

    private static QuestionWrapper blanksAnswered(String... texts) {
        QuestionWrapper wrapper = new QuestionWrapper();
        wrapper.answers = new ArrayList<>();
        wrapper.answers.add(new QuestionWrapper.Answer());
        wrapper.answers.get(0).blankAnswers = texts;
        return wrapper;
    }

    /** A blank panel filled again for the next question shows that question's answers and keeps them. */
    @Test
    public void aBlankPanelFilledAgainShowsAndKeepsTheNextQuestionsAnswers() {
        BlankPanel panel = new BlankPanel(screen());
        panel.setData(topic(2).option_list, blanksAnswered("甲", "乙"));
        QuestionWrapper next = blanksAnswered("丙", "丁");
        panel.setData(topic(2).option_list, next);
        assertEquals("[丙, 丁]", Arrays.toString(next.answers.get(0).blankAnswers));
        assertEquals("丁", ((BlankView) panel.getChildAt(1)).getAnswer());
        panel.setData(topic(3).option_list, blanksAnswered("戊", "己", "庚"));
        assertEquals(3, panel.getChildCount());
    }

    /** The solution's blanks follow each topic shown: one row an option, with the user's answers. */
    @Test
    public void theSolutionsBlanksFollowEachTopicShown() {
        SolutionBlankPanel panel = new SolutionBlankPanel(screen());
        panel.setModel(topic(1), answer("甲"), true);
        panel.setModel(topic(3), answer("乙", "丙", "丁"), true);
        assertEquals(3, panel.getChildCount());
        assertEquals("丁", ((BlankView) panel.getChildAt(2)).getAnswer());
        panel.setModel(topic(2), null, false);
        assertEquals(2, panel.getChildCount());
    }

    /** The solution's blanks folded back to the question alone show the user's answers no more. */
    @Test
    public void theSolutionsBlanksFoldedBackShowNoAnswer() {
        SolutionBlankPanel panel = new SolutionBlankPanel(screen());
        panel.setModel(topic(2), answer("甲", "乙"), true);
        panel.setModel(topic(2), null, false);
        assertEquals("", ((BlankView) panel.getChildAt(0)).getAnswer());
    }

    /** The solution's option rows follow each topic shown: one row an option. */
    @Test
    public void theSolutionsOptionRowsFollowEachTopicShown() {
        SolutionChoicePanel panel = new SolutionChoicePanel(screen());
        panel.setModel(topic(4), answer("B"), true);
        panel.setModel(topic(2), null, true);
        assertEquals(2, panel.getChildCount());
        panel.setModel(topic(5), null, false);
        assertEquals(5, panel.getChildCount());
    }

    /** The option strip's analysis follows each topic shown: one option an option of the topic. */
    @Test
    public void theOptionStripsAnalysisFollowsEachTopicShown() {
        BOptionPanel panel = new BOptionPanel(screen());
        panel.setModel(topic(4), answer("B"), true, null);
        panel.setModel(topic(2), null, true, null);
        assertEquals(2, panel.getChildCount());
        panel.setModel(topic(5), null, true, null);
        assertEquals(5, panel.getChildCount());
    }

    /** A one-topic question of the given type, not answered yet. */
    private static QuestionWrapper question(int qtype) {
        QuestionWrapper wrapper = blanksAnswered(new String[1]);
        wrapper.question = new Question();
        wrapper.question.qtype = qtype;
        wrapper.question.topic_list.add(topic(2));
        wrapper.question.topic_list.get(0).qtype = qtype;
        wrapper.answers.get(0).qtype = qtype;
        wrapper.answers.get(0).optionAnswers = new ArrayList<>();
        return wrapper;
    }

    /** A question page filled again for a written question after a choice shows the answer box again. */
    @Test
    public void aQuestionPageFilledAgainShowsTheAnswerBoxAgain() {
        Activity screen = screen();
        QuestionLayout layout = new QuestionLayout(screen);
        screen.setContentView(layout);
        layout.setModel(null, question(5), null);
        layout.setModel(null, question(0), null);
        layout.setModel(null, question(5), null);
        ViewGroup bottom = (ViewGroup) layout.getChildAt(1);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(1, bottom.getChildCount());
    }

    /** Each picture of the analysis is loaded into its cell of the grid (the placeholder shows at once). */
    @Test
    public void eachAnalysisPictureIsLoadedIntoItsCell() {
        SolutionAnalysisLayout layout = new SolutionAnalysisLayout(screen());
        SolutionWrapper wrapper = new SolutionWrapper();
        RichText picture = new RichText();
        picture.url = "http://127.0.0.1:9/analysis.png";
        wrapper.pic = Collections.singletonList(picture);
        KnowledgePoint point = new KnowledgePoint();
        point.name = "会计要素";
        wrapper.knowledges = Collections.singletonList(point);
        layout.setModel(topic(2), wrapper, "501");
        GridView grid = layout.findViewById(R.id.gv_img_analysis);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertNotNull(((ImageView) cell).getDrawable());
        EventBus.getDefault().unregister(layout);
    }
}
