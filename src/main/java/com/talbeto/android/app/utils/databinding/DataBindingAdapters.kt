/*
 * Binding adapters that let layouts load a network image through a "load" attribute, and set an
 * image by integer resource id through android:src.
 */
package com.talbeto.android.app.utils.databinding

import android.databinding.BindingAdapter
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cft.android.app.R
import kotlin.jvm.JvmStatic

object DataBindingAdapters {
    @BindingAdapter("load")
    @JvmStatic
    fun loadNetworkImage(imageView: ImageView, url: String?) {
        // Placeholder and error both show plain white, and the image is center-cropped.
        Glide.with(imageView.context)
                .load(url)
                .placeholder(R.color.white)
                .error(R.color.white)
                .centerCrop()
                .into(imageView)
    }

    @BindingAdapter("android:src")
    @JvmStatic
    fun setImageResource(imageView: ImageView, resourceId: Int) {
        imageView.setImageResource(resourceId)
    }
}
