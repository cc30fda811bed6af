package handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.solroren.punjabishortvideostatus.R
import com.solroren.punjabishortvideostatus.activity.StatusFavListActivity
import com.solroren.punjabishortvideostatus.activity.StatusVideoListActivity
import utils.AppSettings

/**
 * The home screen's clicks by code: 0 menu, 1 promo image, 2 promo close, 3 exit dialog's Rate Us,
 * 4 Exit, then the drawer's 5 Favourites, 6 Downloads, 7 Privacy, 8 Rate us, 9 Share, 10 More apps, 11 Qureka.
 */
class ClickListener(private val activity: Activity, private val code: Int) : View.OnClickListener {

    @Suppress("DEPRECATION")
    override fun onClick(v: View) {
        val settings = AppSettings.instance
        // Rate Us (3, 8) opens this link, and Share (9) sends it as text.
        val storeLink = "https://play.google.com/store/apps/details?id=" + activity.packageName
        // Codes outside 0–11 do nothing.
        when (code) {
            // The activity's layout must have a DrawerLayout with id drawer, or the !! throws.
            0 -> activity.findViewById<DrawerLayout>(R.id.drawer)!!.openDrawer(GravityCompat.START)
            // While the promo shows, back closes it and goes on to the pending screen.
            1 -> {
                open(settings.qurekaUrl)
                activity.onBackPressed()
            }
            2 -> activity.onBackPressed()
            3, 8 -> open(storeLink)
            // finishAffinity closes this activity and those below it in the task.
            4 -> activity.finishAffinity()
            5 -> activity.startActivity(Intent(activity, StatusFavListActivity::class.java).putExtra("isFrom", "fav"))
            6 -> activity.startActivity(Intent(activity, StatusVideoListActivity::class.java).putExtra("isFrom", "downloads"))
            7 -> open(settings.privacyUrl)
            // The chooser has no title, and the link is the only text sent.
            9 -> activity.startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, storeLink), null))
            10 -> open(settings.moreAppsUrl)
            11 -> open(settings.qurekaUrl)
        }
    }

    private fun open(link: String) = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
}
