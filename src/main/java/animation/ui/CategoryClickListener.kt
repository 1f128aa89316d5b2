package animation.ui

import android.view.View
import com.example.charginganimationapplication.model.Category

/** A category row's "view all": opens that category's animations. */
class CategoryClickListener(val adapter: CategoryAdapter, val category: Category) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Passes the category's remote key, not its display name.
        adapter.listener.onCategorySelected(category.keyOnRemote)
    }
}
