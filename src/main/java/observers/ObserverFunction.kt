package observers

import animation.ui.CategoryAdapter
import com.example.charginganimationapplication.model.Category
import com.example.charginganimationapplication.ui.home.HomeFragment

/** Home's observer of the category list (kind 1): shows the categories in Home's list. */
class ObserverFunction(val fragment: HomeFragment, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // The view may be gone by the time data arrives; the update is then skipped.
        val binding = fragment.binding ?: return
        binding.rvCategories.adapter =
            CategoryAdapter(fragment.requireActivity(), value as List<Category>, fragment)
    }
}
