/*
 * Zoomable image view whose drawing does not let exceptions escape: a failure in the parent's draw
 * is reported to the crash reporter and a long toast says the image can't be shown.
 */
package com.net.furaffrate.furaffinity.new1.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.Toast

import com.net.furaffrate.furaffinity.R

import locator.AppServices

import widgets.ZoomableImageView

class GestureImageViewExtend(
    context: Context,
    attributeSet: AttributeSet
) : ZoomableImageView(context, attributeSet) {

    override fun draw(canvas: Canvas) {
        try {
            super.draw(canvas)

        } catch (e: Exception) {
            AppServices.crashlyticsService.recordException(e)
            Toast.makeText(context, R.string.i18n_image_cant_shown, Toast.LENGTH_LONG).show()
        }
    }

}
