/*
 * Shows the solution area below a question. It uses a ViewPager of per-topic fragments when the
 * model is multi-topic, and a single SolutionPanel otherwise. setModel stores the host fragment,
 * model, expand flag and box id, then initView picks the mode. In paging mode the adapter builds
 * each CaseSolutionFragment from the stored fields, and page changes post an EventBus message
 * carrying the selected topic's id.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.ChildViewPager;
import com.android.tiku.architect.frg.CaseSolutionFragment;
import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

import de.greenrobot.event.EventBus;

public class BottomSolutionPanel extends RelativeLayout implements ViewPager.OnPageChangeListener, IThemable {
	@BindView(R.id.vp_case_solution_panel)
	ChildViewPager vpCaseSolutionPanel;
	@BindView(R.id.llyt_case_solution_panel)
	SolutionPanel llytCaseSolutionPanel;
	private SolutionWrapper mModel;
	private CaseSolutionAdapter mAdapter;
	private IQuestionEventListener mQuestionEventListener;
	private Fragment pFrg;
	private boolean mShowExpand;
	private String mBoxId;

	public BottomSolutionPanel(Context context) {
		super(context);

		init(context);
	}

	public BottomSolutionPanel(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public BottomSolutionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_case_solution_panel, this, true);
		ButterKnife.bind(this);
	}

	public void setModel(Fragment pFrg, SolutionWrapper model, boolean isShowExpand, String boxId) {
		// A null model is logged and ignored, leaving any content and fields from an earlier call
		// untouched.
		if (model == null) {
			Log.w(getClass().getSimpleName(), "question panel model is null");
			return;
		}
		this.pFrg = pFrg;
		mModel = model;
		mShowExpand = isShowExpand;
		mBoxId = boxId;
		initView(isShowExpand);
	}

	private void initView(boolean isShowExpand) {
		// With no topics, neither child is hidden or filled, so both keep their layout visibility.
		if (mModel.topics == null || mModel.topics.size() <= 0) {
			return;
		}
		// Paging mode needs a non-null host fragment, because the adapter is built on its child
		// FragmentManager.
		if (mModel.is_multi == 1) {
			llytCaseSolutionPanel.setVisibility(View.GONE);
			// The adapter is kept across setModel calls. It reads mModel on every getItem and
			// getCount, so it follows the newest model.
			if (mAdapter == null)
				mAdapter = new CaseSolutionAdapter(pFrg.getChildFragmentManager());
			vpCaseSolutionPanel.setAdapter(mAdapter);
			vpCaseSolutionPanel.addOnPageChangeListener(this);
		} else {
			llytCaseSolutionPanel.setModel(mModel, 0, 1, isShowExpand, mBoxId);
			vpCaseSolutionPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isThemeEnable() {
		return true;
	}

	@Override
	public void applyTheme() {

		llytCaseSolutionPanel.applyTheme();
	}

	public ThemePlugin getThemePlugin() {
		return ThemePlugin.getInstance();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		try {
			CommonMessage message = new CommonMessage(CommonMessage.Type.TO_LAYOUT_STOP_AUDIO);
			// An index past the topic list throws inside the try and is only printed, so no
			// message is posted.
			message.put("tid", mModel.topics.get(position).id);
			EventBus.getDefault().post(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	public SolutionPanel getPanel() {
		return llytCaseSolutionPanel;
	}

	/**
	 * A fragment receives the listener only when getItem creates it, so set the listener before
	 * setModel to cover the first pages.
	 */
	public void setQuestionEventListener(IQuestionEventListener listener) {
		mQuestionEventListener = listener;
	}

	private class CaseSolutionAdapter extends FragmentPagerAdapter {

		public CaseSolutionAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment frg = new CaseSolutionFragment();
			Bundle bundle = new Bundle();
			// Every page gets the whole model plus its position, and the fragment picks its own
			// topic from them.
			bundle.putParcelable("model", mModel);
			bundle.putInt("index", position);
			bundle.putBoolean("showExpand", mShowExpand);
			bundle.putString("boxId", mBoxId);
			frg.setArguments(bundle);
			((CaseSolutionFragment) frg).setQuestionEventListener(mQuestionEventListener);
			return frg;
		}

		@Override
		public int getCount() {
			return mModel.topics.size();
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
}
