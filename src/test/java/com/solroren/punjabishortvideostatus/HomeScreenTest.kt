/*
 * Robolectric tests of the home screen, plus helpers that other tests in the package reuse. launch
 * starts the main activity from the launcher intent, and the Activity extensions find lists, check
 * visibility, click views and take the next intent the activity started. Robolectric records
 * started intents in a queue instead of opening them, so the tests read them back with started()
 * in the order they were started.
 */
package com.solroren.punjabishortvideostatus

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.solroren.punjabishortvideostatus.activity.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import utils.AppSettings
import utils.DbHelper
import utils.StoragePaths
import java.io.File
import java.time.Duration

/** Starts the home screen from the app's launch intent, as a phone's home screen does. */
fun launch(): ActivityController<StatusMainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(StatusMainActivity::class.java.name, intent.component!!.className)
    // setup runs create, start and resume. Clearing the queue afterwards drops any intents the
    // launch itself started, so each test sees only those caused by its own taps.
    return Robolectric.buildActivity(StatusMainActivity::class.java, intent).setup()
        .also { shadowOf(it.get()).clearNextStartedActivities() }
}

/** The tile that a list's adapter makes for position. */
fun tile(list: RecyclerView, position: Int): TextView {
    // Builds and binds a fresh holder instead of reading the RecyclerView's children, so no layout
    // pass is needed; its click listener is the same one a real tile gets.
    val adapter = list.adapter!!
    return (adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }.itemView as TextView)
}

fun Activity.list(id: Int) = findViewById<RecyclerView>(id)!!
fun Activity.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE
fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()
/**
 * The declared non-null return type makes this throw, rather than return null, when no intent is
 * queued.
 */
fun Activity.started(): Intent = shadowOf(this).nextStartedActivity

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Test
    fun sectionsShowCatalogueAsPreviewAllOrHidden() {
        val home = launch().get()
        assertEquals("Punjabi Status", home.findViewById<TextView>(R.id.txtTitle)!!.text)
        val panjabi = home.list(R.id.rcvPanjabiListContainer)
        // Six tiles means five preview items plus View All, so the full panjabi list is longer
        // than five items; position 5 equals items.size and gives View All.
        assertEquals(6, panjabi.adapter!!.itemCount)
        assertEquals("Yaari Dosti", tile(panjabi, 4).text)
        assertEquals("View All", tile(panjabi, 5).text)
        val love = home.list(R.id.rcvLoveListContainer)
        // Two tiles with no View All means the love preview already holds the whole love list.
        assertEquals(2, love.adapter!!.itemCount)
        assertEquals("Dil Di Gall", tile(love, 1).text)
        assertFalse(home.shown(R.id.SadContainer))
        assertEquals("Sohni Lyrics", tile(home.list(R.id.rcvLyricalListContainer), 0).text)
    }

    @Test
    fun disclaimerShowsUntilOkIsTapped() {
        launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_ok)!!.performClick()
        assertFalse(dialog.isShowing)
        // Because the OK tap stored the flag in shared preferences, a second launch must add no
        // dialog to the count of shown dialogs.
        val shown = ShadowDialog.getShownDialogs().size
        launch()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun firstTapShowsPromoThenOpensPlayerOnClose() {
        val home = launch().get()
        tile(home.list(R.id.rcvPanjabiListContainer), 2).performClick()
        assertTrue(home.shown(R.id.interstitialLayout))
        // The first tap only shows the promo and starts nothing until the promo is closed.
        assertNull(shadowOf(home).nextStartedActivity)
        home.click(R.id.ivClose)
        assertFalse(home.shown(R.id.interstitialLayout))
        val player = home.started()
        assertEquals(StatusVideoPlayer::class.java.name, player.component!!.className)
        assertEquals(2, player.getIntExtra("position", -1))
        assertEquals("panjabi", player.getStringExtra("isFrom"))
        // The next taps go straight on, until adInterval taps have passed: then the promo's image
        // opens its link and goes on too.
        tile(home.list(R.id.rcvLoveListContainer), 1).performClick()
        assertEquals("love", home.started().getStringExtra("isFrom"))
        tile(home.list(R.id.rcvLoveListContainer), 0).performClick()
        home.started()
        tile(home.list(R.id.rcvLyricalListContainer), 0).performClick()
        // Two intents are read here: the pending lyrical player, and then the promo link.
        home.click(R.id.ivImageContainer)
        assertEquals("lyrical", home.started().getStringExtra("isFrom"))
        assertEquals(AppSettings.instance.qurekaUrl, home.started().dataString)
    }

    @Test
    fun viewAllOpensTheWholeListAfterPromoIsClosedByBack() {
        val home = launch().get()
        // Position 5 is the View All tile, as the section test shows.
        tile(home.list(R.id.rcvPanjabiListContainer), 5).performClick()
        // Back closes the promo, and the pending list screen then opens.
        @Suppress("DEPRECATION") home.onBackPressed()
        val list = home.started()
        assertEquals(StatusVideoListActivity::class.java.name, list.component!!.className)
        assertEquals("panjabi", list.getStringExtra("isFrom"))
    }

    @Test
    fun drawerOpensAndItsItemsOpenTheirLinksAndScreens() {
        val home = launch().get()
        home.click(R.id.ivMenu)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer)!!
        // Lets the drawer's slide run on the paused main looper before its open state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll() // what a frame drawn at the end of the slide does
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        val store = "https://play.google.com/store/apps/details?id=" + home.packageName
        // These links must match the values in the packaged catalogue.
        val links = mapOf(R.id.ll_privacy to "https://example.com/privacy-policy", R.id.ll_rateus to store,
            R.id.ll_moreApps to "https://example.com/more-apps", R.id.ll_Qureka to "https://www.qureka.com/")
        for ((id, link) in links) {
            home.click(id)
            assertEquals(link, home.started().dataString)
        }
        home.click(R.id.ll_share)
        // Share is wrapped in a chooser, so the link is inside the chooser's EXTRA_INTENT.
        assertEquals(store, home.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        home.click(R.id.ll_favourite)
        assertEquals(StatusFavListActivity::class.java.name, home.started().component!!.className)
        home.click(R.id.ll_downloads)
        assertEquals("downloads", home.started().getStringExtra("isFrom"))
    }

    @Test
    fun backShowsExitDialogWhoseButtonsRateAndExit() {
        val home = launch().get()
        // Back with no promo showing brings up the exit dialog.
        @Suppress("DEPRECATION") home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tvRateUs)!!.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=" + home.packageName, home.started().dataString)
        dialog.findViewById<View>(R.id.tvExit)!!.performClick()
        // Exit calls finishAffinity, which marks the home activity as finishing.
        assertTrue(home.isFinishing)
    }

    @Test
    fun statusFolderIsMadeOnceStoragePermissionIsGranted() {
        val controller = launch()
        val folder = File(StoragePaths.scopedStoragePath)
        // Checks scopedStoragePath, which is statusPath only when the SDK level is 30 or higher.
        assertFalse(folder.exists())
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val request = shadowOf(controller.get()).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(permission))
        controller.pause().resume()
        // Pausing and resuming must not ask again, so the last request is still the same object.
        assertSame(request, shadowOf(controller.get()).lastRequestedPermission)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
        // The request code passed here has to be the one the activity checks.
        @Suppress("DEPRECATION")
        controller.get().onRequestPermissionsResult(11, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(folder.isDirectory)
    }

    @Test
    fun favouritesSectionIsReadFromTheDatabaseOnResume() {
        val controller = launch()
        assertFalse(controller.get().shown(R.id.FavContainer))
        val db = DbHelper(controller.get())
        // The section starts hidden, so each toggle adds an item; rows are read in rowid order, so
        // the first panjabi item comes first.
        AppSettings.instance.panjabiSet.items!!.forEach { db.toggleFavourite(it) }
        controller.pause().resume()
        val favourites = controller.get().list(R.id.rccvFavListContainer)
        assertTrue(controller.get().shown(R.id.FavContainer))
        assertEquals("Bhangra Beat", tile(favourites, 0).text)
        // Tile 5 is View All, since the favourites now outnumber the five-item preview; back then
        // closes the promo and the favourites list opens.
        tile(favourites, 5).performClick()
        @Suppress("DEPRECATION") controller.get().onBackPressed()
        assertEquals(StatusFavListActivity::class.java.name, controller.get().started().component!!.className)
    }
}
