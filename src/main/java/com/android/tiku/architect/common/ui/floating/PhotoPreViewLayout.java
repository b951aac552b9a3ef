/*
 * Shows a full-screen, swipeable bitmap preview in a ViewPager with a page indicator. show(Bitmap)
 * fills mBitmaps, which SimplePagerAdapter reads, refreshes the pager and indicator, and fires
 * onShow. A tap on a photo goes through onViewTap to hide(), which resets the indicator, empties
 * the list and fires onHide. init must run before show or hide, because both use the pager,
 * adapter and indicator that init creates.
 */
package com.android.tiku.architect.common.ui.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.tiku.chrp.R;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPreViewLayout extends RelativeLayout implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnViewTapListener {

    private LayoutInflater mInflater;
    private ViewPager mVp;
    private OnShowOrHideListener mOnShowOrHideListener;
    private List<String> mPhotos = new ArrayList<>();
    /**
     * Backing list for SimplePagerAdapter; each change must be followed by notifyDataSetChanged,
     * since getCount and instantiateItem read it by position.
     */
    private List<Bitmap> mBitmaps = new ArrayList<>();
    private PageIndexIndicator mIndicator;

    private SimplePagerAdapter mAdapter;

    public PhotoPreViewLayout(Context context) {
        super(context);
        init(context);
    }

    public PhotoPreViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoPreViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Replaces any previous image with this one bitmap and sets the indicator to page 1 of 1 (the
     * indicator counts from 1, the pager from 0). A null bitmap leaves the pages as they are but
     * still shows the view and fires onShow; right after hide() that means an empty pager.
     */
    public void show(Bitmap bitmap) {
        setVisibility(VISIBLE);
        if (bitmap != null) {
            mBitmaps.clear();
            mBitmaps.add(bitmap);
            mAdapter.notifyDataSetChanged();
            mIndicator.setTotalPage(1);
            mIndicator.setCurrentIndex(1);
            mVp.setCurrentItem(0);
        }
        if (mOnShowOrHideListener != null) {
            mOnShowOrHideListener.onShow();
        }
    }

    @Deprecated
    private void show(List<String> photoPaths, int startIndex) {
        setVisibility(VISIBLE);
        if (!Iterables.isEmpty(photoPaths)) {
            mPhotos.clear();
            mPhotos.addAll(photoPaths);
            mAdapter.notifyDataSetChanged();
            mIndicator.setTotalPage(mPhotos.size());
            mIndicator.setCurrentIndex(startIndex);
            mVp.setCurrentItem(startIndex - 1);
        }
        if (mOnShowOrHideListener != null) {
            mOnShowOrHideListener.onShow();
        }
    }

    /**
     * Emptying the list and notifying lets the pager drop its page views through destroyItem while
     * hidden.
     */
    public void hide() {
        mIndicator.reset();
        setVisibility(GONE);
        mBitmaps.clear();
        mAdapter.notifyDataSetChanged();
        if (mOnShowOrHideListener != null) {
            mOnShowOrHideListener.onHide();
        }
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        mInflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById below can reach them.
        mInflater.inflate(R.layout.common_photo_preview_layout, this, true);
        mVp = (ViewPager) findViewById(R.id.vp_photo_view);
        mVp.setOnPageChangeListener(this);
        mIndicator = (PageIndexIndicator) findViewById(R.id.llyt_page_indicator);
        mAdapter = new SimplePagerAdapter();
        mVp.setAdapter(mAdapter);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        mIndicator.setCurrentIndex(index + 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException thrown while dispatching to children is printed and
        // swallowed, and the event is reported as unhandled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isShown() {
        // Unlike View.isShown, this checks only this view's own visibility, not that of its
        // ancestors.
        return getVisibility() == VISIBLE;
    }

    public OnShowOrHideListener getOnShowOrDismissListener() {
        return mOnShowOrHideListener;
    }

    public void setOnShowOrHideListener(OnShowOrHideListener onShowOrDismissListener) {
        this.mOnShowOrHideListener = onShowOrDismissListener;
    }

    @Override
    public void onViewTap(View view, float v, float v1) {
        // Each photo page registers this layout as its tap listener, so a tap on any photo closes
        // the preview.
        hide();
    }

    public interface OnShowOrHideListener {
        void onShow();

        void onHide();
    }

    private class SimplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mBitmaps.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressLint("InflateParams")
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, then added with explicit MATCH_PARENT sizes so the page
            // fills the pager.
            View itemView = mInflater.inflate(R.layout.item_vp_photo_preview, null);
            ViewHolder holder = new ViewHolder();
            holder.mPhotoView = (PhotoView) itemView.findViewById(R.id.photoview_show_photo);
            holder.mProgressBar = (ProgressBar) itemView.findViewById(R.id.pbar_loading);
            holder.mPhotoView.setOnViewTapListener(PhotoPreViewLayout.this);
            ProgressBar pb = holder.mProgressBar;

            holder.mPhotoView.setImageBitmap(mBitmaps.get(position));
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        class ViewHolder {
            PhotoView mPhotoView;
            ProgressBar mProgressBar;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages, so a
            // new bitmap from show or the emptying in hide takes effect at once.
            return POSITION_NONE;
        }

    }
}
