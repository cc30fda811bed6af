// Stand-in for the AppLovin MAX SDK (not served by the registry; its ad network can't be reached
// here): only the members the app calls. No ad ever fills, so every load reports no fill.
package com.applovin.mediation

interface MaxAd

class MaxError(val code: Int, val message: String) {
    companion object {
        const val NO_FILL = 204
        fun noFill() = MaxError(NO_FILL, "No fill")
    }
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}
