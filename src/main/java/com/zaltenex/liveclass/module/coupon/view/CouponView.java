/*
 * Implements the coupon view as a dialog that hosts a coupon web page and adapts its layout to
 * screen orientation. `setPresenter` attaches this view to the presenter, and it must run before
 * `destroy`, which calls `detachView` on it. Presenter calls to load coupons, show and hide go
 * straight to the dialog. Web page events flow back the other way: a coupon request goes to the
 * presenter, and a close request dismisses the dialog. After `destroy` the dialog is released and
 * set to null, so no further show, hide or load calls may follow.
 */
package com.zaltenex.liveclass.module.coupon.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.liveclass.module.coupon.widget.CouponWebView;

import java.util.List;

public class CouponView implements CouponContract.View {
  private CouponDialog dialog;
  private CouponContract.Presenter presenter;

  public CouponView(Context context, GroupManager groupManager) {
    dialog = new CouponDialog(context, groupManager);
  }

  public void setPresenter(CouponContract.Presenter presenter) {
    this.presenter = presenter;
    this.presenter.attachView(this);
  }

  @Override
  public void destroy() {
    // Detaching first stops presenter callbacks from reaching this view while the dialog is being
    // torn down.
    presenter.detachView();
    if (dialog != null) {
      dialog.dismiss();
      dialog.release();
      dialog = null;
    }
  }

  @Override
  public void showCoupons(List<Integer> couponIds, String appId, String appVer, String appToken) {
    dialog.loadCoupons(appId, appVer, appToken, couponIds);
  }

  @Override
  public void show() {
    dialog.show();
  }

  @Override
  public void hide() {
    dialog.dismiss();
  }

  private class CouponDialog extends FineDialog {
    private CouponWebView webView;

    public CouponDialog(Context context, GroupManager groupManager) {
      super(context);
      initWindow();
      setGroupManager(groupManager);
      setAnimDuration(400);
      setOnOrientationListener(new OnOrientationListener() {
        @Override
        public void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation) {
          // In portrait the dialog docks at the bottom without dimming, and outside taps do not
          // close it. The header is hidden and the portrait close button is shown. Landscape
          // reverses all of these and centres the dialog full screen.
          if (orientation == ScreenOrientation.Portrait) {
            dialog.setFullScreen(false);
            dialog.setDimEnabled(false);
            dialog.setOutsideCancelable(false);
            dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Both branches size the dialog from the landscape height, keeping a 375:192 ratio
            // plus 40dp. For example, w = 750 gives h = 384, and the final height is 384 px plus
            // 40dp converted for the screen density.
            int w = ViewLayout.landscapeHeight;
            int h = (int) (w * 192f / 375f);
            dialog.setSize(w, h + DisplayUtils.dp2px(getContext(), 40.0F));

            View header = dialog.findViewById(R.id.lc_dialog_coupon_header);
            View close = dialog.findViewById(R.id.lc_dialog_coupon_close_p);

            header.setVisibility(View.INVISIBLE);
            close.setVisibility(View.VISIBLE);
          } else {
            dialog.setFullScreen(true);
            dialog.setDimEnabled(true);
            dialog.setOutsideCancelable(true);
            dialog.setGravity(Gravity.CENTER);
            int w = ViewLayout.landscapeHeight;
            int h = (int) (w * 192f / 375f);
            dialog.setSize(w, h + DisplayUtils.dp2px(getContext(), 40.0F));

            View header = dialog.findViewById(R.id.lc_dialog_coupon_header);
            View close = dialog.findViewById(R.id.lc_dialog_coupon_close_p);

            header.setVisibility(View.VISIBLE);
            close.setVisibility(View.INVISIBLE);
          }
        }
      });
      // Dialog views can only be found after the content is set, so the close-button loop and web
      // view lookup must come after this line.
      setContentView(R.layout.lc_dialog_coupon);

      // Each of the two close buttons, one per orientation, simply dismisses the dialog.
      for (int id : new int[] {R.id.lc_dialog_coupon_close, R.id.lc_dialog_coupon_close_p}) {
        View close = findViewById(id);
        close.setClickable(true);
        close.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
          }
        });
      }

      webView = (CouponWebView) findViewById(R.id.lc_dialog_coupon_webview);
      // In ARGB, 0x50 alpha makes this roughly 31% opaque white behind the page.
      webView.setBackgroundColor(0x50FFFFFF);
      // Coupon requests from the page go to the presenter, which reports them and reloads the
      // list, while the page's close request only dismisses the dialog.
      webView.setCallback(new CouponWebView.Callback() {
        @Override
        public void onCouponsRequested(List<Integer> couponIds) {
          // FIXME presenter 可能一此为空
          presenter.onCouponsReceived(couponIds);
        }

        @Override
        public void onClose() {
          dismiss();
        }
      });
    }

    public void loadCoupons(String appId, String appVer, String appToken,
        List<Integer> couponIds) {
      webView.loadCouponUrl(appId, appVer, appToken, couponIds);
    }
  }
}
