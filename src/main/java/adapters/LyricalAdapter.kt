/*
 * A StatusAdapter for the lyrical set, whose item count (0 if null) decides whether a View All
 * tile follows the items.
 */
package adapters

import android.content.Context
import utils.AppSettings

class LyricalAdapter(context: Context, items: ArrayList<Any>, listener: OnItemClickListener) : StatusAdapter(
    context, items, AppSettings.instance.lyricalSet.items?.size ?: 0, listener::onLyricalItemClick, listener::onLyricalViewAll
) {
    interface OnItemClickListener {
        fun onLyricalItemClick(index: Int)
        fun onLyricalViewAll(index: Int)
    }
}
