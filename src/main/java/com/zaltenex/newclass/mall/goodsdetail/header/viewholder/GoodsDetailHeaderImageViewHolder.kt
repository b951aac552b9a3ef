/*
 * Binds one picture page of the goods detail header: bindImage has Glide load the given address
 * into the page's image view, and the holder keeps no other state.
 */
package com.zaltenex.newclass.mall.goodsdetail.header.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zaltenex.newclass.mall.databinding.MallGoodsDetailHeaderImageBinding

/** A picture page of the goods detail header. */
class GoodsDetailHeaderImageViewHolder(private val binding: MallGoodsDetailHeaderImageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindImage(url: String?) {
        Glide.with(binding.ivImage.context).load(url).into(binding.ivImage)
    }
}
