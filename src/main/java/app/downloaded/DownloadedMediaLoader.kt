/*
 * Collects downloaded animation files from the app's private Animations folder and hands the list
 * to a callback on the main thread. load scans the folder and its immediate subfolders
 * synchronously on the calling thread, marking .mov files as video and .gif files as not, then
 * launches the callback in the given scope.
 */
package app.downloaded

import com.example.charginganimationapplication.model.DownloadedAnimationModel
import com.example.charginganimationapplication.ui.downloaded.DownloadedAnimationsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class DownloadedMediaLoader(
    private val fragment: DownloadedAnimationsFragment,
    private val callback: (ArrayList<DownloadedAnimationModel>) -> Unit
) {
    fun load(scope: CoroutineScope) {
        val directoryPath = "${fragment.context?.filesDir}/Animations/"
        val directory = File(directoryPath)
        val files = arrayListOf<DownloadedAnimationModel>()
        // If the folder is missing or not a directory, listFiles returns null and the callback
        // gets an empty list.
        directory.listFiles()?.forEach { entry ->
            if (entry.isDirectory) {
                // Only one level of nesting is read, and folders inside subfolders are skipped
                // since their paths end in neither extension.
                entry.listFiles()?.forEach { subEntry ->
                    val path = subEntry.path
                    // Suffix checks are case-sensitive, so .MOV or .GIF files are left out.
                    when {
                        path.endsWith(".mov") -> {
                            files.add(DownloadedAnimationModel(path, true))
                        }
                        path.endsWith(".gif") -> {
                            files.add(DownloadedAnimationModel(path, false))
                        }
                    }
                }
            } else {
                val path = entry.path
                when {
                    path.endsWith(".mov") -> {
                        files.add(DownloadedAnimationModel(path, true))
                    }
                    path.endsWith(".gif") -> {
                        files.add(DownloadedAnimationModel(path, false))
                    }
                }
            }
        }
        // Only the callback moves to Main, and if scope is cancelled first it never runs.
        scope.launch(Dispatchers.Main) { callback(files) }
    }
}
