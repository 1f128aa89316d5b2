/*
 * Lists device and build properties on one screen. They are filled once in onCreate from Build
 * fields, the SDK level and the secure ANDROID_ID setting. The eighteen lateinit TextViews are
 * bound right after setContentView and written at once, so no value changes while the screen is
 * open.
 */
package com.example.charginganimationapplication

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView

import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

import androidx.appcompat.app.AppCompatActivity

open class DeviceInformation : AppCompatActivity() {
    companion object {
        const val ZERO = 0
    }
    /**
     * Each view field is lateinit and bound in onCreate. Reading one before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var brand: TextView
    private lateinit var deviceID: TextView
    private lateinit var model: TextView
    private lateinit var id: TextView
    private lateinit var sdk: TextView
    private lateinit var manufacture: TextView
    private lateinit var user: TextView
    private lateinit var type: TextView
    private lateinit var base: TextView
    private lateinit var incremental: TextView
    private lateinit var board: TextView
    private lateinit var host: TextView
    private lateinit var display: TextView
    private lateinit var hardware: TextView
    private lateinit var product: TextView
    private lateinit var cpuAbi: TextView
    private lateinit var fingerPrint: TextView
    private lateinit var version: TextView

    /**
     * Suppresses the lint warning about reading a hardware identifier, which the ANDROID_ID lookup
     * raises.
     */
    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_information)
        findViewById<ImageView>(R.id.DeviceInformationBack).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // These lookups must follow setContentView, since findViewById searches the inflated
        // layout and returns null before it exists.
        brand = findViewById<TextView>(R.id.brand)
        deviceID = findViewById<TextView>(R.id.deviceID)
        model = findViewById<TextView>(R.id.model)
        id = findViewById<TextView>(R.id.id)
        sdk = findViewById<TextView>(R.id.sdk)
        manufacture = findViewById<TextView>(R.id.manufacture)
        user = findViewById<TextView>(R.id.user)
        type = findViewById<TextView>(R.id.type)
        base = findViewById<TextView>(R.id.base)
        incremental = findViewById<TextView>(R.id.incremental)
        board = findViewById<TextView>(R.id.board)
        host = findViewById<TextView>(R.id.host)
        display = findViewById<TextView>(R.id.display)
        hardware = findViewById<TextView>(R.id.hardware)
        product = findViewById<TextView>(R.id.product)
        cpuAbi = findViewById<TextView>(R.id.cpu_abi)
        fingerPrint = findViewById<TextView>(R.id.fingerPrint)
        version = findViewById<TextView>(R.id.version)
        brand.text = Build.BRAND.toString()
        // ANDROID_ID is a hex string that, from Android 8.0, differs per app signing key and per
        // user. A null result would display as "null".
        deviceID.text = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).toString()
        model.text = Build.MODEL.toString()
        id.text=Build.ID.toString()
        // SDK_INT is an Int, for example 34, so it is converted to text.
        sdk.text=Build.VERSION.SDK_INT.toString()
        manufacture.text= Build.MANUFACTURER.toString()
        user.text= Build.USER.toString()
        type.text = Build.TYPE.toString()
        // This is fixed text, not a value read from Build.
        base.text="1"
        incremental.text=Build.VERSION.INCREMENTAL.toString()
        board.text=Build.BOARD.toString()
        host.text=Build.HOST.toString()
        display.text=Build.DISPLAY.toString()
        hardware.text=Build.HARDWARE.toString()
        product.text=Build.PRODUCT.toString()
        // CPU_ABI holds a single ABI name, the primary one.
        cpuAbi.text=Build.CPU_ABI.toString()
        fingerPrint.text=Build.FINGERPRINT.toString()
        // RELEASE is the user-visible version string, for example "14", unlike the numeric SDK
        // level above.
        version.text=Build.VERSION.RELEASE.toString()

    }
}
