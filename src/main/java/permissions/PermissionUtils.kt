/*
 * Permission helpers: a grant check with a special case for external-storage writes, and a dialog
 * whose positive button leads to the app's settings.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import logging.AppLog

object PermissionUtils {
    fun hasPermission(context: Context, permission: String): Boolean {
        // WRITE_EXTERNAL_STORAGE counts as granted above API 29, with a logged warning. It also
        // counts as granted on API 29 when legacy external storage is off. Only in other cases is
        // the real grant state checked.
        if (permission == "android.permission.WRITE_EXTERNAL_STORAGE") {
            val sdk = Build.VERSION.SDK_INT
            if (sdk > Build.VERSION_CODES.Q) {
                AppLog.logWarning("Do not request WRITE_EXTERNAL_STORAGE on Android $sdk")
                return true
            }
            if (sdk == Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                return true
            }
        }

        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            context,
            permission,
        )
    }

    /**
     * Positive button opens the app's settings page, negative dismisses.
     */
    fun showDialog(context: Context, title: String, message: String, positiveText: String, negativeText: String) {
        AlertDialog.Builder(context).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(positiveText, AppSettingsClickListener(context))
            setNegativeButton(negativeText, DismissClickListener())
            show()
        }
    }
}
