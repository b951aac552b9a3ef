/*
 * Share screen whose setters behave differently by timing. Called inside super.onCreate, they only
 * fill fields, and onCreate then builds the handler, adapter and content from them. Called later,
 * they also update the live handler and adapter. The content is a handed-over bitmap or a view
 * drawn into one on demand, and tapping an entry passes it to ShareDialogShareHandler.
 */
package com.lorlanex.android.platform.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorlanex.android.platform.model.ShareTypeModel;
import com.lorlanex.android.platform.share.adapter.ShareTypeAdapter;
import com.lorlanex.android.platform.share.databinding.PlatformActivityShareDialogBinding;
import com.lorlanex.android.platform.share.handler.ShareDialogShareHandler;
import com.lorlanex.android.platform.share.handler.ShareHandler;
import com.lorlanex.android.platform.share.listener.IGetShareBitmap;
import com.lorlanex.android.platform.share.listener.IHandleGeneratePic;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel as a screen of its own: the content to share on top, the share entries below.
 * ShareManager hands it the listener, entries, bitmap and theme while it is being created.
 */
public class ShareDialogActivity extends AppCompatActivity implements IHandleGeneratePic, IGetShareBitmap {
    /**
     * Intent key for the text to share, read back on each share tap.
     */
    private static final String EXTRA_SHARE_URL = "extra_share_url";

    private PlatformActivityShareDialogBinding binding;
    private SharePopListener sharePopListener;
    private final List<ShareTypeModel> shareTypeList = new ArrayList<>();
    private Bitmap shareBitmap;
    private View shareContentView;
    private ShareTypeAdapter adapter;
    private ShareDialogShareHandler shareHandler;

    public static void start(Context context, String shareUrl) {
        Intent intent = new Intent(context, ShareDialogActivity.class);
        intent.putExtra(EXTRA_SHARE_URL, shareUrl);
        // A non-activity context has no task to join, so the screen needs FLAG_ACTIVITY_NEW_TASK
        // to start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ShareManager's lifecycle callback runs inside super.onCreate and sets what is shown here.
        super.onCreate(savedInstanceState);
        binding = PlatformActivityShareDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Built after super.onCreate so it receives the listener set during that call.
        shareHandler = new ShareDialogShareHandler(this, sharePopListener);
        adapter = new ShareTypeAdapter(this, shareTypeList);
        adapter.setBaseOnItemClickListener((type, position) -> share(type));
        binding.shareTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.shareTypeRecyclerView.setAdapter(adapter);
        binding.shareCancelView.setOnClickListener(v -> finish());
        // A bitmap set during creation can be shown only now, once binding exists.
        if (shareBitmap != null) {
            showBitmap(shareBitmap);
        }
    }

    private void share(ShareTypeModel type) {
        // Text comes from the launch intent's extra and the bitmap from getShareBitmap, each read
        // when the handler calls the callback.
        shareHandler.dispatchShare(type, new ShareHandler.OnGetShareInfoCallAction() {
            @Override
            public String getShareText() {
                return getIntent().getStringExtra(EXTRA_SHARE_URL);
            }

            @Override
            public Bitmap getShareBitmap() {
                return ShareDialogActivity.this.getShareBitmap();
            }
        });
    }

    public void setSharePopListener(SharePopListener listener) {
        sharePopListener = listener;
        // The handler is null until onCreate builds it, and it then takes the listener from the
        // field.
        if (shareHandler != null) {
            shareHandler.setSharePopListener(listener);
        }
    }

    public void setShareTypeList(List<ShareTypeModel> list) {
        // Contents are copied into the screen's own list, so later changes to list do not reach
        // the panel.
        shareTypeList.clear();
        shareTypeList.addAll(list);
        // No adapter exists before onCreate; onCreate passes the filled list.
        if (adapter != null) {
            adapter.setData(shareTypeList);
            adapter.notifyDataSetChanged();
        }
    }

    public void setShareBitmap(Bitmap bitmap) {
        shareBitmap = bitmap;
    }

    /** A theme other than -1 replaces the screen's own. */
    public void setCustomPopTheme(int theme) {
        // setTheme affects only views inflated after it, so it must come before onCreate inflates
        // the layout.
        if (theme != -1) {
            setTheme(theme);
        }
    }

    /**
     * Needs binding, so it works only after onCreate.
     */
    public void applyTransparentStyle() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
    }

    public PlatformActivityShareDialogBinding getBinding() {
        return binding;
    }

    /** Shows view as the content to share, topMargin pixels down, on black when asked. */
    public void setShareContentView(View view, boolean needBlackBackground, int topMargin) {
        // A view can have only one parent, so it is detached from any old one before being added
        // here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout container = binding.shareContentContainer;
        container.removeAllViews();
        // Black backs generated pictures; transparent lets the window show through.
        container.setBackgroundColor(needBlackBackground ? Color.BLACK : Color.TRANSPARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params.topMargin = topMargin;
        container.addView(view, params);
        shareContentView = view;
        // Clearing the bitmap makes getShareBitmap draw the new view next time.
        shareBitmap = null;
    }

    private void showBitmap(Bitmap bitmap) {
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bitmap);
        setShareContentView(image, true, 0);
        // Restored after setShareContentView cleared it, so the bitmap itself is shared, not a
        // drawing of the ImageView.
        shareBitmap = bitmap;
    }

    /** The bitmap handed over, else the content view drawn as it is laid out (null before that). */
    @Override
    public Bitmap getShareBitmap() {
        if (shareBitmap == null && shareContentView != null
                && shareContentView.getWidth() > 0 && shareContentView.getHeight() > 0) {
            // Example: a 720 × 1280 content view yields a 720 × 1280 ARGB_8888 bitmap of about 3.7
            // MB, kept until the content is replaced.
            shareBitmap = Bitmap.createBitmap(shareContentView.getWidth(), shareContentView.getHeight(), Bitmap.Config.ARGB_8888);
            shareContentView.draw(new Canvas(shareBitmap));
        }
        return shareBitmap;
    }

    @Override
    public void handleGeneratePic(View newContentView, List<ShareTypeModel> datas) {
        // A new view replaces the content and its drawn bitmap, and the entries change to the
        // generated picture's set.
        setShareContentView(newContentView, true, 0);
        setShareTypeList(datas);
    }

    @Override
    public void handleGeneratePic(Bitmap bitmap, List<ShareTypeModel> datas) {
        showBitmap(bitmap);
        setShareTypeList(datas);
    }
}
