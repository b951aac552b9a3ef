/*
 * Keeps the landscape whiteboard toolbar in line with whiteboard and classroom state, and handles
 * its image uploads. Suite and whiteboard callbacks and RxBus events funnel into updateFrameAuth,
 * which masks the component's permission by frame type and pushes the page and rights to the view.
 * Undo/redo states and the permission toast are refreshed through delayed handler messages 100 and
 * 101. Picked images are compressed into a cache folder and uploaded as a batch tracked in
 * pendingUploads. Once every image in a batch has a URL, they are added as image frames in their
 * original order.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.LiveClass;
import com.zaltenex.liveclass.component.whiteboard.WhiteboardComponent;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingTool;
import com.zaltenex.liveclass.module.whiteboardcontrol.ImageUploader;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.OnPaintingStateChangedEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.WhiteboardPermissionChangedEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.OnWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.whiteboard.WhiteboardAuth;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class WhiteboardControlPresenterL extends RxPresenter implements WhiteboardControlContractL.Presenter {
    private Context context;  // 上下文
    /**
     * Absolute path of the folder that compressed images are written to, set once in the
     * constructor.
     */
    private String tmpDir;

    /**
     * Queues the delayed messages 100 and 101, which MyEventHandler routes to refreshUndoRedo and
     * refreshAuthHint.
     */
    private WeakEventHandler eventHandler = new MyEventHandler();

    private CourseService courseService;
    private WhiteboardService whiteboardService;
    private SuiteService suiteService;
    private WhiteboardComponent whiteboardComponent;

    private WhiteboardControlContractL.View view;

    private SuiteListener suiteListener;
    private WhiteboardListener whiteboardListener;

    private PaintingTool paintingTool = PaintingTool.Brush;

    /**
     * Created on the first uploadImages call together with uploaderListener, and reused
     * afterwards.
     */
    private ImageUploader imageUploader;
    private MyImageUploaderListener uploaderListener;

    /**
     * Holds one map per uploadImages batch. Keys are compressed file paths in insertion order, and
     * each value stays empty until that file's upload URL arrives. A batch leaves the list once
     * all its values are filled.
     */
    private List<LinkedHashMap<String, String>> pendingUploads = new ArrayList<>();

    public WhiteboardControlPresenterL(Context context,
                                       CourseService courseService,
                                       SuiteService suiteService,
                                       WhiteboardService whiteboardService,
                                       WhiteboardComponent whiteboardComponent) {
        this.context = context;
        File externalCacheDir = context.getExternalCacheDir();
        // Prefers the external cache and falls back to the internal cache when none is available.
        // For example, a cache dir /x/cache yields /x/cache/whiteboard/tmp.
        this.tmpDir = (externalCacheDir == null ? context.getCacheDir() : externalCacheDir).getAbsolutePath() + "/whiteboard/tmp";
        File tmpDirFile = new File(tmpDir);
        if (!tmpDirFile.exists()) {
            // A failed mkdirs is only logged, and construction continues with the same tmpDir
            // path.
            boolean success = tmpDirFile.mkdirs();
            if (!success) {
                CLog.d("LC:WhiteboardControlPresenterL", "cant't create cache dir");
            }
        }

        this.courseService = courseService;
        this.suiteService = suiteService;
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onLeaveChannel(int result) {
                if (view != null) {
                    // Leaving the channel clears every tool right on the view, whatever the frame
                    // or permission.
                    view.applyAuth(WhiteboardAuth.emptyFlags());
                }
            }

            @Override
            public void onJoinChannel(int result) {
                // An empty id makes updateFrameAuth use the current frame.
                updateFrameAuth("");
            }
        };
        this.suiteService.addListener(suiteListener);

        this.whiteboardService = whiteboardService;
        this.whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onEditText(String frameId, int functionId, String text) {
                if (view != null) {
                    view.showTextInput(frameId, functionId, text);
                }
            }

            @Override
            public void onAuthChanged(long oldAuth) {
                updateFrameAuth("");
                // Dropping any queued 101 first means a burst of auth changes yields one hint
                // toast, shortly after the last change.
                eventHandler.removeMessages(101);
                eventHandler.sendEmptyMessageDelayed(101, 10);
            }

            @Override
            public void onFrameChanged(String frameId) {
                updateFrameAuth(frameId);
                // Message 100 is not cleared first, so several quick frame switches each queue
                // their own undo/redo refresh.
                eventHandler.sendEmptyMessageDelayed(100, 10);
            }

            @Override
            public void onDrawingChanged(String frameId) {
                // Drawing edits change what can be undone or redone, so the states are refreshed
                // at once rather than through the handler.
                refreshUndoRedo();
            }
        };
        this.whiteboardService.addListener(whiteboardListener);

        this.whiteboardComponent = whiteboardComponent;

        // Ties the handler to this presenter so MyEventHandler can call its private refresh
        // methods.
        eventHandler.setTarget(this);

        // 监听缩略图模块显示状态事件
        RxBus.getDefault().toObservable(OnWhiteboardThumbVisibleEvent.class)
                .takeUntil(getLifecycle())  // 当presenter对象销毁时，取消订阅事件
                .subscribe(new Action1<OnWhiteboardThumbVisibleEvent>() {
                    @Override
                    public void call(OnWhiteboardThumbVisibleEvent event) {
                        handleThumbVisible(event);
                    }

                    public void handleThumbVisible(OnWhiteboardThumbVisibleEvent event) {
                        boolean visible = event.isVisible();
                        // When the thumbnail module reports it is hidden, chat tools are shown; a
                        // visible report changes nothing here.
                        if (!visible) {
                            dispatchThumbVisible(true);
                        }
                    }
                });
        // 监听设置缩略图模块显示状态事件
        RxBus.getDefault().toObservable(SetWhiteboardThumbVisibleEvent.class)
                .takeUntil(getLifecycle())  // 当presenter对象销毁时，取消订阅事件
                .subscribe(new Action1<SetWhiteboardThumbVisibleEvent>() {
                    @Override
                    public void call(SetWhiteboardThumbVisibleEvent event) {
                        handleSetThumbVisible(event);
                    }

                    public void handleSetThumbVisible(SetWhiteboardThumbVisibleEvent event) {
                        boolean visible = event.isVisible();
                        // A request to show thumbnails hides chat tools right away. A hide request
                        // does nothing here and is left to the handler above, which reacts once
                        // the thumbnails report hidden.
                        if (visible) {
                            dispatchThumbVisible(false);
                        }

                    }
                });
        RxBus.getDefault().toObservable(OnPaintingStateChangedEvent.class)
                .takeUntil(getLifecycle())  // 当presenter对象销毁时，取消订阅事件
                .subscribe(new Action1<OnPaintingStateChangedEvent>() {
                    @Override
                    public void call(OnPaintingStateChangedEvent event) {
                        handlePaintingState(event);
                    }

                    public void handlePaintingState(OnPaintingStateChangedEvent event) {
                        // Forwards the painting state only while a view is attached; attachView
                        // pushes the current state to cover events missed in between.
                        if (view != null) {
                            PaintingState opened = event.getState();
                            view.updatePaintingState(opened);
                        }
                    }
                });
        RxBus.getDefault().toObservable(WhiteboardPermissionChangedEvent.class)
                .takeUntil(getLifecycle())  // 当presenter对象销毁时，取消订阅事件
                .subscribe(new Action1<WhiteboardPermissionChangedEvent>() {
                    @Override
                    public void call(WhiteboardPermissionChangedEvent event) {
                        handlePermissionChanged(event);
                    }

                    public void handlePermissionChanged(WhiteboardPermissionChangedEvent event) {
                        // Passes the current frame id explicitly, which is the same frame
                        // updateFrameAuth would pick for an empty id.
                        updateFrameAuth(WhiteboardControlPresenterL.this.whiteboardService.getCurrentFrameId());
                    }
                });
    }

    @Override
    public void attachView(WhiteboardControlContractL.View view) {
        this.view = view;

        // Pushes the current rights and painting state at once, so a freshly attached view does
        // not wait for the next event.
        updateFrameAuth("");
        this.view.updatePaintingState(whiteboardComponent.getPaintingState());

    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();

        // Listeners are removed so the services stop calling into this presenter. The handler is
        // released last, after the listeners that post to it are gone.
        suiteService.removeListener(suiteListener);
        suiteListener = null;
        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;

        eventHandler.release();
    }

    public void dispatchPaintingState(boolean opened) {
        if (view != null) {
            view.setPanelsVisible(opened);
        }
    }

    public void dispatchThumbVisible(boolean visible) {
        if (view != null) {
            view.setChatToolsVisible(visible);
        }
    }

    private void updateFrameAuth(String frameId) {
        // Only the LIVE_CLASS app gets whiteboard rights; any other app id gets empty flags,
        // whatever the frame.
        if (suiteService.getAppId() == AppId.LIVE_CLASS) {
            long auth = whiteboardComponent.getPermission();

            if (TextUtils.isEmpty(frameId)) {
                frameId = whiteboardService.getCurrentFrameId();
            }
            // Frame type 0 keeps the component's permission as is. For example,
            // updateFrameAuth("") on a type-0 current frame calls setToolsPage(0) and applies
            // getPermission() unchanged.
            int frameType = whiteboardService.getFrameType(frameId);
            // 非空白页不允许使用 1/2/4/8/16 这几项权限
            if (frameType != 0) {
                auth = WhiteboardAuth.removeFlags(auth, 1L);
                auth = WhiteboardAuth.removeFlags(auth, 2L);
                auth = WhiteboardAuth.removeFlags(auth, 4L);
                auth = WhiteboardAuth.removeFlags(auth, 8L);
                auth = WhiteboardAuth.removeFlags(auth, 16L);
            }

            if (view != null) {
                // The page type is pushed along with the rights, so the view can switch tool pages
                // even when auth is unchanged.
                view.setToolsPage(frameType);
                view.applyAuth(auth);
            }
        } else {
            if (view != null) view.applyAuth(WhiteboardAuth.emptyFlags());
        }
    }

    private void refreshUndoRedo() {
        if (view != null) {
            // States are read fresh from the service on each call. Drawing changes call this
            // directly, and frame changes reach it via message 100.
            view.setUndoEnabled(whiteboardService.canUndo());
            view.setRedoEnabled(whiteboardService.canRedo());
        }
    }

    private void refreshAuthHint() {
        // Stays silent when the global suite service is missing or the user is not in class.
        if (LiveClass.INSTANCE.getSuiteService() == null) {
            return;
        }
        if (!courseService.isInClass()) {
            return;
        }
        // Any positive auth counts as opened; 0 or a negative value shows the closed message.
        if (whiteboardService.getAuth() > 0) {
            if (view != null) view.showToast("老师已开启你的白板权限，请开始使用吧");
        } else {
            if (view != null) view.showToast("老师已关闭你的白板权限");
        }
    }

    @Override
    public void undo() {
        whiteboardService.undo();
    }

    @Override
    public void redo() {
        whiteboardService.redo();
    }

    @Override
    public void updateEditText(String frameId, String text, int functionId) {
        whiteboardService.updateEditText(frameId, text, functionId);
    }

    @Override
    public void addBlankFrame() {
        whiteboardService.addBlankFrame();
    }

    @Override
    public void uploadImages(List<String> images) {
        // Loading is shown before compression, which compressImages runs synchronously on the
        // calling thread.
        if (view != null) view.setLoading(true);

        if (imageUploader == null) {
            // The uid and session ids are read only when the uploader is first built, and later
            // calls reuse them.
            imageUploader = new ImageUploader(courseService.getMyUid(),
                    courseService.getSid(), courseService.getSubSid());
            uploaderListener = new MyImageUploaderListener(this);
        }

        compressImages(images);
    }

    private void compressImages(List<String> images) {
        List<String> imagesNeedToCompress = new ArrayList<>();
        for (String image : images) {
            File file = new File(image);
            // Missing paths are skipped silently, so a batch may be smaller than the list passed
            // in.
            if (!file.exists()) {
                continue;
            }

            // Each image is scaled to fit 1440 by 1440, re-encoded as JPEG at quality 75 and
            // written into tmpDir. A null or missing result drops that image.
            File imageFile = new Compressor.Builder(context)
                    .setMaxWidth(1440f)
                    .setMaxHeight(1440f)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(tmpDir)
                    .build()
                    .compressToFile(file);
            if (imageFile != null && imageFile.exists()) {
                imagesNeedToCompress.add(imageFile.getAbsolutePath());
            }
        }

        // Only the compressed paths are queued; if none survive, no batch is created.
        if (imagesNeedToCompress.size() > 0) {
            enqueueUploads(imagesNeedToCompress);
        }
    }

    private void enqueueUploads(List<String> images) {
        if (images.size() <= 0) {
            return;
        }
        // A path listed twice keeps a single map entry but is uploaded twice.
        LinkedHashMap<String, String> uploads = new LinkedHashMap<>();
        for (String image : images) {
            uploads.put(image, "");
            imageUploader.upload(image, uploaderListener);
        }
        // The batch is added after all its uploads are started, and onImageUploaded finds it
        // through its paths.
        pendingUploads.add(uploads);
    }

    private void onImageUploaded(String image, String imageUrl) {
        List<LinkedHashMap<String, String>> finishedUploads = new ArrayList<>();
        for (LinkedHashMap<String, String> uploads : pendingUploads) {
            // The same path may sit in several batches, and each of them receives the URL.
            if (uploads.containsKey(image)) {
                uploads.put(image, imageUrl);

                boolean finished = true;
                // A batch counts as finished only when no URL is empty, so an empty imageUrl
                // leaves its entry pending. For example, {a:"", b:""} stays pending after a
                // succeeds and finishes when b does.
                for (String uploadUrl : uploads.values()) {
                    if (TextUtils.isEmpty(uploadUrl)) {
                        finished = false;
                        break;
                    }
                }

                if (finished) {
                    finishedUploads.add(uploads);
                }
            }
        }
        // Finished batches are removed before their frames are added, so each batch adds its
        // frames once.
        pendingUploads.removeAll(finishedUploads);

        for (LinkedHashMap<String, String> uploads : finishedUploads) {
            if (uploads.size() <= 0) {
                continue;
            }
            for (Map.Entry<String, String> entry : uploads.entrySet()) {
                // Frames are added in the order the images were enqueued, one per stored URL.
                whiteboardService.addImageFrame(entry.getValue());
            }
        }

        // Loading is cleared on every success callback, whether or not a batch finished.
        if (view != null) view.setLoading(false);
    }

    private void onImageUploadFailed(String image) {
        // Only the loading state changes here. The batch holding this image stays in
        // pendingUploads with an empty URL.
        if (view != null) view.setLoading(false);
    }

    /**
     * Static and holding only a weak reference, so a pending upload does not keep the presenter
     * alive. Callbacks that arrive after the presenter is collected are dropped.
     */
    private static class MyImageUploaderListener implements ImageUploader.Listener {
        private WeakReference<WhiteboardControlPresenterL> presenterRef;

        public MyImageUploaderListener(WhiteboardControlPresenterL presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onUploadSuccess(String image, String imageUrl) {
            WhiteboardControlPresenterL presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onImageUploaded(image, imageUrl);
            }
        }

        @Override
        public void onUploadFailure(String image, String errorMsg) {
            WhiteboardControlPresenterL presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onImageUploadFailed(image);
            }
        }
    }

    private static class MyEventHandler extends WeakEventHandler<WhiteboardControlPresenterL> {
        @Override
        public void handleEvent(WhiteboardControlPresenterL thiz, int what) {
            // Code 100 refreshes undo/redo and 101 shows the permission hint; any other code is
            // ignored.
            if (what == 100) {
                thiz.refreshUndoRedo();
            } else if (what == 101) {
                thiz.refreshAuthHint();
            }
        }
    }
}
