/*
 * Drives the settings screen. Three check boxes are restored from and written back to the
 * "com.example.settings" file: the MyService on/off switch (isChecked), percentage, and
 * battery-optimization exemption (ignore). The on/off box starts or stops MyService, asking first
 * for notification permission when needed. The exemption and overlay boxes hand the user to system
 * screens, and onResume reconciles the stored value and the boxes with what the system reports on
 * return. The other rows only forward click events to a SettingsViewModel shared at activity
 * scope. onCreateView must run before onResume, which uses views it assigns.
 */
package com.example.charginganimationapplication.ui.settings

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.example.charginganimationapplication.service.MyService
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import permissions.PermissionUtils
import settings.SettingsEvent
import settings.SettingsViewModel
import utils.AppUtils

class Setting : Fragment() {

    /**
     * Scoped to the activity's store, so every fragment that asks the activity's store for this
     * class gets this same instance.
     */
    val viewModel: SettingsViewModel by ViewModelLazy(
        SettingsViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras })

    /**
     * Assigned in onCreateView. The permission callback and isBatteryOptimizationIgnored use it,
     * so they need that method to have run.
     */
    lateinit var hostContext: Context
    lateinit var ic_rate: View
    lateinit var ic_privacy: View
    lateinit var ic_share: View
    lateinit var ic_remove_ads: View
    lateinit var ic_cancel_subs: View
    lateinit var ic_support_text: TextView
    lateinit var sharedPreferences: SharedPreferences
    lateinit var onOff: androidx.appcompat.widget.AppCompatCheckBox
    lateinit var hidePercentage: AppCompatCheckBox
    lateinit var serviceAlive: AppCompatCheckBox
    lateinit var overlayPermission: AppCompatCheckBox
    /**
     * Positive-button handler of the color dialog: it tints ivTextColor with the picked color and
     * ignores a null envelope.
     */
    class ColorFilterListener(val setting: Setting) : ColorEnvelopeListener {
        override fun onColorSelected(result: ColorEnvelope?, fromUser: Boolean) {
            result?.let {
                setting.ivTextColor.setColorFilter(it.color)
            }
        }
    }
    lateinit var ivTextColor: ImageView

    /**
     * The notification permission the service needs: once granted the service starts, and a
     * refusal turns the box off again.
     */
    val notificationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) ContextCompat.startForegroundService(hostContext, Intent(hostContext, MyService::class.java))
        else onOff.isChecked = false
    }

    /**
     * Asks PowerManager whether this package is exempt from battery optimizations. Goes through
     * hostContext, so it is only usable after onCreateView.
     */
    fun isBatteryOptimizationIgnored(): Boolean {
        val packageName = requireContext().packageName
        val powerManager = hostContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(packageName)
    }

    /**
     * Set when the user ticks serviceAlive and the system request dialog opens. onResume turns it
     * into a stored ignore=true only once the exemption really holds. If the exemption is not
     * granted, the flag stays set, so a later resume can still record it.
     */
    var awaitingBatteryExemption = false


    @SuppressLint("BatteryLife")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        hostContext = requireContext()
        sharedPreferences = hostContext.getSharedPreferences("com.example.settings", Context.MODE_PRIVATE)
        onOff = view.findViewById(R.id.on_off)

        hidePercentage = view.findViewById(R.id.hidePercentage)
        serviceAlive = view.findViewById(R.id.serviceAlive)
        ic_rate = view.findViewById(R.id.rateContainer)
        ic_privacy = view.findViewById(R.id.privacyContainer)
        ic_share = view.findViewById(R.id.shareContainer)
        ic_remove_ads = view.findViewById(R.id.removeAdContainer)
        ic_support_text = view.findViewById(R.id.supportText)
        overlayPermission = view.findViewById(R.id.overlayPermission)
        ic_cancel_subs = view.findViewById(R.id.consumeAllContainer)
        ivTextColor = view.findViewById(R.id.ivTextColor)



        // Repeated in onResume, so a purchase made while this screen is in the back stack shows
        // when it returns.
        ic_remove_ads.visibility = if (AppUtils.isPremium()) View.GONE else View.VISIBLE
        ic_support_text.text = getString(if (AppUtils.isPremium()) R.string.vip_support else R.string.support)

        // Always hidden here, though its click handler is still attached.
        ic_cancel_subs.visibility = View.GONE
        ic_cancel_subs.setOnClickListener {
            viewModel.handleEvent(
                SettingsEvent.OnConsumeAllClick
            )
        }

        view.findViewById<View?>(R.id.supportContainer)?.setOnClickListener {
            viewModel.handleEvent(
                SettingsEvent.OnSupportClick
            )
        }

        // One editor serves every listener below. Each apply commits whatever has been put on it
        // so far.
        val editor: SharedPreferences.Editor = sharedPreferences.edit()


        // Restored before the listener is attached, so showing the saved state doesn't start or
        // stop the service.
        onOff.isChecked = sharedPreferences.getBoolean("isChecked", false)
        onOff.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                editor.putBoolean("isChecked", true)
                editor.apply()
                // Skips starting when MyService already reports itself running; the preference is
                // still written above.
                if (!MyService.isRunning) {
                    try {
                        // On Android 13+ without notification permission the permission is asked
                        // for first, and the service starts once it is granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionUtils.hasPermission(
                                requireContext(), Manifest.permission.POST_NOTIFICATIONS
                            )
                        ) {
                            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                        } else {
                            ContextCompat.startForegroundService(
                                hostContext, Intent(hostContext, MyService::class.java)
                            )
                        }
                    } catch (e: IllegalStateException) {

                    }
                }
            } else {
                // Stops the service whether or not it is running.
                editor.putBoolean("isChecked", false)
                editor.apply()

                hostContext.stopService(Intent(hostContext, MyService::class.java))
            }

        }

        hidePercentage.isChecked = sharedPreferences.getBoolean("percentage", false)
        // Mirrors the box into the percentage key. Both branches only differ in the value written.
        hidePercentage.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                editor.putBoolean("percentage", true)
                editor.apply()

            } else {
                editor.putBoolean("percentage", false)
                editor.apply()

            }

        }

        // Restored before its listener is attached, so opening the screen doesn't launch the
        // exemption dialog.
        serviceAlive.isChecked = sharedPreferences.getBoolean("ignore", false)


        serviceAlive.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {

                // ignore is not written on this path; onResume writes it only after
                // isBatteryOptimizationIgnored confirms the exemption.
                awaitingBatteryExemption = true
                val intent = Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    "package:${requireContext().packageName}".toUri()
                )
                startActivity(intent)


            } else {

                // Unticking stores false at once and opens the system battery optimization list.
                // The code itself never removes the exemption; any change happens on that screen.
                awaitingBatteryExemption = false
                editor.putBoolean("ignore", false)
                editor.apply()

                val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)

            }
        }


        view.findViewById<View?>(R.id.termsContainer)?.setOnClickListener {
            viewModel.handleEvent(
                SettingsEvent.OnTermsClick
            )
        }

        ic_rate.setOnClickListener { viewModel.handleEvent(SettingsEvent.OnRateClick) }
        ic_privacy.setOnClickListener { viewModel.handleEvent(SettingsEvent.OnPrivacyClick) }
        ic_share.setOnClickListener { viewModel.handleEvent(SettingsEvent.OnShareClick) }
        ic_remove_ads.setOnClickListener { viewModel.handleEvent(SettingsEvent.OnRemoveAdClick) }

        val savedColor = ColorPickerPreferenceManager.getInstance(context).getColor("pref_date_time_color", Color.WHITE)
        ivTextColor.setColorFilter(savedColor)
        ivTextColor.setOnClickListener {

            // The inflated layout's root must be a ColorPickerView, or the cast throws.
            val dialogView: View = layoutInflater.inflate(R.layout.fragment_color_picker, null)
            val colorPickerDialog = ColorPickerDialog.Builder(requireContext())
                .setTitle(getString(R.string.select_color))
                .setPositiveButton(getString(R.string.done), ColorFilterListener(this))
                 .setNegativeButton("Cancel", null)
                .setColorPickerView(
                    dialogView.rootView as ColorPickerView
                )
                .setPreferenceName("pref_date_time_color")
                .setBottomSpace(12)

            // Posted to the view's queue, so the dialog opens after the current click has finished
            // being handled.
            requireView().post {
                colorPickerDialog.show()
            }
        }

        // Set before the listener exists, so the first sync opens no settings screen.
        overlayPermission.isChecked = Settings.canDrawOverlays(requireActivity())
        // Any toggle, on or off, only opens the overlay settings screen. The box's own state is
        // overwritten on return, which matches the permission and so opens nothing.
        overlayPermission.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == Settings.canDrawOverlays(requireActivity())) return@setOnCheckedChangeListener
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION, "package:${requireContext().packageName}".toUri()
            )
            startActivity(intent)
        }


        return view
    }

    /**
     * Runs on every return to this screen, including coming back from the battery, overlay and
     * notification screens opened above.
     */
    override fun onResume() {
        super.onResume()

        // Guarded because these fields are only assigned in onCreateView.
        if (::ic_support_text.isInitialized) {
            ic_support_text.text = getString(if (AppUtils.isPremium()) R.string.vip_support else R.string.support)
        }
        if (::ic_remove_ads.isInitialized) {
            ic_remove_ads.visibility = if (AppUtils.isPremium()) View.GONE else View.VISIBLE
        }

        // For example, the user ticks the box and allows the exemption: the flag is true and the
        // check passes, so ignore is stored as true and the flag is cleared. If the user refused,
        // nothing changes.
        if (awaitingBatteryExemption && isBatteryOptimizationIgnored()) {
            awaitingBatteryExemption = false
            sharedPreferences.edit().putBoolean("ignore", true).apply()
            // Assigning isChecked fires serviceAlive's listener only when the box's state actually
            // changes.
            serviceAlive.isChecked = sharedPreferences.getBoolean("ignore", true)
        }

        // Brings the box back in line with whatever the user chose on the overlay screen.
        overlayPermission.isChecked = Settings.canDrawOverlays(requireActivity())
    }
}
