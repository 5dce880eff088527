/*
 * Resizes a bitmap to absolute pixel dimensions: a 200x160 bitmap gets factors 0.5 and 0.5, giving
 * 100x80, without filtering.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Matrix

fun Bitmap.scaleBitmap(scaleX: Float = 100f, scaleY: Float = 80f): Bitmap {
    val width = this.width
    val height = this.height
    val matrix = Matrix()
    // scale bitmap
    matrix.postScale(scaleX / width, scaleY / height)

    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
}
