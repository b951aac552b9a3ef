package com.android.tiku.architect.common.ui.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter where items that share a header id fall under the same header, so those items must be
 * next to each other.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    /**
     * @param position the header position
     * @return the header id for the given header
     */
    public long getHeaderId(int position);
    
    /**
     * @param position the header index
     * @return the header view for this given position
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);
}
