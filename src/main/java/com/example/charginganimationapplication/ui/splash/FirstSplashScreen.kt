/*
 * Makes the splash screen start the catalog load in the background and close itself if that load
 * fails. It first hands shared preferences to AnimationsCatalogManager, then enqueues a one-time
 * CatalogInitializeWorker. It then watches that work's state for as long as the activity lifecycle
 * allows. Only a FAILED state has an effect: the activity returns RESULT_CANCELED and finishes.
 * Every other state is ignored here.
 */
package com.example.charginganimationapplication.ui.splash

import android.os.Bundle
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.example.charginganimationapplication.utils.AnimationsCatalogManager
import com.telriro.premiumhelper.ui.splash.PHSplashActivity

class FirstSplashScreen : PHSplashActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before the worker is enqueued because doWork reads this lateinit field, which
        // throws if it is still unset.
        AnimationsCatalogManager.Companion.sharedPreferences =
            getSharedPreferences("com.example.jdoe", MODE_PRIVATE)

        // No network is required, so the work can run offline; loadCatalog falls back to the
        // bundled raw resource when the remote string is empty.
        val constraintsBuilder: Constraints.Builder = Constraints.Builder()
            .setRequiredNetworkType(
                NetworkType.NOT_REQUIRED
            )
        val catalogWorkRequest: WorkRequest = OneTimeWorkRequestBuilder<AnimationsCatalogManager.CatalogInitializeWorker>()
            .setConstraints(constraintsBuilder.build())
            .build()

        WorkManager.getInstance(this).enqueue(listOf(catalogWorkRequest))

        WorkManager.getInstance(this)
            .getWorkInfoByIdLiveData(catalogWorkRequest.id)
            .observe(this,
                FunctionObserver<WorkInfo> { workInfo ->
                    when (workInfo?.state) {
                        // Reached when doWork returns a failure result, for example after an
                        // IOException while loading.
                        WorkInfo.State.FAILED -> {
                            setResult(RESULT_CANCELED)
                            finish()
                        }

                        else -> {}
                    }
                }
            )
    }
}
