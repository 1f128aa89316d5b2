/*
 * Loads the animation catalog on a WorkManager thread and appends it to the process-wide
 * categories list. Before loading, a one-time migration runs, guarded by a boolean flag in
 * sharedPreferences. That flag means the lateinit sharedPreferences must be assigned before doWork
 * runs. The catalog JSON is taken from the string fetched with a RemoteConfigParam when that
 * string is non-empty, and from the bundled raw resource otherwise. Both sources are parsed by
 * Gson into RemoteCategory lists and converted into Category models. The loading flag is true only
 * while the load runs.
 */
package com.example.charginganimationapplication.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.example.charginganimationapplication.model.Category
import com.example.charginganimationapplication.model.RemoteCategory
import com.google.gson.Gson
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import com.telriro.premiumhelper.PremiumHelper
import crash.CrashReporter
import helpers.CatalogInitializer
import helpers.CategoryUtils
import logging.Logger
import migration.CatalogMigration
import remoteconfig.RemoteConfigParam
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringReader
import java.lang.reflect.Type

class AnimationsCatalogManager {
    object CatalogLoader {
        // Loads the catalog from remote config, falling back to the bundled raw resource.
        fun loadCatalog(context: Context) {
            // The second RemoteConfigParam argument is an empty string, and the result decides the
            // branch: empty means the bundled resource is read. The `!!` throws
            // NullPointerException on null, which is not the IOException that doWork catches.
            val raw: String = PremiumHelper.getInstance().i.f(
                RemoteConfigParam(
                    "animations_json_v2",
                    ""
                )
            )!!
            when {
                raw.isEmpty() -> {
                    val res = context.resources.openRawResource(R.raw.animations_catalog_v2)
                    // `use` closes the reader, and with it the resource stream, even when parsing
                    // throws.
                    InputStreamReader(res).use { reader ->
                        val categoryType: Type =
                            RawCatalogListType().type

                        // Gson can yield null here, for example for an empty resource;
                        // addCategories treats null the same as an empty list.
                        val remoteCategories: ArrayList<RemoteCategory>? =
                            Gson().fromJson(
                                reader,
                                categoryType
                            )

                        addCategories(remoteCategories, context)
                    }
                }
                else -> {
                    val type: Type =
                        JsonCatalogListType().type
                    val remoteCategories = Gson().fromJson<ArrayList<RemoteCategory>>(StringReader(raw),type)
                    addCategories(remoteCategories, context)
                }
            }
        }

        fun addCategories(
            remoteCategories: ArrayList<RemoteCategory>?,
            context: Context
        ) {
            // Categories are appended and never cleared here, so each extra call adds another copy
            // of every category.
            if (!remoteCategories.isNullOrEmpty()) {
                for (remoteCategory in remoteCategories) {
                    val animations = remoteCategory.content.map {
                        Category.AnimationModel(
                            premium = it.isPremium,
                            urlLowQuality = it.mediaLowQuality,
                            urlHighQuality = it.mediaOriginal,
                            urlPreview = it.thumbnail,
                            isVideo = it.type == RemoteCategory.RemoteAnimationModel.TYPE.VIDEO.value
                        )
                    }
                    categories.add(
                        Category(
                            keyOnRemote = CategoryUtils.getCategoryKey(
                                context, remoteCategory.name
                            ),
                            name = remoteCategory.name,
                            content = animations
                        )
                    )
                }
            }
        }
    }

    class CatalogInitializeWorker(val appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {
        override fun doWork(): Result {
            // One-time migration, run only on the first start with catalog version 2
            if (!sharedPreferences.getBoolean("catalog_version_2", false)) {
                sharedPreferences.edit().putBoolean("catalog_version_2", true)
                    .apply()
                try {
                    CatalogMigration(appContext).migrate()
                } catch (t: Exception) {
                    CrashReporter.getInstance().recordException(t)
                    Logger.d(t)
                }
            }
            loading = true
            try {
                CatalogLoader.loadCatalog(applicationContext)
            } catch (e: IOException) {
                e.printStackTrace()
                // Only IOException becomes a failure result, which the splash screen observes as
                // FAILED.
                return Result.Failure()
            } finally {
                // `finally` resets the flag on the success path and the failure path alike.
                loading = false
            }
            return Result.Success()
        }
    }

    companion object {
        /**
         * Shared by every instance and filled by CatalogLoader.addCategories.
         */
        val categories: ArrayList<Category> = arrayListOf()

        lateinit var sharedPreferences: SharedPreferences

        var loading = false
    }

    val lazyValue: Lazy<Any> = lazy(CatalogInitializer())
}
