/*
 * Derives the student's hand-up state from three inputs and broadcasts it on RxBus: whether the
 * class is On, whether a classroom behavior of type 1 is in progress, and whether the local uid
 * appears in the latest list of hand-up students. Each input arrives as a bus event or a
 * class-state callback, updates one field, then calls updateHandUpState, which recomputes the
 * state and posts OnHandUpStateChangedEvent only when it differs. Requests to raise, lower or
 * toggle the hand go to the Suite service and never change the state directly; it moves only when
 * a new student list arrives. Bus subscriptions deliver on the Android main thread and stop at the
 * destroy signal.
 */
package com.zaltenex.liveclass.component.handup;

import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.classstate.ClassStateComponent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorBegin;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorEnd;
import com.zaltenex.liveclass.component.handup.message.OnHandUpStateChangedEvent;
import com.zaltenex.liveclass.component.handup.message.OnHandUpStudentChangedEvent;
import com.zaltenex.liveclass.component.handup.message.SetHandUpEvent;
import com.zaltenex.liveclass.component.handup.message.SwitchHandUpEvent;
import com.zaltenex.liveclass.component.handup.model.HandUpState;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Hand up
 */
public class HandUpComponent extends ClassStateComponent {

    /**
     * Set and cleared only by begin and end events of behavior type 1; while false the state is
     * Disable whatever the other inputs are.
     */
    private boolean behaviorActive = false;
    /**
     * True when the last student list contained the local uid; reset to false whenever the class
     * leaves the On state.
     */
    private boolean handUpListed = false;
    /**
     * Last state posted on the bus; it starts as None, which updateHandUpState never assigns, so
     * its first call always posts an event.
     */
    private HandUpState handUpState = HandUpState.None;

    @Override
    protected void onInit() {
        super.onInit();


        RxBus.getDefault().toObservable(OnHandUpStudentChangedEvent.class)
                .takeUntil(getDestroySignal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnHandUpStudentChangedEvent>() {
                    @Override
                    public void call(OnHandUpStudentChangedEvent event) {
                        onEvent(event);
                    }

                    public void onEvent(OnHandUpStudentChangedEvent event) {
                        long myYYUid;
                        // If the uid lookup throws, -1 is used so the list is still scanned and
                        // the flag still recomputed instead of the event being lost.
                        try {
                            myYYUid = getMyYYUid();
                        } catch (Exception e) {
                            myYYUid = -1;
                            CLog.log("LC:HandUpComponent", "get my yy uid with exception: "
                                    + e.getMessage());
                        }

                        for (Integer uid : event.getStudentUids()) {
                            // The Integer is unboxed and widened to long for the comparison; a
                            // match returns early so the reset to false below is skipped.
                            if (uid == myYYUid) {
                                handUpListed = true;
                                updateHandUpState();
                                return;
                            }
                        }

                        handUpListed = false;
                        updateHandUpState();
                    }

                });

        RxBus.getDefault().toObservable(SetHandUpEvent.class)
                .takeUntil(getDestroySignal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetHandUpEvent>() {
                    @Override
                    public void call(SetHandUpEvent event) {
                        onEvent(event);
                    }

                    public void onEvent(SetHandUpEvent event) {
                        if (event.isHandUp()) {
                            handUp();
                        } else {
                            cancelHandUp();
                        }
                    }

                });

        RxBus.getDefault().toObservable(SwitchHandUpEvent.class)
                .takeUntil(getDestroySignal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SwitchHandUpEvent>() {
                    @Override
                    public void call(SwitchHandUpEvent event) {
                        onEvent(event);
                    }

                    public void onEvent(SwitchHandUpEvent event) {
                        switchHandUp();
                    }

                });


        RxBus.getDefault().toObservable(OnClassroomBehaviorBegin.class)
                .takeUntil(getDestroySignal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnClassroomBehaviorBegin>() {
                    @Override
                    public void call(OnClassroomBehaviorBegin event) {
                        onEvent(event);
                    }

                    public void onEvent(OnClassroomBehaviorBegin event) {
                        // Only behavior type 1 is tracked, as in the end handler below; events of
                        // any other type leave behaviorActive untouched.
                        if (event.getBehaviorType() == 1) {
                            behaviorActive = true;
                            updateHandUpState();
                        }
                    }

                });

        RxBus.getDefault().toObservable(OnClassroomBehaviorEnd.class)
                .takeUntil(getDestroySignal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnClassroomBehaviorEnd>() {
                    @Override
                    public void call(OnClassroomBehaviorEnd event) {
                        onEvent(event);
                    }

                    public void onEvent(OnClassroomBehaviorEnd event) {
                        if (event.getBehaviorType() == 1) {
                            behaviorActive = false;
                            updateHandUpState();
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onClassStateChanged(ClassState state) {
        // Dropping the listed flag when the class stops means a restarted class shows Down, not a
        // stale Up, until a fresh student list includes the local uid.
        if (state != ClassState.On) {
            handUpListed = false;
        }

        updateHandUpState();
    }

    public boolean isHandUp() {
        return handUpState == HandUpState.Up;
    }

    /**
     * Toggles from the derived state: Up leads to cancelHandUp, while Down and Disable both lead
     * to handUp. The result is always true.
     */
    public boolean switchHandUp() {
        if (isHandUp()) {
            cancelHandUp();
        } else {
            handUp();
        }

        return true;
    }

    /**
     * Only asks the Suite service to raise the hand; handUpState stays as it is until an
     * OnHandUpStudentChangedEvent lists the local uid.
     */
    public boolean handUp() {
        ((SuiteService) getService(ServiceType.Suite)).handup();
        return true;
    }

    public boolean cancelHandUp() {
        ((SuiteService) getService(ServiceType.Suite)).cancelHandup();
        return true;
    }

    /**
     * Priority order: class not On gives Disable, then inactive behavior gives Disable, and only
     * then does the listed flag choose Up or Down. Example: class On, behaviorActive true,
     * handUpListed false gives Down; a later list containing the local uid turns it Up and posts
     * one event.
     */
    private void updateHandUpState() {
        HandUpState currentState = handUpState;

        if (getClassState() != ClassState.On) {
            handUpState = HandUpState.Disable;
        } else if (!behaviorActive) {
            handUpState = HandUpState.Disable;
        } else {
            handUpState = (handUpListed ? HandUpState.Up : HandUpState.Down);
        }

        if (currentState != handUpState) {
            RxBus.getDefault().post(new OnHandUpStateChangedEvent(handUpState));
        }
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.HandUp;
    }

}
