/*
 * Every public entry builds a JSON property object and passes it to trackEvent, which either sends
 * it to ThinkingData now or queues it. The ad helpers share one base object carrying the ad code
 * and the AdType's value, then add their own keys.
 */
package events

import cn.thinkingdata.analytics.TDAnalytics
import com.dorlarex.wz.thinkevent.AdType
import org.json.JSONObject

/**
 * The app's analytics events, sent to ThinkingData. Until attribution logs the user in there, they
 * wait in [events]; the welcome screen reports and clears them after the login.
 */
object AdEvents {

    @JvmField
    val events = mutableListOf<Pair<String, JSONObject?>>()

    @JvmStatic
    fun report(event: String, properties: JSONObject?) = TDAnalytics.track(event, properties)

    @JvmStatic
    fun trackEvent(event: String, properties: JSONObject?) {
        // The account id is the gate: while it is null, each event is kept in arrival order,
        // properties included, in the shared list.
        if (TDAnalytics.getAccountId() == null) events.add(event to properties) else report(event, properties)
    }

    @JvmStatic
    fun track(event: String, properties: JSONObject?) = trackEvent(event, properties)

    @JvmStatic
    fun track(event: String, adCode: String, type: AdType) = trackEvent(event, ad(adCode, type))

    /**
     * In org.json, put with a null value removes the key, so a null message or null eCPM field is
     * left out of the event.
     */
    @JvmStatic
    fun trackError(adCode: String, type: AdType, message: String?, code: Int) =
        trackEvent("dx_ad_error", ad(adCode, type).put("error_msg", message).put("error_code", code))

    @JvmStatic
    fun trackEcpm(
        event: String, adCode: String, type: AdType, ecpm: String?, sdkName: String?, slotId: String?,
        requestId: String?, extra: String?
    ) = trackEvent(
        event,
        ad(adCode, type).put("ecpm", ecpm).put("sdk_name", sdkName).put("slot_id", slotId)
            .put("request_id", requestId).put("extra", extra)
    )

    private fun ad(adCode: String, type: AdType) = JSONObject().put("ad_code", adCode).put("ad_type", type.value)
}
