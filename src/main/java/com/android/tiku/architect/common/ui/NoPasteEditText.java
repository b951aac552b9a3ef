/*
 * Edit text that blocks pasting from its context menu. A paste action shows a short toast saying
 * pasting is not supported here, and every other menu action goes to the default handling.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.lorlanex.android.tiku.utils.ToastUtils;

public class NoPasteEditText extends AppCompatEditText {
    public NoPasteEditText(Context context) {
        super(context);
    }

    public NoPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:
                //粘贴
                ToastUtils.showShort(getContext(), "当前评价不支持粘贴");
                // Returning true marks the paste as handled, so the default paste never runs.
                return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
