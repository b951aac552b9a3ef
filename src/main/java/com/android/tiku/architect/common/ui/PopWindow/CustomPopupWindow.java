/*
 * Base PopupWindow that records the context and the screen size at construction and sizes itself
 * to wrap its content. Subclasses set the content by layout id, look up views inside that content,
 * and call show with an anchor view. Each show goes through one private helper. That helper calls
 * PopupWindow.showAtLocation with the stored gravity and y offset, then reports the call to
 * VdsAgent when VdsAgent.isRightClass accepts it.
 */
package com.android.tiku.architect.common.ui.PopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;

public abstract class CustomPopupWindow extends PopupWindow {
  protected int mScreenWidth;
  protected int mScreenHeight;
  protected Context mContext;
  /**
   * mPopupX is the default x offset for show(View). mPopupY is the y offset for every show, and
   * mGravity starts at 0 until setGravity changes it.
   */
  private int     mPopupX   = 0;
  private int mPopupY;
  private int mGravity = 0;

  /**
   * Inflates with no parent, so the layout_ attributes on the resource's root are not applied. It
   * relies on mContext, which the constructor sets.
   */
  public void setContentView(int layoutResID) {
    View contentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
    setContentView(contentView);
  }

  /**
   * 获取屏幕宽度
   */
  protected int getScreenWidth() {
    return mScreenWidth;
  }

  /**
   * 获取屏幕高度
   */
  protected int getScreenHeight() {
    return mScreenHeight;
  }

  /**
   * 显示popwindow
   */
  public void show(View view) {
    // Uses the stored default x offset; show(View, int) overrides only x for a single call.
    showAtLocation(view, mPopupX);
  }

  public void show(View view, int x) {
    showAtLocation(view, x);
  }

  private void showAtLocation(View view, int x) {
    showAtLocation(view, mGravity, x, mPopupY);
    // The VdsAgent report receives the same gravity and coordinates that were just passed to
    // showAtLocation.
    if(VdsAgent.isRightClass("com/android/tiku/architect/common/ui/PopWindow/CustomPopupWindow", "showAtLocation", "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
      VdsAgent.showAtLocation((android.widget.PopupWindow)this, view, mGravity, x, mPopupY);
    }
  }

  public CustomPopupWindow(Context context) {
    super(context);
    mContext = context;
    // ColorDrawable(0) is fully transparent, so the window gets a background drawable without any
    // visible color.
    setBackgroundDrawable(new ColorDrawable(0));
    WindowManager systemService = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    // The screen size is read once from the default display and kept in these fields for the
    // subclasses' getters.
    mScreenWidth = systemService.getDefaultDisplay().getWidth();
    mScreenHeight = systemService.getDefaultDisplay().getHeight();
    setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
    setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  protected Context getContext() {
    return this.mContext;
  }


  /**
   * Searches the current content view, so setContentView has to be called before any lookup.
   */
  protected View findViewById(int id) {
    return this.getContentView().findViewById(id);
  }

  /**
   * 设置位置信息
   */
  public void setGravity(int gravity) {
    if (mGravity != gravity)
      mGravity = gravity;
  }
}
