/*
 * Loads url into an ImageView with Glide, cropped to a circle, the request tied to the view's
 * lifecycle.
 */
package com.pridetec.dbo.utils.baserecycler

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object GlideUtils {

    fun loadCircleImage(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
    }
}
