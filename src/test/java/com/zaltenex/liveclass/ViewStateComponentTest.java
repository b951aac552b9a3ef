/*
 * Exercises ViewStateComponent through RxBus alone. Page-change requests and IM state events are
 * posted to the default bus, the main looper is idled so subscribers run, and then the component's
 * portrait page and its OnPortraitPageChangedEvent announcements are checked. The test shows that
 * a repeated request for the same page is announced once, that IM Disable moves Consultation back
 * to Discuss while Enable leaves it, and that after destroy requests are ignored.
 */
package com.zaltenex.liveclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.im.message.OnStateChangedEvent;
import com.zaltenex.liveclass.component.im.model.IMState;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.ChangePortraitPageEvent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewStateComponentTest {
    @Test
    public void theConsultationPageFallsBackToTheDiscussionWhenTheImIsOffOrLoggingIn() {
        ViewStateComponent state = new ViewStateComponent();
        // The getter returns null for every service type, so the component runs with no services.
        state.setServiceGetter(type -> null);
        List<PortraitPage> pages = new ArrayList<>();
        // Records every announced page; it is unsubscribed at the end because the default bus
        // outlives this test.
        Subscription s = RxBus.getDefault().toObservable(OnPortraitPageChangedEvent.class)
                .subscribe(e -> pages.add(e.getPage()));

        RxBus.getDefault().post(new ChangePortraitPageEvent(PortraitPage.Consultation));
        RxBus.getDefault().post(new ChangePortraitPageEvent(PortraitPage.Consultation));
        // Idling after the posts lets subscribers that deliver on the main thread run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PortraitPage.Consultation, state.getPortraitPage());
        assertEquals("only a real change is announced", 1, pages.size());

        RxBus.getDefault().post(new OnStateChangedEvent(IMState.Enable));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PortraitPage.Consultation, state.getPortraitPage());

        RxBus.getDefault().post(new OnStateChangedEvent(IMState.Disable));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PortraitPage.Discuss, state.getPortraitPage());

        state.destroy();
        RxBus.getDefault().post(new ChangePortraitPageEvent(PortraitPage.Consultation));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a destroyed component no longer listens", PortraitPage.Discuss, state.getPortraitPage());
        s.unsubscribe();
    }
}
