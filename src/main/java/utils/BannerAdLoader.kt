/*
 * Adds a MAX banner view for the catalogue's banner unit to the container, then asks it to load.
 */
package utils

import android.app.Activity
import android.view.ViewGroup
import com.applovin.mediation.ads.MaxAdView

class BannerAdLoader {
    fun loadBanner(activity: Activity, container: ViewGroup) {
        val adView = MaxAdView(AppSettings.instance.bannerAdUnitId, activity)
        container.addView(adView)
        adView.loadAd()
    }
}
