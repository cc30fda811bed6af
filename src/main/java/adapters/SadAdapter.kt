/*
 * A StatusAdapter for the sad set, counted at construction, so a set changed later does not change
 * this adapter's View All tile.
 */
package adapters

import android.content.Context
import utils.AppSettings

class SadAdapter(context: Context, items: ArrayList<Any>, listener: OnItemClickListener) : StatusAdapter(
    context, items, AppSettings.instance.sadSet.items?.size ?: 0, listener::onSadItemClick, listener::onSadViewAll
) {
    interface OnItemClickListener {
        fun onSadItemClick(index: Int)
        fun onSadViewAll(index: Int)
    }
}
