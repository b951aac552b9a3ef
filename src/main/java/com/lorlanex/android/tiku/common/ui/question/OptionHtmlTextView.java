/*
 * Shows option text as HTML and handles taps on inline images itself, while passing ordinary taps
 * on to its parent. onConfigHtmlSpanner registers DoNothingHandler for br, p and div and an
 * OptionImageHandler for img whose callback opens the tapped image. onTouchEvent copies the text's
 * touch result onto the parent's pressed state and, on release, clicks the parent unless the
 * release hit an image.
 */
package com.lorlanex.android.tiku.common.ui.question;

import com.android.tiku.architect.common.ui.question.ImageTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorlanex.android.tiku.common.ui.question.html.DoNothingHandler;
import com.lorlanex.android.tiku.common.ui.question.html.MyImageHandler;
import com.lorlanex.android.tiku.common.ui.question.html.OptionImageHandler;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class OptionHtmlTextView extends ImageTextView {

    /**
     * Set by the image callback and cleared on every ACTION_UP, so it only suppresses the parent
     * click for the gesture that hit an image.
     */
    private boolean handleImageClick;

    public OptionHtmlTextView(Context context) {
        this(context, null);
    }

    public OptionHtmlTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionHtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onConfigHtmlSpanner(HtmlSpanner spanner) {
        super.onConfigHtmlSpanner(spanner);
        spanner.registerHandler("br", new DoNothingHandler());
        spanner.registerHandler("p", new DoNothingHandler());
        spanner.registerHandler("div", new DoNothingHandler());
        // The callback sets handleImageClick before showBitmap, so the check in onTouchEvent that
        // runs after it skips the parent click.
        spanner.registerHandler("img", new OptionImageHandler(new MyImageHandler.OnImageClickListener() {
            @Override
            public void onImageClicked(View view, String source) {
                //image clicked, don't perform click on the parent ViewGroup
                handleImageClick = true;
                showBitmap(source);
            }
        }, getContext()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean haslink = super.onTouchEvent(event);
        // Parent state follows the value super returned: only a handled event presses the parent
        // on ACTION_DOWN or clicks it on ACTION_UP, while ACTION_CANCEL always unpresses it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!handleImageClick && haslink &&
                    getParent() != null && getParent() instanceof ViewGroup) {
                //reset ViewGroup clicked status
                ((ViewGroup) getParent()).setPressed(false);
                ((ViewGroup) getParent()).performClick();
            }
            handleImageClick = false;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (getParent() != null && getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).setPressed(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (haslink && getParent() != null && getParent() instanceof ViewGroup) {
                //set ViewGroup Pressed status according to html click status
                ((ViewGroup) getParent()).setPressed(true);
            }
        }
        // Returning the super result means that when ACTION_DOWN is not handled, Android stops
        // sending the rest of that gesture to this view.
        return haslink;
    }
}
