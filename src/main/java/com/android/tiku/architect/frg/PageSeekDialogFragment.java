/*
 * Shows a translucent, cancelable dialog with a page seek bar for jumping between questions.
 * Callers build the arguments with newArguments. createDialog reads them back to set the bar's
 * range and position and the top line's marker. Each page change on the bar goes to the
 * PageSeekListener set by the host. The theme background is applied when the dialog is created and
 * again in onActivityCreated.
 */
package com.android.tiku.architect.frg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.android.tiku.architect.common.ui.question.DialogTopLine;
import com.android.tiku.architect.common.ui.question.PageSeekBar;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.theme.ThemeUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 进度对话框
 */
@SuppressLint("InflateParams")
public class PageSeekDialogFragment extends DialogFragment implements IThemable {

    /**
     * Total and current page, read from the arguments in createDialog and passed to the seek bar
     * when it renders.
     */
    private int questionCount;
    private int arrayIndex;
    private PageSeekBar seekBar;
    private DialogTopLine topLine;
    private View backgroundView;

    /**
     * Receives every page change from the seek bar without a null check, so it must be set with
     * setPageSeekListener before the user moves the bar.
     */
    private PageSeekListener listener;

    @SuppressWarnings("ConstantConditions")
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = createDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Passing true skips ThemeUtils.applyToDialog, so at creation only applyTheme runs, on the
        // background view found in createDialog.
        applyThemeIfEnabled(true);
        return dialog;
    }

    /**
     * With force false the dialog itself is themed first; in both cases the background view is
     * themed last.
     */
    private void applyDialogTheme(boolean force) {
        if (!force) {
            ThemeUtils.applyToDialog(getActivity(), getDialog());
        }
        applyTheme();
    }

    private void applyThemeIfEnabled(boolean force) {
        if (isThemeEnable()) {
            applyDialogTheme(force);
        }
    }

    /**
     * These keys must match the ones read in createDialog; x becomes the horizontal position of
     * the top line's marker.
     */
    public static Bundle newArguments(int questionCount, int arrayIndex, int x) {
        Bundle args = new Bundle();
        args.putInt("questionCount", questionCount);
        args.putInt("arrayIndex", arrayIndex);
        args.putInt("position_x", x);
        return args;
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(backgroundView, R.color.common_white);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    protected Dialog createDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), getDialogTheme());
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_page_seek, null);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Tapping the root container cancels the dialog, as do the back key and a touch outside,
        // per the two flags above.
        dialog.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.cancel();
            }
        });

        backgroundView = dialog.findViewById(R.id.view_bg);
        seekBar = (PageSeekBar) dialog.findViewById(R.id.page_seek_bar);
        seekBar.setOnPageChangeListener(new PageSeekBar.OnPageChangeListener() {
            @Override
            public void onPageChange(int questionIndex) {
                listener.onPageSelected(questionIndex);
            }
        });

        topLine = (DialogTopLine) dialog.findViewById(R.id.dialog_top_line);

        // Missing arguments fall back to one question at index 0 and a marker at x 0.
        questionCount = getArguments().getInt("questionCount", 1);
        arrayIndex = getArguments().getInt("arrayIndex", 0);
        int x = getArguments().getInt("position_x", 0);

        topLine.renderCenter(x);

        // Rendering is posted to the bar's message queue, so it runs after the content view has
        // been set and createDialog has returned.
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                seekBar.render(arrayIndex, questionCount);
            }
        });

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-applies the background once the host activity exists, after the first pass in
        // onCreateDialog.
        applyTheme();
    }

    public void setPageSeekListener(PageSeekListener listener) {
        this.listener = listener;
    }

    /**
     * Subclasses may return another style; the default is translucent with no title bar.
     */
    protected int getDialogTheme() {
        return android.R.style.Theme_Translucent_NoTitleBar;
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    public interface PageSeekListener {
        void onPageSelected(int questionIndex);
    }
}
