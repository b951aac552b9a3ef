/*
 * Runs the whiteboard control bar as a Fragment, with undo/redo, a painting button with a panel of
 * painting tools, page actions (camera, gallery, thumbnails, blank page) and a page panel that
 * opens from a "more" button. Undo, redo, blank pages, uploads and text edits go straight to the
 * presenter, while painting-state changes and thumbnail visibility are posted as RxBus events. The
 * presenter drives the view back through the contract methods: applyAuth decides which buttons
 * exist, updatePaintingState sets the painting button's icon and tag, and other methods set button
 * enabling, the loading dialog and text input. Camera and gallery results come back through
 * onActivityResult and reach presenter.uploadImages as file paths. setPresenter must be called
 * before onCreateView, because onCreateView calls presenter.attachView.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.zaltenex.ghost.image.picker.PhotoPicker;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingTool;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.UpdatePaintingStateEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.widget.LoadingDialog;
import com.zaltenex.liveclass.module.whiteboardcontrol.widget.TextInputDialog;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.whiteboard.WhiteboardAuth;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteboardControlViewL extends Fragment implements WhiteboardControlContractL.View {
    /**
     * Only this value makes createPhotoFile build a file; any other type yields null, and no
     * camera intent is started.
     */
    private static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * The two request codes differ, so onActivityResult can tell a camera result from a picker
     * result.
     */
    private static final int REQUEST_TAKE_PHOTO = 100;
    private static final int REQUEST_PICKER = 2334;

    /**
     * Set through setPresenter before the view is created; the listeners and onCreateView use it
     * without a null check.
     */
    private WhiteboardControlContractL.Presenter presenter;

    // Top
    private View chatToolsPanel;

    // Tools
    private Button undoButton;
    private Button redoButton;

    private Button paintingButton;
    private Button eraseButton;
    private Button ellipseButton;
    private Button rectangleButton;
    private Button textButton;
    private Button brushButton;

    private Button pageCameraButton;
    private Button pageGalleryButton;
    private Button pageThumbButton;
    private Button pageBlankButton;
    private Button pageMoreButton;

    private Button pageCamera2Button;
    private Button pageGallery2Button;
    private Button pageThumb2Button;
    private Button pageBlank2Button;

    private View tools1View;
    private View tools2View;
    private View paintingExtPanel;
    private View pageExtPanel;

    /**
     * Set in pickImages; handlePickImage ignores picker results while this is empty.
     */
    private String pickRequestTag;
    /**
     * Absolute path of the file the camera was told to write to, kept so handleTakePhoto can
     * upload it after the activity result arrives.
     */
    private String photoPath;
    private Uri photoUri;

    private String inputKey;
    /**
     * Last flags passed to applyAuth, kept so opening the painting panel can restore the button
     * visibility that an earlier opening changed.
     */
    private long authFlags;
    private TextInputDialog textInputDialog;
    private LoadingDialog loadingDialog;

    public void setPresenter(WhiteboardControlContractL.Presenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        CLog.info("LC:WhiteboardControlViewL", "onCreateView");

        View fragView = inflater.inflate(R.layout.lc_fragment_wb_control, container, false);
        chatToolsPanel = fragView.findViewById(R.id.chat_tools_panel);

        // Undo and redo share one listener, which branches on the view id.
        undoButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_undo);
        undoButton.setOnClickListener(undoRedoListener);

        redoButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_redo);
        redoButton.setOnClickListener(undoRedoListener);

        eraseButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_erase);
        eraseButton.setOnClickListener(toolClickListener);
        // Each tool button carries its PaintingTool as a tag; toolClickListener and
        // setPaintingPanelVisible read the tool from the tag, not from the id.
        eraseButton.setTag(PaintingTool.Erase);

        ellipseButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_ellipse);
        ellipseButton.setOnClickListener(toolClickListener);
        ellipseButton.setTag(PaintingTool.Ellipse);

        rectangleButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_rectangle);
        rectangleButton.setOnClickListener(toolClickListener);
        rectangleButton.setTag(PaintingTool.Rectangle);

        textButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_text);
        textButton.setOnClickListener(toolClickListener);
        textButton.setTag(PaintingTool.Text);

        brushButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_brush);
        brushButton.setOnClickListener(toolClickListener);
        brushButton.setTag(PaintingTool.Brush);

        paintingButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_painting);
        paintingButton.setOnClickListener(paintingToggleListener);
        // A short click toggles painting on or off for the current tool, and a long click opens
        // the tool panel.
        paintingButton.setOnLongClickListener(paintingLongClickListener);

        paintingExtPanel = fragView.findViewById(R.id.lc_wbc_painting_ext);

        pageCameraButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_page_camera);
        pageCameraButton.setOnClickListener(pageActionListener);

        pageGalleryButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_page_gallery);
        pageGalleryButton.setOnClickListener(pageActionListener);

        pageThumbButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_page_thumb);
        pageThumbButton.setOnClickListener(pageActionListener);

        pageBlankButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_page_blank);
        pageBlankButton.setOnClickListener(pageActionListener);

        pageMoreButton = (Button) fragView.findViewById(R.id.lc_wbc_btn_page_more);
        pageMoreButton.setOnClickListener(pageMoreListener);

        pageExtPanel = fragView.findViewById(R.id.lc_wbc_page_ext);

        pageCamera2Button = (Button) fragView.findViewById(R.id.lc_wbc_btn_page_camera_2);
        // Unlike the page buttons handled by pageActionListener, these second page buttons do not
        // close the open panels before acting.
        pageCamera2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        pageGallery2Button = (Button) fragView.findViewById(R.id.lc_wbc_btn_page_gallery_2);
        pageGallery2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });

        pageThumb2Button = (Button) fragView.findViewById(R.id.lc_wbc_btn_page_thumb_2);
        pageThumb2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new SetWhiteboardThumbVisibleEvent(true, true));
            }
        });

        pageBlank2Button = (Button) fragView.findViewById(R.id.lc_wbc_btn_page_blank_2);
        pageBlank2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addBlankFrame();
            }
        });

        tools1View = fragView.findViewById(R.id.lc_wbc_tools_1);
        tools2View = fragView.findViewById(R.id.lc_wbc_tools_2);

        // 初始化状态
        setPanelsVisible(false);
        applyAuth(WhiteboardAuth.emptyFlags());

        // 绑定 Presenter
        presenter.attachView(this);

        return fragView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CLog.info("LC:WhiteboardControlViewL", "onDestroyView");
        // Pairs with attachView in onCreateView, so the presenter stops using this view once its
        // widgets are gone.
        presenter.detachView();
    }

    @Override
    public void setChatToolsVisible(boolean visible) {
        // INVISIBLE, not GONE, so the chat tools panel keeps its space in the layout.
        chatToolsPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setPanelsVisible(boolean visible) {
        setPagePanelVisible(visible);
        setPaintingPanelVisible(visible);
    }

    private void setPagePanelVisible(boolean visible) {
        // The "more" button's selected state always matches the page panel's visibility, so it can
        // show the panel as open.
        pageMoreButton.setSelected(visible);
        pageExtPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPaintingPanelVisible(boolean visible) {
        paintingExtPanel.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            // 隐藏已被选中的画笔工具
            applyAuth(authFlags);
            // The tag is set by updatePaintingState; before its first call it is null, so no
            // button matches and none is hidden here.
            final PaintingTool curTool = (PaintingTool) paintingButton.getTag();
            for (View view : new View[]{eraseButton, ellipseButton, rectangleButton, textButton, brushButton}) {
                // Only the tool already shown on the painting button is hidden, so the panel lists
                // the others. Buttons that applyAuth hid stay hidden.
                if ((PaintingTool) view.getTag() == curTool) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void applyAuth(long flags) {
        // Stored before any view changes, so setPaintingPanelVisible can apply the same flags
        // later.
        authFlags = flags;
        // Each group's visibility follows WhiteboardAuth.check for one constant, and each page
        // action has a button in both sets.
        boolean fileMode = WhiteboardAuth.check(flags, 128L);
        int fileVis = fileMode ? View.VISIBLE : View.GONE;
        pageThumbButton.setVisibility(fileVis);
        pageThumb2Button.setVisibility(fileVis);

        boolean pageEdit = WhiteboardAuth.check(flags, 32L);
        int pageEditVis = pageEdit ? View.VISIBLE : View.GONE;
        pageCameraButton.setVisibility(pageEditVis);
        pageGalleryButton.setVisibility(pageEditVis);
        pageBlankButton.setVisibility(pageEditVis);
        pageCamera2Button.setVisibility(pageEditVis);
        pageGallery2Button.setVisibility(pageEditVis);
        pageBlank2Button.setVisibility(pageEditVis);

        // The "more" button is shown when either page group is allowed. With only the thumbnail
        // constant granted, the thumb buttons and "more" are visible and the camera, gallery and
        // blank buttons are gone.
        int pageMoreVis = fileMode | pageEdit ? View.VISIBLE : View.GONE;
        pageMoreButton.setVisibility(pageMoreVis);

        // One constant controls three buttons, Ellipse, Rectangle and Brush, while Text and Erase
        // each have their own.
        int elliVis = WhiteboardAuth.check(flags, 2L)
                ? View.VISIBLE : View.GONE;
        ellipseButton.setVisibility(elliVis);
        rectangleButton.setVisibility(elliVis);
        brushButton.setVisibility(elliVis);

        int textVis = WhiteboardAuth.check(flags, 4L)
                ? View.VISIBLE : View.GONE;
        textButton.setVisibility(textVis);

        int eraseVis = WhiteboardAuth.check(flags, 8L)
                ? View.VISIBLE : View.GONE;
        eraseButton.setVisibility(eraseVis);

        int editVis = WhiteboardAuth.check(flags, 16L)
                ? View.VISIBLE : View.GONE;
        undoButton.setVisibility(editVis);
        redoButton.setVisibility(editVis);
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        undoButton.setEnabled(enabled);
    }

    @Override
    public void setRedoEnabled(boolean enabled) {
        redoButton.setEnabled(enabled);
    }

    @Override
    public void showToast(String text) {
        // Uses the host activity as context, so it must be called while the fragment is attached.
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showTextInput(String key, int textSize, String text) {
        // Stored before showing, so onSend reports the key of the latest request; a new request
        // replaces the key even if the dialog is still open.
        this.inputKey = key;
        // The dialog is created and given its listener once, then reused for later requests.
        if (textInputDialog == null) {
            textInputDialog = new TextInputDialog(getActivity());
            textInputDialog.setListener(textInputListener);
        }
        textInputDialog.showWithText(textSize, text);
    }

    @Override
    public void setLoading(boolean loading) {
        // Safe to call repeatedly: repeated true calls do not show a second dialog, and false does
        // nothing if no dialog was ever created.
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void updatePaintingState(PaintingState state) {
        // With no tool, the painting button is hidden and its icon and selected state are left as
        // they were.
        if (state.getTool() == PaintingTool.None) {
            // 没有画笔工具时隐藏画笔按钮
            paintingButton.setVisibility(View.GONE);
        } else {
            paintingButton.setVisibility(View.VISIBLE);

            // 按当前工具更新图标
            Map<Object, Integer> iconMap = new HashMap();
            iconMap.put(PaintingTool.Erase, R.drawable.lc_wbc_btn_erase);
            iconMap.put(PaintingTool.Ellipse, R.drawable.lc_wbc_btn_ellipse);
            iconMap.put(PaintingTool.Rectangle, R.drawable.lc_wbc_btn_rectangle);
            iconMap.put(PaintingTool.Text, R.drawable.lc_wbc_btn_text);
            iconMap.put(PaintingTool.Brush, R.drawable.lc_wbc_btn_brush);
            paintingButton.setBackgroundResource(iconMap.get(state.getTool()));
            // The selected state mirrors isStarted, and paintingToggleListener inverts it to
            // decide whether the next click starts or stops painting.
            paintingButton.setSelected(state.isStarted());
        }
        // Set even for None, so the toggle listener and the panel always read the latest tool.
        paintingButton.setTag(state.getTool());
    }

    @Override
    public void setToolsPage(int page) {
        // Page 0 shows the first tool row, and any other value shows the second.
        if (page == 0) {
            tools1View.setVisibility(View.VISIBLE);
            tools2View.setVisibility(View.GONE);
        } else {
            tools1View.setVisibility(View.GONE);
            tools2View.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroy() {
    }

    private void takePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Also stores photoPath as a side effect, and the camera app writes the photo to this URI,
        // not into the result intent.
        photoUri = createPhotoUri(MEDIA_TYPE_IMAGE);
        // If no file could be prepared, no camera activity is started, so no result arrives.
        if (photoUri != null) {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePhotoIntent, REQUEST_TAKE_PHOTO);
        }
    }

    private Uri createPhotoUri(int type) {
        File photoFile = createPhotoFile(type);
        if (photoFile == null) {
            return null;
        }
        photoPath = photoFile.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // support Android 7
            String authority = getActivity().getPackageName() + ".liveclass.provider";
            return FileProvider.getUriForFile(getActivity().getApplicationContext(), authority, photoFile);
        } else {
            return Uri.fromFile(photoFile);
        }
    }

    private File createPhotoFile(int type) {
        // Photos go under the app's external cache in whiteboard/photo, and the directory is
        // created on first use.
        File dir = new File(getActivity().getExternalCacheDir().getAbsolutePath(), "whiteboard/photo");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                CLog.warn("LC:WhiteboardControlViewL", "failed to create directory");
                return null;
            }
        }

        // The file name holds the time to the second, so two photos taken in the same second get
        // the same path. Only the path is built here, and the camera app creates the file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = sdf.format(new Date());
        File photoFile = null;
        if (type == MEDIA_TYPE_IMAGE) {
            photoFile = new File(dir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }
        return photoFile;
    }

    private void handleTakePhoto() {
        CLog.info("LC:WhiteboardControlViewL", "handleTakePhoto " + photoUri);
        // Uses the stored path rather than the result intent, because the camera output was
        // written to the file given in EXTRA_OUTPUT.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }

        List<String> filePaths = new ArrayList<>();
        filePaths.add(photoPath);
        presenter.uploadImages(filePaths);
    }

    private static final String HACK_TAG = "hack";

    private void pickImages() {
        pickRequestTag = HACK_TAG;
        // Picks one image in landscape with no camera entry and no preview. Passing this fragment
        // sends the result to its onActivityResult with REQUEST_PICKER.
        PhotoPicker.builder()
                .setOrientation(ScreenOrientation.Landscape)
                .setPhotoCount(1)
                .setShowCamera(false)
                .setPreviewEnabled(false)
                .setDoneText("完成")
                .start(getActivity(), this, REQUEST_PICKER);
    }

    private void handlePickImage(Intent data) {
        CLog.info("LC:WhiteboardControlViewL", "handlePickImage " + pickRequestTag);
        if (TextUtils.isEmpty(pickRequestTag)) {
            return;
        }

        // The picker returns the chosen file paths under this extra, and they are passed to
        // uploadImages as they are.
        ArrayList<String> filePaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
        presenter.uploadImages(filePaths);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CLog.info("LC:WhiteboardControlViewL", "onActivityResult " + requestCode + ", " + resultCode);
        // The camera branch does not need data, since its output went to the file, while the
        // picker branch needs data for its paths. Cancelled results are ignored.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            handleTakePhoto();
        }
        if (requestCode == REQUEST_PICKER && resultCode == Activity.RESULT_OK && data != null) {
            handlePickImage(data);
        }
    }

    private View.OnClickListener undoRedoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any toolbar action closes both panels first, so no panel stays open over the board.
            setPanelsVisible(false);

            int id = v.getId();
            if (id == R.id.lc_wbc_btn_undo) {
                presenter.undo();
            } else if (id == R.id.lc_wbc_btn_redo) {
                presenter.redo();
            }
        }
    };

    private View.OnClickListener paintingToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setPanelsVisible(false);

            // Inverts the button's current selected state. For example, if painting with Text is
            // on, a click posts started=false with Text, and the button changes only when
            // updatePaintingState is called again.
            boolean started = !v.isSelected();
            PaintingTool tool = (PaintingTool) v.getTag();

            // 更新画笔模式
            RxBus.getDefault().post(new UpdatePaintingStateEvent(new PaintingState(started, tool)));
        }
    };

    private View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setPanelsVisible(false);

            PaintingTool tool = (PaintingTool) v.getTag();

            // 切换画笔工具并启动
            RxBus.getDefault().post(new UpdatePaintingStateEvent(new PaintingState(true, tool)));
        }
    };

    private View.OnClickListener pageActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 隐藏扩展菜单
            setPanelsVisible(false);

            int id = v.getId();
            if (id == R.id.lc_wbc_btn_page_camera) {
                takePhoto();
            } else if (id == R.id.lc_wbc_btn_page_gallery) {
                pickImages();
            } else if (id == R.id.lc_wbc_btn_page_blank) {
                presenter.addBlankFrame();
            } else if (id == R.id.lc_wbc_btn_page_thumb) {
                RxBus.getDefault().post(new SetWhiteboardThumbVisibleEvent(true, true));
            }
        }
    };

    private View.OnLongClickListener paintingLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            if (id == R.id.lc_wbc_btn_painting) {
                // Returning true consumes the long click, so the short-click toggle does not also
                // fire.
                setPaintingPanelVisible(true);
                return true;
            }
            if (id == R.id.lc_wbc_btn_page_blank) {
                setPagePanelVisible(true);
                return true;
            }
            return false;
        }
    };

    private View.OnClickListener pageMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only one panel is open at a time: the painting panel closes before the page panel
            // toggles.
            setPaintingPanelVisible(false);

            // Toggles based on the panel's current visibility, so a second click on "more" closes
            // it.
            boolean vis = pageExtPanel.getVisibility() != View.VISIBLE;
            setPagePanelVisible(vis);
        }
    };

    private TextInputDialog.Listener textInputListener = new TextInputDialog.Listener() {
        @Override
        public void onSend(int textSize, String text) {
            // Only sending forwards the text, with the key from the latest showTextInput; changes
            // and cancel are ignored. The presenter takes the text before the size, the reverse of
            // this callback's order.
            presenter.updateEditText(inputKey, text, textSize);
        }

        @Override
        public void onTextChange(int textSize, String text) {
        }

        @Override
        public void onCancel(int textSize, String text) {
        }
    };
}
