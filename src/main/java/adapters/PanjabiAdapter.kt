/*
 * A StatusAdapter for the panjabi set; taps go to the listener, and View All shows only when the
 * set outnumbers the items passed.
 */
package adapters

import android.content.Context
import utils.AppSettings

class PanjabiAdapter(context: Context, items: ArrayList<Any>, listener: OnItemClickListener) : StatusAdapter(
    context, items, AppSettings.instance.panjabiSet.items?.size ?: 0, listener::onPanjabiItemClick, listener::onPanjabiViewAll
) {
    interface OnItemClickListener {
        fun onPanjabiItemClick(index: Int)
        fun onPanjabiViewAll(index: Int)
    }
}
