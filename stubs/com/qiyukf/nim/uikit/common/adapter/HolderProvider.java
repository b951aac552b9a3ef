// Stand-in for the unserved Qiyu customer-service SDK: which view holder shows each row of a list.
package com.qiyukf.nim.uikit.common.adapter;

public interface HolderProvider {
    int getViewTypeCount();

    Class<? extends BaseViewHolder> viewHolderAtPosition(int position);
}
