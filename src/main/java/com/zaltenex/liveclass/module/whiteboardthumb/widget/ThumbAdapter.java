/*
 * Keeps its own copy of the frame list plus the selected frame id; ThumbHListView feeds both
 * through setFrames and setSelected, each of which rebinds every card. Binding numbers a card by
 * list position, lights it when its id equals the selected one, and wires taps to the listener
 * with that frame's id.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.widget;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltenex.whiteboard.FrameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboard's pages, one card each (numbered, the current one lit); a tap goes to the page, a
 * long press deletes it.
 */
public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.Holder> {
    public interface ThumbItemListener {
        void onFrameClicked(String id);

        void onFrameDeleted(String id);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }

    /**
     * A private copy: changing the list passed to setFrames afterwards has no effect until
     * setFrames is called again.
     */
    private final List<FrameInfo> frames = new ArrayList<>();
    private ThumbItemListener listener;
    private String selectedId;

    void setListener(ThumbItemListener listener) {
        this.listener = listener;
    }

    void setFrames(List<FrameInfo> frameInfos) {
        frames.clear();
        if (frameInfos != null) {
            frames.addAll(frameInfos);
        }
        notifyDataSetChanged();
    }

    void setSelected(String id) {
        // A null id, or one matching no frame, leaves every card unlit.
        selectedId = id;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Cards are 4:3 to the list's height, e.g. 120 px high gives 160 px wide; before the
        // parent is measured h is MATCH_PARENT (-1), and -1 * 4 / 3 truncates to -1, so both sides
        // ask for MATCH_PARENT.
        int h = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(h * 4 / 3, h);
        params.setMargins(8, 0, 8, 0);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FrameInfo frame = frames.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(String.valueOf(position + 1));
        boolean selected = frame.id != null && frame.id.equals(selectedId);
        view.setBackgroundColor(selected ? Color.WHITE : Color.LTGRAY);
        view.setTextColor(selected ? Color.BLACK : Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets the
                // event.
                if (listener != null) {
                    listener.onFrameClicked(frame.id);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onFrameDeleted(frame.id);
                }
                // Returning true consumes the long press, so the tap listener does not also fire
                // for it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}
