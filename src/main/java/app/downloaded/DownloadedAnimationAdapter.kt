package app.downloaded

import a6.j
import a6.k_2
import a6.z_2
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.o_2
import com.example.charginganimationapplication.model.DownloadedAnimationModel
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import fa.h_2
import j6.f_2
import listener.AnimationItemListener
import t5.l_2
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
        // Each card is a third of the screen wide and 1.7 times as tall. Example: 1080 px gives
        // 360 x 612.
        val adjustedWidth = screenWidth / 3
        return DownloadedAnimationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_downloaded_animation, parent, false).apply {
                val cardView = findViewById<View>(R.id.cardinal)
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
            // This Glide call on previewImage runs before the new load is started for this item.
            com.bumptech.glide.b_2.b(context).c(context).j(o_2.b_2(previewImage))
            if (item.isVideo) {
                var bitmap: Bitmap? = null
                try {
                    // From Android R the File/Size overload is used with a 200 x 340 target. Older
                    // versions use the path with MINI_KIND.
                    bitmap = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        ThumbnailUtils.createVideoThumbnail(File(item.path), android.util.Size(200, 340), null)
                    } else {
                        ThumbnailUtils.createVideoThumbnail(item.path, android.provider.MediaStore.Video.Thumbnails.MINI_KIND)
                    }
                } catch (e: Exception) {
                    am.a_2.d(e)
                    am.a_2.a("Error creating thumbnail for video: ${item.path}")
                    h_2.a().b(e)
                }
                val itemContext = cardView.context
                val requestManager = com.bumptech.glide.b_2.b(itemContext).c(itemContext)
                com.bumptech.glide.n_2<Drawable>(requestManager.b, requestManager, Drawable::class.java, requestManager.c)
                    .D(bitmap)
                    .a(f_2().e(l_2.b))
                    .e(l_2.a)
                    .F()
                    .s(j(), z_2())
                    .z(previewImage)
            } else {
                val itemContext = cardView.context
                // Non-video items load straight from the file, with no thumbnail step.
                com.bumptech.glide.b_2.b(itemContext).c(itemContext).i()
                    .D(File(item.path))
                    .e(l_2.a)
                    .F()
                    .s(k_2(), z_2())
                    .z(previewImage)
            }
            // A new listener is set on every bind, so a recycled view always holds the current
            // item.
            previewImage.setOnClickListener(DownloadedClickListener(listener, item))
        }
    }
}
