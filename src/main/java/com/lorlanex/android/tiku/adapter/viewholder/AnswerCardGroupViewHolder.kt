/*
 * Binds one section of the answer card grid. A Pair of group title and cards is shown as the
 * title, plus a nested card list that receives the constructor's click listener, answer mode and
 * day/night flag.
 */
package com.lorlanex.android.tiku.adapter.viewholder

import androidx.core.util.Pair
import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.tiku.databinding.ItemAnswerCardGroupBinding

/**
 * Section holder showing a group title and the answer cards of that group.
 */
open class AnswerCardGroupViewHolder(
        private val binding: ItemAnswerCardGroupBinding,
        private val clickListener: AnswerCardItemAdapter.AnswerCardItemClickListener? = null,
        private val answerMode: Int = 1,
        private val dayNightMode: Boolean = false
) : SectionViewHolder(binding.root) {

    override fun onBindItem(itemModel: Any?, adapterPosition: Int, positionInSection: Int) {
        super.onBindItem(itemModel, adapterPosition, positionInSection)
        // Any item that is not a Pair leaves the views untouched. The cast checks only for Pair,
        // not for its element types.
        val pair = itemModel as? Pair<String, ArrayList<AnswerCard>> ?: return
        binding.answerItemRecyclerView.showAnswerCards(pair.second!!, clickListener, answerMode, dayNightMode)
        binding.tvGroupTitle.text = pair.first
    }
}
