/*
 * Connects a coupon view to the suite service's coupon events and to the bus event that opens
 * coupon details. The constructor registers a suite listener and a bus subscription at once, so
 * `destroy` must be called to unregister the listener. The view is attached and detached
 * separately from that wiring. The listener callbacks and the bus handler skip their work while no
 * view is attached. When the page reports a coupon request, the presenter reports it with the
 * course and lesson ids and reloads the list.
 */
package com.zaltenex.liveclass.module.coupon.view;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.module.coupon.message.ShowCouponDetailEvent;
import com.zaltenex.liveclass.service.course.CourseService;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CouponPresenter extends RxPresenter implements CouponContract.Presenter {
  private CouponContract.View view;
  private SuiteListener listener;
  private SuiteService suiteService;
  private LiveClassLauncher launcher;
  private CourseService courseService;

  public CouponPresenter(SuiteService suiteService, LiveClassLauncher launcher,
      CourseService courseService) {
    this.suiteService = suiteService;
    this.launcher = launcher;
    this.courseService = courseService;
    // The anonymous listener is held in a field so that `destroy` can pass the same instance to
    // `removeListener`.
    listener = new SuiteListenerImpl() {
      @Override
      public void onCouponsChanged(boolean show, List<Integer> couponIds) {
        updateCoupons(show, couponIds);
      }

      @Override
      public void onCouponClosed() {
        if (view != null) {
          view.hide();
        }
      }
    };
    suiteService.addListener(listener);
    // 优惠券入口消息
    RxBus.getDefault().toObservable(ShowCouponDetailEvent.class)
        .takeUntil(getLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ShowCouponDetailEvent>() {
          @Override
          public void call(ShowCouponDetailEvent showCouponDetailEvent) {
            if (view != null) {
              view.show();
            }
          }
        });
  }

  @Override
  public void attachView(CouponContract.View view) {
    this.view = view;
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  @Override
  public void destroy() {
    super.destroy();
    // Unregister before clearing the field, since removal needs the same listener object that was
    // added.
    suiteService.removeListener(listener);
    listener = null;
  }

  @Override
  public void onCouponsReceived(List<Integer> couponIds) {
    // The view is reloaded from the service's current coupon list, not from the ids just received.
    suiteService.reportCouponReceived(couponIds, courseService.getCourseId(), courseService.getLessonId());
    view.showCoupons(suiteService.getCouponIds(),
        launcher.getAppId(),
        launcher.getAppVer(),
        launcher.getAppToken());
  }

  /**
   * The coupon list is always pushed to an attached view, then the dialog is shown only when notify is set
   * and the list is non-empty. A null or empty list always hides it, whatever notify says.
   */
  private void updateCoupons(boolean notify, List<Integer> couponIds) {
    // Events arriving with no view attached are dropped, and the next change event is what
    // refreshes a newly attached view.
    if (view == null) {
      return;
    }
    view.showCoupons(couponIds,
        launcher.getAppId(),
        launcher.getAppVer(),
        launcher.getAppToken());
    // With notify false and ids [3], the list is reloaded but the dialog is neither shown nor
    // hidden, so it keeps its current state.
    if (notify && couponIds != null && couponIds.size() > 0) {
      view.show();
    }
    if (couponIds == null || couponIds.size() <= 0) {
      view.hide();
    }
  }
}
