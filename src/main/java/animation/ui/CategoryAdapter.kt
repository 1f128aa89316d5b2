/*
 * Shows a vertical list of rows, one per category, in two layouts: view type 1 for a category with
 * isCustomAnimation set and type 0 for every other. onCreateViewHolder inflates the binding that
 * matches the type, and onBindViewHolder casts the holder back and fills it. A type 0 row gets a
 * horizontal nested list fed by a new AnimationDownloadAdapter, plus a "view all" click handled by
 * CategoryClickListener. A type 1 row only forwards its two card clicks to the CategoryListener
 * supplied by the host.
 */
package animation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.charginganimationapplication.model.Category
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import databinding.CategoryItemBinding
import databinding.CustomAnimationItemBinding

class CategoryAdapter(
    val activity: FragmentActivity,
    val categories: List<Category>,
    val listener: CategoryListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One row per category, so an empty list shows nothing.
     */
    override fun getItemCount(): Int = categories.size

    /**
     * For example, categories [A (custom), B] give types 1 and 0; both onCreateViewHolder and
     * onBindViewHolder depend on this numbering.
     */
    override fun getItemViewType(position: Int): Int =
        if (categories[position].isCustomAnimation) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 falls through to the custom-animation layout.
        return if (viewType == 0) {
            // The parent supplies layout params, but attachToParent is false because RecyclerView
            // attaches the view itself.
            val binding = CategoryItemBinding.inflate(
                LayoutInflater.from(activity),
                parent,
                false
            )
            CategoryViewHolder(binding)
        } else {
            val binding = CustomAnimationItemBinding.inflate(
                LayoutInflater.from(activity),
                parent,
                false
            )
            CustomAnimationViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // With the as? cast, a holder of another class is skipped without binding.
            0 -> (holder as? CategoryViewHolder)?.let { categoryViewHolder ->
                val category = categories[position]
                with(categoryViewHolder.binding) {
                    // A recycled holder already has its divider, so only a new one gets it.
                    if (recyclerAnimations.itemDecorationCount == 0) recyclerAnimations.addItemDecoration(
                        DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL).apply {
                            ContextCompat.getDrawable(activity, R.drawable.ic_item_space_decoration)
                                ?.let { setDrawable(it) }
                        }
                    )
                    // A fresh adapter is set on every bind, so a recycled row shows the current
                    // category's content and name.
                    recyclerAnimations.adapter = AnimationDownloadAdapter(
                        category.content,
                        activity,
                        category.name
                    )
                    title.text = category.name
                    // The listener gets both this adapter and the bound category.
                    viewAll.setOnClickListener(CategoryClickListener(this@CategoryAdapter, category))
                }
            }
            else -> (holder as? CustomAnimationViewHolder)?.binding?.let { itemBinding ->
                with(itemBinding) {
                    // These rows hold no per-position data, so binding only sets the two click
                    // handlers.
                    cvCustomAnimation.setOnClickListener {
                        listener.onCustomAnimationClick()
                    }
                    cvDownloadedAnimations.setOnClickListener {
                        listener.onViewAllClick()
                    }
                }
            }
        }
    }

    inner class CustomAnimationViewHolder(val binding: CustomAnimationItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class CategoryViewHolder(val binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Set once per holder in init, so later binds only swap the nested adapter; items run
            // left to right because reverseLayout is false.
            binding.recyclerAnimations.layoutManager = LinearLayoutManager(
                binding.root.context,
                RecyclerView.HORIZONTAL,
                false
            )
        }
    }

    interface CategoryListener {
        fun onCategorySelected(categoryName: String)
        fun onViewAllClick()
        fun onCustomAnimationClick()
    }
}
