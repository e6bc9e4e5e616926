/*
 * Sets up the template engine adapter by chaining calls on GXRegisterCenter.a.a(), passing an
 * AnimationProvider and two view-building lambdas keyed "image" and "lottie". The image lambda
 * builds a GXImageView from its argument, and the lottie lambda inflates a layout using the
 * context given to init.
 */
package com.alibaba.gaiax.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AbsoluteLayout

import androidx.annotation.Keep

import belvivo.sdk.dynamic.R
import belvivo.sdk.dynamic.extension.widget.GXImageView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.gaiax.GXRegisterCenter
import com.alibaba.gaiax.GXTemplateEngine
import com.alibaba.gaiax.template.animation.f_2

@Keep
class GXAdapter : GXTemplateEngine.f_2 {

    @SuppressLint("InflateParams", "OverrideDetector")
    override fun init(context: Context) {
        GXRegisterCenter.a.a()
                .y(AnimationProvider())
                .C("image") {
                    val imageView = GXImageView(it)
                    imageView
                }
                .C("lottie") {
                    // The view is inflated with a null root, so it has no layout params until the
                    // next line gives it full-size AbsoluteLayout params at offset 0, 0.
                    val lottie: LottieAnimationView = LayoutInflater.from(context).inflate(R.layout.gaiax_inner_lottie_auto_play, null) as LottieAnimationView
                    lottie.layoutParams = AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0)
                    lottie
                }
    }

    /**
     * Returns a new DefaultAnimation on every call to a().
     */
    class AnimationProvider internal constructor() : GXRegisterCenter.n {
        override fun a(): f_2 {
            return DefaultAnimation()
        }
    }
}
