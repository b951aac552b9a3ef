/*
 * Checks that EduPrefStore keeps the study choices per signed-in user. With the exam, the saved
 * subject list (5 and 6) and current box "6" set for the present user, the selected box resolves
 * to id 6. Once UserHelper saves a different user (id 11), the same store reports no selected box,
 * an empty box id and no chosen subject. The test logs that user out at the end so the saved user
 * does not carry into later tests.
 */
package com.lorlanex.android.tiku.storage.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.utils.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The study choices kept in the preferences: the exam, its chosen subjects and the selected one, per user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EduPrefStoreTest {
    /**
     * Robolectric's application context, which every store call takes to reach the preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A QuestionBox carrying only an id is enough for the saved subject list and the lookup of the
     * current box by id.
     */
    private static QuestionBox box(long id) {
        QuestionBox box = new QuestionBox();
        box.setId(id);
        return box;
    }

    @Test
    public void theSelectedSubjectIsOneChosenUnderTheUsersExam() {
        EduPrefStore store = EduPrefStore.getInstance();
        assertNull(store.getSelectedQuestionBox(context));

        store.setSecondCategory(context, "30");
        store.saveEditSubjectAlreadyChoose(context, 30, Arrays.asList(box(5), box(6)));
        // The current box id must be one of the boxes saved under exam 30; "6" picks the second of
        // the two.
        store.setCurrentQuestionBoxId(context, "6");
        assertEquals(Long.valueOf(6), store.getSelectedQuestionBox(context).getId());
        assertEquals("30", store.getSecondCategoryValue(context));

        User other = new User();
        other.setId(11);
        other.setPassport("p");
        // Saving another user changes whose choices the store reads, and none have been saved for
        // user 11.
        UserHelper.saveUser(context, other);
        assertNull(store.getSelectedQuestionBox(context));
        assertEquals("", store.getSelectedBoxId(context));
        // another user has chosen no subject yet: the older sign-in sends them to choose
        assertFalse(store.isHaveSelectSubject(context));
        UserHelper.logout(context);
    }
}
