/*
 * Holds the shared ad ids, titles, links and video lists as one instance, filled once from a raw
 * JSON resource and then read by adapters, ad loaders, list screens and the player. In load, every
 * setting is required and a missing key throws JSONException, while each video section is optional
 * and stays null when absent. itemsFor maps an "isFrom" key to a list, reading the download folder
 * afresh on each call.
 */
package utils

import android.content.Context
import android.net.Uri
import com.solroren.punjabishortvideostatus.R
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * A data class, so two items are equal when both title and video match; DbHelper's key uses the
 * same pair.
 */
data class VideoItem(val title: String, val video: String)

/**
 * Null items means the section was absent from the JSON, which is distinct from an empty list.
 */
class VideoSet(var items: ArrayList<VideoItem>? = null)

/** The app's catalogue (res/raw/catalogue.json), loaded once at start by StatusApp. */
class AppSettings {
    var interstitialAdUnitId = ""
    var bannerAdUnitId = ""
    var nativeAdUnitId = ""
    var adInterval = 0
    var title1 = ""
    var title2 = ""
    var title4 = ""
    var title5 = ""
    var privacyUrl = ""
    var moreAppsUrl = ""
    var qurekaUrl = ""
    val panjabiSet = VideoSet()
    val loveSet = VideoSet()
    val sadSet = VideoSet()
    val lyricalSet = VideoSet()
    /**
     * load never fills this list; list screens replace it with DbHelper's rows before reading it.
     */
    var favourites = ArrayList<VideoItem>()

    fun load(context: Context) {
        // Kotlin's reader() decodes as UTF-8, so the resource must be UTF-8 text.
        val json = JSONObject(context.resources.openRawResource(R.raw.catalogue).reader().use { it.readText() })
        interstitialAdUnitId = json.getString("interstitialAdUnitId")
        bannerAdUnitId = json.getString("bannerAdUnitId")
        nativeAdUnitId = json.getString("nativeAdUnitId")
        adInterval = json.getInt("adInterval")
        title1 = json.getString("title1")
        title2 = json.getString("title2")
        title4 = json.getString("title4")
        title5 = json.getString("title5")
        privacyUrl = json.getString("privacyUrl")
        moreAppsUrl = json.getString("moreAppsUrl")
        qurekaUrl = json.getString("qurekaUrl")
        // optJSONArray gives null when the key is missing or does not hold an array, which leaves
        // that set's items null.
        panjabiSet.items = items(json.optJSONArray("panjabi"))
        loveSet.items = items(json.optJSONArray("love"))
        sadSet.items = items(json.optJSONArray("sad"))
        lyricalSet.items = items(json.optJSONArray("lyrical"))
    }

    /**
     * A null array gives null. Each element must be an object with "title" and "video" strings, or
     * getJSONObject or getString throws and load fails.
     */
    private fun items(array: JSONArray?) = array?.let {
        ArrayList((0 until it.length()).map { i ->
            it.getJSONObject(i).run { VideoItem(getString("title"), getString("video")) }
        })
    }

    /** The list that an "isFrom" extra names; "downloads" is the status folder's files. */
    fun itemsFor(isFrom: String?): List<VideoItem> = when (isFrom) {
        "panjabi" -> panjabiSet.items
        "love" -> loveSet.items
        "sad" -> sadSet.items
        "lyrical" -> lyricalSet.items
        "fav" -> favourites
        else -> File(StoragePaths.statusPath).listFiles()?.sorted()
            ?.map { VideoItem(it.nameWithoutExtension, Uri.fromFile(it).toString()) }
    } ?: emptyList()

    /**
     * The single instance is created with empty values and stays empty until StatusApp calls load.
     */
    companion object {
        val instance = AppSettings()
    }
}
