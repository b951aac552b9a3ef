/*
 * Places children left to right and wraps them onto new lines. onMeasure does the placement: it
 * walks the visible children, starts a new line when a child's right edge passes the available
 * width or its params ask for a break, and stores each child's top-left corner in LayoutParams x
 * and y. onLayout only copies those stored positions, so it depends on a measure pass having run
 * first. Spacing comes from XML attributes or the setters, and a child's params can override the
 * horizontal spacing.
 */
package com.android.tiku.architect.common.ui.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tiku.architect.R;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.theme.ThemeUtils;

public class BaseFlowLayout extends ViewGroup implements IThemable {

  public BaseFlowLayout(Context context) {
    super(context);
    init(context, LayoutInflater.from(context), null);
    applyTheme();
  }

  public BaseFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, LayoutInflater.from(context), attrs);
    applyTheme();
  }

  public BaseFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, LayoutInflater.from(context), attrs);
    applyTheme();
  }

  private int mHorizontalSpacing;
  private int mVerticalSpacing;


  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    // onMeasure and onLayout cast each child's params to this type to read options and store
    // positions.
    return p instanceof BaseFlowLayout.LayoutParams;
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return new BaseFlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new BaseFlowLayout.LayoutParams(getContext(), attrs);
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    // Only width and height are copied; breakLine stays false and horizontal spacing is 0, so the
    // layout's spacing applies.
    return new BaseFlowLayout.LayoutParams(p.width, p.height);
  }


  public ThemePlugin getThemePlugin() {
    return ThemePlugin.getInstance();
  }

  /**
   * Without attrs both spacings stay 0. This runs from the base constructors, so an override runs
   * before its own class's field initializers.
   */
  protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FbFlowLayout);
      mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.FbFlowLayout_fb_0_horizontal_spacing, 0);
      mVerticalSpacing = a.getDimensionPixelSize(R.styleable.FbFlowLayout_fb_1_vertical_spacing, 0);
      a.recycle();
    }
  }

  @Override
  public boolean isThemeEnable() {
    return ThemeUtils.isThemeEnable(getContext());
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int count = getChildCount();
    //遍历每一个子视图
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      //获取在onMeasure中计算的视图位置
      BaseFlowLayout.LayoutParams params = (BaseFlowLayout.LayoutParams) child.getLayoutParams();
      // x and y already include padding; they come from the last onMeasure.
      child.layout(params.x,
          params.y,
          params.x + child.getMeasuredWidth(),
          params.y + child.getMeasuredHeight());
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    // Width available to children, without padding; under UNSPECIFIED mode it is ignored and width
    // never forces a wrap.
    int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();

    //遍历每一个子视图，调整每一个子视图的位置
    int left = 0;
    // lineHeight is the tallest child on the line plus vertical spacing and sets where the next
    // line starts; lineChildHeight leaves out the spacing, so no spacing trails the last line in
    // the total height.
    int lineHeight = 0;
    int width = 0;
    int height = 0;
    int lineTop = 0;
    int lineChildHeight = 0;
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        BaseFlowLayout.LayoutParams params = (BaseFlowLayout.LayoutParams) child.getLayoutParams();
        int horizontalSpace = mHorizontalSpacing;
        // Only a positive per-child value wins; the -1 default from XML and the 0 from code-built
        // params both fall back to the layout spacing.
        if (params.horizontalSpacing > 0) {
          horizontalSpace = params.horizontalSpacing;
        }
        int verticalSpace = mVerticalSpacing;

        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        //给childView分配位置参数
        int right = left + childWidth;
        left = right + horizontalSpace;
        boolean newLine;
        //1.强制换行
        newLine = params.breakLine;
        //2.宽度超出
        newLine =
            newLine || widthMode != MeasureSpec.UNSPECIFIED && right > widthSize;

        // Example with 100 px available, spacing 10 and children 40, 40, 30 wide: the first spans
        // 0-40 and the second 50-90. The third would end at 130 > 100, so it wraps: lineTop grows
        // by the first line's height, it spans 0-30, and the next child starts at 40. A first
        // child wider than the line also wraps, but lineTop stays 0.
        if (newLine) {
          //换行
          lineTop += lineHeight;
          lineHeight = childHeight + verticalSpace;
          left = childWidth + horizontalSpace;
          lineChildHeight = childHeight;
          right = childWidth;
        }
        lineHeight = Math.max(lineHeight, verticalSpace + childHeight);
        lineChildHeight = Math.max(lineChildHeight, childHeight);

        //最终的分配结果
        int x = getPaddingLeft() + right - childWidth;
        int y = getPaddingTop() + lineTop;
        params.x = x;
        params.y = y;

        // Widest line's right edge, without trailing spacing.
        width = Math.max(width, right);
        height = lineTop + lineChildHeight;
      }
    }

    width += getPaddingLeft() + getPaddingRight();
    height += getPaddingBottom() + getPaddingTop();

    // resolveSize fits the wanted size to the limits of the measure spec.
    width = resolveSize(width, widthMeasureSpec);
    height = resolveSize(height, heightMeasureSpec);
    setMeasuredDimension(width, height);
  }


  /**
   * Holds per-child options plus x and y, which onMeasure writes.
   */
  public static class LayoutParams extends ViewGroup.LayoutParams {
    public int horizontalSpacing = -1;
    public boolean breakLine = false;
    public int x, y;

    public LayoutParams(int width, int height) {
      super(width, height);
      horizontalSpacing = 0;
    }

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
      TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FbFlowLayout_LayoutParams);
      this.horizontalSpacing = a.getDimensionPixelSize(R.styleable.FbFlowLayout_LayoutParams_fb_lp_1_horizontal_spacing, -1);
      this.breakLine =
          a.getBoolean(R.styleable.FbFlowLayout_LayoutParams_fb_lp_0_break_line, false);
      a.recycle();
    }
  }

  /**
   * Pixel values; they take effect on the next measure pass.
   */
  public void setHorizontalSpacing(int horizontalSpacing) {
    this.mHorizontalSpacing = horizontalSpacing;
  }

  public void setVerticalSpacing(int verticalSpacing) {
    this.mVerticalSpacing = verticalSpacing;
  }

  @Override
  public void applyTheme() {
    
  }
}
