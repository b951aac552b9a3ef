/*
 * Wraps a section adapter in the private SectionAdapter, which lays the user's items into a flat
 * cell list in which each section starts a new row with a header cell padded by invisible fillers.
 * The cell list depends on the column count, so onMeasure rebuilds it when the count changes, and
 * changes in the user's adapter are forwarded so the cells are rebuilt too. HeaderCell widens each
 * header to the grid's width, and the click listener maps grid positions back to the user's item
 * positions.
 */
package com.android.tiku.architect.common.ui.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid whose items come in sections, each under a header row as wide as the grid. A
 * StickyGridHeadersSimpleAdapter gives the sections by header id (items of one id are
 * neighbours), a StickyGridHeadersBaseAdapter by counts. Headers scroll with the items.
 */
public class StickyGridHeadersGridView extends GridView {
    private boolean areHeadersSticky = true;
    /**
     * When true, HeaderCell measures headers to the full grid width, padding included.
     */
    private boolean headersIgnorePadding;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAreHeadersSticky(boolean sticky) {
        areHeadersSticky = sticky;
    }

    public boolean areHeadersSticky() {
        return areHeadersSticky;
    }

    public void setHeadersIgnorePadding(boolean ignore) {
        headersIgnorePadding = ignore;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so getNumColumns holds the measured count. The adapter is
        // rebuilt only when that count differs from the one its cells were laid out with.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the header rows depend on the column count, known only once measured
        if (getAdapter() instanceof SectionAdapter && ((SectionAdapter) getAdapter()).columns != Math.max(1, getNumColumns())) {
            ((SectionAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    /** The listener is told the tapped item's position in the user's adapter (headers and empty cells left out). */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // The position is mapped at click time, so a listener set before setAdapter still works.
        // Header and filler cells are disabled, so only real items are clicked and cells.get
        // returns their position.
        super.setOnItemClickListener(listener == null ? null : (parent, view, position, id) -> listener.onItemClick(parent, view,
                getAdapter() instanceof SectionAdapter ? ((SectionAdapter) getAdapter()).cells.get(position) : position, id));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter is passed on unwrapped and gets no headers.
        super.setAdapter(adapter instanceof StickyGridHeadersSimpleAdapter || adapter instanceof StickyGridHeadersBaseAdapter
                ? new SectionAdapter(adapter) : adapter);
    }

    /** The user's adapter with header cells and empty cells put in so each header starts a row. */
    private class SectionAdapter extends BaseAdapter {
        /**
         * The markers are negative, so any cell of 0 or more is a user position.
         */
        private static final int HEADER = -1, FILLER = -2;
        private final ListAdapter delegate;
        /** For each cell: the item position, or HEADER / FILLER. */
        private final List<Integer> cells = new ArrayList<>();
        /** For each header cell: the position given to getHeaderView. */
        private final List<Integer> headerArgs = new ArrayList<>();
        /**
         * The column count the cells were last built with; 0 means the cells have not been built
         * yet, which getCount checks.
         */
        private int columns;

        SectionAdapter(ListAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private void build() {
            cells.clear();
            headerArgs.clear();
            // Values below 1 count as one column.
            columns = Math.max(1, getNumColumns());
            if (delegate instanceof StickyGridHeadersBaseAdapter) {
                StickyGridHeadersBaseAdapter base = (StickyGridHeadersBaseAdapter) delegate;
                int position = 0;
                // For a base adapter, the header argument is the section index, and items are
                // numbered on across sections.
                for (int h = 0; h < base.getNumHeaders(); h++) {
                    header(h);
                    for (int i = 0; i < base.getCountForHeader(h); i++) {
                        cells.add(position++);
                    }
                }
            } else {
                StickyGridHeadersSimpleAdapter simple = (StickyGridHeadersSimpleAdapter) delegate;
                for (int i = 0; i < delegate.getCount(); i++) {
                    // For a simple adapter, a header starts wherever the header id changes, and
                    // its argument is that item's position. Equal ids that are not neighbours get
                    // separate headers.
                    if (i == 0 || simple.getHeaderId(i) != simple.getHeaderId(i - 1)) {
                        header(i);
                    }
                    cells.add(i);
                }
            }
        }

        private void header(int arg) {
            // With 3 columns and sections of 2 and 4 items, the cells are H F F 0 1 F H F F 2 3 4
            // 5. The current row is padded with fillers, the header takes the first cell of a
            // fresh row, and fillers fill the rest of that row.
            while (cells.size() % columns != 0) {
                cells.add(FILLER);
            }
            cells.add(HEADER);
            headerArgs.add(arg);
            for (int i = 1; i < columns; i++) {
                cells.add(FILLER);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // build runs before the superclass notifies the grid, so the grid reads the new cells.
            build();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Builds on the first count when no build has run yet.
            if (columns == 0) {
                build();
            }
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int cell = cells.get(position);
            return cell >= 0 ? delegate.getItem(cell) : null;
        }

        @Override
        public long getItemId(int position) {
            int cell = cells.get(position);
            // Header and filler cells use their negative marker as their id.
            return cell >= 0 ? delegate.getItemId(cell) : cell;
        }

        @Override
        public boolean isEnabled(int position) {
            int cell = cells.get(position);
            return cell >= 0 && delegate.isEnabled(cell);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // Two extra types, one for headers and one for fillers, stop the grid from recycling a
            // header view as a filler or an item.
            return delegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int cell = cells.get(position);
            if (cell >= 0) {
                return delegate.getItemViewType(cell);
            }
            return delegate.getViewTypeCount() + (cell == HEADER ? 0 : 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cell = cells.get(position);
            if (cell >= 0) {
                return delegate.getView(cell, convertView, parent);
            }
            // Fillers are invisible but still take up a cell, which keeps later cells aligned to
            // rows.
            if (cell == FILLER) {
                View filler = convertView != null ? convertView : new View(getContext());
                filler.setVisibility(INVISIBLE);
                return filler;
            }
            // The header's index is the number of HEADER cells before this position, found by a
            // fresh scan on each call.
            int headerIndex = 0;
            for (int i = 0; i < position; i++) {
                if (cells.get(i) == HEADER) {
                    headerIndex++;
                }
            }
            HeaderCell holder = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(getContext());
            // The current header view is passed to the adapter for reuse; only a different
            // returned view replaces it.
            View old = holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
            View header = delegate instanceof StickyGridHeadersBaseAdapter
                    ? ((StickyGridHeadersBaseAdapter) delegate).getHeaderView(headerArgs.get(headerIndex), old, holder)
                    : ((StickyGridHeadersSimpleAdapter) delegate).getHeaderView(headerArgs.get(headerIndex), old, holder);
            if (header != old) {
                holder.removeAllViews();
                holder.addView(header);
            }
            return holder;
        }
    }

    /** Holds a header; measured as wide as the whole grid so it spans its row. */
    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // getWidth is 0 until the grid is laid out, and Math.max keeps padding from producing
            // a negative width.
            int width = StickyGridHeadersGridView.this.getWidth();
            if (!headersIgnorePadding) {
                width -= StickyGridHeadersGridView.this.getPaddingLeft() + StickyGridHeadersGridView.this.getPaddingRight();
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
