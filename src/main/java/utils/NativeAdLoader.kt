/*
 * Requests one native ad from MAX for the catalogue's native unit, tagged with the caller's
 * placement. If an ad loads, the listener replaces the container's views with the ad's view; the
 * inflater argument is not used.
 */
package utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

class NativeAdLoader {
    /** Puts a native ad, once one loads, into container; an ad that does not fill leaves it empty. */
    fun loadNativeAd(activity: Activity, @Suppress("UNUSED_PARAMETER") inflater: LayoutInflater, container: ViewGroup, placement: String) {
        val loader = MaxNativeAdLoader(AppSettings.instance.nativeAdUnitId, activity)
        loader.placement = placement
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // Clears the container first, so an ad loaded into the same container later
                // replaces the earlier one instead of stacking beside it.
                container.removeAllViews()
                container.addView(nativeAdView)
            }
        })
        // The listener is set before loading, so a result delivered during loadAd itself still
        // reaches it.
        loader.loadAd()
    }
}
