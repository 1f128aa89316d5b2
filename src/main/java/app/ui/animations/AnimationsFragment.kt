/*
 * Builds the animation grid screen by inflating the layout and subscribing the list updater to the
 * activity-scoped view model. If a category key arrives in the arguments, it stores that key in
 * the companion and starts a background request, which posts the matching list back through the
 * observed LiveData.
 */
package app.ui.animations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.example.charginganimationapplication.model.Category
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnimationsFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    private val viewModel : AnimationsViewModel by activityViewModels()

    companion object{
        // This is set before the request starts and is read by the list updater when it builds the
        // adapter; reading it before any assignment throws.
        lateinit var animationCategory : String
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_animations, container, false)
        recyclerView = view.findViewById(R.id.recyclerViewAnimations)
        progressBar = view.findViewById(R.id.progress_bar_animations)


        // Registered only after both views are bound, because the updater writes to them as soon
        // as a value arrives.
        viewModel.categories.observe(viewLifecycleOwner,
            LiveDataObserverAdapter(
                AnimationListUpdater(this)
            )
        )

        val arguments = arguments
        if (arguments != null) {
            val category = arguments.getString("category_remote_key", null)
            if (category != null) {
                animationCategory = category
                val coroutine = RequestItemsCoroutine(category, viewModel)

                // The IO dispatcher keeps the catalog lookup off the main thread, and the job
                // lives in the view model's scope rather than the fragment's view.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    coroutine.requestItems()
                }
            }
        }


        return view
    }

    private class LiveDataObserverAdapter(val listUpdater: AnimationListUpdater) : Observer<List<Category.AnimationModel>?> {
        override fun onChanged(t: List<Category.AnimationModel>?) {
            listUpdater.invoke(t)
        }
    }
}
