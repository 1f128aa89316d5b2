/*
 * newInstance stores the folder in the arguments, which survive recreation. onCreateView lists
 * that assets folder and shows its files in a two-column grid, using an inline adapter that loads
 * images with Glide. A tap runs open, which copies the asset into internal storage, saves its name
 * without extension in com.example.settings and starts ApplyAnimationActivity with the copy's
 * absolute path.
 */
package fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.charginganimationapplication.ApplyAnimationActivity
import java.io.File

// A category's bundled thumbnails (the assets folder named by newInstance, e.g. "heartthumbnails");
// a tap stores the animation's name and opens the apply screen with its file.
class ThumbnailsFragment : Fragment() {

    companion object {
        fun newInstance(folder: String): ThumbnailsFragment =
            ThumbnailsFragment().apply { arguments = Bundle().apply { putString("folder", folder) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws NullPointerException when the fragment was created without newInstance.
        val folder = requireArguments().getString("folder")!!
        // assets.list may return null; orEmpty turns that into an empty grid.
        val names = requireContext().assets.list(folder).orEmpty()
        val grid = GridView(requireContext())
        grid.numColumns = 2
        grid.adapter = object : BaseAdapter() {
            override fun getCount() = names.size
            override fun getItem(position: Int) = names[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Recycled cells are reused when they are ImageViews; new cells are full width,
                // 480 pixels tall and centre-cropped.
                val image = convertView as? ImageView ?: ImageView(parent.context).apply {
                    layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 480)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
                Glide.with(image).load(Uri.parse("file:///android_asset/$folder/${names[position]}")).into(image)
                return image
            }
        }
        grid.setOnItemClickListener { _, _, position, _ -> open(folder, names[position]) }
        return grid
    }

    private fun open(folder: String, name: String) {
        val context = requireContext()
        // The apply screen reads a file path and picks its layout from the file's name.
        val file = File(context.filesDir, name)
        // Copies the asset into filesDir under the same name and replaces any earlier copy, so the
        // apply screen gets a real file path.
        context.assets.open("$folder/$name").use { input -> file.outputStream().use { input.copyTo(it) } }
        // Example: a.b.gif is saved as a.b, and a name with no dot is saved whole. apply() writes
        // in the background.
        context.getSharedPreferences("com.example.settings", Context.MODE_PRIVATE).edit()
            .putString("animation", name.substringBeforeLast('.')).apply()
        startActivity(
            Intent(context, ApplyAnimationActivity::class.java)
                .putExtra("Gif_image", file.absolutePath)
                .putExtra("Gif", "")
        )
    }
}
