/*
 * Hosts the course-selection page: a header shows the current category name and opens the course
 * manager when tapped, while a child TKHomeCourseFragment fills the container for the category id
 * stored in EduPrefStore. onViewCreated builds the header and adds the child once, reusing an
 * existing child if the child fragment manager already holds one. When an ON_SWITCH_CATEGORY
 * message reaches onEventMainThread, updateCategory re-reads both preferences, refreshes the
 * header and tells the same child fragment to switch category instead of replacing it.
 */
package com.lorlanex.android.tiku.ui.home.course

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.common.message.CommonMessage
import com.lorlanex.android.tiku.databinding.FragmentHomeCourseBinding
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.android.tiku.architect.utils.ActUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class HomeCourseFragment : AppBaseFragment() {

    /**
     * Null until onViewCreated finds or adds a child, and stays null when no category id is
     * stored.
     */
    private var tkCourseFragment: TKHomeCourseFragment? = null

    private lateinit var binding: FragmentHomeCourseBinding

    override fun trackPageTitle(): String = "选课页"

    companion object {
        @JvmStatic
        fun newInstance(): HomeCourseFragment {
            return HomeCourseFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeCourseBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation runs first, then the click is reported to the analytics helper.
        binding.tvCategoryName.setOnClickListener { view1 ->
            openCourseManager(view1)
            SensorsDataAutoTrackHelper.trackViewOnClick(view1)
        }
        // The id is kept as a string; an empty value means no course fragment is added and the
        // container stays empty.
        val categoryId = EduPrefStore.getInstance().getCurrentQuestionCategoryId(context)

        if (!TextUtils.isEmpty(categoryId)) {
            // After the fragment is recreated, its child fragment manager may already hold the
            // previous child, so it is reused; otherwise a second child would be stacked in the
            // same container.
            val existing = childFragmentManager
                .findFragmentById(R.id.fragment_container) as? TKHomeCourseFragment
            if (existing != null) {
                tkCourseFragment = existing
            } else {
                // The stored id must parse as an Int, e.g. "12" gives category 12; a non-numeric
                // value throws here.
                tkCourseFragment = TKHomeCourseFragment.newInstance(categoryId.toInt())
                childFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, tkCourseFragment!!).commit()
            }
        }
        binding.tvCategoryName.setText(
            EduPrefStore.getInstance().getCategoryName(activity)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun openCourseManager(view: View) {
        ActUtils.toCourseMangerAct(activity, false, false, false)
    }

    /**
     * The header name is refreshed even when the id is empty, and the child is only asked to
     * switch if it exists, so nothing loads if no child was added at view creation.
     */
    private fun updateCategory() {
        val categoryId =
            EduPrefStore.getInstance().getCurrentQuestionCategoryId(context)
        binding.tvCategoryName.setText(
            EduPrefStore.getInstance().getCategoryName(activity)
        )
        if (!TextUtils.isEmpty(categoryId)) {
            tkCourseFragment?.switchCategory(categoryId.toInt())
        }
    }

    /**
     * Only category switches are handled; every other message type is ignored.
     */
    fun onEventMainThread(message: CommonMessage) {
        when (message.type) {
            CommonMessage.Type.ON_SWITCH_CATEGORY -> updateCategory()
            else -> {}
        }
    }
}
