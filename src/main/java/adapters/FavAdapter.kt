/*
 * A StatusAdapter whose full size is the favourites count, read once at construction; taps reach
 * the listener's two favourite methods.
 */
package adapters

import android.content.Context
import utils.AppSettings

class FavAdapter(context: Context, items: ArrayList<Any>, listener: OnItemClickListener) : StatusAdapter(
    context, items, AppSettings.instance.favourites.size, listener::onFavItemClick, listener::onFavViewAll
) {
    interface OnItemClickListener {
        fun onFavItemClick(index: Int)
        fun onFavViewAll(index: Int)
    }
}
