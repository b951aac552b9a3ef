/*
 * A ConstraintLayout that clears two circles out of its own drawing, one on each side of an anchor
 * child, centered on the anchor's vertical middle. The anchor id, side offset and radius come from
 * XML attributes. The anchor view is looked up once inflation finishes, and onDraw paints the
 * circles with a CLEAR paint. onDraw runs before the children are drawn, so the circles clear this
 * layout's own background, and children drawn later can still cover them.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DisplayUtils;

/**
 * 在anchor（不必须）视图的左右两侧挖出圆形缺角，支持自定义半径和偏移
 */
public class MissAngleConstraintLayout extends ConstraintLayout {

  private Paint paint;
  private View anchorView;
  private int radius;
  private int anchorY;
  private int offsetLeftAndRight;
  private int offsetTop;
  private final int anchorId;

  public MissAngleConstraintLayout(Context context) {
    this(context, null);
  }

  public MissAngleConstraintLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MissAngleConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // anchorId defaults to -1, meaning no anchor and no cut-outs; radius defaults to the 8.0F
    // value converted by DisplayUtils.dp2px.
    final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MissAngleConstraintLayout);
    anchorId = array.getResourceId(R.styleable.MissAngleConstraintLayout_anchor_id, -1);
    // Horizontal distance in pixels from each anchor edge outward to its circle's center; it
    // defaults to 0, which centers the circles on the edges.
    offsetLeftAndRight = array.getDimensionPixelOffset(R.styleable.MissAngleConstraintLayout_anchor_offset_left_and_right, 0);
    offsetTop = array.getDimensionPixelOffset(R.styleable.MissAngleConstraintLayout_anchor_offset_top, 0);
    radius = array.getDimensionPixelOffset(R.styleable.MissAngleConstraintLayout_angle_radius, DisplayUtils.dp2px(8.0F));
    Log.e("TAG",
        "MissAngleConstraintLayout MissAngleConstraintLayout mAnchorId:" + anchorId + " mRadius=" + radius
            + " mAnchorOffsetTop=" + offsetTop);
    array.recycle();
    initPaint();
  }

  private void initPaint() {
    paint = new Paint();
    paint.setAntiAlias(true);
    PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    paint.setXfermode(porterDuffXfermode);
    // A software layer gives the view its own off-screen bitmap, so the CLEAR paint erases to
    // transparency within this view.
    setLayerType(LAYER_TYPE_SOFTWARE, null);
    // A ViewGroup skips onDraw by default; without this line the circles would never be drawn.
    setWillNotDraw(false);
    DisplayUtils.dp2px(0.0F);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (anchorView != null) {
      // The center is worked out on each draw, so it follows the anchor's current layout, e.g. top
      // 100 and bottom 160 give 130.
      anchorY = (anchorView.getBottom() + anchorView.getTop()) / 2;
      int left = anchorView.getLeft();
      int right = anchorView.getRight();
      // With anchor left 40 and offset 10 the center x is 30, and a radius of 16 clears x from 14
      // to 46 on that side; the right circle mirrors this past the anchor's right edge.
      canvas.drawCircle(left - offsetLeftAndRight, anchorY, radius, paint);
      canvas.drawCircle(right + offsetLeftAndRight, anchorY, radius, paint);
    }
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // The lookup runs once, after the children exist; with no anchor found, onDraw adds nothing.
    if (anchorId != -1 && anchorView == null) {
      anchorView = findViewById(anchorId);
    }
  }
}
