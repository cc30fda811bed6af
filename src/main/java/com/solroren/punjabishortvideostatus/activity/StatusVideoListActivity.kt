package com.solroren.punjabishortvideostatus.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.StatusAdapter
import utils.AppSettings
import utils.DbHelper

/** Every item of the list that "isFrom" names; a tap opens StatusVideoPlayer at that position. */
open class StatusVideoListActivity : AppCompatActivity() {
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = RecyclerView(this)
        list.layoutManager = GridLayoutManager(this, 3)
        setContentView(list)
    }

    // Read on each resume, so favourites and downloads changed in the player show on return.
    override fun onResume() {
        super.onResume()
        val isFrom = intent.getStringExtra("isFrom")
        // Only "fav" is reread from the database here; the other lists come from AppSettings.
        if (isFrom == "fav") AppSettings.instance.favourites = DbHelper(this).getFavourites()
        // This is a copy, so the adapter's list stays fixed if the source list is replaced.
        val items = ArrayList<Any>(AppSettings.instance.itemsFor(isFrom))
        // fullSize equals items.size, so no View All tile appears. The player reads the same list
        // again by isFrom, so a position holds only while that list's order is unchanged.
        list.adapter = StatusAdapter(this, items, items.size, { index ->
            startActivity(Intent(this, StatusVideoPlayer::class.java).putExtra("position", index).putExtra("isFrom", isFrom))
        }, {})
    }
}
