// Stand-in for the unserved Qiyu customer-service SDK: a dialog to write the rating's remark.
package com.qiyukf.unicorn.ui.evaluate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class RemarkDialog {
    public interface OnRemarkListener {
        void onRemark(String remark);
    }

    private final AlertDialog.Builder builder;
    private final EditText editText;
    private OnRemarkListener listener;

    public RemarkDialog(Context context, String remark) {
        editText = new EditText(context);
        editText.setText(remark);
        builder = new AlertDialog.Builder(context).setView(editText).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onRemark(editText.getText().toString());
                        }
                    }
                });
    }

    public void setOnRemarkListener(OnRemarkListener listener) { this.listener = listener; }
    public void show() { builder.show(); }
}
