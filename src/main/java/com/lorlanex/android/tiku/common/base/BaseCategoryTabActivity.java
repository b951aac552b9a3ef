/*
 * Builds a tabbed screen from the question boxes stored for the current exam. onCreate runs
 * readIntentExtras, inflateBinding, initViews and initListener in that order, then registers with
 * EventBus and calls reloadData. reloadData reads the boxes from EduPrefStore, installs a new
 * pager adapter whose pages come from createFragment, and selects the stored current box; swiping
 * writes the new box and its category back to the store. An ON_SWITCH_CATEGORY message rebuilds
 * all of it, and a map keyed by position tracks the live pages for getCurrentFragment.
 */
package com.lorlanex.android.tiku.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.tiku.architect.common.ui.TitleBar;
import com.android.tiku.chrp.R;
import com.google.android.material.tabs.TabLayout;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * A screen with one tab a question box (subject) the user chose under the exam; the subclass makes
 * each tab's fragment. The tab of the current box is selected, and choosing a tab makes its box
 * the current one.
 */
public abstract class BaseCategoryTabActivity extends BaseActivity {
    protected TitleBar mTitleBar;
    protected ViewPager mViewPager;
    protected TabLayout mTabLayout;
    /** The "more subjects" button beside the tabs, if the layout has one. */
    protected View mTabMoreView;
    protected List<QuestionBox> mQuestionBoxList = new ArrayList<>();
    /**
     * Maps position to live page. It is filled in instantiateItem and emptied in destroyItem, so
     * it holds only the pages the pager keeps at the moment.
     */
    private final SparseArray<AppBaseFragment> fragments = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        inflateBinding();
        initViews();
        initListener();
        // Registered only after the views exist, because a message calls reloadData, which needs
        // mViewPager.
        EventBus.getDefault().register(this);
        reloadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean isImmersiveEnabled() {
        // Asked during BaseActivity.onCreate, before readIntentExtras runs, so isUIFullScreen
        // cannot rely on values read there.
        return isUIFullScreen();
    }

    protected boolean isUIFullScreen() {
        return false;
    }

    protected void readIntentExtras() {
    }

    protected void inflateBinding() {
        setContentView(R.layout.act_base_category_tab);
    }

    protected void initViews() {
        // The layout must have title_bar and view_pager; tab_layout may be missing, since
        // reloadData checks it for null.
        mTitleBar = findViewById(R.id.title_bar);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mTitleBar.setVisibility(useCustomTitleBar() ? View.VISIBLE : View.GONE);
    }

    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Makes the swiped-to box the current one app-wide, with the ids stored as
                // strings, e.g. box 12 of category 3 stores "12" and "3".
                QuestionBox box = mQuestionBoxList.get(position);
                EduPrefStore.getInstance().setCurrentQuestionBoxId(getApplicationContext(), String.valueOf(box.getId()));
                EduPrefStore.getInstance().setCurrentQuestionCategoryId(getApplicationContext(), String.valueOf(box.getCategory_id()));
            }
        });
    }

    /** Whether the title bar with its right-hand view is shown. */
    protected boolean useCustomTitleBar() {
        return true;
    }

    /** Whether the tab strip shows even when there is one box only. */
    protected boolean shouldShowTabs() {
        return false;
    }

    protected abstract AppBaseFragment createFragment(QuestionBox questionBox);

    public void setTitleText(String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
        // Also sets the activity's own title, so that title follows even when the title bar is
        // hidden.
        setTitle(title);
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    /** Reads the chosen boxes again and makes the tabs anew. */
    protected void reloadData() {
        // A stored exam id that is not empty must be a decimal integer, else parseInt throws; an
        // empty id or no stored boxes gives an empty list and no tabs.
        String examId = EduPrefStore.getInstance().getSecondCategoryValue(this);
        List<QuestionBox> boxes = TextUtils.isEmpty(examId) ? null
                : EduPrefStore.getInstance().getEditSubjectAlreadyChoose(this, Integer.parseInt(examId));
        mQuestionBoxList = boxes == null ? new ArrayList<>() : boxes;
        // The old pages are forgotten before the new adapter replaces them.
        fragments.clear();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createFragment(mQuestionBoxList.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super returns the fragment the manager kept or the one getItem just made, so
                // recording it here also covers restored pages, which never pass through getItem.
                AppBaseFragment fragment = (AppBaseFragment) super.instantiateItem(container, position);
                fragments.put(position, fragment);
                return fragment;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                fragments.remove(position);
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return mQuestionBoxList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mQuestionBoxList.get(position).getName();
            }
        });
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(mViewPager);
            // Tabs show for two or more boxes; a single box hides the strip unless shouldShowTabs
            // returns true.
            mTabLayout.setVisibility(shouldShowTabs() || mQuestionBoxList.size() > 1 ? View.VISIBLE : View.GONE);
        }
        selectCategoryTab();
    }

    /** Selects the tab of the current box, else the first. */
    protected void selectCategoryTab() {
        String boxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(this);
        for (int i = 0; i < mQuestionBoxList.size(); i++) {
            // The ids are compared as strings, to match how onPageSelected stores them.
            if (String.valueOf(mQuestionBoxList.get(i).getId()).equals(boxId)) {
                mViewPager.setCurrentItem(i);
                return;
            }
        }
        // When nothing matches, an empty list included, the first tab is selected.
        mViewPager.setCurrentItem(0);
    }

    /** The fragment of the selected tab, null while it is not made yet. */
    public AppBaseFragment getCurrentFragment() {
        return mViewPager == null ? null : fragments.get(mViewPager.getCurrentItem());
    }

    /** Choosing other subjects makes the tabs anew. */
    public void onEventMainThread(CommonMessage message) {
        if (message.type == CommonMessage.Type.ON_SWITCH_CATEGORY) {
            reloadData();
        }
    }
}
