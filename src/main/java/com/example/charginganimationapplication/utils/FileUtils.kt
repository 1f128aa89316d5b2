/*
 * Maps a category key, version and media kind to a file under the app's filesDir. The lowercased
 * key appears twice in the path, after "Animations/" and after "/animation", followed by the
 * version. The extension is "mov" for video and "gif" otherwise.
 */
package com.example.charginganimationapplication.utils

import android.content.Context
import text.StringBuilderHelper
import java.io.File

object FileUtils {
    fun getFile(context: Context, version: Int, categoryRemoteKey: String, isVideo: Boolean) =
        File(context.filesDir, buildFilePath(categoryRemoteKey, version, isVideo))

    fun buildFilePath(
        categoryRemoteKey: String,
        version: Int,
        isVideo: Boolean
    ): String {
        val folder = categoryRemoteKey.lowercase()
        val ext = if (isVideo) "mov" else "gif"
        return StringBuilderHelper.concat("Animations/", folder, "/animation", folder, version, ".").append(ext).toString()
    }

}
