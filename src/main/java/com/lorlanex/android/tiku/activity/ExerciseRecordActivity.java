/*
 * Shows exercise records as three swipeable pages, chapter practice followed by real and simulated
 * tests, each a fragment behind a radio button tab. Checking a tab moves the pager to the same
 * index, and selecting a page recolours the tabs and checks the matching button, so both controls
 * stay on one index. That link rests on fragments and tabButtons being filled in the same order.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.adapter.RecordViewPagerAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.android.tiku.architect.common.ui.PagerIndicator.UnderlinePageIndicator;
import com.lorlanex.android.tiku.frg.ChapterExerciseFragment;
import com.lorlanex.android.tiku.frg.RealAndSimulateRecordFragment;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class ExerciseRecordActivity extends BaseActivity {

    /**
     * Starts the screen with no extras; nothing is read from the intent.
     */
    public static void start(android.content.Context context) {
        context.startActivity(new android.content.Intent(context, ExerciseRecordActivity.class));
    }
    /**
     * Filled by ButterKnife.bind in onCreate, which is why these fields are not private.
     */
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;

    @BindView(R.id.rg_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_chapter)
    RadioButton mRbChapter;
    @BindView(R.id.rb_real)
    RadioButton mRbReal;
    @BindView(R.id.rb_simulate)
    RadioButton mRbSimulate;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    UnderlinePageIndicator mIndicator;
    @BindView(R.id.rb_excellent)
    RadioButton mRbExcellent;

    /**
     * Index i in fragments and in tabButtons is page i of the pager.
     */
    private List<AppBaseFragment> fragments;
    private RadioButton[] tabButtons;
    private RecordViewPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exercise_record);
        // Binds after setContentView, since the lookups search the content view just set.
        ButterKnife.bind(this);
        // Order matters: initFragments fills tabButtons, which the radio listener set up in
        // initTabListener indexes. A check event before that would hit a null array.
        initTitleBar();
        initFragments();
        initTabListener();
    }

    private void initTitleBar() {
        mTvMiddleTitle.setText("练习记录");
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    private void initTabListener() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // The checked id is mapped to its tab index for both calls. If setCurrentItem
                // leads back to onPageSelected, selectTab's setChecked hits an already checked
                // button, so RadioGroup fires no new change and the two listeners do not loop.
                selectTab(tabButtons, indexOfTab(checkedId));
                mViewPager.setCurrentItem(indexOfTab(checkedId));
            }
        });
    }

    /**
     * Greys every button, then colours and checks the one at which; which must be a valid index
     * into groups.
     */
    private void selectTab(RadioButton[] groups, int which) {
        for (RadioButton g : groups) {
            g.setTextColor(getResources().getColor(R.color.common_text_color_444444));
        }
        groups[which].setTextColor(getResources().getColor(R.color.main_blue_0b86e5));
        groups[which].setChecked(true);
    }

    private void initFragments(){
        List<RadioButton> buttons = new ArrayList<>();
        fragments = new ArrayList<>();
        fragments.add(new ChapterExerciseFragment());
        buttons.add(mRbChapter);
        mRbChapter.setVisibility(View.VISIBLE);
        fragments.add(RealAndSimulateRecordFragment.newInstance(2));
        buttons.add(mRbReal);
        mRbReal.setVisibility(View.VISIBLE);
        fragments.add(RealAndSimulateRecordFragment.newInstance(3));
        buttons.add(mRbSimulate);
        mRbSimulate.setVisibility(View.VISIBLE);
        // The array keeps the list order chapter, real, simulate, matching pages 0, 1 and 2.
        tabButtons = new RadioButton[buttons.size()];
        buttons.toArray(this.tabButtons);
        pagerAdapter = new RecordViewPagerAdapter(getSupportFragmentManager(), mViewPager, fragments);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setFades(false);
        // The page listener is set through the indicator, which was attached to the pager just
        // above; only page selection is handled.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(tabButtons, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 根据选中的 RadioButton id 查找对应的标签页下标，找不到时返回 -1
    private int indexOfTab(int checkId) {
        // Linear scan over the three tab buttons.
        for (int i = 0; i < tabButtons.length; i++) {
            if(tabButtons[i].getId() == checkId) {
                return i;
            }
        }
        return -1;
    }
}
