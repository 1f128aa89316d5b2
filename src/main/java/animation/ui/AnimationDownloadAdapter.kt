/*
 * Each bind maps a list position to a local file and shows a status icon while that file is
 * missing. On a tap the file is checked again: if present, the apply screen opens; if not,
 * download streams the media on a worker thread, sends progress messages to a main-thread handler
 * and opens the screen when the copy is done. mediaUrl resolves catalogue paths against the
 * configured host.
 */
package animation.ui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.charginganimationapplication.model.Category
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity
import com.example.charginganimationapplication.utils.FileUtils
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import kotlin.concurrent.thread

/**
 * The animations of one category: a thumbnail each; a tap downloads the media into the app's files
 * (reporting through DownloadProgressHandler) and then opens the apply screen for its type. An
 * animation already downloaded opens at once.
 */
class AnimationDownloadAdapter(
    val animations: List<Category.AnimationModel>,
    val activity: FragmentActivity,
    val categoryName: String
) : RecyclerView.Adapter<AnimationDownloadAdapter.DownloadViews>() {

    class DownloadViews(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.ivThumbnail)
        val statusIcon: ImageView = view.findViewById(R.id.ivStatus)
        val progressBar: ProgressBar = view.findViewById(R.id.progressDownload)
        val progressText: TextView = view.findViewById(R.id.tvProgress)
    }

    override fun getItemCount(): Int = animations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViews =
        DownloadViews(LayoutInflater.from(activity).inflate(R.layout.item_animation, parent, false))

    override fun onBindViewHolder(holder: DownloadViews, position: Int) {
        val animation = animations[position]
        // The target file depends on the item's position, category name and video flag, and the
        // click listener below captures it.
        val file = FileUtils.getFile(activity, position, categoryName, animation.isVideo)
        Glide.with(activity).load(mediaUrl(animation.urlPreview)).into(holder.thumbnail)
        // The progress views are reset because holders are recycled and may still show another
        // row's download.
        holder.statusIcon.visibility = if (file.exists()) View.GONE else View.VISIBLE
        holder.progressBar.visibility = View.GONE
        holder.progressText.visibility = View.GONE
        holder.itemView.setOnClickListener {
            // Checked at tap time, so a row whose download finished after binding opens directly.
            if (file.exists()) {
                openApplyScreen(activity, file.path, animation.isVideo)
            } else {
                download(animation, file, holder)
            }
        }
    }

    private fun download(animation: Category.AnimationModel, file: File, holder: DownloadViews) {
        // Messages from the worker thread reach DownloadProgressHandler on the main looper;
        // runnables posted to the same handler bypass it and run after earlier messages.
        val handler = Handler(Looper.getMainLooper(), DownloadProgressHandler(holder, this))
        thread {
            try {
                val connection = URL(mediaUrl(animation.urlHighQuality)).openConnection() as HttpURLConnection
                // Any status other than 200 becomes an IOException, so it takes the same cleanup
                // path as a network failure.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("HTTP " + connection.responseCode)
                }
                // This is -1 when the server sends no length; progress then stays 0 and only the
                // final 100 is reported.
                val length = connection.contentLengthLong
                file.parentFile?.mkdirs()
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        var shown = 0
                        while (true) {
                            val count = input.read(buffer)
                            if (count < 0) break
                            output.write(buffer, 0, count)
                            done += count
                            // Example: length 2000 and done 1030 give 1030*100/2000 = 51. The Long
                            // arithmetic keeps done*100 from overflowing on large files.
                            val progress = if (length > 0) (done * 100 / length).toInt() else 0
                            // A message goes out only when the whole percent rises and stays below
                            // 100, so there are at most 99 of them; 100 is sent once, after the
                            // stream ends.
                            if (progress in (shown + 1)..99) {
                                shown = progress
                                handler.obtainMessage(1, progress, 0).sendToTarget()
                            }
                        }
                    }
                }
                handler.obtainMessage(1, 100, 0).sendToTarget()
                handler.post {
                    holder.statusIcon.visibility = View.GONE
                    openApplyScreen(activity, file.path, animation.isVideo)
                }
            } catch (e: IOException) {
                // Deletes the partial file so the row is not treated as downloaded, then sends
                // message 2.
                file.delete()
                handler.obtainMessage(2).sendToTarget()
            }
        }
    }

    companion object {
        /** The catalogue's media URLs are relative to the media host that the setting "media.host" names. */
        fun mediaUrl(path: String): String = try {
            // Follows java.net.URL resolution: a relative path is joined to the base, and a path
            // that is itself an absolute URL replaces it. When the base or the result is
            // malformed, the path is returned unchanged.
            URL(URL(System.getProperty("media.host", "")), path).toString()
        } catch (e: MalformedURLException) {
            path
        }

        /** Opens the apply screen for a downloaded animation file: the GIF one, or the video one in applying mode. */
        fun openApplyScreen(activity: FragmentActivity, path: String, isVideo: Boolean) {
            // The file path travels under extra_url_to_animation_file for videos and under
            // Gif_image for GIFs.
            val intent = if (isVideo) {
                Intent(activity, AnimationVideoActivity::class.java)
                    .putExtra("extra_is_applying_mode", true)
                    .putExtra("extra_url_to_animation_file", path)
            } else {
                Intent(activity, ApplyAnimationActivity::class.java)
                    .putExtra("Gif_image", path)
                    .putExtra("Gif", "")
            }
            activity.startActivity(intent)
        }
    }
}
