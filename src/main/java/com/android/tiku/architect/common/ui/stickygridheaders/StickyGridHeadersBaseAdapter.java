package com.android.tiku.architect.common.ui.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter whose items are grouped under headers; the item positions of each group follow one
 * another in header order.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    /** @return the number of headers this adapter has */
    public int getNumHeaders();
    
    /**
     * @param header the header index
     * @return the number of items this header has
     */
    public int getCountForHeader(int header);
    
    /**
     * @param header the header index
     * @return the header view for this given header
     */
    public View getHeaderView(int header, View convertView, ViewGroup parent);
}
