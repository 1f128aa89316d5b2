package com.example.charginganimationapplication.model

// A downloaded animation file: its path, and whether it is a video (else a GIF).
data class DownloadedAnimationModel(val path: String, val isVideo: Boolean)
