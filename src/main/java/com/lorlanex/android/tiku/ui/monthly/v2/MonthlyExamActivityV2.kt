package com.lorlanex.android.tiku.ui.monthly.v2

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.mockexam.FragmentContainerActivity
import kotlin.jvm.JvmStatic

class MonthlyExamActivityV2 : FragmentContainerActivity() {
    /**
     * Defaults to the creation time of this activity; the "extra_time" extra written by start()
     * replaces it when the fragment is created, so the fragment gets the caller's value.
     */
    private var endTime: Long = System.currentTimeMillis()

    override fun createFragment(): Fragment {
        val secondCategoryId = EduPrefStore.getInstance().getSecondCategory(this).toInt()
        endTime = intent.getLongExtra("extra_time", endTime)
        return MonthlyExamFragmentV2.create(secondCategoryId, endTime)
    }

    override fun initView() {
        super.initView()
        binding.titleBar.title = "月月考"
    }

    companion object {
        @JvmStatic
        fun start(context: Context, endTime: Long = System.currentTimeMillis()) {
            val intent = Intent(context, MonthlyExamActivityV2::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("extra_time", endTime)
            context.startActivity(intent)
        }
    }
}
