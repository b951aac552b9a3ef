/*
 * Lists string menu items and decides which rows are checked from a mode, a keyword and a set of
 * selected items held by reference.
 */
package com.qiyukf.unicorn.ui.photo;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.nim.uikit.common.adapter.AdapterDelegate;
import com.qiyukf.nim.uikit.common.adapter.BaseListAdapter;
import com.qiyukf.unicorn.R;

import java.util.List;
import java.util.Set;

public class MenuListAdapter extends BaseListAdapter<String> {

    private List<String> menuItems;
    private int mode;
    private String keyword;
    private Set<String> selectedItems;

    public MenuListAdapter(Context context, List<String> menuItems, AdapterDelegate listener, int mode,
                           String keyword, Set<String> selectedItems) {
        super(context, menuItems, listener);
        this.mode = mode;
        this.keyword = keyword;
        this.menuItems = menuItems;
        this.selectedItems = selectedItems;
    }

    /**
     * Row 0 is checked when mode is 1 and the keyword is empty, whatever its text; otherwise the
     * localized "all" item is never checked and any other row is checked only if its text is in
     * selectedItems, e.g. mode 0 puts row 0 through the same set lookup.
     */
    public final boolean isChecked(int position) {
        if (position == 0 && mode == 1 && TextUtils.isEmpty(keyword)) {
            return true;
        }

        if (context.getString(R.string.ysf_leave_msg_menu_item_all).equals(menuItems.get(position))) {
            return false;
        } else {
            return selectedItems.contains(menuItems.get(position));
        }
    }
}
