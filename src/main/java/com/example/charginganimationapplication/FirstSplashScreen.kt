package com.example.charginganimationapplication

import androidx.work.NetworkType

import com.example.charginganimationapplication.utils.AnimationsCatalogManager
import com.telriro.premiumhelper.ui.splash.PHSplashActivity

import payload.Payload

import jobs.JobConstraints
import jobs.SingleJobRequest

import scheduler.WorkScheduler

import result.SplashResult

class FirstSplashScreen : PHSplashActivity() {
    override fun n(result: SplashResult<Payload>) {
        // The worker is queued only after the splash result is handled by the parent class.
        super.n(result)
        val constraintsBuilder = JobConstraints.Builder()
        // No network is required, so the catalog worker can run offline right after the splash.
        constraintsBuilder.networkType = NetworkType.NOT_REQUIRED
        val constraints = JobConstraints(constraintsBuilder)
        val requestBuilder = SingleJobRequest.Builder(AnimationsCatalogManager.CatalogInitializeWorker::class.java)
        requestBuilder.spec.constraints = constraints
        val request = requestBuilder.build()
        // A plain enqueue adds another one-time request on every splash run.
        WorkScheduler.getInstance(this).enqueue(request)
    }
}
