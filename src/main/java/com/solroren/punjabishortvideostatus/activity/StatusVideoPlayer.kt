/*
 * Plays one item, looked up with AppSettings.itemsFor from the "isFrom" and "position" extras that
 * the starting screen puts in. The favourite button first shows DbHelper's stored state, and each
 * tap flips that state with toggleFavourite. Download copies the video's bytes through the content
 * resolver into the folder StoragePaths.statusPath names, then reports the outcome in a toast.
 */
package com.solroren.punjabishortvideostatus.activity

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.solroren.punjabishortvideostatus.R
import utils.AppSettings
import utils.DbHelper
import utils.StoragePaths
import utils.VideoItem
import java.io.File
import java.io.IOException

/** Plays the item at "position" of the list that "isFrom" names, with a favourite toggle and a download. */
class StatusVideoPlayer : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_status_video_player)
        // A missing "position" gives 0. The list is read again here, so it must still hold, at
        // that index, the item the tapping screen showed.
        val item = AppSettings.instance.itemsFor(intent.getStringExtra("isFrom"))[intent.getIntExtra("position", 0)]
        val dbHelper = DbHelper(this)

        val videoView = findViewById<VideoView>(R.id.videoView)!!
        videoView.setVideoURI(Uri.parse(item.video))
        videoView.start()

        val favouriteButton = findViewById<TextView>(R.id.btnFavourite)!!
        favouriteButton.text = favouriteLabel(dbHelper.isFavourite(item))
        // The label follows the state toggleFavourite returns, so no second database read is
        // needed after each tap.
        favouriteButton.setOnClickListener { favouriteButton.text = favouriteLabel(dbHelper.toggleFavourite(item)) }
        findViewById<TextView>(R.id.btnDownload)!!.setOnClickListener { download(item) }
    }

    private fun favouriteLabel(isFavourite: Boolean) = if (isFavourite) "Remove Favourite" else "Add Favourite"

    /** Copies the video into the status folder, unless a file of that name is there already. */
    private fun download(item: VideoItem) {
        val dir = File(StoragePaths.statusPath)
        val target = File(dir, item.title + ".mp4")
        val message = try {
            // mkdir creates only the last folder of the path and does nothing if it exists, so the
            // public parent folder must already be there.
            dir.mkdir()
            // A file with the same title is kept, not overwritten, and the toast still reports it
            // as saved; for example, the title Pehla Pyar maps to Pehla Pyar.mp4.
            if (!target.exists()) {
                contentResolver.openInputStream(Uri.parse(item.video))!!.use { input ->
                    target.outputStream().use { input.copyTo(it) }
                }
            }
            "Saved in " + dir.name
        } catch (e: IOException) {
            "Download failed: " + e.message
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
