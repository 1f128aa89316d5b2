package permissions

import android.content.DialogInterface

// The negative button of the permission dialog: closes it.
class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A null dialog leaves nothing to close; the call is skipped.
        dialog?.dismiss()
    }
}
