/*
 * After the superclass's n runs, this gives AnimationsCatalogManager a private preferences file
 * and enqueues one CatalogInitializeWorker job with WorkManager. The field is assigned before the
 * request is enqueued, so it is set by the time the worker can start.
 */
package com.example.charginganimationapplication

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.example.charginganimationapplication.utils.AnimationsCatalogManager
import com.telriro.premiumhelper.ui.splash.PHSplashActivity

import payload.Payload
import result.SplashResult

class FirstSplashScreen : PHSplashActivity() {
    override fun n(result: SplashResult<Payload>) {
        super.n(result)
        // The worker reads this lateinit field.
        AnimationsCatalogManager.sharedPreferences = getSharedPreferences("com.example.jdoe", 0)
        val constraintsBuilder = Constraints.Builder()
        // NOT_REQUIRED lets the job run with no network connection.
        constraintsBuilder.setRequiredNetworkType(NetworkType.NOT_REQUIRED)
        val constraints = constraintsBuilder.build()
        val requestBuilder = OneTimeWorkRequest.Builder(AnimationsCatalogManager.CatalogInitializeWorker::class.java)
        requestBuilder.setConstraints(constraints)
        val request = requestBuilder.build()
        // The request has no unique name, so each call of n enqueues another separate job.
        WorkManager.getInstance(this).enqueue(request)
    }
}
