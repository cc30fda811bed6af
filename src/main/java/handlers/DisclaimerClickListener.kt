package handlers

import android.app.Dialog
import android.content.Context
import android.view.View

/** The disclaimer's OK: stores that it was seen, so it does not show on later launches. */
class DisclaimerClickListener(private val context: Context, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // apply saves in the background, so the dialog closes without waiting for the write.
        context.getSharedPreferences("Disclaimer", Context.MODE_PRIVATE).edit().putBoolean("isDone", true).apply()
        dialog.dismiss()
    }
}
