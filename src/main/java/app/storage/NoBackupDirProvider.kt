/*
 * Returns the context's no-backup files directory, which automatic backups skip.
 */
package app.storage

import android.content.Context
import java.io.File

object NoBackupDirProvider {
    fun getNoBackupDir(context: Context): File {
        return context.noBackupFilesDir
    }
}
