/*
 * Shows one tab per question box the user has chosen for the current second-level category, read
 * from EduPrefStore, in a ViewPager whose fragments subclasses supply through createFragment. The
 * selected box is saved to preferences and kept in step through EventBus CommonMessage events:
 * changing page saves the box and posts ON_SWITCH_QUESTION_BOX, and an incoming ON_SWITCH_CATEGORY
 * rebuilds all tabs. Fragments load lazily: getItem calls lazyLoad only for the current page, and
 * onPageSelected calls it for each page shown later. Subclasses may swap the layout and widen the
 * tab indicator margins.
 */
package com.android.tiku.architect.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.activity.editsubject.EditSubjectActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.storage.CategoriesStorage;
import com.android.tiku.architect.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.DpUtils;
import com.android.tiku.chrp.R;
import com.android.tiku.common.widgets.tablayout.TabLayout;
import com.zaltenex.whiteboard.DisplayUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class BaseCategoryTabActivity extends BaseActivity {

    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.icon_add_category)
    RelativeLayout mIconAddCategory;
    @BindView(R.id.header)
    RelativeLayout headerView;
    @BindView(R.id.btn_title_right)
    public TextView rightView;
    @BindView(R.id.root_view)
    public View rootView;

    protected ViewPagerFragmentAdapter pagerAdapter;
    /**
     * Replaced on every setupQuestionBoxTabs; the adapter and the page listener index into it by
     * position.
     */
    protected List<QuestionBox> questionBoxes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any id of 0 or below, including the default -1, selects act_base_tab.
        if (getLayoutResId() > 0) {
            setContentView(getLayoutResId());
        } else {
            setContentView(R.layout.act_base_tab);
        }
        // Views are bound before the listeners and tabs below use them.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setupListeners();
        setupQuestionBoxTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupQuestionBoxTabs() {
        // The second category is stored as a string; parseInt throws NumberFormatException if it
        // is empty or not numeric.
        int categoryId = Integer.parseInt(EduPrefStore.getInstance().getSecondCategoryValue(this));
        questionBoxes = EduPrefStore.getInstance().getEditSubjectAlreadyChoose(this, categoryId);
        // A new adapter is made on each rebuild so that ON_SWITCH_CATEGORY shows the newly loaded
        // box list.
        pagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // 22 dp per side when a subclass asks for wide margins, otherwise 5 dp.
        int indicatorMargin;
        if (useWideIndicatorMargin()) {
            indicatorMargin = DpUtils.dp2px(this, 22);
        } else {
            indicatorMargin = DisplayUtils.dp2px(this, 5.0f);
        }
        mTabLayout.setIndicatorMarginLeft(indicatorMargin);
        mTabLayout.setIndicatorMarginRight(indicatorMargin);

        String currentQuestionBoxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(getApplicationContext());

        // With no stored box, the first tab is shown and its box and category ids are saved; if
        // the list is null or empty, nothing is saved.
        if (TextUtils.isEmpty(currentQuestionBoxId)) {
            mViewPager.setCurrentItem(0);
            if (questionBoxes != null && !questionBoxes.isEmpty()) {
                String boxId = String.valueOf(questionBoxes.get(0).getId());
                EduPrefStore.getInstance().setCurrentQuestionBoxId(getApplicationContext(), boxId);
                EduPrefStore.getInstance().setCurrentQuestionCategoryId(getApplicationContext(), "" + questionBoxes.get(0).getCategory_id());
            }
        } else {
            selectQuestionBox(currentQuestionBoxId);
        }
    }

    /**
     * Linear search by id, falling back to tab 0 when none matches. Example: stored "42" with box
     * ids [7, 42, 9] selects tab 1. Long.valueOf throws if the stored id is not numeric.
     */
    private void selectQuestionBox(String currentQuestionBoxId) {
        int currentItem = 0;
        for (int i = 0; i < questionBoxes.size(); i++) {
            if (Long.valueOf(currentQuestionBoxId).longValue() == questionBoxes.get(i).getId().longValue()) {
                currentItem = i;
                break;
            }
        }
        mViewPager.setCurrentItem(currentItem);
    }

    protected boolean useWideIndicatorMargin() {
        return false;
    }

    protected int getLayoutResId() {
        return -1;
    }

    private void setupListeners() {
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only boxes with a positive id are saved and announced. This activity also
                // receives the posted message and reselects the page just chosen.
                if (questionBoxes.get(position).getId() > 0) {
                    long boxId = questionBoxes.get(position).getId();
                    EduPrefStore.getInstance().setCurrentQuestionBoxId(getApplicationContext(), String.valueOf(boxId));
                    EduPrefStore.getInstance().setCurrentQuestionCategoryId(getApplicationContext(), "" + questionBoxes.get(position).getCategory_id());
                    CommonMessage commonMessage = new CommonMessage(CommonMessage.Type.ON_SWITCH_QUESTION_BOX);
                    EventBus.getDefault().post(commonMessage);
                }
                // The fragment is looked up by tag and may not be attached yet, hence the null
                // check.
                if (pagerAdapter.getFragmentAt(position) != null) {
                    pagerAdapter.getFragmentAt(position).lazyLoad();
                }
            }
        });
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIconAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the subject editor for the current second category and its name, expecting
                // a result.
                int secondCategory = Integer.parseInt(EduPrefStore.getInstance().getSecondCategoryValue(BaseCategoryTabActivity.this));
                String currentNgCategory = EduPrefStore.getInstance().getCategoryName(BaseCategoryTabActivity.this);
                EditSubjectActivity.startForResult(BaseCategoryTabActivity.this, secondCategory, currentNgCategory, false, false);
            }
        });

    }

    protected void setTitleText(String title) {
        if (mTvMiddleTitle != null) {
            mTvMiddleTitle.setText(title);
        }
    }

    /**
     * May return null when the current page's fragment has not been added yet.
     */
    protected BaseFragment getCurrentFragment() {
        return pagerAdapter.getFragmentAt(mViewPager.getCurrentItem());
    }

    /**
     * 子类返回对应的 Fragment
     */
    protected abstract BaseFragment createFragment(QuestionBox questionBox);

    /**
     * EventBus delivers to onEventMainThread on the main thread; message types other than these
     * two are ignored.
     */
    public void onEventMainThread(CommonMessage message) {
        switch (message.type) {
            case ON_SWITCH_CATEGORY:
                setupQuestionBoxTabs();
                break;
            case ON_SWITCH_QUESTION_BOX:
                selectQuestionBox(EduPrefStore.getInstance().getCurrentQuestionBoxId(getApplicationContext()));
                break;
        }
    }

    /**
     * Pages are keyed by question-box id rather than position, so a fragment keeps its tag when
     * the list changes.
     */
    private class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

        public ViewPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 子类通过传入的questionBox创建对应的tab
         */
        @Override
        public Fragment getItem(int position) {
            // onPageSelected does not fire for the page shown first, so the current page triggers
            // its load here.
            BaseFragment fragment = createFragment(questionBoxes.get(position));
            if (mViewPager.getCurrentItem() == position) {
                fragment.lazyLoad();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return questionBoxes == null ? 0 : questionBoxes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The tab title is the category's short name combined with the box name, through
            // Categories.getShortName.
            int categoryId = questionBoxes.get(position).getCategory_id();
            return Categories.getShortName(CategoriesStorage.getInstance().getCategoryById(categoryId), questionBoxes.get(position).getName());
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter builds each fragment's tag from this id, which lets
            // getFragmentAt find the fragment again.
            return questionBoxes.get(position).getId();
        }

        public BaseFragment getFragmentAt(int position) {
            long itemId = getItemId(position);
            // Rebuilds the same tag the pager used when adding the fragment; returns null if no
            // fragment with that tag is present.
            String tag = BaseFragment.makeSwitcherTag(mViewPager.getId(), itemId);
            return (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged makes the pager re-resolve all
            // of them.
            return POSITION_NONE;
        }
    }

}
