// Stand-in for the AppLovin MAX SDK's native ads (see ../Max.kt): every load reports no fill.
package com.applovin.mediation.nativeAds

import android.app.Activity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

class MaxNativeAdView(activity: Activity) : FrameLayout(activity)

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
}

class MaxNativeAdLoader(private val adUnitId: String, activity: Activity) {
    private var listener: MaxNativeAdListener? = null
    var placement: String? = null

    fun setNativeAdListener(listener: MaxNativeAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        // Always fails at once with no fill, unlike the real SDK, which loads asynchronously and
        // can deliver an ad.
        listener?.onNativeAdLoadFailed(adUnitId, MaxError.noFill())
    }
}
