/*
 * Checks which marks `EstimateBottomLayout` offers and selects after `handleBottomLayoutStatus`,
 * and what its listener receives on a click. Each call passes a position, a topic index, two
 * further ints and a `TopicInfo`. The tests read the result back through visibility and selection
 * by view id. The listener is attached afterwards and records one string per callback.
 */
package com.lorlanex.android.tiku.common.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.estimatescore.data.entity.EstimateSubmitInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The estimate paper's marking bar: which marks a question type offers, and the mark a topic already has. */
@RunWith(RobolectricTestRunner.class)
public class EstimateBottomLayoutTest {
    /**
     * A new bar is built for every test method, since JUnit creates a new instance each time.
     */
    private final EstimateBottomLayout bar = new EstimateBottomLayout(RuntimeEnvironment.getApplication());

    private boolean shown(int id) {
        return bar.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private boolean selected(int id) {
        return bar.findViewById(id).isSelected();
    }

    @Test
    public void writtenQuestionsAreMarkedByHandAndSingleChoicesCannotBeHalfRight() {
        // With 5 as the fourth argument, only the manual-score mark is shown, and right, wrong and
        // fewer are all hidden.
        bar.handleBottomLayoutStatus(0, 0, 1, 5, new EstimateSubmitInfo.TopicInfo(1, 5, "10"));
        assertTrue(shown(R.id.tv_estimate_manual_score));
        assertFalse(shown(R.id.tv_estimate_right) || shown(R.id.tv_estimate_wrong) || shown(R.id.tv_estimate_fewer));

        // With 0 as the fourth argument, right and wrong are shown, while fewer and manual score
        // are not.
        bar.handleBottomLayoutStatus(0, 0, 1, 0, new EstimateSubmitInfo.TopicInfo(2, 0, "2"));
        assertFalse(shown(R.id.tv_estimate_manual_score) || shown(R.id.tv_estimate_fewer));
        assertTrue(shown(R.id.tv_estimate_right) && shown(R.id.tv_estimate_wrong));
    }

    @Test
    public void aMarkedTopicShowsItsMarkAndANewMarkIsReportedWithItsPlace() {
        EstimateSubmitInfo.TopicInfo topic = new EstimateSubmitInfo.TopicInfo(3, 1, "2");
        // The topic is marked wrong before the bar sees it, so the bar shows that existing mark as
        // selected.
        topic.setAnswerWrong();
        // Position 4 and topic index 1 come back unchanged in the listener call checked below
        // ("right 4/1"); the fourth argument 1 also brings in the fewer mark.
        bar.handleBottomLayoutStatus(4, 1, 2, 1, topic);
        assertTrue(shown(R.id.tv_estimate_fewer));
        assertTrue(selected(R.id.tv_estimate_wrong));
        assertFalse(selected(R.id.tv_estimate_right) || selected(R.id.tv_estimate_fewer));

        List<String> told = new ArrayList<>();
        bar.setOnBottomLayoutItemClickListener(new EstimateBottomLayout.OnBottomLayoutItemClickListener() {
            public void onRightItemClick(int position, int topicIndex, View v) { told.add("right " + position + "/" + topicIndex); }
            public void onWrongItemClick(int position, int topicIndex, View v) { told.add("wrong"); }
            public void onFewerItemClick(int position, int topicIndex, View v) { told.add("fewer"); }
            public void onManualScoreItemClick(int position, int topicIndex, View v) { told.add("manual"); }
        });
        // The click reports the place given in the last `handleBottomLayoutStatus` call and moves
        // the selection from wrong to right.
        bar.findViewById(R.id.tv_estimate_right).performClick();
        assertEquals(List.of("right 4/1"), told);
        assertTrue(selected(R.id.tv_estimate_right));
        assertFalse(selected(R.id.tv_estimate_wrong));
    }
}
