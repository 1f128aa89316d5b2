/*
 * Looks up one category's animations in the shared catalog and posts them to the view model, or
 * posts null while the catalog is still loading.
 */
package app.ui.animations

import android.util.Log
import com.example.charginganimationapplication.utils.AnimationsCatalogManager

class RequestItemsCoroutine(private val categoryKey : String, private val viewModel: AnimationsViewModel) {

    // Runs off the main thread, so results are delivered with postValue.
    suspend fun requestItems() {


        val catalogManager = AnimationsCatalogManager()
        val liveData = viewModel.mutableCategories

        if(AnimationsCatalogManager.loading) {
            Log.e("CATALOG", "Animations catalog wasn't initialized")
            liveData.postValue(null)
            return
        }


        val categories =
            (catalogManager.lazyValue.value as AnimationsCatalogManager.Companion).categories

        // Each category whose remote key matches posts its content; if none matches, nothing is
        // posted and the spinner keeps showing.
        categories.forEach {
            if (it.keyOnRemote == categoryKey) liveData.postValue(it.content)
        }
    }

}
