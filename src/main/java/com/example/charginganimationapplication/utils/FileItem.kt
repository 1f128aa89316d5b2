/*
 * Gson-mapped node of a file tree: a type, a name, a premium flag defaulting to false, and
 * optional nested items.
 */
package com.example.charginganimationapplication.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FileItem(
    @SerializedName("type")
    val type: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("premium")
    val premium: Boolean = false,

    @SerializedName("contents")
    val contents: List<FileItem>?
)
