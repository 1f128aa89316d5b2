// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which is not served: the builder
// calls the video apply screen makes, handed on to skydoves' ColorPickerDialog (served). That picker
// has one HSV palette, so the wheel type and density have nothing to set.
package com.flask.colorpicker.builder

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.flask.colorpicker.ColorPickerView
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

class ColorPickerDialogBuilder private constructor(context: Context) {
    private val builder = ColorPickerDialog.Builder(context)
    private var dialog: AlertDialog? = null

    fun setTitle(title: String) = apply { builder.setTitle(title) }

    fun initialColor(color: Int) = apply { builder.colorPickerView.setInitialColor(color) }

    fun wheelType(type: ColorPickerView.WHEEL_TYPE) = this

    fun density(density: Int) = this

    fun setPositiveButton(text: String, listener: ColorPickerClickListener) = apply {
        builder.setPositiveButton(text, ColorEnvelopeListener { envelope, _ ->
            listener.onClick(dialog, envelope.color, null)
        })
    }

    fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener) = apply {
        builder.setNegativeButton(text, listener)
    }

    fun build(): AlertDialog = builder.create().also { dialog = it }

    companion object {
        fun with(context: Context) = ColorPickerDialogBuilder(context)
    }
}
