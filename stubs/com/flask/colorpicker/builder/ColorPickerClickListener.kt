// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which is not served: the
// listener of the dialog's positive button, told the chosen colour.
package com.flask.colorpicker.builder

import android.content.DialogInterface

fun interface ColorPickerClickListener {
    fun onClick(d: DialogInterface?, lastSelectedColor: Int, allColors: Array<Int>?)
}
