/*
 * Full-screen loading dialog that shows an empty message and animates by cycling four images in a
 * ViewFlipper.
 */
package com.android.tiku.architect.frg;


import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.android.tiku.architect.R;

/**
 * 全局的Loading
 */

public class QuestionAnimLoadingFragment extends BaseFullLoadingFragment {

    /**
     * Frame drawables, shown in this order.
     */
    private int[]imgsNum = new int[]{R.mipmap.loading_1,R.mipmap.loading_2,R.mipmap.loading_3,R.mipmap.loading_4};
    @Override
    protected int innerGetLayoutRes() {
        return R.layout.view_anim_loading_full_dialog;
    }

    @Override
    protected String innerGetMessage() {
        return "";
    }



    @Override
    protected void setDialogPropertyAfter(Dialog dialog) {
        // Runs the base setDialogProperty rather than setDialogPropertyAfter before the flipper is
        // filled.
        super.setDialogProperty(dialog);
        ViewFlipper vf = (ViewFlipper)dialog.findViewById(R.id.vf);
        // One ImageView per frame, centred without scaling and sized to its own image.
        for(int i=0; i<imgsNum.length; i++){
            final ImageView iv = new ImageView(getActivity());
            iv.setImageResource(imgsNum[i]);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            vf.addView(iv, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        vf.setAutoStart(true);
        // Each frame shows for 300 ms, so the four frames loop every 1.2 s.
        vf.setFlipInterval(300);
        vf.startFlipping();
        // Returning false leaves every key event, back included, to the dialog's default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }


}
