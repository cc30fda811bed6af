package com.solroren.punjabishortvideostatus

import android.app.Application
import utils.AppSettings

/** Fills AppSettings from the catalogue before any screen reads it. */
class StatusApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs before any activity, so the lists are filled before a screen
        // reads them.
        AppSettings.instance.load(this)
    }
}
