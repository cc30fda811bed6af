// Stand-in for the AppLovin MAX SDK's full-screen and banner ads (see ../Max.kt): loads report
// no fill, so an interstitial is never ready and a banner stays empty.
package com.applovin.mediation.ads

import android.app.Activity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

class MaxInterstitialAd(private val adUnitId: String, activity: Activity) {
    private var listener: MaxAdListener? = null
    /**
     * Always false here; in MAX, true once an ad loaded.
     */
    val isReady get() = false

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        listener?.onAdLoadFailed(adUnitId, MaxError.noFill())
    }

    fun showAd() {}

    fun destroy() {
        listener = null
    }
}

class MaxAdView(val adUnitId: String, activity: Activity) : FrameLayout(activity) {
    fun loadAd() {}
}
