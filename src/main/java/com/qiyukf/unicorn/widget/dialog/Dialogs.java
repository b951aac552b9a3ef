/*
 * Static shortcuts that build and show the list dialog and the two-button dialog in one call.
 * showConfirmDialog passes into showDoubleDialog with no title and null button texts.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.content.Context;

/**
 * 一些便捷的工具方法
 */
@SuppressWarnings("unused")
public final class Dialogs {

    public static void showListDialog(Context context, CharSequence title, CharSequence[] items, SelectListener listener) {
        // With no items there is nothing to select, so no dialog is built.
        if (items.length == 0) {
            return;
        }

        // The title argument is shown in the message view while the real title stays hidden.
        new ListDialogBuilder(context)
                .setTitle(null)
                .setMessage(title)
                .setItems(items)
                .setCancelable(true)
                .setListener(listener).show();
    }

    public static void showDoubleDialog(Context context, String title, String message, CharSequence leftText, CharSequence rightText, boolean cancelable, SelectListener listener) {
        new DoubleButtonDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setButtonTexts(leftText, rightText)
                .setCancelable(cancelable)
                .setListener(listener).show();
    }

    public static void showConfirmDialog(Context context, String message, boolean cancelable, SelectListener listener) {
        // Null button texts keep the labels from the button layout, because setButtonTexts skips
        // empty values.
        showDoubleDialog(context, null, message, null, null, cancelable, listener);
    }

    public interface SelectListener {
        /**
         * 用户选择了对话框中的内容后被调用。
         *
         * @param index 选择的列表 index，或者是确认框的 0，1，
         */
        void onSelect(int index);
    }

}
