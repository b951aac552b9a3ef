package com.lorlanex.android.tiku.common.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckedTextView;

import com.lorlanex.android.tiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The analysis's "understood / not understood" pair: choosing one hides the other, choosing it again takes the choice back. */
@RunWith(RobolectricTestRunner.class)
public class SolutionUnderstandLayoutTest {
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
}
