package com.lorlanex.android.tiku.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with one tab a question box (subject) the user chose under the exam, as
 * BaseCategoryTabActivity is for screens; the subclass makes each tab's fragment.
 */
public abstract class BaseCategoryTabFragment extends AppBaseFragment {
    protected ViewPager mViewPager;
    protected List<QuestionBox> mQuestionBoxList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewPager = (ViewPager) inflater.inflate(R.layout.act_base_two_tabs, container, false);
        String examId = EduPrefStore.getInstance().getSecondCategoryValue(getContext());
        List<QuestionBox> boxes = TextUtils.isEmpty(examId) ? null
                : EduPrefStore.getInstance().getEditSubjectAlreadyChoose(getContext(), Integer.parseInt(examId));
        mQuestionBoxList = boxes == null ? new ArrayList<>() : boxes;
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createChildFragment(mQuestionBoxList.get(position));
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
        return mViewPager;
    }

    protected abstract AppBaseFragment createChildFragment(QuestionBox data);
}
