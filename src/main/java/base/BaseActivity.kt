package base

import androidx.appcompat.app.AppCompatActivity

// The app's base screen (the older files name it helpers.BaseActivity, support.BaseActivity, compat.CompatActivity).
open class BaseActivity : AppCompatActivity()
