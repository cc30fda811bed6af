package adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solroren.punjabishortvideostatus.R
import utils.VideoItem

/**
 * A tile for each item, showing its title; a tap calls onItemClick(index). When items is a preview
 * of a longer list of fullSize items, a last "View All" tile calls onViewAll(index).
 */
open class StatusAdapter(
    private val context: Context,
    private val items: ArrayList<Any>,
    private val fullSize: Int,
    private val onItemClick: (Int) -> Unit,
    private val onViewAll: (Int) -> Unit,
) : RecyclerView.Adapter<StatusAdapter.Holder>() {

    class Holder(val tile: TextView) : RecyclerView.ViewHolder(tile)

    /**
     * There is one extra tile only when items is a shorter preview: 5 items of 8 give 6 tiles.
     */
    override fun getItemCount() = items.size + if (fullSize > items.size) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_status, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The extra tile sits at position items.size, just past the last item.
        val viewAll = position == items.size
        // Item tiles need VideoItem entries; any other type throws on the cast.
        holder.tile.text = if (viewAll) "View All" else (items[position] as VideoItem).title
        holder.tile.setBackgroundColor(Color.parseColor(if (viewAll) "#37474F" else "#6A1B9A"))
        holder.tile.setOnClickListener { if (viewAll) onViewAll(position) else onItemClick(position) }
    }
}
