/*
 * Shows one ViewPager page for each question box that EduPrefStore returns as already chosen for
 * the stored second category, with a TabLayout above it and an add button that opens subject
 * editing. onCreateView binds the views, wires the page listener and the click handler, and then
 * calls initTabs, which loads the boxes, installs a fresh adapter and selects the stored current
 * box. Selecting a page writes that box and its category id back to EduPrefStore, posts
 * ON_SWITCH_QUESTION_BOX and lazy-loads the page's fragment. EventBus messages rebuild the tabs on
 * a category switch and reselect the stored box on a box switch. Subclasses supply each page
 * fragment through createFragment and may change the layout and the indicator margins.
 */
package com.android.tiku.architect.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.zaltenex.ghost.utils.DisplayUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 题型TAB模板
 * 已设置好ButterKnife注解，子类请不要自己再次调用ButterKnife.bind(this)
 */

public abstract class BaseCategoryTabFragment extends BaseFragment {
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.icon_add_category)
    RelativeLayout mIconAddCategory;
    /**
     * A new adapter is made on every initTabs call; its getCachedFragment finds pages the child
     * FragmentManager already holds.
     */
    protected ViewPagerFragmentAdapter pagerAdapter;
    /**
     * Ordered list behind the pages: the pager position, the tab title and the item id for page i
     * all come from entry i. It may be null, in which case the adapter reports zero pages.
     */
    protected List<QuestionBox> questionBoxes;
    @Nullable
    @BindView(R.id.root_view)
    public View rootView;

    /**
     * 布局ID，默认R.layout.frg_base_category_tab
     *
     * @return 布局资源ID
     */
    protected int getLayoutId() {
        return R.layout.frg_base_category_tab;
    }

    /**
     * 是否dp2px转换TabLayout的指示条宽度
     * dp2px(22) or dp2px(5)
     */
    protected boolean isDpIndicatorMargin() {
        return false;
    }

    /**
     * ViewPager的fragment子类对象
     *
     * @param questionBox 该页对应的题库
     * @return 返回ViewPager的Fragment
     */
    protected abstract BaseFragment createFragment(QuestionBox questionBox);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(getLayoutId(), null);
        // Binding must come before initListeners and initTabs, because both use the bound
        // ViewPager, TabLayout and add icon.
        ButterKnife.bind(this, inflate);
        initListeners();
        initTabs();
        return inflate;
    }

    /**
     * 初始化题库/科目
     */
    private void initTabs() {
        // getSecondCategory must hold a numeric string, or Integer.parseInt throws
        // NumberFormatException before any page is set up.
        questionBoxes = EduPrefStore.getInstance().getEditSubjectAlreadyChoose(getContext(), Integer.parseInt(EduPrefStore.getInstance().getSecondCategory(getContext())));
        pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager());
        // Setting a new adapter each time means a category switch replaces every page instead of
        // updating the old adapter. initListeners ran first and set the offscreen limit to 1; the
        // call below raises it to 2.
        mViewPager.setAdapter(pagerAdapter);
        // 预加载的Fragment
        mViewPager.setOffscreenPageLimit(2);

        // 关联ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
        // Both margins get the same value: 22 dp through DpUtils when isDpIndicatorMargin is true,
        // otherwise 5 dp through DisplayUtils.
        mTabLayout.setIndicatorMarginLeft(isDpIndicatorMargin() ?
                DpUtils.dp2px(getContext(), 22) : DisplayUtils.dpToPx(getContext(), 5));
        mTabLayout.setIndicatorMarginRight(isDpIndicatorMargin() ?
                DpUtils.dp2px(getContext(), 22) : DisplayUtils.dpToPx(getContext(), 5));
        String currentBoxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext());
        // With no stored box, page 0 is shown and, when there is one, its box id and category id
        // are saved as the current selection.
        if (TextUtils.isEmpty(currentBoxId)) {
            mViewPager.setCurrentItem(0);
            if (questionBoxes != null && !questionBoxes.isEmpty()) {
                // Only the first box is saved on this path, and no ON_SWITCH_QUESTION_BOX event is
                // posted.
                String id = String.valueOf(questionBoxes.get(0).getId());
                EduPrefStore.getInstance().setCurrentQuestionBoxId(getContext(), id);
                EduPrefStore.getInstance().setCurrentQuestionCategoryId(getContext(), questionBoxes.get(0).getCategory_id() + "");
            }
        } else {
            selectQuestionBoxById(currentBoxId);
        }
    }

    /**
     * Moves the pager to the box whose id equals id, parsed as a long. For box ids [7, 42, 9] and
     * id "42", the loop stops at i = 1. With no match, index stays 0. Once the list is non-empty,
     * a non-numeric id throws NumberFormatException from Long.valueOf.
     */
    private void selectQuestionBoxById(String id) {
        // 未找到时默认选中第一页
        int index = 0;
        for (int i = 0; i < questionBoxes.size(); ++i) {
            if (Long.valueOf(id).longValue() == questionBoxes.get(i).getId().longValue()) {
                index = i;
                break;
            }
        }
        mViewPager.setCurrentItem(index);
    }

    private void initListeners() {
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
            @Override
            public void onPageSelected(int position) {
                // The superclass call keeps the tab strip's selection in step with the pager.
                super.onPageSelected(position);
                // Only boxes with a positive id are saved and announced; for other ids the page
                // still lazy-loads, but the stored selection stays the same. The posted event also
                // reaches this fragment's own onEventMainThread, which reselects the same
                // position.
                if (questionBoxes.get(position).getId() > 0) {
                    String id = String.valueOf(questionBoxes.get(position).getId());
                    EduPrefStore.getInstance().setCurrentQuestionBoxId(getContext(), id);
                    EduPrefStore.getInstance().setCurrentQuestionCategoryId(getContext(), questionBoxes.get(position).getCategory_id() + "");
                    // 发布事件切换题库
                    CommonMessage commonMessage = new CommonMessage(CommonMessage.Type.ON_SWITCH_QUESTION_BOX);
                    EventBus.getDefault().post(commonMessage);
                }
                // Only a fragment already added under its switcher tag is loaded. lazyLoad runs
                // that fragment's onLazyLoad once, until resetLoadState is called.
                if (pagerAdapter.getCachedFragment(position) != null) {
                    pagerAdapter.getCachedFragment(position).lazyLoad();
                }
            }
        });
        mIconAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses the same numeric second-category preference as initTabs, so the same parse
                // rule applies here.
                EditSubjectActivity.startForResult(getActivity(), Integer.parseInt(EduPrefStore.getInstance().getSecondCategory(getContext()))
                        , EduPrefStore.getInstance().getCategoryName(getContext()), false, false);
            }
        });
    }

    /**
     * Returns null while the current page's fragment has not yet been added to the child
     * FragmentManager.
     */
    protected BaseFragment getCurrentFragment() {
        return pagerAdapter.getCachedFragment(mViewPager.getCurrentItem());
    }

    /**
     * Receives CommonMessage on the main thread through the EventBus registration made in
     * BaseFragment.onCreate. A category switch rebuilds the list and the adapter. A box switch
     * reselects the stored box, so other screens can move this pager by storing an id and posting
     * the event. Other types are ignored.
     */
    public void onEventMainThread(CommonMessage commonMessage) {
        switch (commonMessage.type) {
            case ON_SWITCH_CATEGORY:
                initTabs();
                break;
            case ON_SWITCH_QUESTION_BOX:
                selectQuestionBoxById(EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext()));
                break;
        }
    }

    private class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

        public ViewPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the same object the superclass returns, cast to BaseFragment, so a page
            // fragment that is not a BaseFragment fails here with ClassCastException.
            return (BaseFragment) super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            // Only the page that is current when it is created loads at once; the others wait for
            // onPageSelected to call lazyLoad.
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
            // The tab text comes from Categories.getShortName, given the category found by the
            // box's category id and the box's own name.
            return Categories.getShortName(
                    CategoriesStorage.getInstance().getCategoryById(questionBoxes.get(position).getCategory_id()),
                    questionBoxes.get(position).getName());
        }

        @Override
        public long getItemId(int position) {
            // Returning the box id instead of the position makes each fragment's tag follow its
            // box. After a rebuild, a box that has moved to another position maps to its existing
            // fragment, not to whichever fragment was at that index.
            return questionBoxes.get(position).getId();
        }

        public BaseFragment getCachedFragment(int position) {
            // Rebuilds the tag that FragmentPagerAdapter gives an added page, so a lookup for box
            // 42 in a pager whose view id is 7 asks for "android:switcher:7:42".
            String tag = BaseFragment.makeSwitcherTag(mViewPager.getId(), getItemId(position));
            return (BaseFragment) getChildFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as gone, so the pager
            // drops and re-creates all current pages.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
