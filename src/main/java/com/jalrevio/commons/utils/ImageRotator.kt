/*
 * Stores a photo the right way up: the bitmap is decoded, turned by the angle its EXIF tag
 * records, and recompressed as JPEG into the target file.
 */
package com.jalrevio.commons.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File

object ImageRotator {

    /**
     * The quality Bitmap.compress takes, from 0 to 100; 80 gives up some detail for a smaller
     * file.
     */
    private const val JPEG_QUALITY = 80

    /**
     * Writes [source] upright, by its EXIF orientation, as a JPEG into [target] and returns it; null
     * when the image can't be read or written.
     */
    fun prepareAndStoreImageFile(source: File, target: File): File? = try {
        val bitmap = BitmapFactory.decodeFile(source.path)
        // A missing tag reads as ORIENTATION_NORMAL, and mirrored or other values fall through to
        // 0, so such images are stored as decoded.
        val degrees = when (ExifInterface(source.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        // For example, a 4000x3000 photo tagged ROTATE_90 becomes a 3000x4000 bitmap, filtered
        // while it is turned.
        val upright = if (degrees == 0f) bitmap else
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
        target.outputStream().use { upright.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        target
    } catch (ex: Exception) {
        // An unreadable image makes decodeFile return null, and using that bitmap then throws, so
        // every failure on the way ends here as null.
        null
    }
}
