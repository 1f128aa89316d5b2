/*
 * Turns each list the fragment observes into grid contents, hiding the progress bar first and
 * always giving the grid a two-column layout.
 */
package app.ui.animations

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import animation.ui.AnimationDownloadAdapter
import com.example.charginganimationapplication.model.Category

class AnimationListUpdater(private val fragment : AnimationsFragment) : (List<Category.AnimationModel>?) -> Unit {

    override fun invoke(categories: List<Category.AnimationModel>?) {
        fragment.progressBar.visibility = View.GONE
        fragment.recyclerView.layoutManager = GridLayoutManager(fragment.context, 2)
        // A null list, posted when the catalog is not ready, leaves the spinner hidden and sets no
        // adapter.
        if (categories != null) {
            fragment.recyclerView.adapter =
                AnimationDownloadAdapter(
                    categories,
                    fragment.requireActivity(),
                    AnimationsFragment.animationCategory
                )
        }
    }

}
