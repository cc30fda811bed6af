/*
 * Follows a tap from the home screen into the player, the favourites list and the downloads list,
 * building each next activity from the intent the previous one started. open turns a recorded
 * intent into an activity that has been set up. openFromHome taps a tile, closes the promo that
 * the first tap brings up, and opens the player. screenList returns the RecyclerView that the list
 * screens set as their whole content.
 */
package com.solroren.punjabishortvideostatus

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.AppSettings
import utils.StoragePaths
import java.io.File

/** Starts the activity that intent names, as the system does for a started intent. */
@Suppress("UNCHECKED_CAST")
fun open(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

/** The home screen's first tap shows the promo; closing it opens what the tap asked for. */
fun openFromHome(home: Activity, list: Int, position: Int): Activity {
    tile(home.list(list), position).performClick()
    // Relies on this being the first tap since launch, because only that tap is sure to show the
    // promo.
    home.click(R.id.ivClose)
    return open(home.started())
}

/**
 * The list screens pass their RecyclerView to setContentView, which makes it the first child of
 * android.R.id.content.
 */
fun Activity.screenList() = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as RecyclerView

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Test
    fun playerGivesTheVideoViewTheItemsVideo() {
        val player = openFromHome(launch().get(), R.id.rcvLoveListContainer, 1)
        // The player indexes the full set with the tile's position, so tile 1 and loveSet item 1
        // must be the same item.
        assertEquals(AppSettings.instance.loveSet.items!![1].video,
            shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoURIString)
    }

    @Test
    fun favouriteToggledInPlayerShowsOnHomeAndInFavouritesList() {
        val home = launch()
        val player = openFromHome(home.get(), R.id.rcvPanjabiListContainer, 3)
        player.click(R.id.btnFavourite)
        home.pause().resume()
        // Panjabi tile 3 was favourited, and it is the only favourite, so it is row 0.
        assertEquals("Pind Life", tile(home.get().list(R.id.rccvFavListContainer), 0).text)
        home.get().click(R.id.ll_favourite)
        val favourites = open(home.get().started())
        tile(favourites.screenList(), 0).performClick()
        val played = favourites.started()
        assertEquals("fav", played.getStringExtra("isFrom"))
        assertEquals(0, played.getIntExtra("position", -1))
        // Tapping the same player's button again removes the favourite, which leaves the section
        // with nothing to show.
        player.click(R.id.btnFavourite)
        home.pause().resume()
        assertFalse(home.get().shown(R.id.FavContainer))
    }

    @Test
    fun downloadLandsInStatusFolderAndPlaysFromDownloadsList() {
        val home = launch().get()
        openFromHome(home, R.id.rcvLoveListContainer, 0).click(R.id.btnDownload)
        val file = File(StoragePaths.statusPath, "Pehla Pyar.mp4")
        // The saved file has to match the raw clip byte for byte.
        assertArrayEquals(home.resources.openRawResource(R.raw.clip2).readBytes(), file.readBytes())
        home.click(R.id.ll_downloads)
        val downloads = open(home.started())
        assertEquals("Pehla Pyar", tile(downloads.screenList(), 0).text)
        tile(downloads.screenList(), 0).performClick()
        val player = open(downloads.started())
        // The downloads entry plays from the file's own URI, as built by the downloads branch of
        // itemsFor.
        assertEquals(Uri.fromFile(file).toString(), shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoURIString)
    }
}
