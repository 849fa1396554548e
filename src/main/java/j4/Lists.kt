package j4

/** Removes the items of [list] that match [predicate]. */
fun <T> removeIf(list: MutableList<T>, predicate: (T) -> Boolean) {
    list.removeAll(predicate)
}
