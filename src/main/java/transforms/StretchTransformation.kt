/*
 * Glide transformation that scales every frame to exactly the target size, ignoring aspect ratio.
 */
package transforms

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Full-screen mode of the GIF display: stretches each frame to the view's size (like FIT_XY). */
class StretchTransformation : BitmapTransformation() {
    /**
     * With filtering on, a 200x100 frame in a 1080x1920 view becomes 1080x1920 and is stretched.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        Bitmap.createScaledBitmap(toTransform, outWidth, outHeight, true)

    /**
     * The fixed ID keys the disk cache, and equals/hashCode make all instances equal, so Glide
     * reuses stretched results across instances.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    override fun equals(other: Any?) = other is StretchTransformation

    override fun hashCode() = ID.hashCode()

    companion object {
        private const val ID = "transforms.StretchTransformation"
    }
}
