/*
 * Runs a JavaScript-enabled web view that loads a coupons page and talks to it through
 * custom-scheme navigations. `loadCouponUrl` builds the page query from app credentials, the
 * coupon ids and the last selected ids. The page answers by navigating to custom-scheme URLs,
 * which are intercepted here. Those URLs either close the window, request coupons by id, or store
 * the selected ids for the next load. The host receives close and request events through the
 * callback.
 */
package com.zaltenex.liveclass.module.coupon.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponWebView extends WebViewExt {
  private Callback callback;
  private String selectedIds = "";

  public CouponWebView(Context context) {
    super(context);

    initWebView();
  }

  public CouponWebView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initWebView();
  }

  public CouponWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initWebView();
  }

  private void initWebView() {
    getSettings().setJavaScriptEnabled(true);
    setWebViewClient(new WebViewClientExt() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, final String s) {
        // Each matched prefix is handled here and returns true, so the web view never navigates to
        // it. Other URLs fall through to the default handling.
        if (s.startsWith("hqclasssdk://closeWindow")) {
          return onCloseWindow(s);
        } else if (s.startsWith("hqclasssdk://getCoupon")) {
          return onGetCoupon(s);
        } else if (s.startsWith("hqclasssdk://setData")) {
          return onSetData(s);
        }
        return super.shouldOverrideUrlLoading(webView, s);
      }
    });
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public void loadCouponUrl(String appId, String appVer, String appToken, List<Integer> couponIds) {
    // A null or empty list leaves the currently loaded page untouched.
    if (couponIds == null || couponIds.size() <= 0) {
      return;
    }

    // A HashMap is used, so the order of parameters in the query is unspecified.
    Map<String, String> params = new HashMap<>();
    // For example, ids [12, 7] are joined as "12,7".
    params.put("activity_id", TextUtils.join(",", couponIds));
    params.put("zaltenex_token", appToken);
    params.put("os", "1");
    params.put("appid", appId);
    params.put("term_version", appVer);
    params.put("ori", "1");
    // The selected ids are empty until the page sends a set-data URL, and are then echoed back on
    // every later load.
    params.put("isset_ids", selectedIds);
    StringBuffer sb = new StringBuffer();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      // The separator goes only between pairs, producing a=1&b=2.
      if (sb.length() > 0) {
        sb.append("&");
      }
      sb.append(entry.getKey());
      sb.append("=");
      sb.append(entry.getValue());
    }

    String url = "https://mapp.example/mobile/goodspush/student/coupons?" + sb.toString();
    // the url carries the token, so only the coupon ids are logged
    CLog.info("CouponWebView", "set coupon url, activity_id: " + TextUtils.join(",", couponIds));
    loadUrl(url);
  }

  private boolean onCloseWindow(String uri) {
    if (callback != null) {
      callback.onClose();
    }
    return true;
  }

  private boolean onGetCoupon(String uri) {
    CLog.debug("CouponWebView", "get coupon " + uri);

    try {
      Uri url = Uri.parse(uri);
      String ids = url.getQueryParameter("activity_id");
      List<Integer> couponIds = parseCouponIds(ids);
      // The callback fires only when at least one id parsed. Parse errors are logged and
      // swallowed, and true is still returned.
      if (callback != null && couponIds.size() > 0) {
        callback.onCouponsRequested(couponIds);
      }
    } catch (Exception e) {
      CLog.error("CouponWebView", "parse get coupon fail, url: " + uri);
    }
    return true;
  }

  private boolean onSetData(String uri) {
    CLog.debug("CouponWebView", "selected coupon id " + uri);
    try {
      Uri url = Uri.parse(uri);
      String ids = url.getQueryParameter("isset_cids");
      // A missing, empty or literal "null" value, in any case, resets the stored selection to an
      // empty string.
      selectedIds = TextUtils.isEmpty(ids) || ids.equalsIgnoreCase("null") ? "" : ids;
    } catch (Exception e) {
      CLog.error("CouponWebView", "parse selected coupon id fail, url: " + uri);
    }
    return true;
  }

  /**
   * Entries that fail to parse are skipped, so "5,x,9" yields [5, 9]. An empty or "null" input
   * returns an empty immutable list.
   */
  private List<Integer> parseCouponIds(String str) {
    if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("null")) {
      return Collections.emptyList();
    }
    String[] ids = str.split(",");
    List<Integer> arr = new ArrayList<>(ids.length);
    for (int i = 0; i < ids.length; ++i) {
      try {
        arr.add(Integer.parseInt(ids[i]));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return arr;
  }

  public interface Callback {
    void onClose();

    void onCouponsRequested(List<Integer> couponIds);
  }
}
