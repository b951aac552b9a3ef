/*
 * A dialog that registers itself with an IGroupManager and reports its visibility to it. show()
 * notifies manager.onShow after the window appears, and onStop notifies manager.onHide. attach
 * must come before any show or stop, because both callbacks dereference the manager; detach
 * unregisters the dialog. showTracked shows the dialog and then passes it to the GrowingIO agent.
 */
package com.zaltenex.liveclass.common.group;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.growingio.android.sdk.agent.VdsAgent;

public class GroupDialog extends DialogExt implements IGroupView {

    private IGroupManager manager;
    /**
     * Holds no meaning inside this class; it is only stored here and read back through getMode.
     */
    private int mode;

    public GroupDialog(@NonNull Context context) {
        super(context);
    }

    public GroupDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void attach(IGroupManager manager) {
        this.manager = manager;
        // The manager is stored before register is called, so any callback the manager makes
        // during registration already finds it set.
        this.manager.register(this);
    }

    public void detach() {
        manager.unregister(this);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public boolean isShown() {
        return isShowing();
    }

    @Override
    public void showTracked() {
        show();
        // Reports the show to GrowingIO according to the class type it recognizes
        boolean tracked = false;
        // The checks run in order, and the tracked flag stops later checks once one matches, so at
        // most one tracking call is made for each show.
        if (VdsAgent.isRightClass("com/edu24ol/liveclass/common/group/GroupDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/liveclass/common/group/GroupDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/liveclass/common/group/GroupDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/liveclass/common/group/GroupDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
    }

    @Override
    public void hideDialog() {
        // Dialog.hide() makes the window invisible without dismissing it, so onStop does not run
        // and manager.onHide is not called on this path.
        hide();
    }

    @Override
    public void show() {
        // super.show() runs first, so the dialog is already showing when the manager is told about
        // it.
        super.show();
        manager.onShow(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        // onStop runs when the dialog is dismissed, so the dismiss path reaches manager.onHide
        // even though dismiss itself adds nothing.
        super.onStop();
        manager.onHide(this);
    }
}
