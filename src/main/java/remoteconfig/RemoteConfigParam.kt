package remoteconfig

// A remote configuration key with the value used when none is given.
data class RemoteConfigParam(val key: String, val default: String)
