/*
 * Decides whether the local user may draw on the whiteboard and which painting tool is active, and
 * drives the whiteboard service's touch and drawing modes to match. The effective permission is
 * recomputed whenever the granted auth mask, the app in use or the whiteboard's app slot changes.
 * Only a whiteboard or courseware app in the Main slot gets the granted mask; anything else gets 0
 * and touch mode 3. Each permission change is posted on the RxBus and prunes the selectable tools,
 * which can reset the current painting state. Painting-state requests from the bus set the service
 * modes, and the end of class forces permission to 0. None of the subscriptions use observeOn, so
 * each handler runs on whatever thread posts its event.
 */
package com.zaltenex.liveclass.component.whiteboard;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.common.message.OnAppUsingEvent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.classstate.ClassStateComponent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingTool;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.OnPaintingStateChangedEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.OnWhiteboardAppSlotChangedEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.UpdatePaintingStateEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.WhiteboardPermissionChangedEvent;
import com.zaltenex.whiteboard.WhiteboardAuth;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class WhiteboardComponent extends ClassStateComponent {
    /**
     * Last mask reported by the service's onAuthChanged. It takes effect only through
     * refreshPermission, and only when the Main-slot app qualifies.
     */
    private long authMask = 0;
    /**
     * Starts at -1 so the first setPermission call differs even when it passes 0, and therefore
     * posts an event and updates the tools.
     */
    private long permission = -1L;

    private int appId;
    /**
     * Null until the first slot event arrives. A null slot counts as not Main, so any refresh
     * before that event yields permission 0.
     */
    private AppSlot appSlot;

    /**
     * Shared state. The update handler reads it to detect changes, updateToolsByAuth reads its
     * tool, and updatePaintingState changes it in place.
     */
    private PaintingState paintingState = new PaintingState(false, PaintingTool.None);

    private WhiteboardListener whiteboardListener;
    private WhiteboardService whiteboardService;

    @Override
    protected void onInit() {
        super.onInit();

        whiteboardService = (WhiteboardService) getService(ServiceType.Whiteboard);
        whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onAuthChanged(long authMask) {
                WhiteboardComponent.this.authMask = authMask;
                // 白板权限刷新，需要判断是否有权限
                refreshPermission();
            }
        };
        // The listener is kept in a field so onDestroy can remove the same instance.
        whiteboardService.addListener(whiteboardListener);

        // 监听正在使用的App变化的事件
        RxBus.getDefault().toObservable(OnAppUsingEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<OnAppUsingEvent>() {
                    @Override
                    public void call(OnAppUsingEvent event) {
                        appId = event.getAppId();
                        // 正在使用的App变化，需要判断是否有权限
                        refreshPermission();
                    }
                });

        // 监听白板所在App位置的变化
        RxBus.getDefault().toObservable(OnWhiteboardAppSlotChangedEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<OnWhiteboardAppSlotChangedEvent>() {
                    @Override
                    public void call(OnWhiteboardAppSlotChangedEvent event) {
                        appSlot = event.getAppSlot();
                        // 白板所在App位置变化，需要判断是否有权限
                        refreshPermission();
                    }
                });

        // 监听画线状态变化的事件
        RxBus.getDefault().toObservable(UpdatePaintingStateEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<UpdatePaintingStateEvent>() {
                    @Override
                    public void call(UpdatePaintingStateEvent event) {
                        // 更新画线状态和白板工作模式
                        if (!paintingState.equals(event.getPaintingState())) {
                            // Maps the requested state to service modes. A started Erase uses
                            // touch mode 2, a started Text uses 4, any other started tool uses 1,
                            // and a stopped state uses 3. For example, a started Rectangle gives
                            // touch mode 1 with drawing type 1.
                            boolean isPainting = event.getPaintingState().isStarted();
                            PaintingTool tool = event.getPaintingState().getTool();
                            if (isPainting) {
                                if (tool == PaintingTool.Erase) {
                                    whiteboardService.setTouchMode(2);
                                } else if (tool == PaintingTool.Text) {
                                    whiteboardService.setTouchMode(4);
                                } else {
                                    // Tools other than Ellipse, Rectangle and Brush, such as None,
                                    // reach this branch with touch mode 1 and leave the drawing
                                    // type as it was.
                                    whiteboardService.setTouchMode(1);
                                    // 更新画笔形状
                                    if (tool == PaintingTool.Ellipse) {
                                        whiteboardService.setDrawingType(2);
                                    } else if (tool == PaintingTool.Rectangle) {
                                        whiteboardService.setDrawingType(1);
                                    } else if (tool == PaintingTool.Brush) {
                                        whiteboardService.setDrawingType(0);
                                    }
                                }
                            } else {
                                whiteboardService.setTouchMode(3);
                            }
                        }
                        // Runs even when equals reports no difference. updatePaintingState then
                        // decides whether anything changed and whether to post.
                        updatePaintingState(event.getPaintingState());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs before the whiteboard listener is removed.
        super.onDestroy();
        whiteboardService.removeListener(whiteboardListener);
    }

    @Override
    protected void onClassStateChanged(ClassState classState) {
        // Only the After state acts here. Other class states leave permission and touch mode to
        // refreshPermission.
        if (classState == ClassState.After){
            // 课程结束禁用白板权限
            setPermission(0);
            // 只允许查看
            whiteboardService.setTouchMode(3);
        }
    }

    private void updatePaintingState(PaintingState paintingState) {
        // PaintingState.update changes the stored object. The event is posted only when update
        // reports a change, and it carries the stored instance itself.
        if (this.paintingState.update(paintingState)) {
            RxBus.getDefault().post(new OnPaintingStateChangedEvent(this.paintingState));
        }
    }

    public PaintingState getPaintingState() {
        return paintingState;
    }

    // 权限刷新
    private void refreshPermission() {
        // Worked case: with slot Main, appId WHITEBOARD and mask 6, the result is setPermission(6)
        // and the touch mode is left as it was. With the same mask but any other app, the result
        // is 0 plus touch mode 3.
        if (appSlot != AppSlot.Main) {
            // 白板不在主区域，没有白板权限
            setPermission(0);
            // 只允许查看
            whiteboardService.setTouchMode(3);
        } else {
            // 主区域的App
            if (appId == AppId.WHITEBOARD || appId == AppId.COURSEWARE) {
                // 使用授予的白板权限
                setPermission(authMask);
            } else {
                // 没有白板权限
                setPermission(0);
                // 只允许查看
                whiteboardService.setTouchMode(3);
            }
        }
    }

    // 白板权限
    private void setPermission(long permission) {
        // Equal values are ignored, so repeated refreshes with the same result post nothing and
        // leave the tools untouched.
        if (this.permission != permission) {
            this.permission = permission;
            RxBus.getDefault().post(new WhiteboardPermissionChangedEvent(permission));

            // 更新各个工具的可用性
            updateToolsByAuth(permission);
        }
    }

    public long getPermission() {
        return permission;
    }

    // 更新各个工具的可用性
    private void updateToolsByAuth(long permission) {
        // Keys are the tools the permission allows. The values are placeholders, since only
        // containsKey is read.
        Map<PaintingTool, Integer> availableForTools = new HashMap<>();

        // The fallback tool is picked in the order of the checks below: brush group first, then
        // erase, then text.
        PaintingTool firstAvailableTool = null;

        // 画笔相关权限
        if (WhiteboardAuth.check(permission, 2L)) {
            availableForTools.put(PaintingTool.Brush, 1);
            availableForTools.put(PaintingTool.Ellipse, 1);
            availableForTools.put(PaintingTool.Rectangle, 1);

            firstAvailableTool = PaintingTool.Brush;
        }

        // 擦除权限
        if (WhiteboardAuth.check(permission, 8L)) {
            availableForTools.put(PaintingTool.Erase, 1);

            if (firstAvailableTool == null) {
                firstAvailableTool = PaintingTool.Erase;
            }
        }

        // 文字权限
        if (WhiteboardAuth.check(permission, 4L)) {
            availableForTools.put(PaintingTool.Text, 1);

            if (firstAvailableTool == null) {
                firstAvailableTool = PaintingTool.Text;
            }
        }

        // None is never a key, so a None selection always gets replaced. Example: if only the 8L
        // check passes and Brush was selected, the state becomes not started with Erase. If no
        // check passes, it becomes not started with None, which posts only if that differs from
        // the stored state.
        if (!availableForTools.containsKey(paintingState.getTool())) {
            // 更新当前选中的工具，如果没有工具可选则为None
            if (firstAvailableTool != null) {
                updatePaintingState(new PaintingState(false, firstAvailableTool));
            } else {
                updatePaintingState(new PaintingState(false, PaintingTool.None));
            }
        }
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Whiteboard;
    }
}
