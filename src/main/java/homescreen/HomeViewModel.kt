package homescreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.charginganimationapplication.model.Category
import com.example.charginganimationapplication.utils.AnimationsCatalogManager
import kotlinx.coroutines.delay

/** Home's list: the custom-animation entry, then the catalogue's categories once they are loaded. */
class HomeViewModel : ViewModel() {
    /**
     * Only this model posts; observers get the read-only view below.
     */
    private val mutableCategories = MutableLiveData<List<Category>>()
    val categories: LiveData<List<Category>> = mutableCategories

    // Runs off the main thread: waits while the catalogue worker is still loading.
    suspend fun fetchCategories() {
        // Polls every 100 ms; an empty catalogue keeps it waiting until categories appear.
        while (AnimationsCatalogManager.loading || AnimationsCatalogManager.categories.isEmpty()) delay(100)
        // The custom entry is always first, with empty fields and isCustomAnimation set.
        mutableCategories.postValue(
            listOf(Category("", "", emptyList(), isCustomAnimation = true)) + AnimationsCatalogManager.categories.toList()
        )
    }
}
