/*
 * Runs the home screen: it lists animation categories from the shared HomeViewModel, opens the
 * animations screen for a chosen category, navigates to the downloaded list, sends a gallery image
 * to ApplyAnimationActivity and manages an alarm dialog and alarm ringtone picker. State lives in
 * the "com.example.settings" preferences, read and written by the dialog listeners and
 * onActivityResult. onCreateView must run first, since it assigns the preferences and both dialogs
 * that every later handler uses. After the write-settings screen, onResume checks
 * waitingForWriteSettings and the granted permission, then opens the alarm dialog.
 */
package com.example.charginganimationapplication.ui.home

import actions.ButtonAction
import animation.ui.CategoryAdapter
import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity
import com.example.charginganimationapplication.ui.animations.AnimationsActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import databinding.FragmentHomeBinding
import homescreen.AlarmLayoutClickListener
import homescreen.AlarmSwitchListener
import homescreen.HomeViewModel
import homescreen.RingWhenAnimationListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DialogButtonAction
import listeners.PermissionButtonAction
import observers.ObserverFunction
import utils.AppUtils
import utils.ToastUtils
import java.io.File

class HomeFragment : Fragment(), CategoryAdapter.CategoryListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; onResume uses it with !! because it runs
     * only while the view exists.
     */
    var binding: FragmentHomeBinding? = null
    /**
     * Scoped to the host activity, so the categories survive the fragment's view being rebuilt.
     */
    val viewModel: HomeViewModel by activityViewModels()
    /**
     * This and both dialogs are assigned in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences
    lateinit var alarmDialog: Dialog
    lateinit var alarmPermissionDialog: Dialog
    /**
     * Read and reset in onResume, which shows the alarm dialog once write-settings access is
     * granted.
     */
    var waitingForWriteSettings = false

    override fun onCategorySelected(animationCategory: String) {
        val intent = Intent(context, AnimationsActivity::class.java).apply {
            putExtra("category_remote_key", animationCategory)
        }

        requireActivity().startActivity(intent)
    }

    /**
     * navigate throws IllegalArgumentException for an action the current destination lacks, so
     * both checks guard a click that arrives after the fragment has left home.
     */
    override fun onViewAllClick() {
        if (findNavController().currentDestination?.id == R.id.nav_home) {
            if (findNavController().currentDestination?.getAction(R.id.action_navigation_home_to_downloaded) != null) {
                findNavController().navigate(R.id.action_navigation_home_to_downloaded)
            }
        }
    }

    override fun onCustomAnimationClick() {
        // Gallery picking is allowed only while "isChecked" is stored as true; otherwise a toast
        // asks to enable the service.
        if (sharedPreferences.getBoolean("isChecked", false)) {
            try {
                AppUtils.onExternalActivityLaunch()
                pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            } catch (e: Exception) {
                activity?.let {
                    ToastUtils.showToast(it, R.string.unable_to_open, 2)
                }
            }
        } else {
            activity?.let {
                ToastUtils.showToast(it, R.string.service_enable, 2)
            }
        }
    }

    /**
     * Registered as a field initializer, so it runs when the fragment is constructed, before it is
     * created, as registerForActivityResult requires.
     */
    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ::onMediaPicked)

    private fun onMediaPicked(uri: Uri?) {
        // A null URI means the picker closed without a choice, so nothing opens.
        if (uri == null) return
        startActivity(Intent(context, ApplyAnimationActivity::class.java).apply {
            putExtra("Gif_image", "")
            putExtra("Gif", "")
            putExtra("Gif_image_from_gallery", uri.toString())
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            FragmentHomeBinding.inflate(inflater, container, false).also { this.binding = it }
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = requireActivity().getSharedPreferences("com.example.settings", 0)

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume for a
        // new view.
        viewModel.categories.observe(viewLifecycleOwner, FunctionObserver(ObserverFunction(this, 1)))
        // The fetch runs on the IO dispatcher in the ViewModel's scope, so it outlives this view;
        // its results reach the screen through the categories observer above.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchCategories()
        }

        // Both dialogs are built once per view with a transparent window background, so only their
        // layouts' own shapes show.
        alarmDialog = Dialog(requireActivity()).apply {
            setContentView(R.layout.alarm_dialog_box)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        alarmPermissionDialog = Dialog(requireActivity()).apply {
            setContentView(R.layout.alarm_permission)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        binding.btnRemoveAd.setOnClickListener(ButtonAction(this, 3))

        binding.btnAlarm.setOnClickListener(PermissionButtonAction(this, 2))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference, since the fragment can outlive its view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a purchase made elsewhere hides the remove-ad button on
        // return.
        binding!!.btnRemoveAd.visibility = if (AppUtils.isPremium()) View.GONE else View.VISIBLE
        // Re-check permission when returning to app
        if (waitingForWriteSettings && Settings.System.canWrite(requireActivity())) {
            // Cleared before showing so later resumes don't reopen the dialog.
            waitingForWriteSettings = false
            /* Permission granted, directly proceed to alarm setup */
            showAlarmDialog()
        }
    }

    /**
     * Rewires the dialog's listeners on every call. The layout and alarm switch listeners share
     * one preferences editor. Checkbox states are restored from "isAlarmSet" and
     * "ringWhenAnimation" before the new listeners are attached, so restoring does not go through
     * them.
     */
    fun showAlarmDialog() {
        alarmDialog.findViewById<Button>(R.id.alarmBack).let { btn ->
            val layout = alarmDialog.findViewById<View>(R.id.AnimationsLayout2) as? RelativeLayout
            val alarmCheckbox = alarmDialog.findViewById<View>(R.id.on_off_alarm) as? AppCompatCheckBox
            val ringWhenAnimationCheckbox = alarmDialog.findViewById<View>(R.id.ring_when_animation) as? AppCompatCheckBox
            val prefEditor = sharedPreferences.edit()

            layout?.setOnClickListener(AlarmLayoutClickListener(this, prefEditor))
            alarmCheckbox?.isChecked = sharedPreferences.getBoolean("isAlarmSet", false)
            alarmCheckbox?.setOnCheckedChangeListener(AlarmSwitchListener(this, prefEditor))
            ringWhenAnimationCheckbox?.isChecked = sharedPreferences.getBoolean("ringWhenAnimation", false)
            ringWhenAnimationCheckbox?.setOnCheckedChangeListener(RingWhenAnimationListener(this))
            btn?.setOnClickListener(DialogButtonAction(this, 1))

            // Back presses and outside taps can't dismiss the dialog.
            alarmDialog.setCancelable(false)
            alarmDialog.show()
        }
    }

    fun openRingtonePicker() {
        // Null on a device with no default alarm tone; the picker then preselects nothing.
        val currentUri: Uri? = RingtoneManager.getActualDefaultRingtoneUri(
            requireActivity(),
            RingtoneManager.TYPE_ALARM
        )
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
            // The picker lists alarm sounds, with the current alarm tone preselected.
            putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
            putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.select_tone))
            putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentUri)
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
        }
        AppUtils.onExternalActivityLaunch()
        // 999 is the request code onActivityResult matches to handle the picked tone.
        startActivityForResult(intent, 999)
    }

    /**
     * Kotlin's toString on a null URI gives "null", which takes the final branch and clears
     * "ringTone". For example, a tone picked while "isAlarmSet" is false still gets saved, with
     * the turn_alarm_on toast. An empty URI string shows the pick_ringtone toast and also clears
     * it. A missing result intent makes data!! throw; that NullPointerException is caught and
     * logged, and nothing is stored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
                val uri: Uri? = data!!.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                val editor = sharedPreferences.edit()
                // A picked tone is stored; no pick (a null URI) clears the stored tone below.
                if (uri.toString() != "null" && uri.toString() != "") {
                    if (sharedPreferences.getBoolean("isAlarmSet", false)) {
                        activity?.let {
                            ToastUtils.showToast(it, R.string.ringtone_changed, 2)
                        }
                    } else {
                        activity?.let {
                            ToastUtils.showToast(it, R.string.turn_alarm_on, 2)
                        }
                    }
                    editor.putString("ringTone", uri.toString()).apply()
                } else if (uri.toString() == "") {
                    activity?.let {
                        ToastUtils.showToast(it, R.string.pick_ringtone, 2)
                    }
                    editor.putString("ringTone", "").apply()
                } else {
                    editor.putString("ringTone", "").apply()
                }
            }
            // Any other request code or a cancelled picker keeps the stored ringtone.
        } catch (e: NullPointerException) {
            Log.e("TAG", "onActivityResult: ${e.message}")
        }
    }

    /**
     * Returns a URI's file extension without the dot. A file URI uses the last path segment, so
     * "/tones/a.b/bell.mp3" gives "mp3" and a name with no dot gives an empty string. A content
     * URI is queried first; if it yields a row, its MIME type is mapped through MimeTypeMap. No
     * row, a failed query, an unknown MIME type or any other scheme gives null.
     */
    object UriUtils {
        fun getExtension(context: FragmentActivity, uri: Uri): String? {
            return when (uri.scheme) {
                ContentResolver.SCHEME_FILE -> {
                    File(uri.path!!).name.substringAfterLast('.', "")
                }

                ContentResolver.SCHEME_CONTENT -> {
                    try {
                        val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
                        if (cursor != null) {
                            val mime = MimeTypeMap.getSingleton()
                            val extension = if (cursor.moveToFirst()) mime.getExtensionFromMimeType(context.contentResolver.getType(uri)) else null
                            cursor.close()
                            return extension
                        }
                        null
                    } catch (e: Exception) {
                        null
                    }
                }

                else -> null
            }

        }

    }
}
