/*
 * Launches the home screen through the launcher intent, paints its window into a bitmap and writes
 * that as a PNG, printing each visible non-empty text on the way. If a dialog is showing, it is
 * drawn over a darkened copy of the screen, centred, and its texts are printed after the screen's.
 */
package com.solroren.punjabishortvideostatus

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.FileOutputStream

/**
 * Starts the app in Robolectric from its launch intent, as a phone's home screen does, prints the
 * texts on the screen and saves its picture as target/home.png (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenLauncher {
    @Test
    fun start() {
        val screen = launch().get().window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        printTexts(screen)
        ShadowDialog.getLatestDialog()?.window?.decorView?.let {
            canvas.drawColor(0x99000000.toInt())
            // Centres the dialog on the screen; for example, a 320-wide screen and a 280-wide
            // dialog give an x offset of 20.
            canvas.translate((screen.width - it.width) / 2f, (screen.height - it.height) / 2f)
            it.draw(canvas)
            printTexts(it)
        }
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        FileOutputStream("target/home.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun printTexts(view: View) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
