/*
 * A Checkable that pairs a title text with an arrow image and drives a FilterView. Checking shows
 * the up arrow and calls in(); unchecking shows the down arrow and calls out(). The available flag
 * gates both setChecked and toggle, and hides the arrow while it is false. setFilterView must be
 * called before any check change, or setChecked throws.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.chrp.R;

public class CheckTitle implements Checkable {
	private boolean available = true;
	private Context context;
	public CheckTitle(Context context, TextView mTv, ImageView mIv) {
		// Both views are required, because setText, setChecked and available dereference them
		// without checks.
		if (mIv == null || mTv == null) {
			throw new RuntimeException("cant null");
		}
		this.mTv = mTv;
		this.mIv = mIv;
		this.context = context;
	}

	private boolean mIsChecked;
	private TextView mTv;
	private ImageView mIv;

	private FilterView mFilterView;

	public void setFilterView(FilterView filterView) {
		this.mFilterView = filterView;
		// Replaces any listener already on the filter view with one whose callbacks do nothing.
		mFilterView.setOnAnimationStartListener(new FilterView.OnAnimationStartListener() {

			@Override
			public void onMoveIn(View v) {
			}

			@Override
			public void onMoveOut(View v) {
			}
		});
	}

	public void setText(CharSequence text) {
		mTv.setText(text);
	}

	@Override
	public void setChecked(boolean checked) {
		Log.w("test_8", "--->available=" + available);
		// While unavailable, the call is dropped silently: neither mIsChecked nor the arrow
		// changes.
		if(available) {
			if (mFilterView == null) {
				throw new RuntimeException("cant null");
			}
			if (checked) {
				mIsChecked = true;
				mIv.setImageResource(R.mipmap.arrow_up);
				mFilterView.in();
			} else {
				mIsChecked = false;
				mIv.setImageResource(R.mipmap.arrow_down);
				mFilterView.out();
			}
		}
	}

	@Override
	public boolean isChecked() {
		return mIsChecked;
	}

	@Override
	public void toggle() {
		if(available) {
			// A toggle that arrives while the filter view reports isWorking() is dropped, so the
			// state does not flip again before the current transition ends.
			if (mFilterView.isWorking()) {
				return;
			}
			setChecked(!mIsChecked);
		}
	}

	/**
	 * Only hides or shows the arrow and stores the flag; it leaves mIsChecked and the filter view
	 * as they are.
	 */
	public void available(boolean available) {
		this.available = available;
		if(available){
			mIv.setVisibility(View.VISIBLE);
		}else{
			mIv.setVisibility(View.GONE);
		}
	}
}
