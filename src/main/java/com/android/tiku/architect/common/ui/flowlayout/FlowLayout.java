/*
 * Fills the flow layout with one styled, clickable TextView per data item. A subclass supplies a
 * FlowLayoutAdapter through getAdapter and the label through getBtnText; render builds that
 * adapter, removes all children and adds each view it returns. Clicks report the item to the
 * listener held here, and applyTheme re-applies text color and background to the TextView
 * children.
 */
package com.android.tiku.architect.common.ui.flowlayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tiku.architect.utils.DpUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public abstract class FlowLayout<T> extends BaseFlowLayout {
  /**
   * Raw pixels, used for both spacings; init sets it after the XML attributes are read, so it
   * replaces them.
   */
  private final static int SPACING = 10;

  public FlowLayout(Context context) {
    super(context);
  }

  public FlowLayout(Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  protected abstract FlowLayoutAdapter getAdapter(List<T> data);

  private OnItemClickListener<T> onItemClickListener;

  protected abstract class FlowLayoutAdapter extends BaseAdapter {
    private final List<T> items;

    public FlowLayoutAdapter(List<T> items) {
      this.items = items;
    }

    @Override
    public int getCount() {
      // A null list counts as empty, so render(null) only removes all children.
      if (items == null) {
        return 0;
      }
      return items.size();
    }

    @Override
    public T getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final T item = getItem(position);
      // convertView is ignored; each call builds a new TextView.
      TextView textView = new TextView(getContext());
      textView.setSingleLine(true);
      textView.setEllipsize(TextUtils.TruncateAt.END);
      textView.setPadding(
          DpUtils.dp2px(getResources(), 8),
          DpUtils.dp2px(getResources(), 4),
          DpUtils.dp2px(getResources(), 8),
          DpUtils.dp2px(getResources(), 4)
      );
      getThemePlugin().applyTextColor(textView, R.color.text_action)
          .applyBackgroundAlt((View) textView, R.drawable.shape_kaodian_normal);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_13));
      textView.setText(getBtnText(item));
      textView.setGravity(Gravity.CENTER);
      textView.setOnClickListener(new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          // The listener is read at click time, so one set after render still gets clicks; with
          // none set the click does nothing.
          VdsAgent.onClick(this, v);
          if (onItemClickListener == null) {
            return;
          }
          onItemClickListener.onItemClick(item);
        }
      });

      return textView;
    }

    protected abstract CharSequence getBtnText(T item);
  }

  /**
   * The adapter is used once to build the children and is not kept.
   */
  private void setAdapter(FlowLayoutAdapter adapter) {
    removeAllViews();
    for (int i = 0; i < adapter.getCount(); i++) {
      View view = adapter.getView(i, null, this);
      addView(view);
    }
  }

  @Override
  public void applyTheme() {
    super.applyTheme();
    // When called from the base constructor no child exists yet, so the loop matters only on later
    // calls.
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i) instanceof TextView) {
        TextView textView = (TextView) getChildAt(i);
        getThemePlugin().applyTextColor(textView, R.color.text_action);
        getThemePlugin().applyBackgroundAlt((View) textView, R.drawable.shape_kaodian_normal);
      }
    }
  }

  @Override
  protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
    super.init(context, inflater, attrs);
    setHorizontalSpacing(SPACING);
    setVerticalSpacing(SPACING);
  }

  public void render(List<T> data) {
    setAdapter(getAdapter(data));
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener<T> {
    void onItemClick(T t);
  }
}
