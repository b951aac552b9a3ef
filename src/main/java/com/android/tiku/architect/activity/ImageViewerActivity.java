/*
 * Shows one or more images full screen in a swipeable pager, each page being a zoomable
 * SubsamplingScaleImageView. The URL list comes from the "extra_sources" extra and the starting
 * page from "select_position". The adapter builds one page per URL, has Glide fetch it as a bitmap
 * and hands the bitmap to the view through GlideSimpleTarget. A confirmed single tap on any page
 * finishes the activity, and the circle indicator follows the pager.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.PagerIndicator.CirclePageIndicator;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends BaseActivity {
    private List<String> sources;
    private int selectPosition = 0;

    /**
     * Builds a one-image intent; without "select_position" the viewer opens at page 0.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        ArrayList<String> sourceList = new ArrayList<>(1);
        sourceList.add(url);
        intent.putStringArrayListExtra("extra_sources", sourceList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sources = getIntent().getStringArrayListExtra("extra_sources");
        this.selectPosition = getIntent().getIntExtra("select_position", 0);
        setContentView(R.layout.activity_image_viewer);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter(new OnSingleTapImageOutsideListener() {
            @Override
            public void onSingleTapOutside() {
                ImageViewerActivity.this.finish();
            }
        }));
        ((CirclePageIndicator) findViewById(R.id.indicator)).setViewPager(viewPager);
        // ViewPager clamps this to the valid range, so a position past the end shows the last
        // page.
        viewPager.setCurrentItem(this.selectPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public interface OnSingleTapImageOutsideListener {
        void onSingleTapOutside();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private ImageViewerActivity.OnSingleTapImageOutsideListener listener;

        public ImagePagerAdapter(ImageViewerActivity.OnSingleTapImageOutsideListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so the page and its key object are the
            // same instance.
            return view == o;
        }

        @Override
        public int getCount() {
            // A missing extra gives an empty pager rather than a crash.
            return ImageViewerActivity.this.sources == null ? 0 : ImageViewerActivity.this.sources.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(container.getContext());
            // onSingleTapConfirmed fires only when no second tap follows, so a double tap does not
            // close the viewer.
            final GestureDetector gestureDetector = new GestureDetector(ImageViewerActivity.this.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (listener != null) {
                        listener.onSingleTapOutside();
                        return true;
                    } else {
                        return super.onSingleTapConfirmed(e);
                    }
                }
            });
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch on the page is fed to the detector, and its result decides
                    // whether the touch counts as handled.
                    return gestureDetector.onTouchEvent(event);
                }
            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            container.addView(imageView, params);
            // asBitmap makes the loaded resource a Bitmap, which GlideSimpleTarget relies on when
            // it casts.
            Glide.with(ImageViewerActivity.this).asBitmap().load(ImageViewerActivity.this.sources.get(position)).into(ImageViewerActivity.this.new GlideSimpleTarget(imageView));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned, which is what the identity
            // check above relies on.
            container.removeView((View) object);
        }
    }

    /**
     * Uses the no-argument SimpleTarget constructor, which asks Glide for the image at its
     * original size; the transition is ignored.
     */
    private class GlideSimpleTarget extends SimpleTarget {
        private SubsamplingScaleImageView imageView;

        public GlideSimpleTarget(SubsamplingScaleImageView imageView) {
            this.imageView = imageView;
        }

        public void showBitmap(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
            imageView.setImage(ImageSource.bitmap(resource));
        }

        @Override
        public void onResourceReady(Object resource, Transition glideAnimation) {
            // The cast holds only because the request was made with asBitmap.
            this.showBitmap((Bitmap) resource, glideAnimation);
        }
    }
}
