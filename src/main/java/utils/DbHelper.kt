package utils

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The user's favourite statuses (the catalogue's items may share a video, so both are the key). */
class DbHelper(context: Context) : SQLiteOpenHelper(context, "favourites.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The composite key stores each title and video pair only once.
        db.execSQL("CREATE TABLE favourites (title TEXT, video TEXT, PRIMARY KEY (title, video))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getFavourites(): ArrayList<VideoItem> {
        val list = ArrayList<VideoItem>()
        // A new rowid is above every existing one, so this lists favourites in the order they were
        // added.
        readableDatabase.rawQuery("SELECT title, video FROM favourites ORDER BY rowid", null).use {
            while (it.moveToNext()) list.add(VideoItem(it.getString(0), it.getString(1)))
        }
        return list
    }

    /**
     * This matches both columns of the key.
     */
    private val where = "title = ? AND video = ?"

    fun isFavourite(item: VideoItem) = readableDatabase.query(
        "favourites", null, where, arrayOf(item.title, item.video), null, null, null
    ).use { it.count > 0 }

    /** Adds the item, or removes it if it is a favourite already; returns whether it is one now. */
    fun toggleFavourite(item: VideoItem): Boolean {
        // Delete comes first: a positive count means the item was a favourite, so one call both
        // checks and removes.
        if (writableDatabase.delete("favourites", where, arrayOf(item.title, item.video)) > 0) return false
        writableDatabase.insert("favourites", null, ContentValues().apply {
            put("video", item.video)
            put("title", item.title)
        })
        return true
    }
}
