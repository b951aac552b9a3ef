/*
 * Shows knowledge points as wrapping, tappable labels; FlowLayout builds the labels and passes the
 * clicked KnowledgePoint to its listener.
 */
package com.android.tiku.architect.common.ui.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tiku.architect.model.KnowledgePoint;

import java.util.List;

public class KnowledgeFlowLayout extends FlowLayout<KnowledgePoint> {
  public KnowledgeFlowLayout(Context context) {
    super(context);
  }

  public KnowledgeFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KnowledgeFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected FlowLayoutAdapter getAdapter(List<KnowledgePoint> data) {
    return new InnerAdapter(data);
  }


  /**
   * Each render gets a new adapter over the given list; only the label text, the point's name, is
   * defined here.
   */
  private class InnerAdapter extends FlowLayoutAdapter {

    public InnerAdapter(List<KnowledgePoint> items) {
      super(items);
    }

    @Override
    protected CharSequence getBtnText(KnowledgePoint item) {
      return item.name;
    }
  }
}
