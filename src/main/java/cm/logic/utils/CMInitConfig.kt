package cm.logic.utils

/**
 * What the app tells the logic SDK at start: its server, ids and ad switches.
 */
data class CMInitConfig(
    val isAdOn: Boolean,
    val baseUrl: String,
    val appId: String,
    val channel: String,
    val utmCampaign: String,
    val uiPlan: String,
    val isUsePlatformAd: Boolean,
)
