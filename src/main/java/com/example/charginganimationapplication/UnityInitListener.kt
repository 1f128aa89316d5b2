/*
 * UnityInitListener receives the Unity Ads initialisation callbacks from SplashActivity and
 * ignores both success and failure.
 */
package com.example.charginganimationapplication

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

class UnityInitListener : IUnityAdsInitializationListener {
    override fun onInitializationComplete() {}
    override fun onInitializationFailed(
        error: UnityAds.UnityAdsInitializationError,
        message: String
    ) {
    }
}
