/*
 * A StatusAdapter sized by the love set's item count, or 0 when that set is null, which leaves out
 * the View All tile.
 */
package adapters

import android.content.Context
import utils.AppSettings

class LoveAdapter(context: Context, items: ArrayList<Any>, listener: OnItemClickListener) : StatusAdapter(
    context, items, AppSettings.instance.loveSet.items?.size ?: 0, listener::onLoveItemClick, listener::onLoveViewAll
) {
    interface OnItemClickListener {
        fun onLoveItemClick(index: Int)
        fun onLoveViewAll(index: Int)
    }
}
