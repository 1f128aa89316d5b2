package migration

import android.content.Context
import java.io.File

// Moving to catalogue version 2: the files downloaded for version 1 are dropped.
class CatalogMigration(private val context: Context) {
    fun migrate() {
        // Deletes the "1" folder and everything below it; a missing folder is no error.
        File(context.filesDir, "1").deleteRecursively()
    }
}
