/*
 * Builds the home screen that lists status videos in Panjabi, love, sad, lyrical and favourite
 * sections, and sends each tap through an ad gate before opening a player or list screen. Each
 * adapter callback stores a target code in nextAction and the tapped index in selectedPosition,
 * then calls performActionAfterAd. That method counts taps and either navigates at once through
 * openNextScreen or shows an interstitial first. When an ad is shown, the network ad's hidden or
 * failed callbacks, or the back key on the built-in overlay, later call openNextScreen with those
 * stored values. onCreate fills the four fixed sections from AppSettings.instance and sets up the
 * drawer, ads, disclaimer and exit dialog. onResume asks for storage permission, prepares the
 * status folder and rebuilds the favourites section from DbHelper on every return.
 */
package com.solroren.punjabishortvideostatus.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.solroren.punjabishortvideostatus.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

import adapters.FavAdapter
import adapters.LoveAdapter
import adapters.LyricalAdapter
import adapters.PanjabiAdapter
import adapters.SadAdapter

import handlers.ClickListener
import handlers.DisclaimerClickListener
import handlers.ListUtils

import utils.AppSettings
import utils.BannerAdLoader
import utils.DbHelper
import utils.NativeAdLoader
import utils.StoragePaths

import java.io.File
import java.util.ArrayList
import java.util.Random

/**
 * Acts as the click listener for all five section adapters, passing itself as the last constructor
 * argument when each adapter is built in onCreate and onResume.
 */
@Suppress("unused")
class StatusMainActivity : AppCompatActivity(), PanjabiAdapter.OnItemClickListener, LoveAdapter.OnItemClickListener,
    SadAdapter.OnItemClickListener, FavAdapter.OnItemClickListener, LyricalAdapter.OnItemClickListener {

    private lateinit var panjabiList: RecyclerView
    private lateinit var favList: RecyclerView
    private lateinit var loveList: RecyclerView
    private lateinit var titleText: TextView
    private lateinit var title2Text: TextView
    private lateinit var title4Text: TextView
    private lateinit var title5Text: TextView
    private lateinit var sadList: RecyclerView
    private lateinit var lyricalList: RecyclerView
    /**
     * Folder picked from StoragePaths by API level; it is set only after storage write permission
     * is granted, so it stays null until then.
     */
    private var statusDir: File? = null
    private lateinit var dbHelper: DbHelper
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var menuButton: ImageView
    /**
     * Network interstitial, null until the first loadInterstitialAd call; each load replaces it
     * and onDestroy destroys the last one.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * Taps since the last ad was shown, compared against AppSettings.instance.adInterval in
     * performActionAfterAd; onCreate presets it so the very first tap can show an ad.
     */
    private var adCounter = 0
    /**
     * Code of the screen to open after any ad, read by openNextScreen; it is 0 until the first
     * tap, and 0 matches no branch there.
     */
    private var nextAction = 0
    /**
     * Index of the tapped item, sent as the "position" extra to the player; the view-all callbacks
     * also set it, but the list screens never receive it.
     */
    private var selectedPosition = -1
    /**
     * Keeps onResume from asking for storage permission more than once in this activity instance.
     */
    private var permissionRequested = false

   /**
    * Full-screen overlay for the built-in promo image; hidden on every onResume and when back is
    * pressed while it shows.
    */
   private  lateinit var interstitialLayout: RelativeLayout
   private var interstitialImage: ImageView? = null
   private var closeButton: ImageView? = null

   private lateinit var panjabiContainer: ConstraintLayout
   private lateinit var loveContainer: ConstraintLayout
   private lateinit var sadContainer: ConstraintLayout
   private lateinit var favContainer: ConstraintLayout
   private lateinit var lyricalContainer: ConstraintLayout

   private lateinit var favouriteButton: LinearLayout
   private lateinit var downloadsButton: LinearLayout
   private lateinit var privacyButton: LinearLayout
   private lateinit var rateUsButton: LinearLayout
   private lateinit var shareButton: LinearLayout
   private lateinit var moreAppsButton: LinearLayout
   private lateinit var qurekaButton: LinearLayout
   /**
    * Built once in onCreate and shown by onBackPressed only when the promo overlay is not visible.
    */
   private lateinit var exitDialog: AlertDialog

    /**
     * Called from onCreate and from performActionAfterAd one tap before the interval is reached,
     * so the ad has that tap's time to load before it is needed. Any exception is only logged.
     */
    private fun loadInterstitialAd() {
        try {
            // A new ad object replaces the old one, which is destroyed, on each load; the listener
            // must be set before loadAd so no callback is missed.
            interstitialAd?.destroy()
            interstitialAd = MaxInterstitialAd(AppSettings.instance.interstitialAdUnitId, this)

        interstitialAd!!.setListener(object : MaxAdListener {
            // A load only makes isReady true for performActionAfterAd; no navigation happens here.
            override fun onAdLoaded(ad: MaxAd) {
                Log.e("zzzz", "onAdLoaded: ")
            }

            override fun onAdDisplayed(ad: MaxAd) {

                Log.e("zzzz", "onAdDisplayed: ")
            }

            // The hidden and display-failed callbacks go on to the pending screen.
            override fun onAdHidden(ad: MaxAd) { // Interstitial Ad is hidden. Continue to the pending screen

                Log.e("zzzz", "onAdHidden: ")
                openNextScreen()
            }

            override fun onAdClicked(ad: MaxAd) {

            }

            // Nothing retries here; the next load starts only when adCounter again reaches
            // adInterval - 1, and until the ad is ready performActionAfterAd falls back to the
            // built-in image.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

                Log.e("zzzz", "onAdLoadFailed: " + error.message)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                Log.e("zzzz", "onAdDisplayFailed: " + error.message)
                openNextScreen()
            }
        })
            interstitialAd!!.loadAd()
        }
        catch (ex: Exception){
            Log.e("zzzz", "loadMaxInterstitial: " + ex.message)
        }
    }
    /**
     * Turns the stored nextAction into an activity launch. Odd codes open StatusVideoPlayer with
     * selectedPosition; even codes open a list screen without it. The "isFrom" extra names the
     * section: panjabi for 1-2, love 3-4, fav 5-6, sad 7-8, lyrical 9-10. It reads the fields at
     * call time, so when it runs from an ad callback it uses the values from the last tap.
     */
    private fun openNextScreen(){

        when (nextAction) {
            1 -> startActivity(
                Intent(this, StatusVideoPlayer::class.java).putExtra(
                    "position",
                    selectedPosition
                ).putExtra("isFrom", "panjabi")
            )

            2 -> startActivity(
                Intent(
                    this,
                    StatusVideoListActivity::class.java
                ).putExtra("isFrom", "panjabi")
            )

            3 -> startActivity(
                Intent(this, StatusVideoPlayer::class.java).putExtra(
                    "position",
                    selectedPosition
                ).putExtra("isFrom", "love")
            )

            4 -> startActivity(
                Intent(
                    this,
                    StatusVideoListActivity::class.java
                ).putExtra("isFrom", "love")
            )

            5 -> startActivity(
                Intent(this, StatusVideoPlayer::class.java).putExtra(
                    "position",
                    selectedPosition
                ).putExtra("isFrom", "fav")
            )

            // Favourites view-all opens StatusFavListActivity, while the other sections share
            // StatusVideoListActivity.
            6 -> startActivity(
                Intent(
                    this,
                    StatusFavListActivity::class.java
                ).putExtra("isFrom", "fav")
            )

            7 -> startActivity(
                Intent(this, StatusVideoPlayer::class.java).putExtra(
                    "position",
                    selectedPosition
                ).putExtra("isFrom", "sad")
            )

            8 -> startActivity(
                Intent(
                    this,
                    StatusVideoListActivity::class.java
                ).putExtra("isFrom", "sad")
            )

            9 -> startActivity(
                Intent(this, StatusVideoPlayer::class.java).putExtra(
                    "position",
                    selectedPosition
                ).putExtra("isFrom", "lyrical")
            )

            10 -> startActivity(
                Intent(
                    this,
                    StatusVideoListActivity::class.java
                ).putExtra("isFrom", "lyrical")
            )
        }
    }
    /**
     * Counts taps and decides whether an ad comes before navigation. Example with adInterval 3:
     * onCreate presets adCounter to 2, so the first tap makes it 3, shows an ad and resets it to
     * 0. The next tap gives 1 and navigates. The tap after gives 2, which equals adInterval - 1,
     * so a new ad starts loading while navigating. The fourth tap gives 3 and shows that ad.
     */
    private fun performActionAfterAd() {

        Log.d("zzzz", "performActionAfterAd: $adCounter")
        adCounter++
        if (adCounter == AppSettings.instance.adInterval - 1) loadInterstitialAd()
        if (adCounter >= AppSettings.instance.adInterval) {

            // The reset comes before either kind of ad is shown, so counting restarts the same way
            // for the network ad and the built-in image.
            adCounter = 0
            // A network ad that has not loaded or failed to load is not ready, so the built-in
            // image is used; navigation for the network ad happens in its callbacks, not here.
            if (interstitialAd != null && interstitialAd!!.isReady) {
                interstitialAd!!.showAd()
            } else {
                // no network ad ready: show one of the built-in promo images instead
                val random = Random()
                val intDrawable = intArrayOf(
                    R.drawable.inter1, R.drawable.inter2, R.drawable.inter3, R.drawable.inter4,
                     R.drawable.inter5, R.drawable.inter6, R.drawable.inter7
                )
                // nextInt(size) yields 0 through 6, one index for each of the seven drawables.
                val index = random.nextInt(intDrawable.size)
                interstitialImage!!.setImageResource(intDrawable[index])
                interstitialLayout.visibility = View.VISIBLE
                // On this path the method does not call openNextScreen; moving on is left to these
                // ClickListener instances and to onBackPressed.
                interstitialImage!!.setOnClickListener(ClickListener(this, 1))
                closeButton!!.setOnClickListener(ClickListener(this, 2))

            }

        } else openNextScreen()
    }


    /**
     * Every adapter callback follows the same pattern: record the index and the target code, then
     * let performActionAfterAd decide whether an ad comes first. The code must be set before that
     * call, because an ad callback may read it later.
     */
    override fun onLyricalViewAll(index: Int) {//lyrical

        selectedPosition = index
        nextAction = 10
        performActionAfterAd()
    }

    override fun onLyricalItemClick(index: Int) { //lyrical

        selectedPosition = index
        nextAction = 9
        performActionAfterAd()
    }

    override fun onPanjabiItemClick(index: Int) {//panjabi

        selectedPosition = index
        nextAction = 1
        performActionAfterAd()
    }

    override fun onLoveViewAll(index: Int) {//love

        selectedPosition = index
        nextAction = 4
        performActionAfterAd()
    }

    override fun onFavItemClick(index: Int) { //fav

        selectedPosition = index
        nextAction = 5
        performActionAfterAd()
    }


    override fun onPanjabiViewAll(index: Int) {//panjabi

        selectedPosition = index
        nextAction = 2
        performActionAfterAd()
    }

    override fun onSadViewAll(index: Int) { //sad

        selectedPosition = index
        nextAction = 8
        performActionAfterAd()
    }

    override fun onLoveItemClick(index: Int) { //love

        selectedPosition = index
        nextAction = 3
        performActionAfterAd()
    }


    /**
     * Code 6 is the only even code that leads to StatusFavListActivity instead of the shared list
     * screen.
     */
    override fun onFavViewAll(index: Int) {

        selectedPosition = index
        nextAction = 6
        performActionAfterAd()
    }


    override fun onSadItemClick(index: Int) { //sad

        selectedPosition = index
        nextAction = 7
        performActionAfterAd()
    }


    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With the promo overlay up, back dismisses it and carries on to the pending screen, so
        // the tap that brought up the ad is not lost; otherwise back asks to exit through
        // exitDialog.
        if (interstitialLayout.visibility == View.VISIBLE) {
            interstitialLayout.visibility = View.GONE
            openNextScreen()
        } else {
            exitDialog.show()
        }
    }


    /**
     * Runs setup in an order the later code relies on. Views are bound first, then the disclaimer
     * may show. Next the ad counter and first interstitial are prepared and the exit dialog is
     * built. Last come the four fixed sections, the drawer and the banner and native ads.
     * Favourites are left to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        menuButton = findViewById(R.id.ivMenu)
        dbHelper = DbHelper(this)
        interstitialLayout = findViewById(R.id.interstitialLayout)

        interstitialImage = findViewById(R.id.ivImageContainer)
        closeButton = findViewById(R.id.ivClose)

        panjabiList = findViewById(R.id.rcvPanjabiListContainer)
        loveList = findViewById(R.id.rcvLoveListContainer)
        sadList = findViewById(R.id.rcvSadListContainer)
        favList = findViewById(R.id.rccvFavListContainer)
        lyricalList = findViewById(R.id.rcvLyricalListContainer)
        titleText = findViewById(R.id.txtTitle)
        title2Text = findViewById(R.id.txtTitle2)
        title4Text = findViewById(R.id.txtTitle4)
        title5Text = findViewById(R.id.txtTitle5)
        titleText.text = AppSettings.instance.title1
        title2Text.text = AppSettings.instance.title2
        title4Text.text = AppSettings.instance.title4
        title5Text.text = AppSettings.instance.title5

        //disclaimerAlert
        val sharedPreferences =
            getSharedPreferences("Disclaimer", Context.MODE_PRIVATE)
        // The disclaimer shows while the "isDone" flag in the "Disclaimer" preferences is false;
        // this screen only reads the flag and never writes it.
        val isDone = sharedPreferences.getBoolean("isDone", false)
        if (!isDone) {

            val alertBuilder = AlertDialog.Builder(this)

            val alertLayout = layoutInflater.inflate(R.layout.declaimer_layout, null)
            alertBuilder.setCancelable(true)
            alertBuilder.setView(alertLayout)
            val btnOk = alertLayout.findViewById<TextView>(R.id.btn_ok)
            val alertDialog = alertBuilder.create()
            btnOk.setOnClickListener(DisclaimerClickListener(this,alertDialog))
            alertDialog.apply {
                // requestWindowFeature has to run before show(), which installs the dialog
                // content; the transparent window background leaves only the inflated layout's own
                // background visible.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window!!.setGravity(Gravity.CENTER)
            }.show()
        }
        //disclaimerAlert finished

        panjabiContainer = findViewById(R.id.panjabiContainer)
        loveContainer = findViewById(R.id.LoveStatusContainer)
        sadContainer = findViewById(R.id.SadContainer)
        favContainer = findViewById(R.id.FavContainer)
        lyricalContainer = findViewById(R.id.LyricalContainer)
        favouriteButton = findViewById(R.id.ll_favourite)
        downloadsButton = findViewById(R.id.ll_downloads)
        privacyButton = findViewById(R.id.ll_privacy)
        rateUsButton = findViewById(R.id.ll_rateus)
        shareButton = findViewById(R.id.ll_share)
        moreAppsButton = findViewById(R.id.ll_moreApps)
        qurekaButton = findViewById(R.id.ll_Qureka)


        // Starting one below the interval means the first item tap shows an ad if one has loaded
        // by then; the next line starts that load right away.
        adCounter = AppSettings.instance.adInterval - 1
        loadInterstitialAd()

        val exitAlertBuilder = AlertDialog.Builder(this)
        val exitAlertLayout = layoutInflater.inflate(R.layout.exit_alert_dialog_layout, null)
        exitAlertBuilder.setCancelable(true)
        exitAlertBuilder.setView(exitAlertLayout)
        // The native ad is loaded into the inflated exit layout before the dialog exists, so it
        // has time to arrive before back is pressed.
        NativeAdLoader().loadNativeAd(
            this,
            layoutInflater,
            exitAlertLayout.findViewById(R.id.nativeAdContainer),
            ""
        )
        val dialogRateUsButton = exitAlertLayout.findViewById<TextView>(R.id.tvRateUs)
        val exitButton = exitAlertLayout.findViewById<TextView>(R.id.tvExit)
        dialogRateUsButton.setOnClickListener(ClickListener(this, 3))
        exitButton.setOnClickListener(ClickListener(this, 4))
        exitDialog = exitAlertBuilder.create()
        exitDialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Each drawer row gets its own ClickListener code, as do the menu button (0), the exit
        // dialog buttons (3 and 4) and the promo overlay (1 and 2).
        favouriteButton.setOnClickListener(ClickListener(this, 5))
        downloadsButton.setOnClickListener(ClickListener(this, 6))
        privacyButton.setOnClickListener(ClickListener(this, 7))
        rateUsButton.setOnClickListener(ClickListener(this, 8))
        shareButton.setOnClickListener(ClickListener(this, 9))
        moreAppsButton.setOnClickListener(ClickListener(this, 10))
        qurekaButton.setOnClickListener(ClickListener(this, 11))
        // Each fixed section follows the same rule. With more than five items, items 0 to 3 go
        // through ListUtils.copy and item 4 is added as is. With one to five items, all are added.
        // An empty list hides the container, and a null list leaves the section without an
        // adapter. For example, six items take the first branch, while exactly five take the else
        // branch and all five are added.
        val panjabiArrayList = ArrayList<Any>()
        if (AppSettings.instance.panjabiSet.items != null) {
            // This branch does not set the container visible, so the section keeps whatever
            // visibility the layout gives it.
            if (AppSettings.instance.panjabiSet.items?.size!! > 5) {
                ListUtils.copy(AppSettings.instance.panjabiSet.items!!, 0, panjabiArrayList)
                ListUtils.copy(AppSettings.instance.panjabiSet.items!!, 1, panjabiArrayList)
                ListUtils.copy(AppSettings.instance.panjabiSet.items!!, 2, panjabiArrayList)
                ListUtils.copy(AppSettings.instance.panjabiSet.items!!, 3, panjabiArrayList)
                panjabiArrayList.add(AppSettings.instance.panjabiSet.items!![4])
                val panjabiAdapter = PanjabiAdapter(this, panjabiArrayList, this)
                panjabiList.adapter = panjabiAdapter
            } else {
                if (AppSettings.instance.panjabiSet.items?.isEmpty() == true) {
                    panjabiContainer.visibility = ViewGroup.GONE
                } else {
                    panjabiContainer.visibility = ViewGroup.VISIBLE
                    panjabiArrayList.addAll(AppSettings.instance.panjabiSet.items!!)
                    val panjabiAdapter = PanjabiAdapter(this, panjabiArrayList, this)
                    panjabiList.adapter = panjabiAdapter


                }
            }
        }

        // Same selection rule as the Panjabi section, feeding LoveAdapter and loveContainer.
        val loveArrayList = ArrayList<Any>()
        if (AppSettings.instance.loveSet.items != null) {
            if (AppSettings.instance.loveSet.items?.size!! > 5) {
                ListUtils.copy(AppSettings.instance.loveSet.items!!, 0, loveArrayList)
                ListUtils.copy(AppSettings.instance.loveSet.items!!, 1, loveArrayList)
                ListUtils.copy(AppSettings.instance.loveSet.items!!, 2, loveArrayList)
                ListUtils.copy(AppSettings.instance.loveSet.items!!, 3, loveArrayList)
                loveArrayList.add(AppSettings.instance.loveSet.items!![4])
                val loveAdapter = LoveAdapter(this, loveArrayList, this)
                loveList.adapter = loveAdapter
            } else {
                if (AppSettings.instance.loveSet.items?.isEmpty() == true) {
                    loveContainer.visibility = ViewGroup.GONE
                } else {
                    loveContainer.visibility = ViewGroup.VISIBLE
                    loveArrayList.addAll(AppSettings.instance.loveSet.items!!)
                    val loveAdapter = LoveAdapter(this, loveArrayList, this)
                    loveList.adapter = loveAdapter
                }
            }
        }

        // Same selection rule again for the sad section; the outer null check is what makes the !!
        // on the next size test hold.
        val sadArrayList = ArrayList<Any>()
        if (AppSettings.instance.sadSet.items != null) {

            if (AppSettings.instance.sadSet.items!!.size > 5) {
                ListUtils.copy(AppSettings.instance.sadSet.items!!, 0, sadArrayList)
                ListUtils.copy(AppSettings.instance.sadSet.items!!, 1, sadArrayList)
                ListUtils.copy(AppSettings.instance.sadSet.items!!, 2, sadArrayList)
                ListUtils.copy(AppSettings.instance.sadSet.items!!, 3, sadArrayList)
                sadArrayList.add(AppSettings.instance.sadSet.items!![4])
                val sadAdapter = SadAdapter(this, sadArrayList, this)
                sadList.adapter = sadAdapter
            } else {
                if (AppSettings.instance.sadSet.items?.isEmpty() == true) {
                    sadContainer.visibility = ViewGroup.GONE
                } else {

                    sadContainer.visibility = ViewGroup.VISIBLE
                    sadArrayList.addAll(AppSettings.instance.sadSet.items!!)
                    val sadAdapter = SadAdapter(this, sadArrayList, this)
                    sadList.adapter = sadAdapter
                }
            }

        }

        // Same selection rule for the lyrical section, feeding LyricalAdapter and
        // lyricalContainer.
        val lyricalArrayList = ArrayList<Any>()
        if (AppSettings.instance.lyricalSet.items != null) {
            if (AppSettings.instance.lyricalSet.items?.size!! > 5) {
                ListUtils.copy(AppSettings.instance.lyricalSet.items!!, 0, lyricalArrayList)
                ListUtils.copy(AppSettings.instance.lyricalSet.items!!, 1, lyricalArrayList)
                ListUtils.copy(AppSettings.instance.lyricalSet.items!!, 2, lyricalArrayList)
                ListUtils.copy(AppSettings.instance.lyricalSet.items!!, 3, lyricalArrayList)
                lyricalArrayList.add(AppSettings.instance.lyricalSet.items!![4])
                val lyricalAdapter = LyricalAdapter(this, lyricalArrayList, this)
                lyricalList.adapter = lyricalAdapter
            } else {
                if (AppSettings.instance.lyricalSet.items?.isEmpty() == true) {
                    lyricalContainer.visibility = ViewGroup.GONE
                } else {
                    lyricalContainer.visibility = ViewGroup.VISIBLE
                    lyricalArrayList.addAll(AppSettings.instance.lyricalSet.items!!)
                    val lyricalAdapter = LyricalAdapter(this, lyricalArrayList, this)
                    lyricalList.adapter = lyricalAdapter
                }
            }

        }

        drawerLayout = findViewById(R.id.drawer)
        // The toggle is built without a toolbar and is driven only through the drawer listener and
        // the menu button's ClickListener code 0.
        drawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout, R.string.drawer_open,
            R.string.drawer_close
        )
        menuButton.setOnClickListener(ClickListener(this, 0))
        drawerLayout.addDrawerListener(drawerToggle)

        // syncState is posted so it runs after the drawer's layout pass, when its open or closed
        // state is settled.
        drawerLayout.post {
            drawerToggle.syncState()
        }
        BannerAdLoader().loadBanner(this, findViewById(R.id.bannerAdContainer))
        NativeAdLoader().loadNativeAd(
            this,
            layoutInflater, findViewById(R.id.nativeAdContainer),
            ""
        )

    }


    /**
     * Rechecks the write permission itself instead of reading grantResults or requestCode, so it
     * reacts to any permission result; when granted, it prepares statusDir the same way onResume
     * does.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED
        ) {

            statusDir =
                if (Build.VERSION.SDK_INT >= 30)
                    File(StoragePaths.scopedStoragePath)
                else File(StoragePaths.legacyStoragePath)
            if (statusDir?.exists() != true) {
                // File.mkdir creates only the last folder of the path and returns false if its
                // parent is missing; the result is not checked.
                statusDir?.mkdir()
                Log.e("zzzz", "downloadVideo: false")
            } else
                Log.e("zzzz", "downloadVideo: false")
        }
    }

    /**
     * The ad is destroyed before super.onDestroy, while the activity it was created with is still
     * alive.
     */
    override fun onDestroy() {
        interstitialAd?.destroy()
        super.onDestroy()
    }

    /**
     * Does the work that must be repeated on each visit: storage permission and folder, hiding any
     * leftover promo overlay, and rebuilding favourites, so a favourite added or removed on
     * another screen shows up on return.
     */
    override fun onResume() {
        super.onResume()

        // Asked once per screen: the answer resumes the screen, so asking on each resume would
        // loop once the permission is denied; request code 11 matches no check in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (!permissionRequested) {
                permissionRequested = true
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ), 11
                )
            }

        } else {
            statusDir =
                if (Build.VERSION.SDK_INT >= 30)
                    File(StoragePaths.scopedStoragePath)
                else File(StoragePaths.legacyStoragePath)
            if (statusDir?.exists() != true) {
                // As in onRequestPermissionsResult, mkdir makes only the last path segment, and
                // only its absence before the call is logged.
                statusDir?.mkdir()
                Log.e("zzzz", "downloadVideo: false")
            } else
                Log.e("zzzz", "downloadVideo: true")
        }
        // Clears the promo overlay on return, so an image left visible when another screen opened
        // does not cover the lists.
        interstitialLayout.visibility = View.GONE

        // Read from DbHelper on every resume; the same list object is also stored in
        // AppSettings.instance.favourites.
        val favList = dbHelper.getFavourites()
        val favArray = ArrayList<Any>()

        AppSettings.instance.favourites = favList

        // More than five favourites are cut to the first five directly, without ListUtils.copy;
        // one to five are shown in full, and none hides the section. For example, seven favourites
        // give indices 0 to 4.
        if (favList.size > 5) {
            favContainer.visibility = View.VISIBLE

            favArray.add(favList[0])
            favArray.add(favList[1])
            favArray.add(favList[2])
            favArray.add(favList[3])
            favArray.add(favList[4])
            val favAdapter = FavAdapter(this, favArray, this)
            // Here favList is the local list; the adapter is set on the activity field.
            this.favList.adapter = favAdapter
        } else {

            if (favList.isEmpty()) {
                favContainer.visibility = View.GONE
            } else {
                favContainer.visibility = View.VISIBLE

                favArray.addAll(favList)

                val favAdapter = FavAdapter(this, favArray, this)
                this.favList.adapter = favAdapter
            }
        }
        }


}
