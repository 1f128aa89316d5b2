/*
 * Categories as the app uses them: a remote key, a display name and a list of animations, with
 * isCustomAnimation false unless set.
 */
package com.example.charginganimationapplication.model

data class Category(
    val keyOnRemote: String,
    val name: String,
    val content: List<AnimationModel>,
    val isCustomAnimation: Boolean = false
) {
    data class AnimationModel(
        val premium: Boolean,
        val urlLowQuality: String,
        val urlHighQuality: String,
        val urlPreview: String,
        val isVideo: Boolean
    )
}
