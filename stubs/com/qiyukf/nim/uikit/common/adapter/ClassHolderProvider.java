// Stand-in for the unserved Qiyu customer-service SDK: every row shown by one view holder class.
package com.qiyukf.nim.uikit.common.adapter;

public class ClassHolderProvider implements HolderProvider {
    private final Class<? extends BaseViewHolder> holderClass;

    public ClassHolderProvider(Class<? extends BaseViewHolder> holderClass) {
        this.holderClass = holderClass;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends BaseViewHolder> viewHolderAtPosition(int position) {
        return holderClass;
    }
}
