// Stand-in for the premium library's remote configuration keys (config.RemoteKeys) of its rate prompt,
// read through the premium stand-in's configuration (settings "remote.<key>").
package config

import remoteconfig.RemoteConfigParam

object RemoteKeys {
    val RATE_ENABLED = RemoteConfigParam("rate_us_enabled", "true")
    /** none, validate_intent or all (rating.AdConfig.Mode) */
    val RATE_MODE = RemoteConfigParam("rate_us_mode", "validate_intent")
}
