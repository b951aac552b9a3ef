/*
 * Lays out and draws a mixed list of text, tag and image elements as wrapped lines, doing its own
 * line breaking instead of using TextView's layout. setModel stores the elements, putting any tag
 * first, and starts one Glide bitmap load per image element. onMeasure wraps the elements into
 * Line objects through measureContentHeight and nodeToLines, and caches the total height in
 * mCacheContentHeight. Setters and arriving images reset that cache to force a re-wrap. onDraw
 * walks mLines to paint text, tag text and bitmaps, and records where each bitmap landed; touch
 * handling uses those positions to open a tapped image in a full-screen popup, announced over
 * EventBus.
 */
package com.android.tiku.architect.common.ui.question;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.floating.FloatingImageView;
import com.android.tiku.architect.common.ui.floating.FloatingView;
import com.android.tiku.architect.model.wrapper.HtmlElementWrapper;
import com.lorlanex.android.tiku.theme.FontPlugin;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.architect.utils.DpUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.agent.VdsAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageTextView extends AppCompatTextView implements IThemable {
    private static final String TAG = "ImageTextView";
    /**
     * Elements in display order. Positions in this list are the keys of images, both when loads
     * start and when onDraw looks bitmaps up.
     */
    private List<HtmlElementWrapper> mModel;
    private int mTextColor;
    private int mTagColor;
    private float mTextSize;
    /**
     * Pixels added between consecutive lines, never after the last one.
     */
    private int mLineSpacing;
    private HtmlElementWrapper mTag;
    private Paint mTextPaint;
    private Paint mBitmapPaint;
    /**
     * Rebuilt by measureContentHeight and read by onDraw; while the cached height is valid, the
     * lines from the last wrap are reused.
     */
    private List<Line> mLines = new ArrayList<>();
    /**
     * Measured width minus compound paddings; the width that text and images wrap against.
     */
    private int mContentWidth;
    private int mContentHeight;
    /**
     * Loaded bitmaps keyed by the image element's index in mModel when its load started.
     */
    private Map<Integer, BitmapWrapper> images = new HashMap<>();
    /**
     * Zero means stale, so onMeasure re-wraps; any positive value lets onMeasure skip wrapping.
     */
    private int mCacheContentHeight;
    /**
     * Incremented on each onDraw and not read elsewhere in this class.
     */
    int onDrawCount = 0;
    /**
     * Screen metrics, used for the width when the width spec is UNSPECIFIED.
     */
    private DisplayMetrics mDm;
    private PopupWindow mPopupWindow;
    private int mMaxWidth;
    /**
     * Down coordinates are stored for the touch-slop comparison.
     */
    private float mDownX;
    private float mDownY;
    private int mTouchSlop;
    /**
     * 是否按下
     */
    private boolean mHasJustDown = false;
    /**
     * 检测是否长摁
     */
    private Runnable checkClickTimeOut = new Runnable() {
        @Override
        public void run() {
            // Holding longer than the global action key timeout clears the flag, so the later
            // ACTION_UP opens nothing.
            mHasJustDown = false;
        }
    };
    /**
     * Set on detach; it blocks late Glide results and image hit tests until the view is attached
     * again.
     */
    private boolean hasDetached;

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Paints are created before the setters below run, because those setters write into
     * mTextPaint.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mModel = new ArrayList<>();
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);

        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);

        // Defaults are the text_content color, 13dp text size and 6px line spacing.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.android.tiku.architect.R.styleable.ImageTextView, defStyleAttr, 0);
        setTextColor(ta.getColor(com.android.tiku.architect.R.styleable.ImageTextView_itv_1_text_color, getResources().getColor(com.android.tiku.chrp.R.color.text_content)));
        setTextSize(ta.getDimensionPixelSize(com.android.tiku.architect.R.styleable.ImageTextView_itv_2_text_size, DpUtils.dp2px(getResources(), 13)));
        setLineSpacing(ta.getDimensionPixelOffset(com.android.tiku.architect.R.styleable.ImageTextView_itv_0_line_spacing, 6));
        setTagColor(getResources().getColor(com.android.tiku.chrp.R.color.question_tag_txt_color));
        ta.recycle();
        // applyTheme sets the color again from the theme and the size from the font plugin, so
        // those values replace the XML color and size.
        applyTheme();
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Registration lets onEventMainThread receive popup messages; it is undone on detach and
        // redone on reattach.
        EventBus.getDefault().register(this);
        // The context must be an Activity, since it is cast here to reach the window manager.
        mDm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(mDm);
    }

    /**
     * TODO　用{@link AppCompatTextView#getMaxWidth()}判断会有延迟
     * 最大宽度所以获取不到，需记录当前最大宽度
     * 为不影响其它地方，只能自己变量
     */
    @Override
    public void setMaxWidth(int maxpixels) {
        this.mMaxWidth = maxpixels;
        super.setMaxWidth(maxpixels);
    }

    @Override
    public void setTextColor(int color) {
        // The superclass color is updated even when the value is unchanged; only the paint update
        // and redraw are skipped.
        super.setTextColor(color);
        if (color == mTextColor) return;
        mTextColor = color;
        mTextPaint.setColor(mTextColor);
        invalidate();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        if (mTextSize == size) return;
        mTextSize = size;
        // mTextPaint takes the value as pixels; clearing the cache makes the next measure re-wrap
        // with the new glyph widths.
        mTextPaint.setTextSize(mTextSize);
        mCacheContentHeight = 0;

        requestLayout();
        invalidate();
    }

    public void setTagColor(int color) {
        if (mTagColor == color) return;
        mTagColor = color;
        invalidate();
    }

    public void setLineSpacing(int lineSpacing) {
        if (mLineSpacing == lineSpacing) return;
        mLineSpacing = lineSpacing;
        // Spacing feeds into the total height, so the cached height is dropped.
        mCacheContentHeight = 0;

        requestLayout();
        invalidate();
    }

    public int getLineSpacing() {
        return mLineSpacing;
    }

    public void setModel(List<HtmlElementWrapper> htmlModel) {
        if (null == mModel) return;
        // Image keys are indices into the old list, so images must be cleared whenever the
        // contents change.
        if (mModel.equals(htmlModel)) return;
        mModel.clear();
        images.clear();
        // A tag set beforehand goes first, so it draws at the start of the first line and shifts
        // every image index up by one.
        if (null != mTag) mModel.add(mTag);
        mModel.addAll(htmlModel);
        loadImage();

        mCacheContentHeight = 0;

        requestLayout();
        invalidate();
    }

    public void setTag(String tag) {
        // Affects only later setModel calls; the tag starts with width and height 0.
        mTag = new HtmlElementWrapper("tag", "", tag, 0L, 0L);
    }

    /**
     * Each image element gets its own ImageTarget that remembers the element's index, so results
     * can arrive in any order.
     */
    private void loadImage() {
        if (mModel.size() == 0) return;
        for (int i = 0; i < mModel.size(); i++) {
            HtmlElementWrapper wrapper = mModel.get(i);
            if (wrapper.type.equals("image")) {
                ImageTarget imageTarget = new ImageTarget(i, wrapper);
                if (getContext() instanceof Activity) {
                    // A finishing activity stops the whole loop, so no later images are requested.
                    if (((Activity) getContext()).isFinishing()) {
                        return;
                    }
                }
                Glide.with(getContext())
                        .asBitmap()
                        .load(wrapper.url)
                        .into(imageTarget);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        switch (widthSpecMode) {
            // EXACTLY and AT_MOST both use the spec size as the width to wrap against.
            case MeasureSpec.EXACTLY:
                width = widthSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                width = widthSpecSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                width = mDm.widthPixels;
                break;
        }
        if (mMaxWidth > 0) {
            width = Math.min(width, mMaxWidth);
        }
        int contentWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Wrapping depends on width, so a new content width invalidates the cached height.
        if (contentWidth != mContentWidth) mCacheContentHeight = 0;
        mContentWidth = contentWidth;

        // measureContentHeight also rebuilds mLines and stores the new height in the cache.
        int contentHeight = mCacheContentHeight > 0 ? mCacheContentHeight
                : measureContentHeight();
        // A single line shrinks the view to fit its content unless the width is exact; for
        // example, a 120px line with 8px padding on each side gives a width of 136.
        if (mLines.size() == 1 && widthSpecMode != MeasureSpec.EXACTLY) {
            width = (int) mLines.get(0).lineWidth + getCompoundPaddingLeft() + getCompoundPaddingRight();
        }
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY:
                height = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                height = contentHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
                height = contentHeight;
                break;
        }

        // Vertical compound paddings are added after the height is chosen, including an EXACTLY
        // height.
        setMeasuredDimension(width, getCompoundPaddingBottom() + getCompoundPaddingTop() + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawCount++;
        if (mLines == null || mLines.size() == 0) return;
        int contentLeft = getCompoundPaddingLeft();
        int contentTop = getCompoundPaddingTop();
        // Each line starts again at the left padding; contentTop moves down by the line's height
        // plus the spacing.
        for (Line line : mLines) {
            int left = contentLeft;
            List<HtmlElementWrapper> elements = line.nodes;
            if (elements == null) continue;
            if (elements.size() == 0) continue;
            for (HtmlElementWrapper wrapper : elements) {
                if (wrapper.type.equals("text")) {
                    // The baseline sits one font-metrics line height below the line top, less the
                    // descent, so glyphs fit inside a text-height band.
                    canvas.drawText(wrapper.value, left, contentTop + lineHeight()
                            - mTextPaint.getFontMetrics().descent, mTextPaint);
                } else if (wrapper.type.equals("tag")) {
                    // mTextPaint is shared, so the tag color is set only for this draw and the
                    // text color is restored right after.
                    mTextPaint.setColor(mTagColor);

                    canvas.drawText(wrapper.value, left, contentTop + lineHeight()
                            - mTextPaint.getFontMetrics().descent, mTextPaint);

                    mTextPaint.setColor(mTextColor);
                } else if (wrapper.type.equals("image") && null != images && images.size() > 0) {
                    // indexOf returns the first element equal to this one, and that index is the
                    // key that ImageTarget used.
                    int index = mModel.indexOf(wrapper);
                    BitmapWrapper bitmapWrapper = images.get(index);
                    if (null == bitmapWrapper
                            || null == bitmapWrapper.mBitmap) {
                        // A white rectangle the size of the element stands in for a bitmap that is
                        // missing or released.
                        mTextPaint.setColor(Color.WHITE);

                        canvas.drawRect(left, contentTop + mTextPaint.getFontMetrics().leading,
                                left + wrapper.width, contentTop + wrapper.height, mTextPaint);
                        mTextPaint.setColor(mTextColor);
                    } else {
                        Bitmap bitmap = bitmapWrapper.mBitmap;
                        // Bitmaps are drawn at their loaded size, offset down by the font leading.
                        canvas.drawBitmap(bitmap, left, contentTop + mTextPaint.getFontMetrics().leading,
                                mBitmapPaint);
                        // The recorded top leaves out the leading; getImageBitmap uses this
                        // position for hit tests.
                        bitmapWrapper.left = left;
                        bitmapWrapper.top = contentTop;
                        images.put(index, bitmapWrapper);
                    }
                }
                // Text fragments carry the width measured when they were wrapped, so the pen moves
                // past the glyphs just drawn.
                left = (int) (left + wrapper.width);
            }
            contentTop = (int) (contentTop + line.lineHeight + getLineSpacing());
        }
    }

    private int measureContentHeight() {
        // An empty model returns 0 and leaves mLines as it was.
        if (null == mModel || mModel.size() == 0) {
            return 0;
        }
        Line curLine = null;
        if (mLines != null && mLines.size() > 0) {
            mLines.clear();
        }
        for (int i = 0; i < mModel.size(); i++) {
            HtmlElementWrapper node = mModel.get(i);
            // Each node continues on the last line the previous node produced; nodeToLines adds to
            // that line in place and returns only the new lines.
            List<Line> lines = nodeToLines(curLine, node);
            mLines.addAll(lines);
            curLine = mLines.get(mLines.size() - 1);
        }
        int contentHeight = 0;
        for (int i = 0; i < mLines.size(); i++) {
            Line line = mLines.get(i);
            contentHeight += line.lineHeight;
        }
        // Spacing is counted only between lines; for example, three 20px lines with 6px spacing
        // give 60 + 12 = 72.
        contentHeight += ((mLines.size() - 1) * mLineSpacing);
        return mCacheContentHeight = contentHeight;
    }

    /**
     * Returns the lines this node created. The first node gets a fresh line to start on, and any
     * line passed in is changed in place.
     */
    private List<Line> nodeToLines(Line curLine, HtmlElementWrapper node) {
        List<Line> lines = new ArrayList<Line>();
        if (curLine == null) {
            curLine = new Line();
            lines.add(curLine);
        }
        long lineHeight = lineHeight();
        // Width left on the current line, which is where the node is tried first.
        long remainWidth = mContentWidth - curLine.lineWidth;
        if (node.type.equals("image")) {
            // A fitting image raises the line height to at least one text line height.
            if (node.width <= remainWidth) {
                curLine.nodes.add(node);
                curLine.lineHeight = Math.max(curLine.lineHeight, node.height > lineHeight ? node.height : lineHeight);
                curLine.lineWidth += node.width;
            } else {
                // A new line is started only when the current one already holds content.
                if (curLine.lineWidth != 0) {
                    curLine = new Line();
                    lines.add(curLine);
                }
                // An image wider than the content fills the line and its height scales to match;
                // for example, an 800x400 image in a 400px width gives a line height of 200.
                if (node.width > mContentWidth) {
                    curLine.lineWidth = mContentWidth;
                    curLine.lineHeight = (long) (node.height * mContentWidth * 1.0f / node.width);
                } else {
                    curLine.lineWidth = node.width;
                    curLine.lineHeight = node.height;
                }
                curLine.nodes.add(node);
            }
        } else if (node.type.equals("text") || node.type.equals("tag")) {
            String textType;
            if (node.type.equals("text"))
                textType = "text";
            else
                textType = "tag";
            // A newline marks the line as full, so the next node finds no room and starts a new
            // line.
            if (node.value.equals("\n")) {
                curLine.nodes.add(node);
                curLine.lineWidth = mContentWidth;
                return lines;
            }
            // Counts how many leading characters fit in the width left on the current line; that
            // part joins the current line.
            int charCount = mTextPaint.breakText(node.value, 0,
                    node.value.length(), true, remainWidth,
                    null);
            if (charCount > 0) {
                HtmlElementWrapper textNode = new HtmlElementWrapper(textType, null, node.value.substring(0, charCount),
                        0L, 0L);

                textNode.width = (long) mTextPaint.measureText(textNode.value);
                curLine.nodes.add(textNode);
                curLine.lineWidth += textNode.width;
                if (curLine.lineHeight < lineHeight) {
                    curLine.lineHeight = lineHeight;
                }
            }
            // Every other chunk gets a new full-width line. For example, with 30px left, a 100px
            // width and ten 15px characters, the lines hold 2, 6 and 2 characters.
            while (charCount < node.value.length()) {
                String remainString = node.value.substring(charCount);
                int lineCharCount = mTextPaint.breakText(remainString, 0,
                        remainString.length(), true, mContentWidth,
                        null);
                // Forces progress when a single character is wider than the content width;
                // otherwise the loop would never end.
                if (lineCharCount == 0) lineCharCount = 1;
                HtmlElementWrapper textNode = new HtmlElementWrapper(textType, null, remainString.substring(0, lineCharCount),
                        0L, 0L);
                textNode.width = (long) mTextPaint.measureText(textNode.value);
                curLine = new Line();
                curLine.lineHeight = lineHeight;
                curLine.lineWidth = textNode.width;
                curLine.nodes.add(textNode);
                lines.add(curLine);
                charCount += lineCharCount;
            }
        }
        return lines;
    }

    /**
     * Uses the full font-metrics span, bottom minus top, rounded up; returns 0 while mTextPaint is
     * unset.
     */
    private int lineHeight() {
        int lineHeight = 0;
        if (mTextPaint != null) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            lineHeight = (int) Math.ceil(fm.bottom - fm.top);
        }
        return lineHeight;
    }

    public void adjustFontSize() {
        // The plugin size is in dp and is converted to pixels before setTextSize.
        float fontSize = FontPlugin.getInstance().getFontSize();
        setTextSize(DpUtils.dp2px(getResources(), fontSize));
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    @Override
    public void applyTheme() {
        // After the plugin applies its text color, the day or night content color is set
        // explicitly from the current theme.
        getThemePlugin().applyTextColor(this, com.android.tiku.chrp.R.color.text_content);
        if (getThemePlugin().getTheme() == ThemePlugin.THEME.DAY) {
            setTextColor(getResources().getColor(com.android.tiku.chrp.R.color.text_content));
        } else {
            setTextColor(getResources().getColor(com.android.tiku.chrp.R.color.text_content_night));
        }
        adjustFontSize();
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * One wrapped row: its width is the sum of its elements' widths, and its height is the tallest
     * element's.
     */
    private class Line {
        long lineHeight;
        long lineWidth;
        List<HtmlElementWrapper> nodes = new ArrayList<>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bitmap;
        // ACTION_DOWN is consumed only when it lands on a drawn bitmap, so the later events of
        // that gesture reach this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                if (isWithinTouchSlop(event)) {
                    if ((bitmap = getImageBitmap(event.getX(), event.getY())) != null) {
                        mHasJustDown = true;
                        // Starts the timer that clears mHasJustDown.
                        postDelayed(checkClickTimeOut, ViewConfiguration.getGlobalActionKeyTimeout());
                        return true;
                    } else {
                        return super.onTouchEvent(event);
                    }
                } else {
                    return super.onTouchEvent(event);
                }
            // With no break, an ACTION_UP that opens no image falls out of the switch to the
            // superclass.
            case MotionEvent.ACTION_UP:
                // An image opens only if the press did not time out and the up point is also
                // inside a drawn bitmap.
                if (mHasJustDown) {
                    removeCallbacks(checkClickTimeOut);
                    if ((bitmap = getImageBitmap(event.getX(), event.getY())) != null) {
                        showBitmap(bitmap);
                        return true;
                    }
                }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 移动距离是否仍在触摸阈值内
     */
    private boolean isWithinTouchSlop(MotionEvent event) {
        return Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop;
    }

    private Bitmap getImageBitmap(float x, float y) {
        // After detach the bitmaps are released, so hit testing is off.
        if (hasDetached) return null;
        for (Map.Entry<Integer, BitmapWrapper> entry : images.entrySet()) {
            if (entry.getValue().mBitmap == null) {
                continue;
            }
            // The bounds come from the position recorded in onDraw plus the bitmap's size; the
            // checks are strict, so points on the edge miss.
            float right = entry.getValue().left + entry.getValue().mBitmap.getWidth();
            float bottom = entry.getValue().top + entry.getValue().mBitmap.getHeight();
            if (x > entry.getValue().left && x < right && y > entry.getValue().top && y < bottom) {
                return entry.getValue().mBitmap;
            }
        }
        return null;
    }

    private void showBitmap(Bitmap bitmap) {
        // Shows the bitmap in a full-screen popup centered over this view.
        FloatingImageView floatingImageView = new FloatingImageView(getContext());
        floatingImageView.setBitmap(bitmap)
                .appear();
        mPopupWindow = new PopupWindow();
        mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // When the floating view reports it has disappeared, a GONE message is posted and the
        // popup closes.
        floatingImageView.setOnFloatingChangedLister(new FloatingView.OnFloatingChangedLister() {
            @Override
            public void onChange(final boolean isAppear) {
                if (!isAppear && mPopupWindow != null) {
                    EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.SOLUTION_TO_ACTIVITY_POPUP_WINDOW_GONE));
                    mPopupWindow.dismiss();
                }
            }
        });
        mPopupWindow.setContentView(floatingImageView);
        PopupWindow popupWindow = mPopupWindow;
        popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        // The same show call is also passed to VdsAgent when its isRightClass check passes.
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation(popupWindow, this, Gravity.CENTER, 0, 0);
        }
        // Other listeners learn the popup is showing; a LAYOUT GONE message received later closes
        // it through dismissBitmap.
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.SOLUTION_TO_ACTIVITY_POPUP_WINDOW_SHOW));
    }

    private void dismissBitmap() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only on a reattach. The bitmaps were released on detach, so they are requested
        // again and the existing entries are filled in as results arrive.
        if (hasDetached) {
            hasDetached = false;
            EventBus.getDefault().register(this);
            loadImage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (images.size() > 0) {
            // Release sets each bitmap to null but keeps the entry, so onDraw draws placeholders
            // until the bitmaps are reloaded.
            for (int key : images.keySet()) {
                images.get(key).release();
            }
        }
        hasDetached = true;
    }

    /**
     * EventBus calls this on the main thread for each posted CommonMessage; only the LAYOUT popup
     * GONE type acts here.
     */
    public void onEventMainThread(CommonMessage message) {
        switch (message.type) {
            case SOLUTION_TO_LAYOUT_POPUP_WINDOW_GONE:
                dismissBitmap();
                break;
            default:
                break;
        }
    }

    /**
     * Pairs a loaded bitmap with the left and top where onDraw last drew it.
     */
    private class BitmapWrapper {
        public Bitmap mBitmap;
        public float top;
        public float left;

        public BitmapWrapper(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public void release() {
            mBitmap = null;
        }
    }

    /**
     * Delivers one image load back to the view under the element's index in mModel.
     */
    private class ImageTarget extends SimpleTarget<Bitmap> {

        private int index;
        private HtmlElementWrapper mHtmlElementWrapper;


        public ImageTarget(int index, HtmlElementWrapper htmlElementWrapper) {
            this.index = index;
            mHtmlElementWrapper = htmlElementWrapper;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
            // Results arriving after detach are dropped.
            if (hasDetached) return;
            int targetWidth = resource.getWidth();
            int targetHeight = resource.getHeight();
            // Before the first measure the content width is 0 and no scaling happens. A wider
            // bitmap scales to the content width, for example 1000x500 into 400 becomes 400x200.
            if (mContentWidth != 0) {
                if (targetWidth > mContentWidth) {
                    Bitmap sourceBitmap = Bitmap.createScaledBitmap(resource, mContentWidth, mContentWidth * targetHeight / targetWidth, true);
                    targetWidth = mContentWidth;
                    targetHeight = sourceBitmap.getHeight();
                    resource = sourceBitmap;
                }
            }
            // The element takes the bitmap's final size so wrapping reserves the right space; a
            // re-layout happens only when that size changed.
            if (targetWidth != mHtmlElementWrapper.width || targetHeight != mHtmlElementWrapper.height) {
                mHtmlElementWrapper.width = targetWidth;
                mHtmlElementWrapper.height = targetHeight;
                mCacheContentHeight = 0;

                requestLayout();
            }
            // The bitmap is stored under its index and the view redraws so it replaces the
            // placeholder.
            images.put(index, new BitmapWrapper(resource));
            invalidate();

        }
    }

}
