/*
 * Shows the upgrade popups for UpgradePolicy: a tip offering the new version, and a progress popup
 * during download. Both are built lazily at full screen size and shown centered on the anchor
 * view. Button presses in the tip call back into UpgradePolicy, either to start the upgrade or to
 * check whether the update is forced. Each popup is built once and reused, so later calls keep the
 * text given the first time.
 */
package com.android.tiku.architect.net.download;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.ui.UpdateTipPopupWindow;
import com.android.tiku.architect.ui.UpdatingTipPopupWindow;
import com.android.tiku.architect.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * APK升级功能相关UI展示<br/>
 */
class UpgradeUI {
    private UpdateTipPopupWindow updateTipPopup;
    private UpdatingTipPopupWindow updatingTipPopup;

    private Context context;
    private View anchorView;
    private UpgradePolicy upgradePolicy;

    public UpgradeUI(Context context, View anchorView, UpgradePolicy upgradePolicy) {
        this.context = context;
        this.anchorView = anchorView;
        this.upgradePolicy = upgradePolicy;
    }

    /**
     * The dialog can't be cancelled. Its cancel button reopens the tip, so a forced update keeps
     * returning to the tip until the user upgrades or exits.
     */
    public void showExitDialog(){
        DialogUtil.showAlertDialog(context, "提示", "取消更新将会退出应用，确认退出？", "退出",
                "取消", new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().exitApp();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (updateTipPopup != null) {
                            showUpdateTipPopup();
                        }
                    }
                }).setCancelable(false);
    }

    public void showUpdateTip(String updateInfo, String title,String apkSize){
        // Title, text and size are set only here, so later calls with new values still show the
        // first ones.
        if(updateTipPopup == null){
            Point size = GlobalUtils.getScreenSize();
            int height = size.y;
            int width = size.x;
            View contentView = UpdateTipPopupWindow.inflateView(context, R.layout.layout_popup_update_tip);
            updateTipPopup = new UpdateTipPopupWindow(contentView,width, height, false);
            updateTipPopup.setDesc(updateInfo);
            updateTipPopup.setTitle(title);
            updateTipPopup.setApkSize(apkSize);
            updateTipPopup.setPraiseListener(new UpdateTipPopupWindow.PraiseListener(){

                @Override
                public void onYes(View contentView) {
                    MobclickAgent.onEvent(context,"Cancel_Upgrade");
                    HiidoUtil.onEvent(context,"Cancel_Upgrade");
                	GlobalUtils.onEventProxy(context ,
							"Upgrade_Yes");
                    updateTipPopup.dismiss();
                    upgradePolicy.startUpgrade();
                }

                @Override
                public void onNo(View contentView) {
                    MobclickAgent.onEvent(context, "Instant_Upgrade");
                    HiidoUtil.onEvent(context, "Instant_Upgrade");
                    GlobalUtils.onEventProxy(context ,
					"Upgrade_No");
                    updateTipPopup.dismiss();
                    upgradePolicy.promptForceUpdate();
                }

                @Override
                public void onClose(View contentView) {
                    updateTipPopup.dismiss();
                    upgradePolicy.promptForceUpdate();
                }
            });

        }

        showUpdateTipPopup();
    }

    /**
     * Needs updateTipPopup already built by showUpdateTip; exceptions while showing are printed
     * and swallowed.
     */
    public void showUpdateTipPopup() {
        if (!updateTipPopup.isShowing()) {
            try{
                updateTipPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                // The agent call runs only when the class check passes, after the popup is already
                // shown.
                if (VdsAgent.isRightClass("com/android/tiku/architect/ui/UpdateTipPopupWindow", "showAtLocation",
                        "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                    VdsAgent.showAtLocation((PopupWindow) updateTipPopup, anchorView, Gravity.CENTER, 0, 0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void showUpdatingTip(String version){
        if(updatingTipPopup == null){
            Point size = GlobalUtils.getScreenSize();
            int height = size.y;
            int width = size.x;
            View contentView = UpdatingTipPopupWindow.inflateView(context,R.layout.layout_popup_updating_tip);
            updatingTipPopup =  new UpdatingTipPopupWindow(contentView,width,height,false);
            // The version label is fixed when the popup is first built.
            updatingTipPopup.setVersion(version);
            updatingTipPopup.setOutsideTouchable(false);
        }

        if(!updatingTipPopup.isShowing()){
            try{
                updatingTipPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                if (VdsAgent.isRightClass("com/android/tiku/architect/ui/UpdatingTipPopupWindow", "showAtLocation",
                        "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                    VdsAgent.showAtLocation((PopupWindow) updatingTipPopup, anchorView, Gravity.CENTER, 0, 0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void showUpdatingPopup(String version){
        // Skips the call when the popup is already on screen, so repeated DOWNLOAD_START events
        // don't show it twice.
        if (updatingTipPopup==null || !updatingTipPopup.isShowing()) {
            showUpdatingTip(version);
        }
    }

    public void dismissUpdatingPopup(){
        if(updatingTipPopup != null && updatingTipPopup.isShowing()){
            updatingTipPopup.dismiss();
        }
    }

    public void setUpdatingProgress(int progress){
        // Progress is dropped while the popup is hidden.
        if(updatingTipPopup != null && updatingTipPopup.isShowing()){
            updatingTipPopup.updateProgress(progress);
        }
    }

    /**
     * This is not a pure check. When the tip is showing in a live Activity, it dismisses the tip,
     * runs promptForceUpdate and returns true. A showing progress popup returns true with no
     * change.
     */
    public boolean isPopupShowing(){
        if(updatingTipPopup != null && updatingTipPopup.isShowing()){
            return true;
        }

        if(updateTipPopup != null && updateTipPopup.isShowing()){
            if(context instanceof Activity && !((Activity)context).isFinishing()) {
                updateTipPopup.dismiss();
                upgradePolicy.promptForceUpdate();
                return true;
            }
        }
        return false;
    }

}
