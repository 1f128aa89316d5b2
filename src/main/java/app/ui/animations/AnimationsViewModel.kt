/*
 * Holds the screen's animation list: the request writes to the mutable field, while observers read
 * the same object through the read-only view.
 */
package app.ui.animations

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.charginganimationapplication.model.Category

class AnimationsViewModel(app: Application) : AndroidViewModel(app) {

    val mutableCategories : MutableLiveData<List<Category.AnimationModel>> = MutableLiveData()
    val categories : LiveData<List<Category.AnimationModel>> = mutableCategories

}
