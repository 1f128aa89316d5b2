/*
 * Shows downloaded animations as a grid of cards whose previews come from the files on disk.
 * onCreateViewHolder sizes each card from the screen width, and bind loads either a video
 * thumbnail or the file itself into the card's image through Glide, then routes taps to
 * clickListener. Callers fill items and must notify the adapter themselves, because the adapter
 * makes no notify calls of its own.
 */
package app.downloaded

import android.graphics.Bitmap
import android.util.Log
import android.media.ThumbnailUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.charginganimationapplication.model.DownloadedAnimationModel
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import crash.CrashReporter
import listener.AnimationItemListener
import java.io.File

class DownloadedAnimationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var clickListener: AnimationItemListener? = null
    val items = arrayListOf<DownloadedAnimationModel>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DownloadedAnimationViewHolder).bind(items[position], clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val screenWidth = parent.resources.displayMetrics.widthPixels
        // Three cards fit across the screen. At 1080 px wide, each card is 360 px wide and, by the
        // 1.7 ratio below, 612 px tall.
        val adjustedWidth = screenWidth / 3
        return DownloadedAnimationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_downloaded_animation, parent, false).apply {
                val cardView = findViewById<View>(R.id.cardinal)
                // The cast needs the card to be the inflated root that the RecyclerView lays out
                // directly, since only then are its params RecyclerView.LayoutParams.
                val layoutParams = cardView.layoutParams as RecyclerView.LayoutParams
                val adjustedHeight = (adjustedWidth * 1.7).toInt()
                layoutParams.width = adjustedWidth
                layoutParams.height = adjustedHeight
                cardView.layoutParams = layoutParams
            }
        )
    }

    class DownloadedAnimationViewHolder(val cardView: View) : RecyclerView.ViewHolder(cardView) {
        val previewImage: ImageView = itemView.findViewById(R.id.ivPreview)
        fun bind(item: DownloadedAnimationModel, listener: AnimationItemListener?) {
            val context = cardView.context
            // Cancels any load still pending from the item this recycled holder showed before, so
            // an old preview cannot land on the new item.
            Glide.with(context).clear(previewImage)
            if (item.isVideo) {
                var bitmap: Bitmap? = null
                try {
                    // API 30 and up take a File and a target size of 200x340, while older releases
                    // use the path with the MINI_KIND size.
                    bitmap = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        ThumbnailUtils.createVideoThumbnail(File(item.path), android.util.Size(200, 340), null)
                    } else {
                        ThumbnailUtils.createVideoThumbnail(item.path, android.provider.MediaStore.Video.Thumbnails.MINI_KIND)
                    }
                } catch (e: Exception) {
                    // A failed thumbnail is logged and reported, and bitmap stays null, which is
                    // still handed to Glide below.
                    Log.e("DownloadedAnimations", "Error creating thumbnail for video: ${item.path}", e)
                    CrashReporter.getInstance().recordException(e)
                }
                // The bitmap is already in memory, so nothing is written to Glide's disk cache for
                // it.
                Glide.with(context).asDrawable()
                    .load(bitmap)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .centerCrop()
                    .into(previewImage)
            } else {
                // Non-video items are decoded from the file path and cached on disk in both source
                // and transformed forms.
                Glide.with(context).asDrawable()
                    .load(File(item.path))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(previewImage)
            }
            // A new listener is set on every bind, so a tap carries the item currently bound
            // rather than one from an earlier position.
            previewImage.setOnClickListener(DownloadedClickListener(listener, item))
        }
    }
}
