/*
 * Declares the conversion endpoint as one suspending call. It takes two i_2 values, User-Agent and
 * X-Forwarded-For, and twelve t_2-named values. AttributionManager builds the implementation and
 * reads the wrapped AttributionResponse.
 */
package app.attribution

import com.telriro.premiumhelper.attribution.AttributionResponse
import xl.w_2
import zl.i_2
import zl.k_2
import zl.o_2
import zl.t_2

internal interface AttributionApi {
    /**
     * The k_2 strings fix a JSON content type and a Content-Length of 0 on every call; eea is the
     * only Int among the fourteen arguments.
     */
    @o_2("/pagead/conversion/app/1.0")
    @k_2("Content-Type: application/json", "Content-Length: 0")
    suspend fun sendConversion(
        @i_2("User-Agent") userAgent: String,
        @i_2("X-Forwarded-For") forwardedFor: String,
        @t_2("dev_token") devToken: String,
        @t_2("link_id") linkId: String,
        @t_2("app_event_type") appEventType: String,
        @t_2("app_event_name") appEventName: String,
        @t_2("rdid") rdid: String,
        @t_2("id_type") idType: String,
        @t_2("lat") lat: String,
        @t_2("eea") eea: Int,
        @t_2("app_version") appVersion: String,
        @t_2("os_version") osVersion: String,
        @t_2("sdk_version") sdkVersion: String,
        @t_2("timestamp") timestamp: String,
    ): w_2<AttributionResponse>
}
