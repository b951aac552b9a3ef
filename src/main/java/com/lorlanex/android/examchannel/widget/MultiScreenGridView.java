/*
 * The screen sets a factory, the data and a click listener, then calls refresh; setDatas alone
 * changes nothing on screen. Without a factory, refresh does nothing.
 */
package com.lorlanex.android.examchannel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorlanex.android.platform.widgets.AbstractBaseAdapter;

import java.util.List;

/**
 * A grid of entries (four a row) whose adapter the screen makes through a factory; refresh()
 * shows the data last set.
 */
public class MultiScreenGridView extends GridView {

    public interface GridAdapterFactory {
        AbstractBaseAdapter createAdapter(Context context);
    }

    private GridAdapterFactory adapterFactory;
    private List datas;

    public MultiScreenGridView(Context context) {
        this(context, null);
    }

    public MultiScreenGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
    }

    public void setGridAdapterFactory(GridAdapterFactory factory) {
        adapterFactory = factory;
    }

    public void setOnGridItemClickListener(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setDatas(List datas) {
        this.datas = datas;
    }

    @SuppressWarnings("unchecked")
    public void refresh() {
        if (adapterFactory == null) {
            return;
        }
        // An existing AbstractBaseAdapter is reused, and the factory is asked only when there is
        // none. So the first refresh creates and sets an adapter, and later refreshes just hand it
        // the new data.
        AbstractBaseAdapter adapter = getAdapter() instanceof AbstractBaseAdapter
                ? (AbstractBaseAdapter) getAdapter() : adapterFactory.createAdapter(getContext());
        adapter.setData(datas);
        // setAdapter is skipped on reuse, since that adapter already holds the new data.
        if (getAdapter() != adapter) {
            setAdapter(adapter);
        }
    }
}
