/*
 * Binds one picture page of the live detail header: bindImage has Glide load the given address
 * into the holder's own image view, which is the whole item.
 */
package com.zaltenex.newclass.mall.liveinfo.livedetail.header.viewholder

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** A picture page of the live detail header. */
class LiveDetailHeaderImageViewHolder(private val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
    fun bindImage(url: String?) {
        Glide.with(imageView.context).load(url).into(imageView)
    }
}
