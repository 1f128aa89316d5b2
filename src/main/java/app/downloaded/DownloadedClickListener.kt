package app.downloaded

import android.view.View
import com.example.charginganimationapplication.model.DownloadedAnimationModel
import listener.AnimationItemListener

/** Hands a tap on a downloaded animation's card to the screen's listener. */
class DownloadedClickListener(val listener: AnimationItemListener?, val item: DownloadedAnimationModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no listener set, the tap is dropped.
        listener?.onItemClick(item)
    }
}
