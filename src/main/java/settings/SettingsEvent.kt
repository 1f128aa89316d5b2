package settings

/** What the settings screen's rows ask for; SettingsViewModel.handleEvent carries each out. */
sealed class SettingsEvent {
    /**
     * Each new event needs its own branch in SettingsViewModel.handleEvent.
     */
    object OnConsumeAllClick : SettingsEvent()
    object OnSupportClick : SettingsEvent()
    object OnTermsClick : SettingsEvent()
    object OnRateClick : SettingsEvent()
    object OnPrivacyClick : SettingsEvent()
    object OnShareClick : SettingsEvent()
    object OnRemoveAdClick : SettingsEvent()
}
