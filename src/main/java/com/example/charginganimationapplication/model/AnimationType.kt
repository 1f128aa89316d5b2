package com.example.charginganimationapplication.model

// The kind of the chosen animation, stored as sp_key_chosen_animation_type.
enum class AnimationType(val value: Int) {
    /**
     * The stored values are 0 and 1. Renumbering breaks saved choices.
     */
    GIF(0),
    VIDEO(1)
}
