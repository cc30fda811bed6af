package handlers

object ListUtils {
    /** Adds the item at index of items to list. */
    fun copy(items: List<Any>, index: Int, list: ArrayList<Any>) {
        // An index outside items throws; list is changed in place.
        list.add(items[index])
    }
}
