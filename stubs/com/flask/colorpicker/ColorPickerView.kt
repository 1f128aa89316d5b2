// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which is not served: the wheel
// types the video apply screen names. The dialog is skydoves' colour picker (see the builder).
package com.flask.colorpicker

class ColorPickerView {
    enum class WHEEL_TYPE { FLOWER }
}
