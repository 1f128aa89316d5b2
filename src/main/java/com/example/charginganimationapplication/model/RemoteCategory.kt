/*
 * Gson fills these classes using the @SerializedName keys. @Keep stops shrinking from renaming or
 * removing them, which would break that mapping.
 */
package com.example.charginganimationapplication.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// One category of the catalogue JSON (remote value animations_json_v2 or res/raw/animations_catalog_v2).
@Keep
data class RemoteCategory(
    @SerializedName("name")
    val name: String,

    @SerializedName("content")
    val content: List<RemoteAnimationModel>
) {
    @Keep
    data class RemoteAnimationModel(
        @SerializedName("isPremium")
        val isPremium: Boolean = false,

        @SerializedName("mediaLowQuality")
        val mediaLowQuality: String,

        @SerializedName("mediaOriginal")
        val mediaOriginal: String,

        @SerializedName("thumbnail")
        val thumbnail: String,

        @SerializedName("type")
        val type: String
    ) {
        /**
         * Lists the two kinds with their lower-case string forms, gif and video.
         */
        enum class TYPE(val value: String) {
            GIF("gif"),
            VIDEO("video")
        }
    }
}
