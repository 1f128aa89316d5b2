/*
 * Sends at most one conversion event for the app open per instance and reports each outcome as an
 * analytics event. Construction builds the AttributionApi client. If the g_2.r flag from prefs is
 * true, it launches an IO coroutine that waits for the first non-null value from service.g and
 * passes it to makeAttributionRequest. That method stops if premium already holds PH_ATTR_SENT.
 * Otherwise it gathers the link id, advertising id, user agent, IP address and timestamp, and
 * calls sendConversion. Only a success response stores PH_ATTR_SENT, so after any other outcome a
 * later instance tries again.
 */
package app.attribution

import al.f0_2
import al.y_2
import android.os.Build
import com.example.charginganimationapplication.amplify.MyAmplifyApp
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.telriro.premiumhelper.attribution.AttributionResponse
import ih.g_2
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import rh.h_2
import rh.k_2
import java.net.NetworkInterface
import java.net.URL
import java.time.Instant
import java.util.Locale
import xl.x_2

class AttributionManager(
    private val app: MyAmplifyApp,
    private val premium: com.telriro.premiumhelper.c_2,
    private val analytics: ih.d_2,
    scope: lk.d_2,
    private val prefs: mh.b_2,
    private val service: h_2
) {
    /**
     * Property initializers run in declaration order, so this client exists before init launches
     * the request; the Gson converter, the BODY-level logging object and the three 30000L settings
     * apply to every sendConversion call.
     */
    private val api: AttributionApi = run {
        val retrofitBuilder = x_2.b_2()
        retrofitBuilder.a("https://www.googleadservices.com/")
        retrofitBuilder.d.add(yl.a_2(Gson()))

        val httpclient = y_2.a_2()
        val logging = nl.a_2()
        logging.b = nl.a_2.a_3.BODY
        httpclient.c.add (logging)
        httpclient.u = bl.d_2.b(30000L)
        httpclient.v = bl.d_2.b(30000L)
        httpclient.t = bl.d_2.b(30000L)

        retrofitBuilder.b = y_2(httpclient)

        retrofitBuilder.b().b(AttributionApi::class.java)
    }

    init {
        am.a_2.a.a("[AttributionManager] init")
        // When the g_2.r flag is false no coroutine starts, so this instance never sends anything.
        if (!prefs.f(g_2.r)) {
            am.a_2.a.a("[AttributionManager] Campaign attributions disabled in config. Return.")
        } else {
            scope.launch (kotlinx.coroutines.Dispatchers.IO) {
                // first() suspends until service.g yields a non-null k_2 and then stops
                // collecting, so makeAttributionRequest runs once per instance.
                service.g.filterNotNull().first().also { result: k_2 ->
                    makeAttributionRequest(result)
                }
            }
        }
    }

    private suspend fun makeAttributionRequest(result: k_2) {
        am.a_2.a.a("[AttributionManager] makeAttributionRequest")
        // PH_ATTR_SENT is written only after a success response, so insufficient params, error
        // responses and exceptions all leave it false.
        if (premium.b("PH_ATTR_SENT", false)) {
            am.a_2.a.a("[AttributionManager] attributes were sent before. Return")
            return
        }
        // ph_open is logged whenever this guard passes, even if the request then returns early.
        analytics.r("ph_open")

        // An empty link id becomes null so the check below treats it like a missing one; the !!
        // throws if prefs.f returns null.
        val linkId = prefs.f(g_2.s).let {
            if (it!!.isEmpty()) null else it
        }
        val rdId = getAdvertisingId()
        // Both ids must be non-empty; otherwise both values go to campaign_insufficient_params and
        // nothing is sent.
        if (rdId.isNullOrEmpty() || linkId.isNullOrEmpty()) {
            am.a_2.a.l("[AttributionManager] Insufficient params:linkId=$linkId,rdid=$rdId")
            analytics.r(
                "campaign_insufficient_params",
                p0.d_2.a(
                    "rdid" to rdId,
                    "linkId" to linkId
                )
            )
            return
        }

        // The Android release appears twice, once after the package name and once in the
        // parenthesised part with locale, model and build id.
        val userAgent = "${app.packageName}/Android ${Build.VERSION.RELEASE} (Android ${Build.VERSION.RELEASE}; ${Locale.getDefault()}; ${Build.MODEL}; Build/${Build.ID})"
        // The public address is tried first and the first non-loopback interface address second;
        // if both are null, an empty string is sent.
        val forwardedFor = getPublicIPAddress() ?: getLocalIpAddress()
        // versionName may be null, and then empty strings are sent for both app_version and
        // sdk_version.
        val appVersion = app.packageManager.getPackageInfo(app.packageName, 128).versionName
        // eea is 0 only when the received result is the k_2.a_2 subtype, and 1 for any other
        // value.
        val eea = if (result is k_2.a_2) 0 else 1
        // Example: epochSecond 1000 with nano 5000000 gives 5000 micros, so the timestamp sent is
        // 1000.005000.
        val instant = Instant.now()
        // The timestamp is seconds.micros with micros zero-padded to six digits.
        val formattedInstant = "${instant.epochSecond}.${(instant.nano / 1000).toString().padStart(6, '0')}"

        try {
            am.a_2.a.a("[AttributionManager] Sending request")
            // Any exception from this call or from handleResponse is caught below and reported as
            // campaign_attribution_crash.
            val response = api.sendConversion(
                userAgent = userAgent,
                forwardedFor = forwardedFor ?: "",
                devToken = "DEV_TOKEN_PLACEHOLDER",
                linkId = linkId,
                appEventType = "custom",
                appEventName = "ph_open",
                rdid = rdId,
                idType = "advertisingid",
                lat = "0",
                eea = eea,
                appVersion = appVersion ?: "",
                osVersion = Build.VERSION.RELEASE,
                sdkVersion = appVersion ?: "",
                timestamp = formattedInstant
            )

            // On success the flag is written before the body is examined, so a null or
            // unattributed body still counts as sent.
            if (response.a.c()) {
                premium.l(true, "PH_ATTR_SENT")
                val responseBody = response.b

                handleResponse(
                    responseBody,
                    response.a
                )
            } else {
                // The error body c is read as text, which may be null, and is logged with
                // campaign_network_error.
                val responseBody = response.c?.string()
                am.a_2.a.l("[AttributionManager] Not a success response:$responseBody")

                analytics.r(
                    "campaign_network_error",
                    p0.d_2.a(
                        Pair("response", responseBody)
                    )
                )
            }
        } catch (e: Exception) {
            am.a_2.a.e(e, "[AttributionManager] Failed to send request.")
            analytics.r(
                "campaign_attribution_crash",
                p0.d_2.a("msg" to e.message)
            )
        }

    }

    /**
     * getAdvertisingIdInfo blocks, and Play services rejects calls from the main thread, so this
     * only runs inside the IO coroutine; a thrown exception or a null id ends the request as
     * insufficient params.
     */
    private fun getAdvertisingId(): String? {
        return try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(app)
            am.a_2.a.a("[AttributionManager] getAdvertisingId. Result = ${advertisingIdInfo.id}")
            advertisingIdInfo.id
        } catch (e: Exception) {
            am.a_2.a.e(e, "[AttributionManager] Failed to getAdvertisingId")
            null
        }
    }

    /**
     * Reads the whole plain-text reply of the ipify service and trims surrounding whitespace; any
     * failure returns null so the caller falls back to an interface address.
     */
    private fun getPublicIPAddress(): String? {
        return try {
            val bytes = URL("https://api.ipify.org").openStream().use { it.readBytes() }
            val ip = String(bytes, Charsets.UTF_8).trim()
            am.a_2.a.a("[AttributionManager] getPublicIPAddress. Result = $ip")
            ip
        } catch (e: Exception) {
            am.a_2.a.e(e, "[AttributionManager] Failed to getPublicIPAddress")
            null
        }
    }

    // Returns the first non-loopback address of any network interface.
    private fun getLocalIpAddress(): String? {
        // Order follows NetworkInterface enumeration, so the result may be IPv4 or IPv6; an
        // exception stops the scan and null is returned.
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val inetAddresses = networkInterfaces.nextElement().inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    val address = inetAddresses.nextElement()
                    if (!address.isLoopbackAddress) {
                        am.a_2.a.a("[AttributionManager] getLocalIpAddress. Result = ${address.hostAddress}")
                        return address.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            am.a_2.a.e(e, "[AttributionManager] Failed to getLocalIpAddress")
        }
        am.a_2.a.a("[AttributionManager] getLocalIpAddress. Result = null")
        return null
    }

    /**
     * Reached only after a success response; a null parsed body is reported with rawResponse.d,
     * otherwise the body's toString() is logged before attribution is checked.
     */
    private fun handleResponse(
        response: AttributionResponse?,
        rawResponse: f0_2
    ) {
        if (response == null) {
            analytics.r(
                "campaign_bad_response",
                p0.d_2.a("response" to rawResponse.d)
            )
            return
        }

        analytics.r(
            "campaign_valid_response",
            p0.d_2.a("response" to response.toString())
        )

        if (response.attributed) {
            // An attributed response with no ad events logs nothing further; otherwise only the
            // first event's eleven fields are sent.
            val event = response.adEvents.firstOrNull() ?: return
            analytics.r(
                "campaign_attributed",
                p0.d_2.a(
                    "ad_event_id" to event.adEventId,
                    "conversion_metric" to event.conversionMetric,
                    "campaign_type" to event.campaignType,
                    "campaign_id" to event.campaignId,
                    "campaign_name" to event.campaignName,
                    "ad_type" to event.adType,
                    "external_customer_id" to event.externalCustomerId,
                    "location" to event.location,
                    "network_type" to event.networkType,
                    "network_subtype" to event.networkSubtype,
                    "ad_group_id" to event.adGroupId
                )
            )
        } else {
            analytics.r("campaign_not_attributed")
        }
    }

}
