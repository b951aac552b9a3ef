/*
 * Implements a themable page slider made of three parts: a progress bar whose value is the
 * one-based current page, a thumb image placed over that page, and a text label showing the page
 * number. onMeasure caches the view width, the bar width, the label width and the bar's vertical
 * position, and the later touch and layout math depends on these values. The host then calls
 * render(currentPage, totalPage), which works out the per-page width and the margin offset and
 * passes on to the one-based render overload. Touches near the bar are clamped to its span, mapped
 * to a page and drawn at once, and on release the page is reported to the listener as a zero-based
 * index.
 */
package com.android.tiku.architect.common.ui.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

/**
 * 自定义SeekBar
 */
@SuppressLint("ClickableViewAccessibility")
public class PageSeekBar extends RelativeLayout implements IThemable {

    /**
     * Receives the chosen page as a zero-based index, one less than the number shown in the label.
     */
    public interface OnPageChangeListener {
        void onPageChange(int page);
    }

    // 每个页面宽度
    private float onePageWidth;
    // 整个PageSeekBar宽度
    private int measuredWidth;
    /*
     * ProgressBar的拖动范围是从PageSeekBar的左margin值到PageSeekBar的右边界减去左margin值。
     * 例如progressBar的margin为20，则PageSeekBar左右margin均为20。
     * progressBar最左边拖到20结束,最右边拖到PageSeekBar边界减20结束。
     */
    // 整个ProgressBar宽度, 去左右margin
    private float progressBarWidth;
    // progressBar的水平方向偏移
    private float progressBarHoriOffset;
    // thumb的左侧内边界
    private int thumbLeftPadding = 8;
    // thumb的右侧内边界
    private int thumbRightPadding = 8;
    // thumb的最终宽度
    private int thumbWidth;
    // page的view宽度
    private int pageTextWidth;
    // progressBar的纵向位置
    private int measuredHeight;
    // 当前选中页
    private int currentPage;
    // 拖动圆球
    private ImageView thumbView;
    // 进度条
    private ProgressBar progressBar;
    // page数字
    private TextView pageView;

    private OnPageChangeListener listener;

    public PageSeekBar(Context context) {
        super(context);
        init(context);
    }

    public PageSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageSeekBar(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 触摸事件在ProgressBar纵向位置上下60像素范围内时为有效。
     */
    private boolean isTouchEventValid(MotionEvent event) {
        // measuredHeight holds the bar's Y from the last onMeasure, so the band is 60 pixels
        // either side of it, bounds excluded; for a bar at Y=100 only touches with 40 < y < 160
        // count.
        return event.getY() < measuredHeight + 60
                && event.getY() > measuredHeight - 60;
    }

    /**
     * 规整触摸点
     *
     * @return ProgressBar拖动范围之间的触摸点
     */
    private float normalizeEventX(float eventX) {
        // Example: with a 20 pixel offset and a 340 pixel wide view, any x below 20 becomes 20 and
        // any x above 320 becomes 320.
        float minX = progressBarHoriOffset;
        float maxX = measuredWidth - progressBarHoriOffset;
        float retX = eventX;
        if (eventX < minX) {
            retX = minX;
        }
        if (retX > maxX) {
            retX = maxX;
        }
        return retX;
    }

    /**
     * 分发消息
     */
    private void notifyPageChange(int newSelectPage) {
        if (listener != null) {
            listener.onPageChange(newSelectPage);
        }
    }

    /**
     * 当前页码为个位数、两位数或三位数，显示的字体大小不同
     */
    private void renderPageTextSize() {
        // 计算页码为个位数、两位数或三位数
        int count = pageView.getText().toString().trim().length();
        // Lengths 1 and 2 get 13sp, length 3 gets 10sp and anything longer gets 8sp, so "99" stays
        // at 13sp and "100" drops to 10sp.
        if (count < 3) {
            pageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else if (count < 4) {
            pageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            pageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }
    }

    /**
     * 根据点击位置决定页码。规则为
     * 左区域（0，onePageWidth）为第0页，剩余区域每个页码范围宽度均为onePageWidth。
     */
    private int searchPage(float eventX) {
        float leftRegionWidth = onePageWidth;
        if (eventX - progressBarHoriOffset < leftRegionWidth) {
            return 0;
        }
        // Example: bar width 300 and max 10 give onePageWidth 30; x=200 with offset 20 gives
        // round(180 / 300 * 10) = 6, while x=45 gives 25, which is below 30, so it returns 0. A
        // result of 0 or above max is clamped later by render.
        return Math.round((eventX - progressBarHoriOffset) / progressBarWidth
                * progressBar.getMax());
    }

    @Override
    public void applyTheme() {
        // Background, text colour, progress drawable and thumb image all come from ThemePlugin, so
        // a theme switch that calls applyTheme restyles each child.
        getThemePlugin().applyBackground((View) pageView, R.drawable.bg_page_seekbar_page)
                .applyTextColor(pageView, R.color.page_seekbar_text_color);
        getThemePlugin().applyProgress(progressBar, R.drawable.shape_seek_bar);
        getThemePlugin().applyImage(thumbView, R.mipmap.icon_page_seekbar_thumb);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * 初始化
     */
    protected void init(Context context) {
        // 加载页面到当前View中
        LayoutInflater.from(context).inflate(R.layout.view_my_seekbar, this, true);
        thumbView = (ImageView) findViewById(R.id.image_thumb);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        pageView = (TextView) findViewById(R.id.text_page);
        // The children must be looked up first because applyTheme uses all three.
        applyTheme();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = this.getMeasuredWidth();
        // The bar's Y inside this layout becomes the centre line for isTouchEventValid.
        measuredHeight = (int) this.progressBar.getY();
        progressBarWidth = progressBar.getMeasuredWidth();
        pageTextWidth = pageView.getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean valid = isTouchEventValid(event);
        if (!valid) {
            // Outside the valid band the listener gets the last page picked on release, converted
            // back to zero-based; nothing is moved or re-rendered.
            if (event.getAction() == MotionEvent.ACTION_UP && currentPage >= 1) {
                notifyPageChange(currentPage - 1);
            }
            return false;
        }
        int action = event.getAction();
        // A cancelled gesture leaves the page, the drawing and the listener untouched.
        if (action == MotionEvent.ACTION_CANCEL) {
            return false;
        }
        // 规整要所在页的触摸点值，触摸区域小于1或大于等于max时均规整为有效值
        currentPage = searchPage(normalizeEventX(event.getX()));
        // Progress, label and thumb move on every down and move event, so the slider follows the
        // finger; render also clamps the page and stores it in currentPage.
        render(currentPage, false);
        if (action == MotionEvent.ACTION_UP) {
            if (currentPage < 1) {
                currentPage = 1;
            }
            if (currentPage >= progressBar.getMax()) {
                currentPage = progressBar.getMax();
            }
            // The clamp keeps the page within 1..max before it is turned into the zero-based index
            // the listener expects, so page 6 is reported as 5.
            notifyPageChange(currentPage - 1);
        }
        return true;
    }

    /**
     * 绘制PageSeekBar
     *
     * @param currentPage 当前页
     * @param totalPage   总页数
     */
    public void render(int currentPage, int totalPage) {
        // Relies on progressBarWidth cached by onMeasure, so this must run after measurement; a
        // 300 pixel bar with 10 pages gives 30 pixels per page.
        onePageWidth = progressBarWidth / totalPage;
        // progressBar的margin值
        progressBarHoriOffset = ((RelativeLayout.LayoutParams) progressBar
                .getLayoutParams()).leftMargin;
        // 设置progressBar的最大页数
        progressBar.setMax(totalPage);
        // Callers pass a zero-based page, so page 0 is drawn as 1.
        render(currentPage + 1, false);
    }

    /**
     * @param currentPage     页码从1开始
     * @param onlyUpdateWidth 仅更新圆球的宽，不更新圆球的位置
     */
    public void render(int currentPage, boolean onlyUpdateWidth) {
        // Clamps into 1..max, so on a 10-page bar 0 becomes 1 and 12 becomes 10 before the value
        // is stored and shown.
        if (currentPage < 1) {
            currentPage = 1;
        }
        if (currentPage > progressBar.getMax()) {
            currentPage = progressBar.getMax();
        }
        this.currentPage = currentPage;
        // 将页码设置到progressBar上
        progressBar.setProgress(currentPage);
        // 所在页的位置
        float onePageCenter = currentPage * onePageWidth;
        LayoutParams thumbParams = (LayoutParams) thumbView
                .getLayoutParams();
        // Width-only mode sizes the thumb to one page plus both 8 pixel paddings, and it changes
        // neither the margin nor the label; 30 pixel pages give a 46 pixel thumb unless the
        // drawable's own width is at least that.
        if (onlyUpdateWidth) {
            // 圆球宽度为一页宽度加左右内边距
            this.thumbWidth = Math.round(this.onePageWidth + this.thumbLeftPadding
                    + this.thumbRightPadding);
            // 滑动圆球如果小于自身图片的宽度，重置成图片的宽度
            if (this.thumbWidth <= this.thumbView.getDrawable()
                    .getIntrinsicWidth()) {
                this.thumbWidth = this.thumbView.getDrawable()
                        .getIntrinsicWidth();
            }
            thumbParams.width = this.thumbWidth;
            return;
        } else {
            // Centres the thumb on currentPage * onePageWidth using the width last computed in
            // width-only mode; thumbWidth / 2 is integer division, so a 46 pixel thumb shifts left
            // by 23.
            thumbParams.leftMargin = Math.round(onePageCenter
                    - this.thumbWidth / 2);
            thumbView.setLayoutParams(thumbParams);
        }
        LayoutParams currentPageParams = (LayoutParams) pageView
                .getLayoutParams();
        // pageTextWidth / 6 is integer division as well; page 6 at 30 pixels per page with a 60
        // pixel label gives a margin of 180 - 10 = 170.
        currentPageParams.leftMargin = Math.round(onePageCenter - pageTextWidth
                / 6);
        pageView.setLayoutParams(currentPageParams);
        // The text must be set before renderPageTextSize because the size is chosen from the
        // text's length.
        pageView.setText(String.valueOf(currentPage));
        renderPageTextSize();
    }

    /**
     * 设置页码监听
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Passing null stops notifications, since notifyPageChange checks for it.
        this.listener = listener;
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }
}
